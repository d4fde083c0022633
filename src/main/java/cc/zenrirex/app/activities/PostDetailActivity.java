/*
 * Shows a swipeable series of post or video detail pages. It is opened either with a serialized
 * PostList in the Intent or from a deep link carrying a single id. When the user is logged in,
 * init builds the share popup, the post list, one comment input shared by all pages, and the
 * pager. MyPagerAdapter creates a page fragment for each entry of the shared posts list and tracks
 * the visible one, which receives share, like, comment and activity-result callbacks. Reaching the
 * last page can append more of the same author's posts, and recharge payments refresh the visible
 * page when they succeed.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.async_tasks.SharePostAsyncTask;
import cc.zenrirex.app.async_tasks.ShareVideoAsyncTask;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.fragments.BasePostFragment;
import cc.zenrirex.app.fragments.CommentEmoFragment;
import cc.zenrirex.app.fragments.PostDetailFragment;
import cc.zenrirex.app.fragments.VideoDetailFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.NewWxPayResponse;
import cc.zenrirex.app.model.pay.WXPayEvent;
import cc.zenrirex.app.model.post.DeletePost;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.model.user.UserPost;
import cc.zenrirex.app.model.user.UserPostRespone;
import cc.zenrirex.app.model.video.DeleteVideo;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.spine.view.DiamondsNotEnoughDialog;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.pay.AliPayUtil;
import cc.zenrirex.app.util.pay.WXPayUtil;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.app.views.recharge.QuickRechargeLayout;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both URI patterns route here; init reads the "is_deep_link_flag", "deep_link_uri" and "id"
 * extras and treats a URI containing "video" as a video post.
 */
