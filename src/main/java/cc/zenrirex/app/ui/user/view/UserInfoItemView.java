/*
 * Shows one row of up to three cells (left, middle, right) from the user_info_item_view layout.
 * Each cell stays hidden until its setter receives a Div. The setter then shows either the Div's
 * image with its text as a caption, or the text alone when there is no image URL. A tap on a shown
 * cell reports that Div to the single OnUserInfoItemClick listener.
 */
package cc.zenrirex.app.ui.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.me.vo.Div;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

public class UserInfoItemView extends RelativeLayout {
	
	/**
	 * 用户详情 ITEM
	 */

	private RelativeLayout leftLayout;
	private ImageView leftImage;
	private EmojiconTextView leftContentText;
	private EmojiconTextView leftText;
	private RelativeLayout midLayout;
	private ImageView midImage;
	private EmojiconTextView midContentText;
	private EmojiconTextView midText;
	private RelativeLayout rightLayout;
	private ImageView rightImage;
	private EmojiconTextView rightContentText;
	private EmojiconTextView rightText;

	public UserInfoItemView(Context context) {
		super(context);
		initViews();
	}

	public UserInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public UserInfoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Attaches the inflated layout to this view, so findViewById below searches it directly.
		inflater.inflate(R.layout.user_info_item_view, this, true);
		leftLayout = (RelativeLayout) findViewById(R.id.left);
		// Each cell starts hidden; the setters make a cell visible, and no method here hides it
		// again.
		leftLayout.setVisibility(GONE);
		RelativeLayout leftrl = (RelativeLayout) findViewById(R.id.left_rl_content);
		RelativeLayout.LayoutParams leftRelParams = (RelativeLayout.LayoutParams) leftrl
				.getLayoutParams();
		// Square content box sized from screen width, for example 1080 × 0.28125 = 303.75, which
		// is cast to 303 px.
		leftRelParams.width = (int) (Constant.screenWidth * 0.28125);
		leftRelParams.height = (int) (Constant.screenWidth * 0.28125);
		leftrl.setLayoutParams(leftRelParams);
		leftImage = (ImageView) findViewById(R.id.left_img_content);
		leftContentText = (EmojiconTextView) findViewById(R.id.left_txt_content);
		leftText = (EmojiconTextView) findViewById(R.id.left_txt);
		midLayout = (RelativeLayout) findViewById(R.id.mid);
		midLayout.setVisibility(GONE);
		RelativeLayout midrl = (RelativeLayout) findViewById(R.id.mid_rl_content);
		RelativeLayout.LayoutParams midRelParams = (RelativeLayout.LayoutParams) midrl
				.getLayoutParams();
		midRelParams.width = (int) (Constant.screenWidth * 0.28125);
		midRelParams.height = (int) (Constant.screenWidth * 0.28125);
		midrl.setLayoutParams(midRelParams);
		midImage = (ImageView) findViewById(R.id.mid_img_content);
		midContentText = (EmojiconTextView) findViewById(R.id.mid_txt_content);
		midText = (EmojiconTextView) findViewById(R.id.mid_txt);
		rightLayout = (RelativeLayout) findViewById(R.id.right);
		rightLayout.setVisibility(GONE);
		RelativeLayout rightrl = (RelativeLayout) findViewById(R.id.right_rl_content);
		RelativeLayout.LayoutParams rightRelParams = (RelativeLayout.LayoutParams) rightrl
				.getLayoutParams();
		rightRelParams.width = (int) (Constant.screenWidth * 0.28125);
		rightRelParams.height = (int) (Constant.screenWidth * 0.28125);
		rightrl.setLayoutParams(rightRelParams);
		rightImage = (ImageView) findViewById(R.id.right_img_content);
		rightContentText = (EmojiconTextView) findViewById(R.id.right_txt_content);
		rightText = (EmojiconTextView) findViewById(R.id.right_txt);
	}
	
	public void setLeftContent(Div div) {
		leftLayout.setVisibility(View.VISIBLE);
		// A null, empty or whitespace-only URL selects the text-only branch.
		if (div.getImgUrl() != null && !div.getImgUrl().trim().equals("")) {
			ImageLoader.getInstance().displayImage(div.getImgUrl(),
					leftImage);
			// With an image, the Div text becomes the caption under it and the centered text view
			// is hidden.
			leftText.setText(div.getText());
			leftContentText.setVisibility(GONE);
			leftImage.setVisibility(VISIBLE);
		} else{
			// Clears a caption left over from an earlier image Div, so reusing the row does not
			// show stale text.
			leftText.setText("");
			leftContentText.setText(div.getText());
			leftContentText.setVisibility(VISIBLE);
			leftImage.setVisibility(GONE);
		}
		
		// Replaced on each call; it captures this Div and reads the listener only at tap time, so
		// the listener can be set after the content.
		leftLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(div);
				}
			}
		});
		
	}

	/**
	 * Same rules as setLeftContent, applied to the middle cell.
	 */
	public void setMidContent(Div div) {
		midLayout.setVisibility(View.VISIBLE);
		if (div.getImgUrl() != null && !div.getImgUrl().trim().equals("")) {
			ImageLoader.getInstance().displayImage(div.getImgUrl(),
					midImage);
			midText.setText(div.getText());
			midContentText.setVisibility(GONE);
			midImage.setVisibility(VISIBLE);
		} else{			
			midText.setText("");
			midContentText.setText(div.getText());
			midContentText.setVisibility(VISIBLE);
			midImage.setVisibility(GONE);
		}
		midLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(div);
				}
			}
		});
	}

	/**
	 * Same rules as setLeftContent, applied to the right cell.
	 */
	public void setRightContent(Div div) {
		rightLayout.setVisibility(View.VISIBLE);
		if (div.getImgUrl() != null && !div.getImgUrl().trim().equals("")) {
			ImageLoader.getInstance().displayImage(
					div.getImgUrl(), rightImage);
			rightText.setText(div.getText());
			rightContentText.setVisibility(GONE);
			rightImage.setVisibility(VISIBLE);
		} else{	
			rightText.setText("");
			rightContentText.setText(div.getText());
			rightContentText.setVisibility(VISIBLE);
			rightImage.setVisibility(GONE);
		}
		
		rightLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(div);
				}
			}
		});
	}

	public interface OnUserInfoItemClick {
		
		void onItemClick(Div item);
		
	}
	
	/**
	 * Single listener shared by all three cells; when it is null, taps are ignored.
	 */
	OnUserInfoItemClick itemClickListener;

	public void setOnUserInfoItemClick(OnUserInfoItemClick listener) {
		this.itemClickListener = listener;
	}
}
