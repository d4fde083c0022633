/*
 * Shows another user's profile: a scaling header with counts and a follow button above a staggered
 * grid of that user's posts. init checks for a logged-in user, reads the target from the intent
 * extras or a deep-link URI, and sets up the header and footer. It then posts a profile request
 * and the first page request on the EventBus. Replies arrive in the onEventMainThread handlers,
 * which act only when the reply's where tag equals the class name plus targetUid. Scroll callbacks
 * reach this class through PauseOnScrollListener and drive the blurred header overlay. Follow taps
 * change the UI at once and are reversed if the server rejects them.
 */
package cc.zenrirex.app.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.me.MeManager;
import cc.zenrirex.app.manager.me.vo.Div;
import cc.zenrirex.app.manager.me.vo.UserInfo;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.user.view.UserInfoHeaderView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsActivity extends EventActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		UserInfoHeaderView.OnUserHeaderClickListener,
		StaggeredGridView.OnLoadMoreListener,
		StaggeredGridView.OnRefreshListener {
	private UserInfoHeaderView headerView;

	StaggeredGridView listView;

	TextView txtUserName;

	ImageView imgBlur;

	ImageView imgBlurBlack;

	RelativeLayout rlTop;

	ImageView mIbBack;

	ImageView mIbMore;

	private TextView loadMoreText;
	private ImageView loadMoreIcon;

	private List<Div> divs;
	private UserDetailsAdapter adapter;

	private String uid;

	private Bitmap blurBitmap;

	private UserInfo userInfo;

	/**
	 * False right after a new blurred bitmap arrives. The next scroll update hides both overlays
	 * and sets it to true, and later updates show and fade them.
	 */
	private boolean headerHidden;

	private String avatarUrl;

	/**
	 * Count of posts already loaded, sent as the offset of the next page request.
	 */
	private int postOffset = 0;

	private String targetUid = "";

	private String targetName = "";

	/**
	 * Mirrors the follow state shown on the header button, including taps the server has not yet
	 * confirmed.
	 */
	private boolean following = false;

	/** True from a follow tap until its answer, so only this screen's follow is undone. */
	private boolean followPending;

	/**
	 * Set to false once a page comes back empty, which stops onLoadMore from posting further
	 * requests.
	 */
	private boolean hasMorePosts = true;

	/**
	 * Builds the pager from the whole loaded list, so idx indexes into the same order as divs.
	 */
	private void openPost(Div post, int idx) {
		PostDetailActivity.start2(UserDetailsActivity.this, new PostList(getList(),
				idx));
	}

	private List<PostList.Post> getList() {
		List<PostList.Post> plists = new ArrayList<PostList.Post>();
		for (Div alist : this.divs) {
			plists.add(new PostList.Post(alist.getId()));
		}
		return plists;
	}

	// Fades in the blurred header and slides it up as the list scrolls.
	private void updateHeaderAlpha() {
		// Alpha grows linearly over the distance imgBlur.height minus rlTop.height. For example,
		// with heights 600 and 150 the range is 450, so a scroll of 225 gives alpha 0.5 and a top
		// margin of -225. Past 450 the alpha stays at 1 and the margin stays at -450, which pins
		// the overlay. Any exception here is ignored.
		int currPosition = getScrollY();
		try {
			if (!headerHidden) {
				imgBlur.setVisibility(View.GONE);
				imgBlurBlack.setVisibility(View.GONE);
				headerHidden = true;
			} else {
				imgBlur.setVisibility(View.VISIBLE);
				imgBlurBlack.setVisibility(View.VISIBLE);
				float sb1 = 1, sb2 = 0;
				sb1 = sb1
						/ ((imgBlur.getHeight() - rlTop.getHeight()) * 1.0f);
				if (currPosition == 0) {
					imgBlur.setAlpha(0f);
					imgBlurBlack.setAlpha(0f);
				} else if (currPosition > imgBlur.getHeight()
						- rlTop.getHeight()) {
					imgBlur.setAlpha(1f);
					imgBlurBlack.setAlpha(1f);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) imgBlur
							.getLayoutParams();
					p.setMargins(0,
							-(imgBlur.getHeight() - rlTop.getHeight()), 0, 0);
					imgBlur.setLayoutParams(p);
					imgBlurBlack.setLayoutParams(p);
				} else {
					imgBlur.setAlpha(sb1 * currPosition + sb2);
					imgBlurBlack.setAlpha(sb1 * currPosition + sb2);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) imgBlur
							.getLayoutParams();
					p.setMargins(0, -currPosition, 0, 0);
					imgBlur.setLayoutParams(p);
					imgBlurBlack.setLayoutParams(p);
				}
			}
		} catch (Exception e) {
		}
	}

	public void init() {

		// Tries restoring a saved login once, and closes the screen if there is still no user,
		// since every request below needs the uid and token.
		if (MainApp.getInstance().getLoginUser() == null) {
			MainApp.getInstance().restoreUser();
			if (MainApp.getInstance().getLoginUser() == null) {
				ToastUtil.show(UserDetailsActivity.this, R.string.server_error);
				UserDetailsActivity.this.finish();
				return;
			}
		}

		targetUid = getIntent().getStringExtra("targetUid");
		targetName = getIntent().getStringExtra("targetUName");

		Uri uri = getIntent().getData();
		if (uri != null) {
			if (uri.toString().contains("zenrirex_user://")) {
				targetName = uri.toString().replaceAll("zenrirex_user://", "");
				targetName = targetName.substring(1, targetName.length());
			}
		}

		headerView = new UserInfoHeaderView(this);
		headerView.setOnUserHeaderClickListener(this);

		listView.setOnScaleChangeListener(headerView);

		// The header is added with a height of 270dp in pixels, which makes it grid position 0 and
		// shifts every post to position i+1.
		listView.addHeaderView(headerView.getView(),
				CommonUtil.dip2px(UserDetailsActivity.this, 270f));
		listView.setScaleHeaderImageView(headerView.getImgUserSkin());

		View footView = LayoutInflater.from(UserDetailsActivity.this).inflate(
				R.layout.foot, null);
		loadMoreText = (TextView) footView.findViewById(R.id.load_more);
		loadMoreIcon = (ImageView) footView.findViewById(R.id.icon);

		listView.addFooterView(footView);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		// Image loading is paused neither on scroll nor on fling. The listener forwards scroll
		// events to this activity, which is how onScroll reaches updateHeaderAlpha.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, false, this));

		CommonUtil.lastClickTime = 0;
		// The final argument is the where tag that the response handlers match against, so replies
		// meant for other screens or other targets are ignored.
		EventBus.getDefault().post(
				new MeManager.OtherUserInfoRequest(""
						+ MainApp.getInstance().getLoginUser().getUid(),
						MainApp.getInstance().getLoginUser().getToken(),
						targetUid, targetName, UserDetailsActivity.class
								.getSimpleName() + targetUid));

		// Calling init again starts from an empty list and a new adapter.
		if (divs != null) {
			divs.clear();
			divs = null;
		}

		divs = new ArrayList<Div>();
		adapter = new UserDetailsAdapter(UserDetailsActivity.this, divs);

		listView.setAdapter(adapter);

		// Requests the first page of posts at the current postOffset.
		onLoadMore();
		ViewPressEffectHelper.attach(mIbBack);
		ViewPressEffectHelper.attach(mIbMore);
	}

	@Override
	public void onAvatarBlurred(Bitmap bitmap) {
		if (bitmap != null && context != null) {

			// The previous bitmap is recycled only when a different one replaces it, so a repeated
			// delivery of the same bitmap is not recycled while still shown.
			if (blurBitmap != null && !blurBitmap.equals(bitmap)
					&& !blurBitmap.isRecycled()) {
				blurBitmap.recycle();
				blurBitmap = null;
			}
			blurBitmap = bitmap;
			// Both overlay views take the header's current size so the blur covers it exactly.
			// They start fully transparent.
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) imgBlur
					.getLayoutParams();
			p.width = headerView.getView().getWidth();
			p.height = headerView.getView().getHeight();
			imgBlur.setLayoutParams(p);
			imgBlurBlack.setLayoutParams(p);

			imgBlur.setImageBitmap(blurBitmap);
			imgBlur.setAlpha(0f);

			headerHidden = false;
		}
	}

	/**
	 * Approximates the scroll distance as the number of rows above the first visible one times the
	 * header height, plus how far the header's top has moved off screen. For example, with first 0
	 * and top -120 the result is 120. It returns 0 until the header and list exist.
	 */
	public int getScrollY() {
		int height = 0;
		if (headerView != null && listView != null) {
			View header = headerView.getView();
			if (header != null) {
				int top = header.getTop();
				int first = listView.getRealFirstVisiblePosition();
				int headerHeight = header.getHeight();
				height = first * headerHeight + (-top);
			}
		}
		return height;
	}

	void goBack() {
		UserDetailsActivity.this.finish();
	}

	void openUserInfo() {
		if (userInfo != null) {
			Intent toUserInfo = new Intent(UserDetailsActivity.this,
					UserDetailsInfoActivity.class);
			toUserInfo.putExtra("name", userInfo.getUserName());
			toUserInfo.putExtra("skin", userInfo.getUserSkin());
			toUserInfo.putExtra("avatar", userInfo.getAvatar());
			toUserInfo.putExtra("uid", userInfo.getUid());
			toUserInfo.putExtra("address", userInfo.getLocation());
			toUserInfo.putExtra("description", userInfo.getDescription());
			startActivity(toUserInfo);
		}
	}

	void onPlaceholderClick() {
	}

	@Override
	public int getLayout() {
		return R.layout.activity_user_details;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		updateHeaderAlpha();
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i1, int i2) {
		updateHeaderAlpha();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if (i == 0) {
			Intent toCover = new Intent(UserDetailsActivity.this,
					PhotoViewActivity.class);
			if (userInfo == null || RegexUtils.isEmpty(userInfo.getUserSkin())) {
				toCover.putExtra("url", "drawable://" + R.drawable.local_header);
			} else {
				toCover.putExtra("url", userInfo.getUserSkin());
			}
			startActivity(toCover);
			overridePendingTransition(R.anim.umeng_socialize_fade_in,
					R.anim.umeng_socialize_fade_out);
			return;
		}
		try {
			// The header occupies position 0, so the post index is one less than the grid
			// position.
			openPost(divs.get(i - 1), i - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAvatarClick() {
		if (!RegexUtils.isEmpty(avatarUrl)) {
			Intent intent = new Intent(UserDetailsActivity.this,
					PhotoViewActivity.class);
			intent.putExtra("url", avatarUrl);
			startActivity(intent);
			overridePendingTransition(R.anim.umeng_socialize_fade_in,
					R.anim.umeng_socialize_fade_out);
		}
	}

	@Override
	public void onFansClick() {

		// uid stays null until the profile reply arrives, so taps before then do nothing. isOther
		// is 0 when viewing one's own profile and 1 otherwise, and isFans is 1 for fans.
		if (uid != null && !uid.equals("")) {
			Intent intent = new Intent(UserDetailsActivity.this,
					UserFansFollowActivity.class);
			if (uid.equals(""+MainApp.getInstance().getLoginUser().getUid())) {
				intent.putExtra("isOther", 0);
			} else {
				intent.putExtra("isOther", 1);
			}

			intent.putExtra("isFans", 1);
			intent.putExtra("targetUid", uid);
			startActivity(intent);
		}
	}

	@Override
	public void onFollowingClick() {
		if (uid != null && !uid.equals("")) {
			Intent intent = new Intent(UserDetailsActivity.this,
					UserFansFollowActivity.class);
			if (uid.equals(""+MainApp.getInstance().getLoginUser().getUid())) {
				intent.putExtra("isOther", 0);
			} else {
				intent.putExtra("isOther", 1);
			}

			// Same as onFansClick except isFans is 0, which selects the following list.
			intent.putExtra("isFans", 0);
			intent.putExtra("targetUid", uid);
			startActivity(intent);
		}
	}

	@Override
	public void onDescriptionClick() {
	}

	@Override
	public void onTabSelected(String tab) {
		// Ignored until the profile has loaded. The "post" tab opens the album, and any other tab
		// name is passed on as the type.
		if (userInfo != null) {
			if ("post".equals(tab)) {
				Intent toAlbum = new Intent(UserDetailsActivity.this,
						UserAlbumActivity.class);
				toAlbum.putExtra("target_id", targetUid);
				toAlbum.putExtra("avatar", userInfo.getAvatar());
				toAlbum.putExtra("name", userInfo.getUserName());
				startActivity(toAlbum);
			} else {
				Intent intent = new Intent(UserDetailsActivity.this,
						UserDetailsOtherActivity.class);
				intent.putExtra("targetUid", targetUid);
				intent.putExtra("targetUName", targetName);
				intent.putExtra("type", tab);
				startActivity(intent);
			}
		}
	}

	/**
	 * The request carries the uid from the profile reply and the tag "userdetails", which the
	 * follow response handler checks before acting.
	 */
	@Override
	public void onFollowClick() {
		// The flag and background flip at once, before the server answers; a failed answer
		// flips them back.
		followPending = true;
		if (following) {
			headerView.setFollowBackground(R.drawable.user_others_unfocus);
			following = false;
			EventBus.getDefault().post(
					new HomeManager.HomeFollowRequest(""
							+MainApp.getInstance().getLoginUser().getUid(),
							MainApp.getInstance().getLoginUser().getToken(), uid,
							false, "userdetails"));
		} else {
			headerView.setFollowBackground(R.drawable.user_others_focused);
			following = true;
			EventBus.getDefault().post(
					new HomeManager.HomeFollowRequest(""
							+MainApp.getInstance().getLoginUser().getUid(),
							MainApp.getInstance().getLoginUser().getToken(), uid,
							true, "userdetails"));
		}
	}

	@Override
	public void refreshList() {
		headerView.resetAlpha();
	}

	@Override
	protected void onDestroy() {
		// The bitmap is recycled before super.onDestroy and the fields are cleared, so the views
		// no longer reference it.
		if (blurBitmap != null && !blurBitmap.isRecycled()) {
			blurBitmap.recycle();
			blurBitmap = null;
		}
		super.onDestroy();
		listView.removeHeaderView(headerView);
		listView = null;
		divs = null;
		adapter = null;
	}

	@Override
	public void setLoadingVisible(boolean hasChanged) {
		headerView.resetAlpha();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends any load-more state in progress so the footer does not stay in a loading state
		// while the screen is paused.
		listView.onLoadMoreComplete();
	}

	// Requests the next page of posts, starting at the current offset.
	@Override
	public void onLoadMore() {
		if (hasMorePosts) {
			EventBus.getDefault().post(
					new MeManager.OtherUserInfoListRequest("post", ""
							+MainApp.getInstance().getLoginUser().getUid(),
							MainApp.getInstance().getLoginUser().getToken(),
							targetUid, targetName, postOffset + "",
							UserDetailsActivity.class.getSimpleName()
									+ targetUid));
		}
	}

	public void onEventMainThread(HomeManager.HomeFollowResponse result) {
		// Acts only on a reply to this screen's own tap. A null body or a non-zero status shows an
		// error and restores the previous follow state.
		if (followPending && "userdetails".equals(result.getWhereLike())) {
			followPending = false;
			if (result.getUserFollow() == null || result.getUserFollow().getStatus() != 0) {
				ToastUtil.show(UserDetailsActivity.this, R.string.server_error);
				undoFollow();
			}
		}
	}

	/**
	 * The toast always appears, but the state is restored only when this screen has a tap awaiting
	 * its answer.
	 */
	public void onEventMainThread(HomeManager.HomeFollowResponseError result) {
		ToastUtil.show(UserDetailsActivity.this, result.getError());
		if (followPending) {
			followPending = false;
			undoFollow();
		}
	}

	/**
	 * Flips following back and redraws the button to match, reversing the optimistic change made
	 * in onFollowClick.
	 */
	private void undoFollow() {
		following = !following;
		headerView.setFollowBackground(following ? R.drawable.user_others_focused
				: R.drawable.user_others_unfocus);
	}

	public void onEventMainThread(MeManager.OtherUserInfoListResponse result) {
		if ("post".equals(result.getType())
				&& result.getWhere().equals(
						UserDetailsActivity.class.getSimpleName() + targetUid)) {
			// A non-empty page advances the offset by its size. For example, a first page of 10
			// gives an offset of 10, and because 10 is below 15 the footer text and icon are
			// cleared. The load-more listener is attached only after a page with posts arrives.
			if (result.getDataResponse().getStatus() == 0) {
				if (result.getDataResponse().getData().getUserDivs() != null
						&& result.getDataResponse().getData().getUserDivs()
								.size() > 0) {
					postOffset += result.getDataResponse().getData()
							.getUserDivs().size();
					divs.addAll(result.getDataResponse().getData()
							.getUserDivs());
					adapter.notifyDataSetChanged();

					if (postOffset < 15) {
						loadMoreText.setText("");
						loadMoreIcon.setVisibility(View.GONE);
					}

					listView.setOnLoadMoreListener(this);
				} else {
					adapter.notifyDataSetChanged();
					loadMoreText.setText("");
					hasMorePosts = false;
					loadMoreIcon.setVisibility(View.GONE);
				}
			} else {
				ToastUtil.show(UserDetailsActivity.this, result
						.getDataResponse().getError());
			}
			// Called for every matching reply, whether or not it succeeded, so the grid leaves its
			// loading state.
			listView.onLoadMoreComplete();
		}
	}

	public void onEventMainThread(
			MeManager.OtherUserInfoListResponseError result) {

		// Any list error clears the footer. hasMorePosts stays true, so a later load-more can try
		// again.
		ToastUtil.show(UserDetailsActivity.this, R.string.server_error);
		loadMoreText.setText("");
		loadMoreIcon.setVisibility(View.GONE);
		listView.onLoadMoreComplete();

	}

	public void onEventMainThread(MeManager.OtherUserInfoResponse result) {
		if (result.getDataResponse().getStatus() == 0
				&& result.getWhere().equals(
						UserDetailsActivity.class.getSimpleName() + targetUid)) {
			userInfo = result.getDataResponse().getData();

			uid = result.getDataResponse().getData().getUid();
			avatarUrl = result.getDataResponse().getData().getAvatar();
			txtUserName.setText(result.getDataResponse().getData()
					.getUserName());
			// An isFollowing value of 1 means followed. The follow button is shown only on other
			// users' profiles.
			this.following = result.getDataResponse().getData()
					.getIsFollowing() == 1;
			if (!uid.equals(""+MainApp.getInstance().getLoginUser().getUid())) {
				headerView.showFollowButton();
				if (following) {
					headerView
							.setFollowBackground(R.drawable.user_others_focused);
				} else {
					headerView
							.setFollowBackground(R.drawable.user_others_unfocus);
				}
			}
			// Long.parseLong throws NumberFormatException if any of the four count strings is null
			// or not numeric.
			headerView.bindUserInfo(result.getDataResponse().getData()
					.getAvatar(), result.getDataResponse().getData()
					.getFollowingCount(), result.getDataResponse().getData()
					.getFollowerCount(), result.getDataResponse().getData()
					.getDescription(), Long.parseLong(result
					.getDataResponse().getData().getAlbumCount()), Long
					.parseLong(result.getDataResponse().getData().getLikeCount()), Long
					.parseLong(result.getDataResponse().getData().getWishCount()), Long
					.parseLong(result.getDataResponse().getData()
							.getStopbyCount()), result.getDataResponse()
					.getData().getUid());
			headerView.setUserSkin(result.getDataResponse().getData()
					.getUserSkin());
			adapter.notifyDataSetChanged();
		}
	}

}