@DeepLink({
		"zenrirex://post/{id}",
		"zenrirex://video/{id}"
})
public class PostDetailActivity extends RxCoreActivity
		implements BasePostFragment.OnPostDetailInteractionListener, CommentEmoFragment.OnSendListener {
	@BindView(R.id.view_pager)
	public ViewPager viewPager;
	@BindView(R.id.anim_layout)
	public ViewStub animLayout;
	@BindView(R.id.container)
	public KeyboardDetectorRelativeLayout container;
	// A single comment input sits below every page. It is created in init, so it stays null when
	// onCreate skips init for a logged-out user.
	public CommentEmoFragment commentFragment;
	// Updated only in onPageSelected; loadMoreIfNeeded compares it with the last index of posts.
	public int currentPosition = 0;
	// True while a getNetData request is running, so further page changes do not start a second
	// request.
	public boolean loading = false;
	// Set when a page of results comes back empty and never reset, so loading stops for the rest
	// of this activity's life.
	public boolean noMore = false;

	public MyPagerAdapter pagerAdapter;
	public PostList postList;
	// This is the same List object as postList.getPostList(), so appends in getNetData and
	// removals in the delete handlers change both, along with the adapter's page count.
	public List<PostList.Post> posts;
	public SharePopup sharePopup;
	public AliPayUtil aliPayUtil;
	public WXPayUtil wxPayUtil;
	public final boolean isDeepLink = false;
	// Paging cursor passed to userPosts; it starts at "0" and becomes the id of the last entry
	// after init and after each non-empty page.
	public String lastPostId = "0";
	// Carries the delayed refreshes posted after a payment; onDestroy removes every pending one.
	public final Handler handler = new Handler();

	public PostDetailActivity() {
	}

	// Passes the list under the "postList" extra, which init reads whenever the deep-link flag is
	// absent.
	public static void start2(Activity activity, PostList postList) {
		Intent intent = new Intent(activity, PostDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("postList", postList);
		intent.putExtras(bundle);

		activity.startActivity(intent);
	}

	// Like start2, but it also stores an "ifFromNotice" boolean, which nothing in this class reads
	// back.
	public static void startFromNotice(Activity activity, PostList postList,
			boolean isFromNotice) {
		Intent intent = new Intent(activity, PostDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("postList", postList);
		bundle.putBoolean("ifFromNotice", isFromNotice);
		intent.putExtras(bundle);

		activity.startActivity(intent);
	}

	// Fetches the next page of posts by the owner of postList (getPostUid), starting after
	// lastPostId. It converts each UserPost into a PostList.Post, appends it to posts, moves the
	// cursor and rebuilds the pager. Both callbacks clear loading so a later page change can
	// retry.
	private void getNetData() {
		loading = true;
		Observable<UserPostRespone> responeObservable =
				httpClient.userPosts(postList.getPostUid(), lastPostId);
		bind(responeObservable, new ActionRespone<UserPostRespone>() {
			@Override public void onError(Errors e) {
				loading = false;
				toast(e.getResponeMessage());
			}

			@Override public void onNext(UserPostRespone userPostRespone) {
				loading = false;
				// A null response is checked first, so getPosts is never called on null; either
				// case marks the list as exhausted.
				if (userPostRespone == null || userPostRespone.getPosts().size() <= 0) {
					noMore = true;
					return;
				}
				List<UserPost> postList = userPostRespone.getPosts();
				for (UserPost userPost : postList) {
					PostList.Post post = PostList.toNewPost(userPost.getPostId());
					posts.add(post);
				}
				// The cursor comes from the last appended entry; for example, after appending ids
				// "41" and "42" the next request passes "42".
				lastPostId = posts.get(posts.size() - 1).id;
				pagerAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_detail);
		ButterKnife.bind(this);
		// Logged-out users are sent to InitActivity and init never runs, leaving pagerAdapter,
		// commentFragment and the keyboard listener unset.
		if (!UserHelper.getInstance().isLoggedIn()) {
			InitActivity.start((Activity) mContext);
		} else {
			init();
			// Switches the comment input into send mode while the soft keyboard is up and resets
			// it when the keyboard hides.
			container.addKeyboardListener(new KeyboardDetectorRelativeLayout.IKeyboardChanged() {
				@Override public void onKeyboardShown() {
					commentFragment.showSendMode();
				}

				@Override public void onKeyboardHidden() {
					commentFragment.resetIfHidden();
				}
			});
		}
	}

	// Callers check that a current fragment exists before calling this. The report button is
	// enabled unless the page's getTitle equals the logged-in uid, the same owner test onReport
	// uses to choose delete over report.
	public void showSharePopup(final ShareData data) {
		sharePopup.setIsVideo(data.getShareType().equals(EShareType.VIDEO_POST));
		BasePostFragment fragment = pagerAdapter.getCurrentFragment();
		boolean isReportAccess = fragment.getTitle() == null ||
				!UserHelper.getInstance().getUid().equals(fragment.getTitle());
		sharePopup.updateReportButton(isReportAccess);
		sharePopup.showShare(findViewById(R.id.container), data);
	}

	// Asks for the storage permission group; the granted and denied handlers below do the same
	// thing, so the popup opens whatever the answer is.
	@Override public void onShareClick() {
		AndPermission.with(mContext)
				.runtime()
				.permission(Permission.Group.STORAGE)
				.onGranted(permissions -> shareOnGranted(permissions))
				.onDenied(permissions -> shareOnDenied(permissions))
				.start();
	}

	// Shows a toast instead of the popup when no page is current yet or the page has no share
	// data.
	private void shareOnGranted(List<String> permissions) {
		if (pagerAdapter.getCurrentFragment() != null) {
			ShareData shareData = pagerAdapter.getCurrentFragment().getShareData();

			if (shareData != null) {
				showSharePopup(shareData);
			} else {
				toast("(>m<)...");
			}
		} else {
			toast("(>m<)...");
		}
	}

	private void shareOnDenied(List<String> permissions) {
		if (pagerAdapter.getCurrentFragment() != null) {
			ShareData shareData = pagerAdapter.getCurrentFragment().getShareData();

			if (shareData != null) {
				showSharePopup(shareData);
			} else {
				toast("(>m<)...");
			}
		} else {
			toast("(>m<)...");
		}
	}

	// Making the ViewStub visible inflates it on first use, which is why reward_anim can only be
	// looked up afterwards. Tapping reward_container stops the animation and hides the layout
	// again.
	@Override public void onLikeClick() {
		animLayout.setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView) findViewById(R.id.reward_anim);
		imageView.setVisibility(View.VISIBLE);
		final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.start();
		findViewById(R.id.reward_container).setOnClickListener(v -> stopRewardAnim(animationDrawable,
				v));
	}

	private void stopRewardAnim(AnimationDrawable animationDrawable, View v) {
		animationDrawable.stop();
		animLayout.setVisibility(View.GONE);
	}

	@Override public void onTagClick(String userNick) {
		commentFragment.setHint(userNick);
	}

	// Only a callback whose id matches the visible page updates the shared like state, so pages
	// kept alive off-screen by the pager cannot change it.
	@Override public void onReplyClick(int likeCount, String id) {
		String currentId = pagerAdapter.getCurrentFragment().getPostId2();
		if (currentId != null && currentId.equals(id)) {
			applyLikeState(likeCount);
		}
	}

	// Selected only when the value is exactly 1; for example, 1 selects the button, while 0 or 2
	// clear it.
	public final void applyLikeState(int likeCount) {
		commentFragment.setLikeSelect(likeCount == 1);
	}

	@Override public void onLikeToggled(boolean liked) {
		if (pagerAdapter.getCurrentFragment() != null) {
			pagerAdapter.getCurrentFragment().setLiked(liked);
		} else {
			toast("(>m<)...");
		}
	}

	@Override public void onBackClick() {
		commentFragment.clearInput();
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override public void onDeleteClick() {
		commentFragment.hideEmoji();
	}

	// Loads the recharge options and shows the insufficient-diamonds dialog only when a diamond
	// list is present. Choosing an amount passes its money and id on to showPayDialog. The ifMoney
	// flag only picks the dialog's source text.
	@Override public void onFollowChanged(final boolean ifMoney) {
		bind(httpClient.getRechargeDefindedInfo(), new ActionRespone<RechargeDefindedBean>() {
			@Override public void onNext(RechargeDefindedBean rechargeDefindedBean) {
				if (rechargeDefindedBean.getDiamond() != null) {
					DiamondsNotEnoughDialog.showDialog(new DiamondsNotEnoughDialog.Builder(mContext)
							.setDiamonds(rechargeDefindedBean.getDiamond())
							.setCallback(new QuickRechargeLayout.Callback() {
								@Override
								public void onRecharge(int money, int id) {
									showPayDialog(money, id);
								}

								@Override
								public void onClose() {
								}
							})
							.setSource(ifMoney ? "快速充值" : "钻石不足,请先充值"), null);
				}
			}

			@Override public void onError(Errors e) {
				ToastUtil.show(mContext, e.getResponeMessage());
			}
		});
	}



	// The steps run in order: popup listeners, the PostList source, the comment fragment, which
	// depends on isMore, the posts cursor, and finally the adapter and the starting page, which
	// need posts to be set.
	public void init() {
		sharePopup = new SharePopup(PostDetailActivity.this);
		sharePopup.setOnShareItemClick(new SharePopup.IOnShareItemClick() {
			@Override public void onShare(ShareData shareData, String type) {
				new SharePostAsyncTask(mContext.getApplicationContext(), shareData,
						type).execute();
			}

			// The popup's report button does two jobs: when the viewer owns the page, it asks to
			// confirm a deletion; otherwise it files a report.
			@Override public void onReport() {

				final BasePostFragment basePostFragment = pagerAdapter.getCurrentFragment();
				if (basePostFragment == null) return;
				//举报功能
				String ownerUid = basePostFragment.getTitle();
				if (ownerUid != null &&
						UserHelper.getInstance().getUid().equals(ownerUid)) {
					CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
					builder.setTitle(getString(R.string.tips));
					builder.setMessage(getString(R.string.delete_hint));
					builder.setPositiveButton(getString(R.string.sure),
							new android.content.DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The post is looked up by the pager's current index. Type 0
									// uses postDelete, type 1 uses deleteVideoPost, and any other
									// type does nothing after the dialog closes.
									final int position = viewPager.getCurrentItem();
									if (position > postList.getPostList().size()) {
										return;
									}
									final PostList.Post thisPost = postList.getPostList().get(position);
									if (thisPost.type == 0) {
										NetClient.getInstance()
												.postDelete(thisPost.id)
												.subscribe(new ActionRespone<String>() {
													@Override public void onError(Errors e) {
														toast(e.getResponeMessage());
													}

													@Override public void onNext(String deleteResponse) {
														ToastUtil.show(PostDetailActivity.this,
																getString(R.string.delete_success));
														// The contains check stops a second success for the
														// same post from removing it twice. The DeletePost
														// event tells other subscribers about it. Because
														// getItemPosition forces every page to rebuild,
														// reselecting the same index shows the next post;
														// for example, deleting index 1 of 3 leaves 2 and
														// shows the former third post.
														if (postList.getPostList().contains(thisPost)) {
															EventBus.getDefault().post(new DeletePost(thisPost.id));
															if (position < postList.getPostList().size()) {
																postList.getPostList().remove(thisPost);
																pagerAdapter.notifyDataSetChanged();
																viewPager.setCurrentItem(position);
																if (postList.getPostList().size() == 0) {
																	finish();
																}
															} else {
																finish();
															}
														}
													}
												});
									} else if (thisPost.type == 1) {//视频贴
										bind(httpClient.deleteVideoPost(thisPost.id),
												new ActionRespone<NoneResponse>() {
													@Override public void onNext(NoneResponse noneResponse) {
														ToastUtil.show(PostDetailActivity.this,
																getString(R.string.delete_success));
														// This mirrors the post branch but broadcasts
														// DeleteVideo, finishing the activity once the list
														// is empty.
														if (postList.getPostList().contains(thisPost)) {
															EventBus.getDefault().post(new DeleteVideo(thisPost.id));
															if (position < postList.getPostList().size()) {
																postList.getPostList().remove(thisPost);
																pagerAdapter.notifyDataSetChanged();
																viewPager.setCurrentItem(position);
																if (postList.getPostList().size() == 0) {
																	finish();
																}
															} else {
																finish();
															}
														}
													}

													@Override public void onError(Errors e) {
														toast(e.getResponeMessage());
													}
												});
									}
								}
							});
					builder.setNegativeButton(getString(R.string.cancel),
							new android.content.DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				} else {
					// The success toast is shown before the request is sent, and both callbacks
					// ignore the result.
					toast(getString(R.string.report_success));

					NetClient.getInstance()
							.illegalReport(basePostFragment.getType(),
									basePostFragment.getPostId2())
							.subscribe(new ActionRespone<String>() {
								@Override public void onError(Errors e) {

								}

								@Override public void onNext(String illegalReporItemResponse) {

								}
							});
				}
			}


		});
		sharePopup.setOnAlbumShare(new SharePopup.IOnShareAlbumShare() {
			@Override public void onAlbumShare(ShareData shareData, String type) {
				new ShareVideoAsyncTask(mContext.getApplicationContext(), shareData,
						type).execute();
			}
		});
		Intent intent = getIntent();
		if (intent.getBooleanExtra("is_deep_link_flag", false)) {
			Bundle params = intent.getExtras();
			String url = params.getString("deep_link_uri");
			String postId = params.getString("id");
			PostList.Post post = new PostList.Post(postId,
					url != null && url.contains("video") ? 1 : 0);
			postList = new PostList(post);
		} else {
			postList = (PostList) getIntent().getSerializableExtra("postList");
		}

		// A list flagged isMore gets the comment fragment built with newInstance(2); otherwise it
		// gets the default instance.
		if (postList.isMore()) {
			commentFragment = CommentEmoFragment.newInstance(2);
		} else {
			commentFragment = new CommentEmoFragment();
		}
		posts = postList.getPostList();
		// An empty list keeps the cursor at "0".
		if (posts.size() > 0) {
			lastPostId = posts.get(posts.size() - 1).id;
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.emo_container, commentFragment)
				.commit();
		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(final int position, float positionOffset,
					int positionOffsetPixels) {
			}

			// Every page change clears pending @ mentions and resets the input hint, because the
			// input is shared. More posts are fetched only for lists flagged isPostLoadMore.
			@Override public void onPageSelected(final int position) {
				currentPosition = position;
				if (commentFragment != null) {
					commentFragment.clearAtUsers();
					commentFragment.setHint("发射评论～");
				}
				if (postList.isPostLoadMore()) {
					loadMoreIfNeeded();
				}
			}

			@Override public void onPageScrollStateChanged(int state) {
			}
		});
		// The starting page comes from the list's stored position, and only values no greater than
		// the list size are applied.
		if (postList.getPosition() <= postList.getPostList().size()) {
			viewPager.setCurrentItem(postList.getPosition());
		}
	}

	// An id of -1 returns without showing anything; any other id is passed on as the order id to
	// whichever payment method the bottom sheet picks.
	public final void showPayDialog(final int money, int type) {
		if (type == -1) return;

		final int payType = type;
		BottomPayFragment.OnDialogPayListener onPayListener =
				new BottomPayFragment.OnDialogPayListener() {
					@Override public void onAlipay() {
						payWithAlipay(payType);
					}

					@Override public void onWxPay() {
						// The WeChat path first checks that WeChat is installed and only shows a
						// toast if it is not.
						if (!LoginActivity.hasWechatInstalled(PostDetailActivity.this)) {
							toast(getString(R.string.no_insatll_weixin));
						} else {
							payWithWeixin(payType);
						}
					}
				};

		BottomPayFragment.newInstance(onPayListener, "" + money)
				.show(getSupportFragmentManager(), "Dialog");
	}

	// Creates an order on the server and hands its signed string to AliPayUtil. The util and its
	// listener are built once and reused for later payments. On success, a blocking progress is
	// shown and the visible page is refreshed 500 ms later.
	public final void payWithAlipay(int id) {
		bind(httpClient.newAlipayOrder(id), new ActionRespone<AliPayRespone>() {
			@Override public void onNext(AliPayRespone aliPayRespone) {
				if (aliPayUtil == null) {
					aliPayUtil = new AliPayUtil(PostDetailActivity.this);
					aliPayUtil.setAliPayListener(new AliPayUtil.OnAliPayListener() {
						@Override public void onPaySuccess(String message) {
                            toast("支付成功");
                            showBlockingProgress(null);
                            if (pagerAdapter != null&&pagerAdapter.getCurrentFragment()!=null) {
                                handler.postDelayed(() -> refreshCurrentFragment(), 500);
                            }
						}

						@Override public void onPayFailure(String message) {
							toast(message);
						}
					});
				}
				aliPayUtil.payV2(aliPayRespone.getSigned());
			}

			@Override public void onError(Errors e) {
				toast(e.getResponeMessage());
			}
		});
	}

	// No listener is attached here; the WeChat result arrives through the WXPayEvent subscribers
	// below.
	public final void payWithWeixin(int id) {
		bind(httpClient.newWeixinOrder(id), new ActionRespone<NewWxPayResponse>() {
			@Override public void onNext(NewWxPayResponse newWxPayResponse) {
				if (wxPayUtil == null) {
					wxPayUtil = new WXPayUtil(PostDetailActivity.this);
				}
				wxPayUtil.payVX(newWxPayResponse);
			}

			@Override public void onError(Errors e) {
				toast(e.getResponeMessage());
			}
		});
	}

	// Handles WeChat success in the same way as Alipay success: toast, blocking progress, then a
	// refresh of the visible page after 500 ms.
	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(WXPayEvent.OnPaySuccess onPaySuccess) {
		toast("支付成功");
		showBlockingProgress(null);
		if (pagerAdapter != null&&pagerAdapter.getCurrentFragment()!=null) {
			handler.postDelayed(() -> refreshCurrentFragment(), 500);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(WXPayEvent.OnPayError onPayError) {
		toast(onPayError.getErrorStr());
	}

	// Runs from the handler after the delay; the current fragment was checked for null only when
	// the refresh was posted.
	private void refreshCurrentFragment() {
		pagerAdapter.getCurrentFragment().onRefresh();
	}

	// Sends the typed text and @ mentions from the shared input to the visible page.
	@Override public void onSend(String content, List<AtUser> users) {
		if (pagerAdapter.getCurrentFragment() != null) {
			pagerAdapter.getCurrentFragment().sendComment(content, users);
		} else {
			toast("(>m<)...");
		}
	}

	// Every result goes to both the visible page and the comment fragment, so each must ignore
	// request codes it did not start.
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
			pagerAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
		}
		if (commentFragment != null) {
			commentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	// Fetches only on the last page, when no request is running and the list is not exhausted, and
	// only once the index is above 9. For example, with 11 posts, reaching index 10 fetches, while
	// with 10 posts index 9 does not.
	public final void loadMoreIfNeeded() {
		if (currentPosition == posts.size() - 1 && !loading && !noMore) {
			if (currentPosition > 9) {
				getNetData();
			}
		}
	}

	// Releases every video player before the default back handling closes the activity.
	@Override public void onBackPressed() {
		JCVideoPlayer.releaseAllVideos();
		super.onBackPressed();

	}

	@Override public void onDestroy() {
		// Drops pending delayed refreshes before destruction so none run against a finished
		// activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		JCVideoPlayer.releaseAllVideos();

	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
	}

	// An inner class, so it reads the activity's posts list and viewPager directly, and its page
	// count follows every change to posts.
	public class MyPagerAdapter extends FragmentStatePagerAdapter {

		//will return the current Fragment
		public BasePostFragment getCurrentFragment() {
			return currentFragment;
		}

		/**
		 * The pager index seen in the last finishUpdate; -1 makes the first update always sync the
		 * like state.
		 */
		public int lastPosition = -1;
		/**
		 * Set by setPrimaryItem to the page the ViewPager is currently showing; it stays null
		 * until the first page is set.
		 */
		public BasePostFragment currentFragment;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		//Returns total number of pages
		@Override public int getCount() {
			return posts.size();
		}

		//Returns the fragment to display for that page
		@Override public Fragment getItem(int position) {
			// Type 1 entries become video pages; all other types become post pages.
			PostList.Post post = posts.get(position);
			BasePostFragment basePostFragment;
			if (post.type == 1) {
				basePostFragment = VideoDetailFragment.newInstance(post.id);
			} else {
				basePostFragment = PostDetailFragment.newInstance(post.id);
			}

			return basePostFragment;
		}

		//To change the current fragment
		@Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// The ViewPager calls this for the page being shown, which keeps getCurrentFragment in
			// step with swipes.
			if (getCurrentFragment() != object) {
				currentFragment = ((BasePostFragment) object);
			}
			super.setPrimaryItem(container, position, object);
		}

		/**
		 * Always returns POSITION_NONE, so every item is re-created
		 * each time notifyDataSetChanged() is called.
		 */
		@Override public int getItemPosition(Object object) {
			// The adapter keeps no page identity, so deletions and appended pages always show
			// fresh fragments.
			return POSITION_NONE;
		}

		@Override public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			// Like state is synced only when the selected index differs from the last one seen. A
			// page with a title uses its comment count through applyLikeState; otherwise the
			// button is cleared.
			int currentPosition = viewPager.getCurrentItem();
			if (lastPosition != currentPosition) {
				lastPosition = currentPosition;
				if (currentFragment != null && currentFragment.getTitle() != null) {
					int commentCount = currentFragment.getCommentCount();
					applyLikeState(commentCount);
				} else {
					if (commentFragment != null) {
						commentFragment.setLikeSelect(false);
					}
				}
			}

			// A comment carried in postList is applied once, as a reply hint and as the page's
			// reply target, and then cleared so later updates skip it.
			if (postList != null && postList.getComment() != null && currentFragment != null) {
				commentFragment.setHint(getString(R.string.emo_replay) +
						postList.getComment().getReplyUName());
				pagerAdapter.getCurrentFragment().setReplayComent(postList.getComment());
				postList.setComment(null);
			}
		}
	}
}
