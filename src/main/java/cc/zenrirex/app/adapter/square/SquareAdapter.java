/*
 * Binds the rows of a feed in which each item is a post (type "0"), a video (type "2") or a theme
 * tag (type "4"), and any item may also carry an ad block. convert resets the views that all types
 * share, then hands the item to bindPostItem, bindVideoItem or bindThemeItem. Like taps and double
 * taps change the item's like flag and count in place and redraw the count. They then send the
 * request through requestLike or requestUnlike, whose failures go to undoLike; undoLike restores
 * the item and redraws the whole list. Taps that open a post, album, activity or user card also
 * stop every playing video.
 */
package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.event.HomeUserCardEvent;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.home.SquareContentsBean;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.ArrayUtils;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.CustomAnimationDrawableNew;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicLoadingLayout;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.FpAdView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Every row uses the single layout item_square_ad. The item type only decides which parts of that
 * layout are shown.
 */
public class SquareAdapter extends BaseQuickAdapter<SquareContentsBean, SquareAdapter.ViewHolder>
        implements LoadMoreModule {

    /**
     * Used only to parse the mentioned-user JSON of posts and videos.
     */
    public Gson gson;
    public Activity activity;
    /**
     * Kept as the list given to the constructor. getList walks it to build the entry list for
     * detail screens.
     */
    public List<SquareContentsBean> contents;
    public DisplayImageOptions imageOptions;
    public Map<String, String> recommendTypes;
    /**
     * Handed to every ad view through setWeakView.
     */
    public RecyclerView recyclerView;
    /**
     * One ad object shared by every row whose item contains an ad.
     */
    public AdItem adItem;
    /**
     * Receives share taps. It is null until setOnListItemClickListener is called, and share taps
     * do nothing while it is null.
     */
    public OnListItemClickListener listener;

    // Background images picked at random for theme items
    public String[] themeBgUrls = {"https://static.example/theme/tag_bg_01.jpg",
            "https://static.example/theme/tag_bg_09.jpg",
            "https://static.example/theme/tag_bg_08.jpg",
            "https://static.example/theme/tag_bg_07.jpg",
            "https://static.example/theme/tag_bg_06.jpg",
            "https://static.example/theme/tag_bg_05.jpg",
            "https://static.example/theme/tag_bg_04.jpg",
            "https://static.example/theme/tag_bg_03.png",
            "https://static.example/theme/tag_bg_02.jpg",
            "https://static.example/theme/tag_bg_01.jpg"};


    public SquareAdapter(Activity activity, List<SquareContentsBean> list, RecyclerView recyclerView, AdItem adItem) {
        super(R.layout.item_square_ad, list);
        gson = GsonUtils.newInstance();
        this.activity = activity;
        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, so a 1080×1350 image takes
        // about 2.9 MB instead of 5.8 MB. Images are cached both in memory and on disk, and are
        // scaled to the target size.
        this.imageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
                .build();

        this.contents = list;
        this.recyclerView = recyclerView;
        this.adItem = adItem;
        String[] arrs = activity.getResources().getStringArray(R.array.recomend_type);
        this.recommendTypes = ArrayUtils.getTwoDimensionalArray(arrs);

    }

    /**
     * Maps every item in contents, in order, to a detail-screen entry built from the item's target
     * id. Type "0" becomes a post and every other type becomes a video post. Index i of the result
     * matches index i of contents.
     */
    private ArrayList<PostList.Post> getList(){
        ArrayList<PostList.Post> list = new ArrayList<>();
        for (SquareContentsBean bean : contents) {
            if (bean.getTargetType().equals("0")) {
                list.add(PostList.toNewPost(bean.getTargetId()));
            } else {
                list.add(PostList.toNewVideoPost(bean.getTargetId()));
            }
        }
        return list;
    }
    /**
     * Rows are recycled, so each branch below sets visibility explicitly. This keeps a view from
     * carrying over its state from the holder's previous item.
     */
    @Override
    public void convert(ViewHolder holder, SquareContentsBean bean) {
        // With an ad, the block is shown, a loading animation starts and the shared adItem is
        // bound at a width-to-height ratio of 1.5. Without one, the block is hidden.
        if (bean.isContainAd()) {
            holder.adLine.setVisibility(View.VISIBLE);
            holder.fpAdView.setWeakView(recyclerView);
            holder.fpAdView.setAspectRatio(1.50f);
            holder.fpAdView.showLoadingAnimation();
            holder.fpAdView.bindAd(adItem, false, activity);
            holder.fpAdView.setAdLoadingListener(new FpAdView.AdLoadingListener() {
                @Override
                public void onAdReady() {

                }
            });

        } else
            holder.adLine.setVisibility(View.GONE);
        // Theme rows show the theme background and are bound by bindThemeItem, which hides the
        // bottom bar and user row itself.
        if (bean.getTargetType().equals("4")) {
            //这是主题
            holder.viewThemeBg.setVisibility(View.VISIBLE);
            bindThemeItem(bean, holder);
        } else {
            holder.viewThemeBg.setVisibility(View.GONE);

            // Non-theme rows reverse what a theme binding may have left on this holder: bottom bar
            // and user row back on, tag text off. An item whose type is neither "2" nor "0" keeps
            // only these settings.
            holder.rlBottom.setVisibility(View.VISIBLE);
            //用户信息
            holder.clUser.setVisibility(View.VISIBLE);
            holder.tvTag.setVisibility(View.GONE);
            if (bean.getTargetType().equals("2")) {
                bindVideoItem(bean, holder);
            } else if (bean.getTargetType().equals("0")) {
                // The adapter position is read now and captured by the post's tap listeners, which
                // use it as the detail-screen index.
                bindPostItem(bean, holder.getAdapterPosition(), holder);
            }
        }
    }


    public final void bindPostItem(SquareContentsBean bean, final int position, ViewHolder holder) {
        // With no post attached, nothing further is bound for this row.
        if (bean.getPost() == null) {
            return;
        }
        // Height is held as a float so the ratio uses float division: 1080 / 1350f gives 0.8,
        // where int division would give 0. A height of 0 yields Infinity, not an exception.
        int imgWidth = bean.getPost().getWidth();
        float imageHeight = bean.getPost().getHeight();
        holder.dynamicRelativeLayout.setAspectRatio(imgWidth / imageHeight);
        holder.video.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setAspectRatio(imgWidth / imageHeight);
        // Loads the post's small image with the adapter's shared display options.
        holder.image.displayImageWithOptions(bean.getPost().getSmallUrl(), imageOptions);

        // Mentions arrive as a JSON list in the post's at field. A parse failure is printed and
        // treated as no mentions, and an empty list is not passed to the text view.
        if (!StrUtils.isBlank(bean.getPost().getContent())) {
            holder.content.setVisibility(View.VISIBLE);
            List<AtUser> atUserList;
            try {
                atUserList = gson.fromJson(bean.getPost().getAt(), new TypeToken<List<AtUser>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                atUserList = null;
            }
            if (atUserList != null && atUserList.size() > 0) {
                holder.content.setAtUser(atUserList);
            }
            holder.content.setText(StrUtils.getContentStr(bean.getPost().getContent()));
        } else {
            holder.content.setVisibility(View.GONE);
        }

        // This is the same object as bean. The listeners below change its like flag and count
        // directly, so a later rebind shows the new values.
        final SquareContentsBean finalBean = bean;
        // The view count is formatted by CommonUtil.parseEye and followed by a fixed label.
        holder.eye.setText(CommonUtil.parseEye(bean.getPost().getViewCount()) + " 次浏览");
        // The icon's selected state mirrors the server flag: "1" means liked, and any other value
        // means not liked.
        if (bean.getPost().getIsLike().equals("1")) {
            holder.like.setSelected(true);
        } else {
            holder.like.setSelected(false);
        }

        // The like button toggles the like. Flag, count and icon change locally before the request
        // is sent. A failed request is shown and the local change undone (undoLike).
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read when tapped, not when bound, so repeated taps alternate between
                // unlike and like.
                if (finalBean.getPost().getIsLike().equals("1")) {
                    // The network check comes before any change. When offline, only a toast is
                    // shown and the flag, count and icon stay as they are.
                    if (CommonUtil.checkNetState(getActivity(SquareAdapter.this))) {
                        // Example: 12 likes and liked. The tap leaves 11, flag "0" and the icon
                        // off, then sends the unlike.
                        finalBean.getPost().setLikeCount(finalBean.getPost().getLikeCount() - 1);
                        finalBean.getPost().setIsLike("0");
                        holder.like.setSelected(false);
                        unlikeBean(SquareAdapter.this, finalBean);
                        // brokenAnimation is assigned further down this method, but the click can
                        // only run after binding ends, so it is set by then. Its end callback
                        // hides the heart again.
                        holder.broken.setVisibility(View.VISIBLE);
                        holder.brokenAnimation.start();
                        updateLikeCount(SquareAdapter.this, finalBean, holder);
                    } else {
                        ToastUtil.show(getActivity(SquareAdapter.this), getActivity(SquareAdapter.this).getString(R.string.no_net));
                    }
                } else {
                    if (CommonUtil.checkNetState(getActivity(SquareAdapter.this))) {
                        // Liking adds one and plays a floating heart in the periscope layout
                        // instead of the broken heart.
                        finalBean.getPost().setLikeCount(finalBean.getPost().getLikeCount() + 1);
                        finalBean.getPost().setIsLike("1");
                        holder.periscope.addFavor();
                        holder.like.setSelected(true);
                        likeBean(SquareAdapter.this, finalBean);
                        updateLikeCount(SquareAdapter.this, finalBean, holder);
                    } else {
                        ToastUtil.show(getActivity(SquareAdapter.this), getActivity(SquareAdapter.this).getString(R.string.no_net));
                    }
                }
            }
        });
        // The album line shows only when the post has an album title. Tapping it opens that one
        // album.
        if (StrUtils.isBlank(bean.getPost().getAlbmTitle())) {
            holder.from.setVisibility(View.GONE);
        } else {
            holder.from.setVisibility(View.VISIBLE);
            holder.from.setText(activity.getString(R.string.isFrom) + bean.getPost().getAlbmTitle());
            holder.from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<String> albumIds = new ArrayList<>();
                    albumIds.add(finalBean.getPost().getAlbumId());
                    // The album list holds one id at index 0, and the post's uid and album id are
                    // passed along with it.
                    HotAlbumPagerActivity.launch(getActivity(SquareAdapter.this), new AlbumList(albumIds, 0), finalBean.getPost().getUid(), finalBean.getPost().getAlbumId());
                    JCVideoPlayer.releaseAllVideos();
                }
            });
        }
        // Double tap toggles the like exactly as the like button does, so it can also unlike.
        // Single tap opens the detail screen.
        holder.userPost.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {


            @Override
            public void onDoubleTap() {
                if (finalBean.getPost().getIsLike().equals("1")) {
                    if (CommonUtil.checkNetState(getActivity(SquareAdapter.this))) {
                        finalBean.getPost().setLikeCount(finalBean.getPost().getLikeCount() - 1);
                        finalBean.getPost().setIsLike("0");
                        holder.like.setSelected(false);
                        unlikeBean(SquareAdapter.this, finalBean);
                        holder.broken.setVisibility(View.VISIBLE);
                        holder.brokenAnimation.start();
                        updateLikeCount(SquareAdapter.this, finalBean, holder);
                    } else {
                        ToastUtil.show(getActivity(SquareAdapter.this), getActivity(SquareAdapter.this).getString(R.string.no_net));
                    }
                } else {
                    // Here the count is redrawn before the like request is sent; either order
                    // leaves the same local state.
                    if (CommonUtil.checkNetState(getActivity(SquareAdapter.this))) {
                        finalBean.getPost().setLikeCount(finalBean.getPost().getLikeCount() + 1);
                        holder.periscope.addFavor();
                        finalBean.getPost().setIsLike("1");
                        holder.like.setSelected(true);
                        updateLikeCount(SquareAdapter.this, finalBean, holder);
                        likeBean(SquareAdapter.this, finalBean);
                    } else {
                        ToastUtil.show(getActivity(SquareAdapter.this), getActivity(SquareAdapter.this).getString(R.string.no_net));
                    }
                }
            }

            @Override
            public void onSingleTap() {

                // Opens the detail screen over all entries built by getList, starting at the
                // bind-time position minus one.
                PostDetailActivity.start2(getActivity(SquareAdapter.this), new PostList(getPostList(SquareAdapter.this), position - 1));

                JCVideoPlayer.releaseAllVideos();
            }
        });
        // Share taps go to the outside listener together with the whole item.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && finalBean != null) {
                    listener.onShareClicked(finalBean);
                }
            }
        });

        // A new animation is made on every bind from the heart_broken drawable, which must be an
        // AnimationDrawable or the cast throws. Storing it on the holder means the click
        // listeners, which read the field when tapped, start the current one.
        holder.brokenAnimation = new CustomAnimationDrawableNew((AnimationDrawable) activity.getResources().getDrawable(R.drawable.heart_broken)) {
            @Override
            public void onAnimationEnd() {
                holder.broken.setVisibility(View.GONE);
            }
        };

        // The animation is the heart view's background, so starting it plays inside that view.
        holder.broken.setBackgroundDrawable(holder.brokenAnimation);
        // A count of 0 hides the number; see updateLikeNumber.
        updateLikeNumber(bean, holder);
        // The comment count is shown only when it is above zero.
        if (bean.getPost().getCommentCount() > 0) {
            holder.commentNumber.setVisibility(View.VISIBLE);
            holder.commentNumber.setText(bean.getPost().getCommentCount() + "");
        } else {
            holder.commentNumber.setVisibility(View.GONE);
        }
        // Hidden first, then shown again only when the activity title is not blank.
        holder.activitytitle.setVisibility(View.GONE);
        if (StrUtils.isBlank(bean.getPost().getActivityTitle())) {
            holder.activitytitle.setVisibility(View.GONE);
        } else {
            holder.activitytitle.setVisibility(View.VISIBLE);
            holder.activitytitle.setText(bean.getPost().getActivityTitle());
        }
        // The listener is set even when the title is blank. It checks the title again when tapped
        // and does nothing without one.
        holder.activitytitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StrUtils.isBlank(bean.getPost().getActivityTitle())) {
                    // Types "0" and "1" open the same activity detail with the same arguments; any
                    // other type is ignored.
                    switch (bean.getPost().getActivityType()) {
                        case "0":
                            ActivityDetailActivity.startWithShareUrl(getActivity(SquareAdapter.this), "0", bean.getPost().getActivityId(), "");

                            JCVideoPlayer.releaseAllVideos();
                            break;
                        case "1":
                            ActivityDetailActivity.startWithShareUrl(getActivity(SquareAdapter.this), "0", bean.getPost().getActivityId(), "");

                            JCVideoPlayer.releaseAllVideos();
                            break;
                    }
                }
            }
        });
        // Tapping the text opens the detail screen, just as a single tap on the post area does.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PostDetailActivity.start2(getActivity(SquareAdapter.this), new PostList(getPostList(SquareAdapter.this), position - 1));
                JCVideoPlayer.releaseAllVideos();
            }
        });

        // The VIP badge comes from the end time and the verified badge from the verified type.
        // Both are set to false explicitly, so a recycled avatar loses old badges.
        if (CommonUtil.isVip(bean.getPost().getVipEndTime())) {
            holder.ivAvatar.setVip(true);
        } else {
            holder.ivAvatar.setVip(false);
        }
        if (CommonUtil.isVerified(bean.getPost().getVerifiedType())) {
            holder.ivAvatar.setVertify(true);
        } else {
            holder.ivAvatar.setVertify(false);
        }
        ImageLoader.getInstance().displayImage(bean.getPost().getAvatar(), holder.ivAvatar, ImageLoadTool.optionsAvatar);

        if (bean.getPost() != null && bean.getPost().getNickName() != null) {
            holder.tvUserName.setText(bean.getPost().getNickName());
        }
        holder.tvUserName.setOnClickListener(view -> {
            EventBus.getDefault().post(new HomeUserCardEvent(bean.getPost().getUid()));
            JCVideoPlayer.releaseAllVideos();
        });

        holder.tvUserName.setText(bean.getPost().getNickName());
        // A view keeps only one click listener, so this one replaces the listener set just above.
        // It stops videos first, then posts the user-card event with the post's uid.
        holder.tvUserName.setOnClickListener(view -> {
            JCVideoPlayer.releaseAllVideos();
            EventBus.getDefault().post(new HomeUserCardEvent(bean.getPost().getUid()));

        });
        // The avatar opens the same user card.
        holder.ivAvatar.setOnClickListener(view -> {
            JCVideoPlayer.releaseAllVideos();
            EventBus.getDefault().post(new HomeUserCardEvent(bean.getPost().getUid()));
        });

        if (CommonUtil.isVip(bean.getPost().getVipEndTime())) {
            holder.ivAvatar.setVip(true);
        } else {
            holder.ivAvatar.setVip(false);
        }
        if (CommonUtil.isVerified(bean.getPost().getVerifiedType())) {
            holder.ivAvatar.setVertify(true);
        } else {
            holder.ivAvatar.setVertify(false);
        }

        ImageLoader.getInstance().displayImage(bean.getPost().getAvatar(), holder.ivAvatar, ImageLoadTool.optionsAvatar);
    }

    /**
     * Theme rows show only a tag title over a background image, so the bottom bar, video and user
     * row are hidden.
     */
    public final void bindThemeItem(SquareContentsBean bean, ViewHolder holder) {
        holder.rlBottom.setVisibility(View.GONE);
        holder.video.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        //用户信息
        holder.clUser.setVisibility(View.GONE);
        holder.tvTag.setVisibility(View.VISIBLE);
        // The tag gets a leading "#", so a tag named travel shows as #travel.
        holder.tvTag.setText("#" + bean.getTag().getTag());
        if (bean.getTag().getImgWidth() != null && !bean.getTag().getImgWidth().equals("")) {

            holder.dynamicRelativeLayout.setAspectRatio(Float.valueOf(bean.getTag().getImgWidth()) / Float.valueOf(bean.getTag().getImgHeight()));
            holder.image.setAspectRatio(Float.valueOf(bean.getTag().getImgWidth()) / Float.valueOf(bean.getTag().getImgHeight()));
        }
        // Math.random returns a value in [0, 1), so index runs from 0 to 9 across the 10 entries
        // of themeBgUrls: v = 0.37 gives (int) 3.7 = 3. A new pick is made on every bind, so a row
        // scrolled back into view can show another background.
        double v = Math.random();
        int index = (int) (themeBgUrls.length * v);
        Log.d("initTheme", "" + index);
        // Theme rows are drawn at 16:9, a width-to-height ratio of about 1.78.
        holder.image.setAspectRatio(16f / 9f);
        holder.dynamicRelativeLayout.setAspectRatio(16f / 9f);
        holder.image.displayImageWithOptions(themeBgUrls[index], imageOptions);
        // The tag tap and the single tap both open the tag screen by tag name; neither one stops
        // videos.
        holder.tvTag.setOnClickListener(view -> {
            TagActivity.startTag(getActivity(SquareAdapter.this), bean.getTag().getTag());
        });

        // This listener replaces any post or video listener a previous binding left on the holder.
        // Double tap does nothing, so a theme row cannot be liked.
        holder.userPost.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
            @Override
            public void onSingleTap() {
                TagActivity.startTag(getActivity(SquareAdapter.this), bean.getTag().getTag());
            }

            @Override
            public void onDoubleTap() {
            }
        });
        // Theme rows carry no text, so the content view is hidden.
        holder.content.setVisibility(View.GONE);

    }

    public final void bindVideoItem(SquareContentsBean bean, final ViewHolder holder) {
        // With no video post attached, nothing further is bound for this row.
        if (bean.getVideoPost() == null) {
            return;
        }
        // Both sides are cast to float, so 1920 × 1080 gives about 1.78 rather than the int result
        // 1.
        int imgWidth = bean.getVideoPost().getWidth();
        int imageHeight = bean.getVideoPost().getHeight();
        holder.dynamicRelativeLayout.setAspectRatio((float) imgWidth / (float) imageHeight);
        holder.image.setVisibility(View.GONE);
        holder.video.setVisibility(View.VISIBLE);

        // A duration that is blank after trimming is passed as 0.
        holder.video.setUp(bean.getVideoPost().getPath(), bean.getVideoPost().getDuration().trim().equals("") ? 0 : bean.getVideoPost().getDuration());
        // The cover image goes into the player's thumbnail view.
        ImageLoader.getInstance().displayImage(bean.getVideoPost().getCoverPath(), holder.video.thumbView);

        // Hidden first, then shown when the text is not blank. Mention parsing works as in
        // bindPostItem.
        holder.content.setVisibility(View.GONE);
        if (!StrUtils.isBlank(bean.getVideoPost().getContent())) {
            holder.content.setVisibility(View.VISIBLE);
            List<AtUser> atUserList;
            try {
                atUserList = gson.fromJson(bean.getVideoPost().getAt(), new TypeToken<List<AtUser>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                atUserList = null;
            }

            if (atUserList != null && atUserList.size() > 0) {
                holder.content.setAtUser(atUserList);
            }
            holder.content.setText(StrUtils.getContentStr(bean.getVideoPost().getContent()));

        } else {
            holder.content.setVisibility(View.GONE);
        }
        final SquareContentsBean finalBean = bean;
        if (bean.getVideoPost().getIsLike().equals("1")) {
            holder.like.setSelected(true);
        } else {
            holder.like.setSelected(false);
        }
        // Same toggle as for posts, but it works on the video's likeNum field.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (finalBean.getVideoPost().getIsLike().equals("1")) {
                    if (CommonUtil.checkNetState(getActivity(SquareAdapter.this))) {
                        finalBean.getVideoPost().setLikeNum(finalBean.getVideoPost().getLikeNum() - 1);
                        finalBean.getVideoPost().setIsLike("0");
                        holder.like.setSelected(false);
                        unlikeBean(SquareAdapter.this, finalBean);
                        holder.broken.setVisibility(View.VISIBLE);
                        holder.brokenAnimation.start();
                        updateLikeCount(SquareAdapter.this, finalBean, holder);
                    } else {
                        ToastUtil.show(getActivity(SquareAdapter.this), getActivity(SquareAdapter.this).getString(R.string.no_net));
                    }
                } else {
                    if (CommonUtil.checkNetState(getActivity(SquareAdapter.this))) {
                        finalBean.getVideoPost().setLikeNum(finalBean.getVideoPost().getLikeNum() + 1);
                        finalBean.getVideoPost().setIsLike("1");
                        holder.periscope.addFavor();
                        holder.like.setSelected(true);
                        likeBean(SquareAdapter.this, finalBean);
                        updateLikeCount(SquareAdapter.this, finalBean, holder);
                    } else {
                        ToastUtil.show(getActivity(SquareAdapter.this), getActivity(SquareAdapter.this).getString(R.string.no_net));
                    }
                }
            }
        });
        // Video rows have no album line.
        holder.from.setVisibility(View.GONE);
        holder.userPost.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
            @Override
            public void onSingleTap() {
                ArrayList<PostList.Post> posts = new ArrayList<PostList.Post>();
                // The detail screen gets only this video: one entry with the video id and type 1,
                // opened at index 0.
                posts.add(new PostList.Post(bean.getVideoPost().getVpId(), 1));
                PostDetailActivity.start2(getActivity(SquareAdapter.this), new PostList(posts, 0));

                JCVideoPlayer.releaseAllVideos();
            }

            // Double tap toggles the like the same way the like button does.
            @Override
            public void onDoubleTap() {
                if (finalBean.getVideoPost().getIsLike().equals("1")) {
                    if (CommonUtil.checkNetState(getActivity(SquareAdapter.this))) {
                        finalBean.getVideoPost().setLikeNum(finalBean.getVideoPost().getLikeNum() - 1);
                        finalBean.getVideoPost().setIsLike("0");
                        holder.like.setSelected(false);
                        unlikeBean(SquareAdapter.this, finalBean);
                        holder.broken.setVisibility(View.VISIBLE);
                        holder.brokenAnimation.start();
                        updateLikeCount(SquareAdapter.this, finalBean, holder);
                    } else {
                        ToastUtil.show(getActivity(SquareAdapter.this), getActivity(SquareAdapter.this).getString(R.string.no_net));
                    }
                } else {
                    if (CommonUtil.checkNetState(getActivity(SquareAdapter.this))) {
                        finalBean.getVideoPost().setLikeNum(finalBean.getVideoPost().getLikeNum() + 1);
                        holder.periscope.addFavor();
                        finalBean.getVideoPost().setIsLike("1");
                        holder.like.setSelected(true);
                        updateLikeCount(SquareAdapter.this, finalBean, holder);
                        likeBean(SquareAdapter.this, finalBean);
                    } else {
                        ToastUtil.show(getActivity(SquareAdapter.this), getActivity(SquareAdapter.this).getString(R.string.no_net));
                    }
                }
            }

        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && finalBean != null) {
                    listener.onShareClicked(finalBean);
                }
            }
        });

        // Made per bind for the same reason as in bindPostItem.
        holder.brokenAnimation = new CustomAnimationDrawableNew((AnimationDrawable) activity.getResources().getDrawable(R.drawable.heart_broken)) {
            @Override
            public void onAnimationEnd() {
                holder.broken.setVisibility(View.GONE);
            }
        };
        holder.broken.setBackgroundDrawable(holder.brokenAnimation);
        updateLikeNumber(bean, holder);
        if (bean.getVideoPost().getCommentNum() > 0) {
            holder.commentNumber.setVisibility(View.VISIBLE);
            holder.commentNumber.setText(bean.getVideoPost().getCommentNum() + "");
        } else {
            holder.commentNumber.setVisibility(View.GONE);
        }
        // The view count line is formatted as for posts.
        holder.eye.setText(CommonUtil.parseEye(bean.getVideoPost().getViewCount()) + " 次浏览");
        // Video rows never show the activity title.
        holder.activitytitle.setVisibility(View.GONE);
    }


    /**
     * Sends the like for a post (type "0") or for a video (any other type). The result is ignored;
     * an error undoes the like.
     */
    public final void requestLike(SquareContentsBean finalBean11) {
        // Posts send the post id and the author uid as strings, plus the fixed type "0". Every
        // other type uses the video endpoint with the vp id. A successful reply needs no handling
        // because the item was already updated before the request.
        if (finalBean11.getTargetType().equals("0")) {
            HttpClient.getInstance().like(finalBean11.getPost().getPostId() + "", "0", finalBean11.getPost().getUid() + "").subscribe(new ActionRespone<String>() {
                @Override
                public void onNext(String str) {

                }

                @Override
                public void onError(Errors errors) {
                    // true marks a failed like, so undoLike takes one like away.
                    undoLike(finalBean11, true, errors);
                }
            });

        } else {

            HttpClient.getInstance().videolike(finalBean11.getVideoPost().getVpId()).subscribe(new ActionRespone<NoneResponse>() {

                @Override
                public void onNext(NoneResponse oneResponse) {

                }

                @Override
                public void onError(Errors errors) {
                    undoLike(finalBean11, true, errors);
                }
            });
        }
    }

    /**
     * Reads likeCount for type "0" and likeNum for any other type. A positive count is shown as
     * its number (7 shows "7"); zero or less hides the view.
     */
    public final void updateLikeNumber(SquareContentsBean finalBean, ViewHolder holder) {
        if (finalBean.getTargetType().equals("0")) {
            if (finalBean.getPost().getLikeCount() > 0) {
                holder.likeNumber.setVisibility(View.VISIBLE);
                holder.likeNumber.setText(finalBean.getPost().getLikeCount() + "");
            } else {
                holder.likeNumber.setVisibility(View.GONE);
            }

        } else {
            if (finalBean.getVideoPost().getLikeNum() > 0) {
                holder.likeNumber.setVisibility(View.VISIBLE);
                holder.likeNumber.setText(finalBean.getVideoPost().getLikeNum() + "");
            } else {
                holder.likeNumber.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors requestLike, with the same types, the ignored result and the undone error.
     */
    public final void requestUnlike(SquareContentsBean finalBean11) {
        if (finalBean11.getTargetType().equals("0")) {
            HttpClient.getInstance().unLike(finalBean11.getPost().getPostId() + "", "0", finalBean11.getPost().getUid() + "").subscribe(new ActionRespone<String>() {
                @Override
                public void onNext(String str) {

                }

                @Override
                public void onError(Errors errors) {
                    // false marks a failed unlike, so undoLike adds one like back.
                    undoLike(finalBean11, false, errors);
                }
            });

        } else {

            HttpClient.getInstance().videounlike(finalBean11.getVideoPost().getVpId()).subscribe(new ActionRespone<NoneResponse>() {

                @Override
                public void onNext(NoneResponse oneResponse) {

                }

                @Override
                public void onError(Errors errors) {
                    undoLike(finalBean11, false, errors);
                }
            });
        }
    }

    /**
     * A like (liked) or unlike the server did not take: shows why and, unless the item has been
     * tapped again since, puts back the flag and count the tap changed.
     */
    private void undoLike(SquareContentsBean bean, boolean liked, Errors errors) {
        // The server's message is shown even when nothing is restored below.
        ToastUtil.show(activity, errors.getResponeMessage());
        // Example for a failed like: now is "1", before is "0" and change is -1, so 13 likes with
        // flag "1" go back to 12 with flag "0".
        String now = liked ? "1" : "0", before = liked ? "0" : "1";
        int change = liked ? -1 : 1;
        // Restores only when the flag still equals what the tap set. If the user has tapped again
        // and the flag has already moved back, the item is left alone.
        if (bean.getTargetType().equals("0") && now.equals(bean.getPost().getIsLike())) {
            bean.getPost().setIsLike(before);
            bean.getPost().setLikeCount(bean.getPost().getLikeCount() + change);
        } else if (!bean.getTargetType().equals("0") && now.equals(bean.getVideoPost().getIsLike())) {
            bean.getVideoPost().setIsLike(before);
            bean.getVideoPost().setLikeNum(bean.getVideoPost().getLikeNum() + change);
        } else {
            // With nothing restored, the list is not redrawn.
            return;
        }
        // The row's holder is not known here, so every row is rebound to show the restored flag
        // and count.
        notifyDataSetChanged();
    }


    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented outside the adapter to act on share taps.
     */
    public interface OnListItemClickListener {
        void onShareClicked(SquareContentsBean squareContentsBean);
    }


    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.image)
        public DynamicLoadingLayout image;
        @BindView(R.id.content)
        public TagTextview content;

        @BindView(R.id.dynamicRelativeLayout)
        public DynamicRelativeLayout dynamicRelativeLayout;
        @BindView(R.id.cl_user)
        public ConstraintLayout clUser;
        @BindView(R.id.iv_avatar)
        public VertifyImageView ivAvatar;
        @BindView(R.id.tv_userName)
        public TextView tvUserName;
        @BindView(R.id.user_post)
        public DoubleClickRelativeLayout userPost;
        public CustomAnimationDrawableNew brokenAnimation;
        @BindView(R.id.video)
        public JCVideoPlayerCustom video;
        @BindView(R.id.like)
        public ImageButton like;
        @BindView(R.id.like_number)
        public TextView likeNumber;
        @BindView(R.id.comment)
        public ImageView comment;
        @BindView(R.id.comment_number)
        public TextView commentNumber;
        @BindView(R.id.share)
        public ImageButton share;
        @BindView(R.id.eye)
        public TextView eye;
        @BindView(R.id.periscope)
        public FavorLayout periscope;
        @BindView(R.id.broken)
        public ImageView broken;
        @BindView(R.id.from)
        public TextView from;
        @BindView(R.id.activitytitle)
        public TextView activitytitle;
        @BindView(R.id.rl_bottom)
        public RelativeLayout rlBottom;
        @BindView(R.id.adLine)
        public RelativeLayout adLine;
        @BindView(R.id.fpAdView)
        public FpAdView fpAdView;
        @BindView(R.id.tv_tag)
        public TextView tvTag;
        @BindView(R.id.view_theme_bg)
        public View viewThemeBg;

        public ViewHolder(View view) {
            super(view);
            // Must run before the typeface calls below, which would otherwise hit null fields.
            ButterKnife.bind(this, view);

            // Both counts are drawn in bold. This is set once per holder, not on each bind.
            likeNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            commentNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }

    }


    /**
     * Static forwarders the listeners call with an explicit adapter argument to reach adapter
     * state and methods.
     */
    public static Activity getActivity(SquareAdapter popUpAdapter) {
        return popUpAdapter.activity;
    }


    /**
     * Redraws only the like number, leaving the icon as the caller set it.
     */
    public static void updateLikeCount(SquareAdapter popUpAdapter, SquareContentsBean finalBean11, ViewHolder holder) {
        popUpAdapter.updateLikeNumber(finalBean11, holder);
    }


    /**
     * Entry point for the like request.
     */
    public static void likeBean(SquareAdapter adapter, SquareContentsBean bean) {
        adapter.requestLike(bean);

    }

    /**
     * Entry point for the unlike request.
     */
    public static void unlikeBean(SquareAdapter adapter, SquareContentsBean bean) {
        adapter.requestUnlike(bean);
    }

    /**
     * Returns the raw ArrayList of entries that getList builds. Detail screens index into it with
     * the position captured at bind time.
     */
    public static ArrayList getPostList(SquareAdapter popUpAdapter) {
        return popUpAdapter.getList();

    }
}
