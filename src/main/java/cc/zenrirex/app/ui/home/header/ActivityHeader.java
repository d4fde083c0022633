/*
 * A LinearLayout that inflates activities_header into itself and binds an ActivityBean to it. It
 * shows the image, title, join counts, author, end time, interest state, text, tags and up to
 * three related footprints. Tag, related-footprint, sort and big-image actions go out through
 * IOnActivityHeaderOpration. Avatar taps start UserDetailsActivity, and interest toggles post an
 * ActivityInterestRequest on EventBus. Callers construct the view, register the listener with
 * setIOnActivityHeaderOpration, then call bindActivity. sortType is shared between the hot-sort
 * click and selectTimeSort.
 */
package cc.zenrirex.app.ui.home.header;

import android.content.Context;
import android.content.Intent;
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
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.manager.home.vo.activity.ActivityBean;
import cc.zenrirex.app.manager.home.vo.activity.RelatedFootprints;
import cc.zenrirex.app.ui.home.TagAdapter;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ActivityHeader extends LinearLayout {

	ImageView contentImage;
	TextView titleText;
	TextView subtitleText;
	TextView joinText;
	CircleImageView avatarImage;
	TextView userNameText;
	TextView dateText;
	ImageView interestImage;
	EmojiconTextView contentText;
	FixGridLayout tagGrid;
	LinearLayout tagsLayout;
	ImageView related0Image;
	TextView related0Text;
	ImageView related1Image;
	TextView related1Text;
	ImageView related2Image;
	TextView related2Text;
	LinearLayout relatedLayout;
	LinearLayout containsLayout;
	TextView joinCountText;
	TextView timeText;
	TextView hotText;
	RelativeLayout headerLayout;

	ActivityBean activity;
	List<RelatedFootprints> relatedFootprints;
	IOnActivityHeaderOpration operationListener;
	/**
	 * Current sort key, either "time" or "hot". It is written only when a listener is registered,
	 * and each change is passed to onSortChanged.
	 */
	String sortType = "time";

	public ActivityHeader(Context context) {
		this(context, null);
	}

	public ActivityHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here, so the views are inflated and looked up once per instance.
	 */
	public ActivityHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true makes this LinearLayout the parent, so the findViewById calls below
		// search the inflated children.
		inflater.inflate(R.layout.activities_header, this, true);

		contentImage = (ImageView) findViewById(R.id.img_content);
		titleText = (TextView) findViewById(R.id.txt_title);
		subtitleText = (TextView) findViewById(R.id.txt_sub_title);
		joinText = (TextView) findViewById(R.id.txt_join);
		avatarImage = (CircleImageView) findViewById(R.id.img_avatar);
		userNameText = (TextView) findViewById(R.id.txt_userName);
		dateText = (TextView) findViewById(R.id.txt_date);
		interestImage = (ImageView) findViewById(R.id.img_interest);
		contentText = (EmojiconTextView) findViewById(R.id.txt_contents);
		tagGrid = (FixGridLayout) findViewById(R.id.label_list);
		tagsLayout = (LinearLayout) findViewById(R.id.ll_tags_list);
		related0Image = (ImageView) findViewById(R.id.img_related0);
		related0Text = (TextView) findViewById(R.id.txt_related0);
		related1Image = (ImageView) findViewById(R.id.img_related1);
		related1Text = (TextView) findViewById(R.id.txt_related1);
		related2Image = (ImageView) findViewById(R.id.img_related2);
		related2Text = (TextView) findViewById(R.id.txt_related2);
		relatedLayout = (LinearLayout) findViewById(R.id.ll_related);
		containsLayout = (LinearLayout) findViewById(R.id.ll_contains);
		joinCountText = (TextView) findViewById(R.id.txt_join_count);
		timeText = (TextView) findViewById(R.id.txt_time);
		hotText = (TextView) findViewById(R.id.txt_hot);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_home_header);
		MarginLayoutParams pl = (MarginLayoutParams) headerLayout
				.getLayoutParams();
		// The header is 0.6 times Constant.screenWidth tall. For example, a width of 1080 gives
		// 648 after the int cast.
		pl.height = (int) (Constant.screenWidth * 0.6);
		headerLayout.setLayoutParams(pl);
	}

	public void bindActivity(final ActivityBean activity,
			List<RelatedFootprints> related_movie) {
		this.activity = activity;
		// The related list is taken only while the field is still null, so later calls keep the
		// first non-null list passed in.
		if (relatedFootprints == null) {
			this.relatedFootprints = related_movie;
		}
		ImageLoader.getInstance().displayImage(activity.getImgUrl(),
				contentImage);
		// The tap reports the large image URL, not the one loaded into contentImage.
		contentImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (operationListener != null) {
					operationListener.onBigImageSelected(activity.getImgUrlBig());
				}
			}
		});
		titleText.setText(activity.getTitle());
		subtitleText.setText(activity.getSubtitle());

		try {
			int person_count = activity.getPersonCount();
			int post_count = activity.getPostCount();
			// The branch depends on the post count, not the person count. When there are no posts,
			// joinCountText is left as it was.
			if (post_count == 0) {
				// 显示“等待你的参与”
				joinText.setText("等待你的参与");

			} else {
				// 显示“已经有XX人参加”
				joinText.setText("已经有" + person_count + "人参加");
				// 显示“XX位用户在参与”
				joinCountText.setText(post_count + "位用户在参与");
			}

		} catch (Exception e) {
			// Fallback that writes both counts without the zero check.
			joinText.setText("已经有" + activity.getPersonCount() + "人参加");
			joinCountText.setText(activity.getPostCount() + "位用户在参与");
			
		}

		ImageLoader.getInstance().displayImage(activity.getAvatar(),
				avatarImage, MainApp.avatarOptions);

		userNameText.setText(activity.getUserName());
		// The end date is hidden whenever RegexUtils.isEmpty reports the end time empty.
		if (RegexUtils.isEmpty(activity.getEndTime())) {
			dateText.setVisibility(View.GONE);
		} else {
			dateText.setVisibility(View.VISIBLE);
			dateText.setText(activity.getEndTime());
		}
		// Zero means not interested. Any other value shows the pressed icon.
		if (activity.getIsInteresting() == 0) {
			interestImage.setImageResource(R.drawable.activity_interest_normal);
		} else {
			interestImage.setImageResource(R.drawable.activity_interest_press);
		}
		contentText.setText( activity.getText());
		// Runs after setText so the link check works on the text just set.
		RegexUtils.checkLink(contentText);

		if (activity.getTags() != null && activity.getTags().size() > 0) {
			tagsLayout.setVisibility(View.VISIBLE);
			// Tags are shown at 10 dip. Their clicks reach onTagSelected through the
			// tagClickListener field.
			TagAdapter tagAdapter = new TagAdapter(getContext(),
					activity.getTags(), 10);
			tagAdapter.setOnTagClickListener(tagClickListener);
			tagGrid.setAdapter(tagAdapter);
		} else {
			tagsLayout.setVisibility(View.GONE);
		}

		// The section appears when there is at least one footprint. Tapping the container always
		// selects the first footprint's movie id.
		if (relatedFootprints != null && relatedFootprints.size() >= 1) {
			relatedLayout.setVisibility(View.VISIBLE);
			ViewPressEffectHelper.attach(containsLayout);
			containsLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (operationListener != null) {
						operationListener.onMovieSelected(relatedFootprints.get(0).getMovieId());
					}
					
				}
			});
			// Each of the three slots has its own try block, so a short list hides only the
			// missing slots. For example, with two footprints get(2) throws and slot 2 turns
			// INVISIBLE, which keeps its layout space.
			try {
				ImageLoader.getInstance().displayImage(relatedFootprints.get(0).getImgUrl(),
						related0Image);
				related0Text.setText(relatedFootprints.get(0).getVenue());
			} catch (Exception e) {
				related0Image.setVisibility(View.INVISIBLE);
				related0Text.setVisibility(View.INVISIBLE);
			}

			try {
				ImageLoader.getInstance().displayImage(relatedFootprints.get(1).getImgUrl(),
						related1Image);
				related1Text.setText(relatedFootprints.get(1).getVenue());
			} catch (Exception e) {
				related1Image.setVisibility(View.INVISIBLE);
				related1Text.setVisibility(View.INVISIBLE);
			}
			try {
				ImageLoader.getInstance().displayImage(relatedFootprints.get(2).getImgUrl(),
						related2Image);
				related2Text.setText(relatedFootprints.get(2).getVenue());
			} catch (Exception e) {
				related2Image.setVisibility(View.INVISIBLE);
				related2Text.setVisibility(View.INVISIBLE);
			}
		} else {
			relatedLayout.setVisibility(View.GONE);
		}
		hotText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(operationListener!=null){
					// The sort key and the highlight colours change only when a listener is
					// registered.
					sortType = "hot";
					operationListener.onSortChanged(sortType);
					hotText.setTextColor(getResources().getColor(R.color.link_color));
					timeText.setTextColor(getResources().getColor(R.color.home_content_100));
				}
			}
		});

		timeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectTimeSort();
			}

		});

		avatarImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						UserDetailsActivity.class);
				// The author's uid is passed under the "targetUid" extra.
				intent.putExtra("targetUid", activity.getUid());
				getContext().startActivity(intent);
			}
		});
		interestImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The local flag and the icon flip immediately, then an "interest" or "uninterest"
				// request is posted. It carries the logged-in user's uid as a string, the token
				// and the activity id, and the view does not wait for a reply.
				if (activity.getIsInteresting() == 0) {
					activity.setIsInteresting(1);
					interestImage
							.setImageResource(R.drawable.activity_interest_press);
					EventBus.getDefault().post(
							new HomeManager.ActivityInterestRequest(""
									+ MainApp.getInstance().getLoginUser().getUid(),
									MainApp.getInstance().getLoginUser().getToken(),
									activity.getId(), "interest"));
				} else {
					activity.setIsInteresting(0);
					interestImage
							.setImageResource(R.drawable.activity_interest_normal);
					EventBus.getDefault().post(
							new HomeManager.ActivityInterestRequest(""
									+ MainApp.getInstance().getLoginUser().getUid(),
									MainApp.getInstance().getLoginUser().getToken(),
									activity.getId(), "uninterest"));
				}

			}

		});
		// Press feedback is attached to the views that respond to taps in this header.
		ViewPressEffectHelper.attach(interestImage);
		ViewPressEffectHelper.attach(timeText);
		ViewPressEffectHelper.attach(hotText);

	}
	/**
	 * Public so the host can return to time sorting. It has the same listener guard as the
	 * hot-sort click and highlights the time label instead.
	 */
	public void selectTimeSort() {
		if (operationListener != null) {
			sortType = "time";
			operationListener.onSortChanged(sortType);
			hotText.setTextColor(getResources().getColor(R.color.home_content_100));
			timeText.setTextColor(getResources().getColor(R.color.link_color));
		}
	}

	/**
	 * Forwards only the Tag to the header listener and drops the adapter and position.
	 * operationListener is read at click time.
	 */
	private TagAdapter.OnTagClickListener tagClickListener = new TagAdapter.OnTagClickListener() {

		@Override
		public void onTagClick(TagAdapter adapter, int positon, Tag tag) {
			if (operationListener != null) {
				operationListener.onTagSelected(tag);
			}
		}
	};

	/**
	 * onMovieSelected receives the first related footprint's movie id. onSortChanged receives
	 * "time" or "hot".
	 */
	public static interface IOnActivityHeaderOpration {
		public void onTagSelected(Tag tag);

		public void onMovieSelected(String object);

		public void onSortChanged(String sortType);

		public void onBigImageSelected(String imgUrlBig);

	};

	/**
	 * Until this is set, sort taps change nothing, and image, tag and related-footprint taps are
	 * ignored.
	 */
	public void setIOnActivityHeaderOpration(
			IOnActivityHeaderOpration operationListener) {
		this.operationListener = operationListener;
	}
}
