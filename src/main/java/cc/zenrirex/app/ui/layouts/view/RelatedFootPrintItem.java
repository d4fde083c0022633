/*
 * Builds one row of a two-column list of RelatedFootPrint items. The constructor inflates the
 * layout, sizes each side from Constant.screenWidth and hides both sides. Callers then fill and
 * reveal a side with bindLeft or bindRight, passing flags that pick which optional parts appear,
 * and can blank the row first with hideSides. Both sides share one click listener field that is
 * read only when a tap happens, so setOnFootPrintClick works whether it is called before or after
 * binding.
 */
package cc.zenrirex.app.ui.layouts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.enim.WorkType;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 地点，原作相关显示
 */
public class RelatedFootPrintItem extends RelativeLayout {

	/**
	 * Receives the row and the footprint bound to the tapped side; which side was tapped is not
	 * passed, only its footprint.
	 */
	public interface OnFootPrintClick {
		void onItemClick(RelatedFootPrintItem item, RelatedFootPrint footPrint);
	}

	/**
	 * Shared by both sides and read at click time; while null, taps on either side do nothing.
	 */
	OnFootPrintClick footPrintClickListener;

	/**
	 * Left-column views, looked up once in initViews and reused on every bind; the right-column
	 * fields below mirror them.
	 */
	private LinearLayout leftContainer;
	private TextView leftType;
	private ImageView leftTypeIcon;
	private RelativeLayout leftContent;
	private ImageView leftImage;
	private TextView leftTitle;
	private TextView leftDistance;
	private ImageView leftTakePicture;
	private RelativeLayout leftDistanceLayout;


	private LinearLayout rightContainer;
	private TextView rightType;
	private ImageView rightTypeIcon;
	private RelativeLayout rightContent;
	private ImageView rightImage;
	private TextView rightTitle;
	private TextView rightDistance;
	private ImageView rightTakePicture;
	private RelativeLayout rightDistanceLayout;

	public RelatedFootPrintItem(Context context) {
		this(context, null);
	}

	public RelatedFootPrintItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other two constructors delegate here, so the views are inflated and sized whether the
	 * row is built in code or from XML.
	 */
	public RelatedFootPrintItem(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With attachToRoot true the layout's children become children of this view, so the
		// findViewById calls below can find them; they must come after this line.
		inflater.inflate(R.layout.related_footprint_adapter, this, true);
		leftContainer = (LinearLayout) findViewById(R.id.foot_view_left);
		// Stays hidden until bindLeft, so a row holding a single item shows only one column.
		leftContainer.setVisibility(View.GONE);

		// The cast to this class's RelativeLayout.LayoutParams holds because the container is a
		// direct child of this view after inflation.
		LayoutParams layoutParams = (LayoutParams) leftContainer
				.getLayoutParams();
		// The int cast truncates: a screenWidth of 1080 gives 1080 × 0.421875 = 455.625, so the
		// width is 455 px. If Constant.screenWidth is still 0 at construction, the column gets
		// zero width.
		layoutParams.width = (int) (Constant.screenWidth * 0.421875);
		leftContainer.setLayoutParams(layoutParams);

		leftType = (TextView) findViewById(R.id.left_txt_type);
		leftTypeIcon = (ImageView) findViewById(R.id.left_img_type);
		leftContent = (RelativeLayout) findViewById(R.id.left_rl_content);
		// Width and height get the same value, so the image area is a square as wide as its
		// column.
		android.view.ViewGroup.LayoutParams tempLayout = leftContent
				.getLayoutParams();
		tempLayout.width = (int) (Constant.screenWidth * 0.421875);
		tempLayout.height = (int) (Constant.screenWidth * 0.421875);
		leftContent.setLayoutParams(tempLayout);

		leftImage = (ImageView) findViewById(R.id.left_img_content);
		leftTitle = (TextView) findViewById(R.id.left_txt_title);
		leftDistance = (TextView) findViewById(R.id.left_txt_distance);
		leftTakePicture = (ImageView) findViewById(R.id.left_img_take_picture);
		leftDistanceLayout = (RelativeLayout) findViewById(R.id.left_rl_distance);

		// The right column goes through the same hide-and-size steps as the left.
		rightContainer = (LinearLayout) findViewById(R.id.foot_view_right);
		rightContainer.setVisibility(View.GONE);

		LayoutParams layoutParams1 = (LayoutParams) rightContainer
				.getLayoutParams();
		layoutParams1.width = (int) (Constant.screenWidth * 0.421875);
		rightContainer.setLayoutParams(layoutParams1);

		rightType = (TextView) findViewById(R.id.right_txt_type);
		rightTypeIcon = (ImageView) findViewById(R.id.right_img_type);
		rightContent = (RelativeLayout) findViewById(R.id.right_rl_content);
		android.view.ViewGroup.LayoutParams tempRightLayout = rightContent
				.getLayoutParams();
		tempRightLayout.width = (int) (Constant.screenWidth * 0.421875);
		tempRightLayout.height = (int) (Constant.screenWidth * 0.421875);
		rightContent.setLayoutParams(tempRightLayout);

		rightImage = (ImageView) findViewById(R.id.right_img_content);
		rightTitle = (TextView) findViewById(R.id.right_txt_title);
		rightDistance = (TextView) findViewById(R.id.right_txt_distance);
		rightTakePicture = (ImageView) findViewById(R.id.right_img_take_picture);
		rightDistanceLayout = (RelativeLayout) findViewById(R.id.right_rl_distance);
	}

