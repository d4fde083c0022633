/*
 * Builds a profile header from the user_header layout: an avatar, a skin background, follow, fan,
 * post and like counts, and a follow button that starts hidden. Taps on the avatar and the fan and
 * follow rows go through clickListener, and taps on the post and like rows go through onClick,
 * which turns them into a tab name; every event goes to a single OnUserHeaderClickListener.
 * setUserSkin loads the background, blurs the loaded bitmap on a one-thread executor and sends
 * message 1 to handler, whose handleMessage passes the blurred bitmap to the listener and then
 * releases the handler and executor. onScaleChange fades the shadow image as the enclosing grid
 * header is stretched.
 */
package cc.zenrirex.app.ui.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FastBlur;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * My page view（header）
 */
public class UserInfoHeaderView extends LinearLayout implements
		View.OnClickListener ,StaggeredGridView.OnScaleChangeListener,Handler.Callback {

	/**
	 * Personal Avatar
	 */
	private CircleImageView avatarImage;

	/**
	 * Background / skin
	 */
	private ImageView userSkinImage;

	/**
	 * User id TextView
	 */
	private TextView userIdText;

	/**
	 * Fan TextView
	 */
	private TextView fansText;

	/**
	 * Following TextView
	 */
	private TextView followText;

	/**
	 * Follow Button
	 */
	private ImageView followImage;

	/**
	 * Like Layout
	 */
	private LinearLayout likeLayout;
	/**
	 * Photo Album  Layout
	 */
	private LinearLayout albumLayout;

	/**
	 * Photo Album Count TextView
	 */
	private TextView albumCountText;
	/**
	 * Photo Album Text TextView
	 */
	private TextView albumText;
	/**
	 * Like Count TextView
	 */
	private TextView likeCountText;

	/**
	 * Like TextView
	 */
	private TextView likeText;

	/**
	 * Shadow ImageView
	 */
	private ImageView shadowImage;

	/**
	 * Fan Layout
	 */
	private RelativeLayout fansLayout;

	/**
	 * Following Layout
	 */
	private RelativeLayout followLayout;

	private Context context;

	/**
	 * Last URL passed to bindUserInfo. The "none" start value means a first call with any other
	 * non-empty URL loads the avatar.
	 */
	private String avatarUrl = "none";
	/**
	 * Last skin URL passed to setUserSkin, compared in the same way so an unchanged background is
	 * not loaded and blurred again.
	 */
	private String skinUrl = "none";

	/**
	 * Root of the inflated user_header tree. It is never added to this LinearLayout, so it appears
	 * on screen only through getView.
	 */
	private View headerView;

	/**
	 * Receives the blur-finished message. handleMessage sets it to null, and setUserSkin creates a
	 * new one when it is null.
	 */
	Handler handler;
	ExecutorService executor;
	/**
	 * Written on the blur worker thread before message 1 is sent, then read by handleMessage on
	 * the handler's thread.
	 */
	Bitmap blurredBitmap;


	/**
	 * Callbacks raised by the header; each call site skips the callback when no listener is set.
	 */
	public interface OnUserHeaderClickListener {

		void onAvatarClick();

		void onDescriptionClick();

		void onAvatarBlurred(Bitmap defaultSkin);

		void onFollowClick();

		void onFollowingClick();

		void onFansClick();

		void onTabSelected(String tabName);
	}

	OnUserHeaderClickListener headerClickListener;

	public void setOnUserHeaderClickListener(OnUserHeaderClickListener listener) {
		this.headerClickListener = listener;
	}

	/**
	 * 背景
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.user_myself_bg)
			.showImageOnLoading(R.drawable.user_myself_bg)
			.showImageOnFail(R.drawable.user_myself_bg)
			.imageScaleType(ImageScaleType.EXACTLY)
			.delayBeforeLoading(0)
			.considerExifParams(true)
			.build();




	public UserInfoHeaderView(Context context) {
		this(context, null);
	}

	public UserInfoHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserInfoHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();

	}

	private void initViews() {

		// Inflated with a null parent, so the layout params on the XML root are not applied to
		// headerView.
		headerView = LayoutInflater.from(this.context).inflate(
				R.layout.user_header, null);

		// header
		avatarImage = (CircleImageView) headerView
				.findViewById(R.id.img_avatar);
		avatarImage.setOnClickListener(clickListener);

		followImage = (ImageView) headerView
				.findViewById(R.id.img_follow);
		// Hidden until showFollowButton; bindUserInfo reads this visibility to decide whether to
		// wire the follow tap.
		followImage.setVisibility(GONE);
		userIdText = (TextView) headerView
				.findViewById(R.id.txt_user_id);
		userSkinImage = (ImageView) headerView
				.findViewById(R.id.img_user_skin);
		shadowImage = (ImageView) headerView.findViewById(R.id.img_shadow);

		followText = (TextView) headerView.findViewById(R.id.txt_follow);
		fansText = (TextView) headerView.findViewById(R.id.txt_fans);
		fansLayout = (RelativeLayout) headerView.findViewById(R.id.ry_fans);
		followLayout = (RelativeLayout) headerView.findViewById(R.id.ry_follow);
		fansLayout.setOnClickListener(clickListener);
		followLayout.setOnClickListener(clickListener);
		ViewPressEffectHelper.attach(fansLayout);// 按压效果
		ViewPressEffectHelper.attach(followLayout);// 按压效果

		albumLayout = (LinearLayout) headerView.findViewById(R.id.ll_album);
		albumCountText = (TextView) headerView.findViewById(R.id.txt_album_count);
		albumText = (TextView) headerView.findViewById(R.id.txt_album);
		albumLayout.setOnClickListener(this);
		ViewPressEffectHelper.attach(albumLayout);// 按压效果


		likeLayout = (LinearLayout) headerView.findViewById(R.id.ll_like);
		likeCountText = (TextView) headerView.findViewById(R.id.txt_like_count);
		likeText = (TextView) headerView.findViewById(R.id.txt_like);
		likeLayout.setOnClickListener(this);
		ViewPressEffectHelper.attach(likeLayout);// 按压效果

		// Bound to the looper of the thread that runs the constructor, so the blur result is
		// delivered on that thread.
		handler = new Handler(this);
	}

	/**
	 * Call before bindUserInfo, because the follow click listener is attached only when the button
	 * is already visible at bind time.
	 */
	public void showFollowButton(){
		followImage.setVisibility(VISIBLE);
	}
	/**
	 * Fades the shadow as the list header is scaled.
	 * @param alpha current scale of the header
	 */
	@Override
	public void onScaleChange(float alpha) {
		// Maps the header scale to an alpha: 1.0 gives 1, 1.2 gives 1 - 0.2/0.65 ≈ 0.69, and about
		// 1.325 gives 0.5.
		float scale=1-(alpha-1)/0.65f;

		// At or below 0.5 the alpha is left alone, so the shadow stays at the last value above 0.5
		// while stretching further.
		if(scale>0.5){
			shadowImage.setAlpha(scale);
		}
	}

	public void bindUserInfo(String avatarUrl, String followCount, String fansCount, String description, long postsCount, long favoritesCount, long followingCount, long fansNumber, String userId) {
		// A null avatarUrl throws NullPointerException here. An empty one keeps whatever avatar is
		// shown.
		if (!avatarUrl.equals("")) {
			// Skips a reload when the URL matches the previous call.
			if (!avatarUrl.equals(this.avatarUrl)) {
				ImageLoader.getInstance().displayImage(
						avatarUrl,
						avatarImage, MainApp.avatarOptions);
			}
		}
		// Stored even when empty, so a later call with the earlier URL loads it again.
		this.avatarUrl = avatarUrl;

		followText.setText(followCount);
		fansText.setText(fansCount);
		// An empty id clears the label instead of leaving an earlier user's id.
		if(!RegexUtils.isEmpty(userId)){
			userIdText.setText("足记号:  "+userId);
		}else{
			userIdText.setText("");
		}
		// The long counts are shown as plain decimal strings, for example 12 becomes "12".
		albumCountText.setText(postsCount+"");
		likeCountText.setText(favoritesCount+"");
		// A new listener is attached on every bind while the button is visible, replacing the
		// previous one.
		if (followImage.getVisibility() == View.VISIBLE) {
			followImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (headerClickListener != null) {
						headerClickListener.onFollowClick();
					}
				}
			});
		}

	}
	public void resetAlpha(){
		likeLayout.setAlpha(1);
		albumLayout.setAlpha(1);
		fansLayout.setAlpha(1);
		followLayout.setAlpha(1);
	}

	public ImageView getImgUserSkin() {
		return userSkinImage;
	}

	public View getView() {
		return headerView;
	}
	@Override
	public boolean handleMessage(Message msg) {

		if (headerClickListener != null) {
			// Only message 1 carries a blur result; any other message still runs the cleanup
			// below.
			if (msg.what == 1) {
				headerClickListener.onAvatarBlurred(blurredBitmap);
			}
		}
		// Dropping the handler and shutting the executor down after each message makes the next
		// setUserSkin create fresh ones.
		handler = null;
		executor.shutdownNow();
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {

		String tabName="post";
		// Writes the shared CommonUtil.TIME before the fast-double-click check, so the check uses
		// 400 for taps in this header.
		CommonUtil.TIME = 400;
		if(!CommonUtil.isFastDoubleClick()){
			switch (v.getId()) {
			case R.id.ll_album:
				// Any id not matched below keeps the default "post".
				tabName="post";
				break;
			case R.id.ll_like:
				tabName="like";
				break;
			}
			if (headerClickListener != null) {
				headerClickListener.onTabSelected(tabName);
			}
		}
	}

	public void setFollowBackground(int resID){
		followImage.setImageResource(resID);
	}

	public void setUserSkin(String skinUrl) {
		// A null or empty URL falls back to the bundled local_header drawable.
		if (RegexUtils.isEmpty(skinUrl)) {
			skinUrl = "drawable://" + R.drawable.local_header;
		}
		// The comparison uses the substituted URI, so repeated empty calls load the fallback only
		// once.
		if (!skinUrl.equals(this.skinUrl)) {
			ImageLoader.getInstance().displayImage(skinUrl,userSkinImage
					, imageOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
							super.onLoadingComplete(imageUri, view, bitmap);
							// blur the loaded skin off the UI thread
							if (handler == null) {
								// Recreated here because handleMessage clears it after each blur.
								handler = new Handler(UserInfoHeaderView.this);
							}
							final Handler blurHandler = handler;
							// A new single-thread pool per loaded image; the field keeps only the
							// latest one, which handleMessage shuts down.
							final ExecutorService blurExecutor = Executors.newFixedThreadPool(1);
							executor = blurExecutor;
							blurExecutor.execute(new Runnable() {
								@Override
								public void run() {
									try {
										// getContext and the loaded bitmap are used off the UI
										// thread. An exception is printed, and no message is sent.
										blurredBitmap = FastBlur.fastblur(getContext(), bitmap, 25);
										blurHandler.sendEmptyMessage(1);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							// shutdown still runs the task already submitted, then lets the pool's
							// thread end.
							blurExecutor.shutdown();
						}
					});
		}
		// Stored right away, before the load finishes.
		this.skinUrl = skinUrl;
	}

	/**
	 * Dispatches by view id; taps do nothing while no header listener is set.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (headerClickListener != null) {
				switch (v.getId()) {
					case R.id.img_avatar:
						headerClickListener.onAvatarClick();
					break;
					case R.id.txt_description:
						headerClickListener.onDescriptionClick();
					break;
					case R.id.ry_follow:
						headerClickListener.onFollowingClick();
					break;
					case R.id.ry_fans:
						headerClickListener.onFansClick();
					break;
				}
			}
		}
	};


}
