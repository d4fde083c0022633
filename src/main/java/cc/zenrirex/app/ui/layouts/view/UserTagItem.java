/*
 * Builds one row of a two-column list of Feed entries. The constructor inflates user_tags_view,
 * makes each side's content area a square sized from screen width, and hides both sides.
 * setLeftTag and setRightTag reveal one side and fill in the username and the formatted timestamp.
 * Each side shows either the feed image or the feed text, depending on whether an image URL is
 * present. Both sides report taps through one shared listener field, which is read at click time.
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
import cc.zenrirex.app.manager.discover.vo.Feed;
import cc.zenrirex.app.util.DateUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * 联系人标签
 */
public class UserTagItem extends RelativeLayout {

	private LinearLayout leftContainer;
	private RelativeLayout leftContent;
	private ImageView leftImage;
	private TextView leftUsername;
	private EmojiconTextView leftText;
	private TextView leftTime;

	private LinearLayout rightContainer;
	private RelativeLayout rightContent;
	private ImageView rightImage;
	private TextView rightUsername;
	private EmojiconTextView rightText;
	private TextView rightTime;

	/**
	 * Read when a tap happens; while null, taps are ignored.
	 */
	OnUserTagClick itemClickListener;

	public UserTagItem(Context context) {
		this(context, null);
	}

	public UserTagItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserTagItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// This must come before the lookups, because attachToRoot true is what makes the inflated
		// children findable from this view.
		inflater.inflate(R.layout.user_tags_view, this, true);

		leftContainer = (LinearLayout) findViewById(R.id.foot_view_left);
		leftContainer.setVisibility(View.GONE);

		leftContent = (RelativeLayout) findViewById(R.id.left_rl_content);

		leftText = (EmojiconTextView) findViewById(R.id.left_txt_content);

		// Only the content area is sized here. A screenWidth of 720 gives 720 × 0.421875 = 303.75,
		// which truncates to 303 px for both width and height.
		android.view.ViewGroup.LayoutParams tempLayout = leftContent
				.getLayoutParams();
		tempLayout.width = (int) (Constant.screenWidth * 0.421875);
		tempLayout.height = (int) (Constant.screenWidth * 0.421875);
		leftContent.setLayoutParams(tempLayout);
		leftImage = (ImageView) findViewById(R.id.left_img_content);
		leftUsername = (TextView) findViewById(R.id.left_txt_username);
		leftTime = (TextView) findViewById(R.id.left_txt_time);

		rightContainer = (LinearLayout) findViewById(R.id.foot_view_right);
		rightContainer.setVisibility(View.GONE);

		rightContent = (RelativeLayout) findViewById(R.id.right_rl_content);

		rightText = (EmojiconTextView) findViewById(R.id.right_txt_content);
		android.view.ViewGroup.LayoutParams tempRightLayout = rightContent
				.getLayoutParams();
		tempRightLayout.width = (int) (Constant.screenWidth * 0.421875);
		tempRightLayout.height = (int) (Constant.screenWidth * 0.421875);
		rightContent.setLayoutParams(tempRightLayout);
		rightImage = (ImageView) findViewById(R.id.right_img_content);
		rightUsername = (TextView) findViewById(R.id.right_txt_username);
		rightTime = (TextView) findViewById(R.id.right_txt_time);
	}

	/**
	 * The setters only reveal their own side, so a reused row should call this first.
	 */
	public void hideContainers() {
		rightContainer.setVisibility(View.GONE);
		leftContainer.setVisibility(View.GONE);
	}

	/**
	 * A side is in image mode or text mode, never both, and each call sets both visibilities so a
	 * reused row switches cleanly.
	 */
	public void setLeftTag(final Feed tag) {
		leftContainer.setVisibility(View.VISIBLE);
		leftUsername.setText(tag.getUserName());
		// The timestamp passes through DateUtil.compareDateTime before display.
		leftTime.setText(DateUtil.compareDateTime(tag.getTimestamp()));
		// A URL that is null, empty or only whitespace counts as no image; for example, " " trims
		// to "" and selects text mode.
		if (tag.getImgUrl() == null || tag.getImgUrl().trim().equals("")) {
			leftImage.setVisibility(View.GONE);
			// Every space, newline and carriage return is removed, not just trimmed at the ends,
			// so "a b\nc" is shown as "abc". A null text throws a NullPointerException in this
			// branch.
			leftText.setText(tag.getText().trim().replaceAll(" ", "")
					.replaceAll("\n", "").replaceAll("\r", ""));
			leftText.setVisibility(View.VISIBLE);
		} else {
			leftText.setVisibility(View.GONE);
			leftImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(tag.getImgUrl(),
					leftImage, MainApp.imageOptions);
		}
		// The listener captures this call's feed, so a tap reports the entry currently shown.
		leftContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(UserTagItem.this, tag);
				}
			}
		});
	}

	public void setOnUserTagClick(OnUserTagClick itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Mirrors setLeftTag for the right column, with the same choice between image and text.
	 */
	public void setRightTag(final Feed tag) {
		rightContainer.setVisibility(View.VISIBLE);
		rightUsername.setText(tag.getUserName());
		rightTime.setText(DateUtil.compareDateTime(tag.getTimestamp()));
		if (tag.getImgUrl() == null || tag.getImgUrl().trim().equals("")) {
			rightImage.setVisibility(View.GONE);
			rightText.setText(tag.getText().trim().replaceAll(" ", "")
					.replaceAll("\n", "").replaceAll("\r", ""));
			rightText.setVisibility(View.VISIBLE);
		} else {
			rightText.setVisibility(View.GONE);
			rightImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(tag.getImgUrl(),
					rightImage, MainApp.imageOptions);
		}
		ImageLoader.getInstance().displayImage(tag.getImgUrl(), rightImage,
				MainApp.imageOptions);
		rightContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(UserTagItem.this, tag);
				}
			}
		});
	}

	/**
	 * Receives the row and the Feed bound to the tapped side.
	 */
	public interface OnUserTagClick {
		void onItemClick(UserTagItem item, Feed tag);
	}
}