	/**
	 * The bind methods only reveal their own side, so a reused row must call this first to drop a
	 * side left over from an earlier item.
	 */
	public void hideSides() {
		leftContainer.setVisibility(View.GONE);
		rightContainer.setVisibility(View.GONE);
	}

/**
 * Every optional part is set to either VISIBLE or GONE on each call, so a reused row does not
 * carry visibility over from its previous item.
 */
public void bindLeft(final RelatedFootPrint footPrint,
			boolean showTakePic, boolean showType, boolean showDistance,boolean showVenue) {

		leftContainer.setVisibility(View.VISIBLE);
		// The image loads asynchronously through Universal Image Loader, using the shared display
		// options from MainApp.
		ImageLoader.getInstance().displayImage(footPrint.getImgUrl(),
				leftImage, MainApp.imageOptions);
		leftTitle.setText(footPrint.getTitle());
		if (showTakePic) {
			leftTakePicture.setVisibility(View.VISIBLE);
		} else {
			leftTakePicture.setVisibility(View.GONE);
		}
		// showType takes precedence: showVenue is checked only when showType is false.
		if (showType) {
			String workType = footPrint.getWorkType();
			// equals is called on the work type itself, so a null work type throws a
			// NullPointerException when showType is true. A type string matching none of the
			// branches leaves the icon's background unchanged from its previous value.
			if (workType.equals(WorkType.ART.getType())) {
				leftTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_artwork);
			} else if (workType.equals(WorkType.CHARACTER.getType())) {
				leftTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_chara);
			} else if (workType.equals(WorkType.COMIC.getType())) {
				leftTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_comics);
			} else if (workType.equals(WorkType.LITERATURE.getType())) {
				leftTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_novel);
			} else if (workType.equals(WorkType.MOSIC.getType())) {
				leftTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_song);
			} else if (workType.equals(WorkType.MOVIE.getType())) {
				leftTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_film);
			} else if (workType.equals(WorkType.OTHER.getType())) {
				leftTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_others);
			} else if (workType.equals(WorkType.TV.getType())) {
				leftTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_tv);
			}
			// The label shows the work name even when no icon branch matched.
			leftType.setText(footPrint.getWorkName());
			leftTypeIcon.setVisibility(View.VISIBLE);
			leftType.setVisibility(View.VISIBLE);
		} else {
			leftTypeIcon.setVisibility(View.GONE);
			leftType.setVisibility(View.GONE);
			// The venue reuses the type TextView without its icon; when both showType and
			// showVenue are false, the label stays hidden.
			if(showVenue){
				leftType.setVisibility(View.VISIBLE);
				leftType.setText(footPrint.getVenue());
			}
		}

		if (showDistance) {
			leftDistanceLayout.setVisibility(View.VISIBLE);

			// The distance_here format string is filled with getDistance(), so its format
			// specifier must match the type that getter returns.
			leftDistance.setText(String
					.format(getContext().getResources().getString(R.string.distance_here), footPrint.getDistance()));
		} else {
			leftDistanceLayout.setVisibility(View.GONE);
		}

		// A new listener replaces the old one on each bind; it captures this call's footprint, so
		// a tap reports the item currently shown rather than an earlier one.
		leftContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (footPrintClickListener != null) {
					footPrintClickListener.onItemClick(
							RelatedFootPrintItem.this, footPrint);
				}
			}
		});
	}

	/**
	 * Mirrors bindLeft for the right column, with the same flag precedence and null behaviour.
	 */
	public void bindRight(final RelatedFootPrint footPrint,
			boolean showTakePic, boolean showType, boolean showDistance,boolean showVenue) {
		rightContainer.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(footPrint.getImgUrl(),
				rightImage, MainApp.imageOptions);
		rightTitle.setText(footPrint.getTitle());
		if (showTakePic) {
			rightTakePicture.setVisibility(View.VISIBLE);
		} else {
			rightTakePicture.setVisibility(View.GONE);
		}
		if (showType) {
			String workType = footPrint.getWorkType();
			if (workType.equals(WorkType.ART.getType())) {
				rightTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_artwork);
			} else if (workType.equals(WorkType.CHARACTER.getType())) {
				rightTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_chara);
			} else if (workType.equals(WorkType.COMIC.getType())) {
				rightTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_comics);
			} else if (workType.equals(WorkType.LITERATURE.getType())) {
				rightTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_novel);
			} else if (workType.equals(WorkType.MOSIC.getType())) {
				rightTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_song);
			} else if (workType.equals(WorkType.MOVIE.getType())) {
				rightTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_film);
			} else if (workType.equals(WorkType.OTHER.getType())) {
				rightTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_others);
			} else if (workType.equals(WorkType.TV.getType())) {
				rightTypeIcon
						.setBackgroundResource(R.drawable.home_official_type_tv);
			}
			rightType.setText(footPrint.getWorkName());
			rightTypeIcon.setVisibility(View.VISIBLE);
			rightType.setVisibility(View.VISIBLE);
		} else {
			rightTypeIcon.setVisibility(View.GONE);
			rightType.setVisibility(View.GONE);
			if(showVenue){
				rightType.setVisibility(View.VISIBLE);
				rightType.setText(footPrint.getVenue());
			}

		}

		if (showDistance) {
			rightDistanceLayout.setVisibility(View.VISIBLE);
			rightDistance.setText(String
					.format(getContext().getResources().getString(R.string.distance_here), footPrint.getDistance()));
		} else {
			rightDistanceLayout.setVisibility(View.GONE);
		}
		// Replaced on each bind so that taps report the footprint currently bound to the right
		// side.
		rightContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (footPrintClickListener != null) {
					footPrintClickListener.onItemClick(
							RelatedFootPrintItem.this, footPrint);
				}
			}
		});
	}

	/**
	 * A single listener serves both columns; passing null stops callbacks from either side.
	 */
	public void setOnFootPrintClick(OnFootPrintClick footPrintClickListener) {
		this.footPrintClickListener = footPrintClickListener;
	}
}
