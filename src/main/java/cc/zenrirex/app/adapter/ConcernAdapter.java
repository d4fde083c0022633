/*
 * Fills a ListView with rows for a list of PostData, where target type 1 is a video post and
 * getView treats any other value as an image post; a row may also show an ad above the post.
 * getView recycles rows through a ViewHolder kept in the view's tag, then sets every widget and
 * listener again for the current item. Like taps change the model in place, redraw the count
 * through bindLikeNumber and fire sendLike or sendUnlike. Post taps open PostDetailActivity with a
 * PostList from getList, most navigations stop playback with JCVideoPlayer.releaseAllVideos, and
 * share taps go to the listener registered through setOnListItemClickListener.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.event.HomeUserCardEvent;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.ArrayUtils;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.CustomAnimationDrawableNew;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicLoadingLayout;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.FpAdView;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConcernAdapter extends BaseAdapter {
	/**
	 * Held by reference from the constructor; getCount treats null as an empty list, but getItem
	 * and getList dereference it directly.
	 */
	private List<PostData> posts;
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Parses each post's "at" JSON into the AtUser list shown in the content text.
	 */
	private Gson gson;
	private Map<String, String> recomendTypes;
	/**
	 * Options for image thumbnails: RGB_565 stores two bytes per pixel instead of the four of
	 * ARGB_8888, EXACTLY scales the image to the target view size, and results are cached both in
	 * memory and on disk.
	 */
	@SuppressWarnings("deprecation")
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(
					Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * The FpAdView of the most recently bound row whose item carries an ad; every such bind
	 * overwrites it, and getFpAdView hands it out.
	 */
	private FpAdView currentAdView;

	public FpAdView getFpAdView() {
		return currentAdView;
	}

	/**
	 * Passed to each ad view through setWeakView when an ad row is bound.
	 */
	private ListView listView;
	private AdItem adItem;

	/**
	 * The caller's posts list is stored as given, so later changes to it show up once the ListView
	 * asks the adapter for rows again.
	 */
	public ConcernAdapter(Activity activity, List<PostData> posts,AdItem adItem,ListView listView) {
		this.posts = posts;
		this.activity = activity;
		gson = GsonUtils.newInstance();
		this.inflater = LayoutInflater.from(activity);
		this.adItem = adItem;

		recomendTypes = ArrayUtils.getTwoDimensionalArray(activity
				.getResources().getStringArray(R.array.recomend_type));
		this.listView = listView;
	}
	
	/**
	 * Builds one PostList.Post per item in list order, so an index in the result matches the
	 * adapter position; type 0 becomes a plain post and any other type a video post. Example:
	 * types [0, 1, 0] give post, video, post, and position 2 points at the third.
	 */
	private ArrayList<PostList.Post> getList() {
		ArrayList<PostList.Post> list = new ArrayList<>();
		for ( PostData data : posts) {
			if (data.getTargetIype()==0) {
				list.add(PostList.toNewPost(data.getTargetId()));
			} else {
				list.add(PostList.toNewVideoPost(data.getTargetId()));
			}
		}
		return list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return this.posts == null ? 0 : this.posts.size();
	}

	@Override
	public PostData getItem(int position) {
		return this.posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public int getViewTypeCount() {

		// One layout for all rows, so any recycled convertView is an item_home_concern row
		// carrying a ViewHolder tag.
		return 1;
	}

	@SuppressWarnings("ResourceType")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// attachToRoot is false so the ListView adds the row itself; the holder stored in the
			// tag spares recycled rows the view lookups.
			convertView = inflater.inflate(
					R.layout.item_home_concern, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Because rows are recycled, every branch below sets each widget's visibility and
		// listeners again; anything left unset would keep the previous item's state.
		final PostData item = getItem(position);
		if (item.isContainAd()) {
			holder.adLine.setVisibility(View.VISIBLE);
			// The ad view gets the list, a 1.5 aspect ratio and a loading animation before bindAd
			// fills it with the shared adItem.
			holder.fpAdView.setWeakView(listView);
			holder.fpAdView.setAspectRatio(1.5f);
			holder.fpAdView.showLoadingAnimation();
			holder.fpAdView.bindAd(adItem,false,activity);
			holder.fpAdView.setAdLoadingListener(new FpAdView.AdLoadingListener() {
				@Override
				public void onAdReady() {
				}
			});
			currentAdView=holder.fpAdView;
		}else{
			// Rows without an ad hide the whole ad block, including one shown by a recycled ad
			// row.
			holder.adLine.setVisibility(View.GONE);
		}
		if (item.getTargetIype() == 1) {

			// The float cast makes the ratio fractional: width 1280 and height 720 give about
			// 1.78; a height of 0 gives infinity or NaN.
			holder.dynamicRelativeLayout.setAspectRatio((float) item.getVideoPost().getWidth() / item.getVideoPost().getHeight());

			holder.image.setVisibility(View.GONE);
			holder.video.setVisibility(View.VISIBLE);

			// A duration that is empty after trimming is passed as 0, otherwise the duration
			// string is passed unchanged.
			holder.video.setUp(item.getVideoPost().getPath(),
					item.getVideoPost().getDuration().trim().equals("")?0:item.getVideoPost().getDuration());
			ImageLoader.getInstance().displayImage(item.getVideoPost().getCoverPath(),holder.video.thumbView);

			//统计
			JCVideoPlayerCustom.setJcBuriedPointStandard(new JCBuriedPointStandard() {
				@Override
				public void onClickBlank(String title, Object... objects) {

				}

				@Override
				public void onClickStartThumb(String title, Object... objects) {
					// Both the response and any error of the count request are discarded.
					HttpClient.getInstance().videoCount(UserHelper.getInstance().getUid(), title).subscribe(new ActionRespone<String>() {

						@Override
						public void onError(Errors type) {
						}

						@Override
						public void onNext(String basicResponse) {
						}
					});
				}

				@Override
				public void onClickStartIcon(String title, Object... objects) {

				}

				@Override
				public void onClickStartError(String title, Object... objects) {

				}

				@Override
				public void onClickStop(String title, Object... objects) {

				}

				@Override
				public void onClickStopFullscreen(String title, Object... objects) {

				}

				@Override
				public void onClickResume(String title, Object... objects) {

				}

				@Override
				public void onClickResumeFullscreen(String title, Object... objects) {

				}

				@Override
				public void onAutoComplete(String title, Object... objects) {

				}

				@Override
				public void onAutoCompleteFullscreen(String title, Object... objects) {

				}

				@Override
				public void onEnterFullscreen(String title, Object... objects) {

				}

				@Override
				public void onQuitFullscreen(String title, Object... objects) {

				}

				@Override
				public void onTouchScreenSeekPosition(String title, Object... objects) {

				}





				@Override
				public void onClickBlankFullscreen(String title, Object... objects) {

				}
			});
			
			// Hidden first and shown again below only when the video content is not blank.
			holder.content.setVisibility(View.GONE);

			if (!StrUtils.isBlank(item.getVideoPost().getContent())) {
				holder.content.setVisibility(View.VISIBLE);
				List<AtUser> userList=null;
				try {
					// A parse failure is printed and leaves userList null, so the text is still
					// set, just without at-user marks.
					userList = gson.fromJson(item.getVideoPost().getAt(), new TypeToken<List<AtUser>>() {}.getType());
				}catch (Exception e){
					e.printStackTrace();
				}
				if(userList!=null&& userList.size()>0) {
					holder.content.setAtUser(userList);
				}
				holder.content.setText(StrUtils.getContentStr(item.getVideoPost().getContent()));
				
			}else{
				holder.content.setVisibility(View.GONE);
			}

			// Only the exact string "1" counts as liked; any other value leaves the button
			// unselected.
			if (item.getVideoPost().getIsLike().equals("1")) {
				holder.like.setSelected(true);
			}else {
				holder.like.setSelected(false);
			}
			// The toggle acts only when CommonUtil.checkNetState reports a network, otherwise it
			// only shows a toast. Model, button and count change before the request is sent: a
			// liked video with likeNum 5 becomes 4 with isLike "0" and plays the broken-heart
			// animation, while liking adds one and calls periscope.addFavor.
			holder.like.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					if (item.getVideoPost().getIsLike().equals("1")) {
						if(CommonUtil.checkNetState(activity)) {
							item.getVideoPost().setLikeNum(item.getVideoPost().getLikeNum()-1);
							item.getVideoPost().setIsLike("0");
							holder.like.setSelected(false);
							sendUnlike(item);
							holder.broken.setVisibility(View.VISIBLE);
							holder.heartAnimation.start();
							bindLikeNumber(holder, item);
						}else{
							ToastUtil.show(activity, activity.getString(R.string.no_net));
						}
					} else {
						if(CommonUtil.checkNetState(activity)) {
							item.getVideoPost().setLikeNum(item.getVideoPost().getLikeNum() + 1);
							item.getVideoPost().setIsLike("1");
							holder.periscope.addFavor();
							holder.like.setSelected(true);
							sendLike(item);
							bindLikeNumber(holder, item);
						}else{
							ToastUtil.show(activity, activity.getString(R.string.no_net));
						}
					}
				}
			});

			// A single tap opens the detail screen with a one-element list holding this video
			// (type 1) at index 0; a double tap repeats the like button's toggle.
			holder.userPost.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
				@Override
				public void onSingleTap() {
					ArrayList<PostList.Post> list = new ArrayList<>();
					list.add(new PostList.Post(item.getVideoPost().getVpId(), 1));
					PostList postList = new PostList(list, 0);
					PostDetailActivity.start2(activity, postList);
					JCVideoPlayer.releaseAllVideos();
				}

				@Override
				public void onDoubleTap() {
					if (item.getVideoPost().getIsLike().equals("1")) {
						if(CommonUtil.checkNetState(activity)) {
							item.getVideoPost().setLikeNum(item.getVideoPost().getLikeNum() - 1);
							item.getVideoPost().setIsLike("0");
							holder.like.setSelected(false);
							sendUnlike(item);
							holder.broken.setVisibility(View.VISIBLE);
							holder.heartAnimation.start();
							bindLikeNumber(holder, item);
						}else{
							ToastUtil.show(activity, activity.getString(R.string.no_net));
						}
					} else {
						if(CommonUtil.checkNetState(activity)) {
							item.getVideoPost().setLikeNum(item.getVideoPost().getLikeNum() + 1);
							holder.periscope.addFavor();
							item.getVideoPost().setIsLike("1");
							holder.like.setSelected(true);
							bindLikeNumber(holder, item);
							sendLike(item);
						}else{
							ToastUtil.show(activity, activity.getString(R.string.no_net));
						}
					}
				}
			});
			// Share goes to the registered listener; with none set the tap does nothing.
			holder.share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null && item != null) {
						listener.onItemClick(item);
					}
				}
			});
			// Built fresh on each bind so its end callback hides this holder's broken view; the
			// like handlers read holder.heartAnimation when tapped, so they start this instance.
			holder.heartAnimation = new CustomAnimationDrawableNew((AnimationDrawable) activity.getResources().getDrawable(R.drawable.heart_broken)) {
				@Override
				public void onAnimationEnd() {
					holder.broken.setVisibility(View.GONE);
				}
			};
			holder.broken.setBackgroundDrawable(holder.heartAnimation);
			//喜欢
			bindLikeNumber(holder, item);
			//评论
			if (item.getVideoPost().getCommentNum() > 0) {
				// The comment count label appears only for counts above 0.
				holder.commentNumber.setVisibility(View.VISIBLE);
				holder.commentNumber.setText("" + item.getVideoPost().getCommentNum());
			} else {
				holder.commentNumber.setVisibility(View.GONE);
			}
			holder.eye.setText(CommonUtil.parseEye(item.getVideoPost().getViewCount()) + " 次浏览");

			// Video rows hide the recommendation, album and activity-title views and clear the
			// content click listener that an image row may have left on a recycled view.
			holder.recomendLine.setVisibility(View.GONE);
			holder.from.setVisibility(View.GONE);
			holder.activitytitle.setVisibility(View.GONE);
			holder.content.setOnClickListener(null);
			
			holder.commentList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<PostList.Post> list = new ArrayList<>();
					list.add(new PostList.Post(item.getVideoPost().getVpId(), 1));
					PostList postList = new PostList(list, 0);
					PostDetailActivity.start2(activity, postList);
					JCVideoPlayer.releaseAllVideos();
				}
			});

		} else {

			// Both the container and the image layout take the same width to height ratio of the
			// post.
			holder.dynamicRelativeLayout.setAspectRatio(item.getPost().getWidth() / item.getPost().getHeight());

			holder.video.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);

			holder.image.setAspectRatio(item.getPost().getWidth() / item.getPost().getHeight());
			// The small image URL is loaded with displayOptions rather than the loader's defaults.
			holder.image.displayImageWithOptions(item.getPost().getSmallUrl(), displayOptions);
			if (!StrUtils.isBlank(item.getPost().getContent())) {
				holder.content.setVisibility(View.VISIBLE);
				List<AtUser> userList = null;
				try {
					userList = gson.fromJson(item.getPost().getAt(), new TypeToken<List<AtUser>>() {}.getType());
				}catch (Exception e){
					e.printStackTrace();
				}

				if(userList!=null&& userList.size()>0) {
					holder.content.setAtUser(userList);
				}
				holder.content.setText(StrUtils.getContentStr(item.getPost().getContent()));
				
			}else{
				holder.content.setVisibility(View.GONE);
			}
			holder.eye.setText(CommonUtil.parseEye(item.getPost().getViewCount()) + " 次浏览");
			if (item.getPost().getIsLike().equals("1")) {
				holder.like.setSelected(true);
			}else {
				holder.like.setSelected(false);
			}
			holder.like.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					if (item.getPost().getIsLike().equals("1")) {
						if(CommonUtil.checkNetState(activity)) {
							item.getPost().setLikeCount(item.getPost().getLikeCount()-1);
							item.getPost().setIsLike("0");
							holder.like.setSelected(false);
							sendUnlike(item);
							holder.broken.setVisibility(View.VISIBLE);
							holder.heartAnimation.start();
							bindLikeNumber(holder, item);
						}else{
							ToastUtil.show(activity, activity.getString(R.string.no_net));
						}
					} else {
						if(CommonUtil.checkNetState(activity)) {
							item.getPost().setLikeCount(item.getPost().getLikeCount() + 1);
							item.getPost().setIsLike("1");
							holder.periscope.addFavor();
							holder.like.setSelected(true);
							sendLike(item);
							bindLikeNumber(holder, item);
						}else{
							ToastUtil.show(activity, activity.getString(R.string.no_net));
						}
					}
				}
			});
			// The album line appears only for a non-blank album title; tapping it opens
			// HotAlbumPagerActivity with a one-album list at index 0 plus the post's uid and album
			// id.
			if (!StrUtils.isBlank(item.getPost().getAlbmTitle())) {
				holder.from.setVisibility(View.VISIBLE);
				holder.from.setText(activity.getString(R.string.isFrom)+item.getPost().getAlbmTitle());

				holder.from.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> list=new ArrayList<String>();
						list.add(item.getPost().getAlbumId());
						AlbumList albumList =new  AlbumList(list, 0);
						HotAlbumPagerActivity.launch(activity,albumList, item.getPost().getUid(), item.getPost().getAlbumId());
						JCVideoPlayer.releaseAllVideos();
					}
				});
			} else {
				holder.from.setVisibility(View.GONE);
			}
			// Unlike the video branch, a single tap passes the whole feed from getList with this
			// position, so the detail screen starts at this post within all posts.
			holder.userPost.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
				@Override
				public void onSingleTap() {
					PostList postList = new PostList(getList(), position);
					PostDetailActivity.start2(activity, postList);
					JCVideoPlayer.releaseAllVideos();

				}

				@Override
				public void onDoubleTap() {
					// Same toggle as the like button; the only difference is that bindLikeNumber
					// runs before sendLike on like.
					if (item.getPost().getIsLike().equals("1")) {
						if(CommonUtil.checkNetState(activity)) {
							item.getPost().setLikeCount(item.getPost().getLikeCount() - 1);
							item.getPost().setIsLike("0");
							holder.like.setSelected(false);
							sendUnlike(item);
							holder.broken.setVisibility(View.VISIBLE);
							holder.heartAnimation.start();
							bindLikeNumber(holder, item);
						}else{
							ToastUtil.show(activity, activity.getString(R.string.no_net));
						}
					} else {
						if(CommonUtil.checkNetState(activity)) {
							item.getPost().setLikeCount(item.getPost().getLikeCount() + 1);
							holder.periscope.addFavor();
							item.getPost().setIsLike("1");
							holder.like.setSelected(true);
							bindLikeNumber(holder, item);
							sendLike(item);
						}else{
							ToastUtil.show(activity, activity.getString(R.string.no_net));
						}
					}
				}
			});
			holder.share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null && item != null) {
						listener.onItemClick(item);
					}
				}
			});
			holder.heartAnimation = new CustomAnimationDrawableNew((AnimationDrawable) activity.getResources().getDrawable(R.drawable.heart_broken)) {
				@Override
				public void onAnimationEnd() {
					holder.broken.setVisibility(View.GONE);
				}
			};
			holder.broken.setBackgroundDrawable(holder.heartAnimation);
			//喜欢
			bindLikeNumber(holder, item);
			//评论
			if (item.getPost().getCommentCount() > 0) {
				holder.commentNumber.setVisibility(View.VISIBLE);
				holder.commentNumber.setText("" + item.getPost().getCommentCount());
			} else {
				holder.commentNumber.setVisibility(View.GONE);
			}

			//活动标签
			if (!StrUtils.isBlank(item.getPost().getActivityTitle())) {
				holder.activitytitle.setVisibility(View.VISIBLE);
				holder.activitytitle.setText(item.getPost().getActivityTitle());
			} else {
				holder.activitytitle.setVisibility(View.GONE);
			}
			holder.activitytitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!StrUtils.isBlank(item.getPost().getActivityTitle())) {
						// Types 0 and 1 open ActivityDetailActivity with identical arguments; any
						// other type does nothing on tap.
						switch (item.getPost().getActivityType()) {
							case 0:
								ActivityDetailActivity.startWithShareUrl(activity, "0", item.getPost().getActivityId(), "");
								JCVideoPlayer.releaseAllVideos();
								break;
							case 1:
								ActivityDetailActivity.startWithShareUrl(activity, "0", item.getPost().getActivityId(), "");
								JCVideoPlayer.releaseAllVideos();
								break;
						}
					}
				}
			});

			holder.recomendLine.setVisibility(View.GONE);
			// Tapping the text opens the detail screen at this position, the same as a single tap
			// on the post.
			holder.content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PostList postList = new PostList(getList(), position);
					PostDetailActivity.start2(activity, postList);
					JCVideoPlayer.releaseAllVideos();
				}
			});
			holder.commentList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PostList postList = new PostList(getList(), position);
					PostDetailActivity.start2(activity, postList);
					JCVideoPlayer.releaseAllVideos();
				}
			});
		}

		// Binds the header (time, avatar, name); any exception is printed, and header views not
		// yet reached keep what the recycled row showed.
		try {
			// Only types 1 and 0 are handled here: video posts read getCreateTime and image posts
			// getTimestamp, and any other type leaves the header unchanged.
			if (item.getTargetIype()==1) {
				holder.time.setText(DateUtil.compareDateTime(item.getVideoPost().getCreateTime()));
				// VIP and verified marks are set to true or false on every bind so a recycled
				// avatar does not keep a previous poster's badges.
				if (CommonUtil.isVip(item.getVideoPost().getVipEndTime())){
					holder.imgAvatar.setVip(true);
				}else {
					holder.imgAvatar.setVip(false);
				}
				if (CommonUtil.isVerified(item.getVideoPost().getVerifiedType())) {
					holder.imgAvatar.setVertify(true);
				}else {
					holder.imgAvatar.setVertify(false);
				}
				ImageLoader.getInstance().displayImage(item.getVideoPost().getAvatar(), holder.imgAvatar,ImageLoadTool.optionsAvatar);
				holder.userName.setText(item.getVideoPost().getNickName());
				holder.userName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Name and avatar taps post a HomeUserCardEvent with the poster's uid to
						// the default EventBus and stop any playing video.
						EventBus.getDefault().post(new HomeUserCardEvent(item.getVideoPost().getUid()));
						JCVideoPlayer.releaseAllVideos();
					}
				});
				holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(new HomeUserCardEvent(item.getVideoPost().getUid()));
						JCVideoPlayer.releaseAllVideos();
					}
				});
				// The follow button is hidden for both post types.
				holder.follow.setVisibility(View.GONE);
			}   else  if (item.getTargetIype()==0) {

				holder.time.setText(DateUtil.compareDateTime(item.getPost().getTimestamp()));
				holder.userName.setText(item.getPost().getNickName());

				holder.userName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(new HomeUserCardEvent(item.getPost().getUid()));
						JCVideoPlayer.releaseAllVideos();
					}
				});
				holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(new HomeUserCardEvent(item.getPost().getUid()));
						JCVideoPlayer.releaseAllVideos();
					}
				});

				holder.follow.setVisibility(View.GONE);
				if (CommonUtil.isVip(item.getPost().getVipEndTime())){
					holder.imgAvatar.setVip(true);
				}else{
					holder.imgAvatar.setVip(false);
				}
				if (CommonUtil.isVerified(item.getPost().getVerifiedType())) {
					holder.imgAvatar.setVertify(true);
				}else {
					holder.imgAvatar.setVertify(false);
				}
				ImageLoader.getInstance().displayImage(item.getPost().getAvatar(), holder.imgAvatar, ImageLoadTool.optionsAvatar);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


		return convertView;
	}

	/**
	 * Image posts call like with the post id, a literal "0" and the author uid, all as strings;
	 * other types call videolike with the vpId. Both outcomes are discarded, so the change the
	 * caller already made to the model and button stays even when the request fails.
	 */
	private void sendLike(final PostData item) {
		if (item.getTargetIype()==0) {
			HttpClient
					.getInstance()
					.like("" + item.getPost().getPostId(),
							"" + 0, "" + item.getPost().getUid())
					.subscribe(new ActionRespone<String>() {
						@Override
						public void onNext(String basicResponse) {

						}

						@Override
						public void onError(Errors type) {

						}
					});
		}else {
			HttpClient.getInstance().videolike(item.getVideoPost().getVpId()).subscribe(new ActionRespone<NoneResponse>() {
				@Override
				public void onNext(NoneResponse basicResponse) {

				}

				@Override
				public void onError(Errors type) {
                  
				}
			});
		}
	}

	/**
	 * The label appears only for a positive count; unliking a post with 1 like drops the count to
	 * 0 and hides the label.
	 */
	private void bindLikeNumber(ViewHolder holder, PostData item) {
		if (item.getTargetIype()==0) {
			if (item.getPost().getLikeCount() > 0) {
				holder.likeNumber.setVisibility(View.VISIBLE);
				holder.likeNumber.setText("" + item.getPost().getLikeCount());
			} else {
				holder.likeNumber.setVisibility(View.GONE);
			}

		}else{
			if (item.getVideoPost().getLikeNum()>0){
				holder.likeNumber.setVisibility(View.VISIBLE);
				holder.likeNumber.setText("" + item.getVideoPost().getLikeNum());
			}else{
				holder.likeNumber.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Mirrors sendLike through unLike and videounlike, with the same arguments and the same
	 * discarded results.
	 */
	private void sendUnlike(final PostData item) {
		if (item.getTargetIype()==0) {
			HttpClient
					.getInstance()
					.unLike("" + item.getPost().getPostId(),
							"" + 0, "" + item.getPost().getUid())
					.subscribe(new ActionRespone<String>() {
						@Override
						public void onNext(String basicResponse) {

						}

						@Override
						public void onError(Errors type) {

						}
					});
		}else{
			HttpClient.getInstance().videounlike(item.getVideoPost().getVpId())
					.subscribe(new ActionRespone<NoneResponse>() {
						@Override
						public void onNext(NoneResponse basicResponse) {

						}

						@Override
						public void onError(Errors type) {

						}
					});
		}
	}

	/**
	 * Fields are filled by ButterKnife from the inflated row; heartAnimation is not bound and is
	 * assigned by getView on each bind.
	 */
	static class ViewHolder {

		@BindView(R.id.image)
		DynamicLoadingLayout image ;

		@BindView(R.id.video)
		JCVideoPlayerCustom video ;

		@BindView(R.id.img_nice)
		ImageView imgNice ;
		@BindView(R.id.from)
		TextView from ;
		@BindView(R.id.content)
		TagTextview content ;
		@BindView(R.id.like_number)
		TextView likeNumber ;
		@BindView(R.id.comment_number)
		TextView commentNumber ;
		@BindView(R.id.like)
		ImageButton like ;
		@BindView(R.id.comment)
		ImageView comment ;

		@BindView(R.id.eye)
		TextView eye ;
		@BindView(R.id.share)
		ImageButton share ;
		@BindView(R.id.periscope)
		FavorLayout periscope ;
		@BindView(R.id.broken)
		ImageView broken ;
		@BindView(R.id.activitytitle)
		TextView activitytitle ;
		@BindView(R.id.user_post)
		DoubleClickRelativeLayout userPost ;

		@BindView(R.id.recomend_line)
		LinearLayout recomendLine ;
		@BindView(R.id.recomend_avatar)
		VertifyImageView recomendAvatar ;
		@BindView(R.id.recomend_username)
		TextView recomendUsername ;
		@BindView(R.id.recomend_source)
		TextView recomendSource ;
		@BindView(R.id.recomend_follow)
		LikeView recomendFollow ;

		@BindView(R.id.comment_list)
		LinearLayout commentList ;
		@BindView(R.id.dynamicRelativeLayout)
		DynamicRelativeLayout dynamicRelativeLayout ;

		@BindView(R.id.adLine)
		RelativeLayout adLine ;
		@BindView(R.id.fpAdView)
		FpAdView fpAdView ;

		@BindView(R.id.img_avatar)
		VertifyImageView imgAvatar ;
		@BindView(R.id.userName)
		TextView userName ;
		@BindView(R.id.time)
		TextView time ;
		@BindView(R.id.follow)
		LikeView follow ;
		@BindView(R.id.user_line)
		RelativeLayout userLine ;

		private CustomAnimationDrawableNew heartAnimation;

		public ViewHolder(View view) {
			// Binding must run first, because the two typeface lines dereference fields that it
			// fills.
			ButterKnife.bind(this, view);
			likeNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			commentNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		}
	}

	/**
	 * Receives the item whose share button was tapped.
	 */
	public static interface OnListItemClickListener {
		void onItemClick(PostData article);
	}

	/**
	 * Null until set; share taps are ignored while it is null.
	 */
	private OnListItemClickListener listener;

	public void setOnListItemClickListener(OnListItemClickListener listener) {
		this.listener = listener;
	}

}
