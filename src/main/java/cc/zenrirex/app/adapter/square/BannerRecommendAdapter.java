/*
 * Binds a mixed feed of recommendation cards into a two-column staggered grid. Each item gets one
 * of nine layouts, chosen from its target-type string: photo posts, albums, video posts, out
 * links, tags, accounts to follow, daily sign entries, promoted links and an ad. getView inflates
 * or reuses a per-type holder kept in the row's tag. It loads images through Universal Image
 * Loader only when the URL differs from the one stored in the image view's tag, and wires tap
 * handlers that open other screens and send logging requests whose replies are ignored. Post,
 * album and video cards share one tap counter that tells a single tap (open after 250 ms) from a
 * double tap (toggle like). Follow cards rotate through a cached batch of accounts, and
 * playingPosition tracks the grid's playing video so its cover can be restored.
 */
package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.square.FpDailyActivity;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.home.BannerRecommend;
import cc.zenrirex.app.model.home.MarketAccounts;
import cc.zenrirex.app.model.home.OutLink;
import cc.zenrirex.app.model.home.PostEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.FpAdView;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BannerRecommendAdapter extends BaseAdapter {
    /**
     * Width of one grid column in pixels: half the screen less 8dp. On a 1080 px screen where
     * dp2px(8) returns 24, this is 540 - 24 = 516. It caps image widths, and image max heights are
     * derived from it through each image's aspect ratio.
     */
    public static final int itemWidth = (int) (LocalDisplay.screenWidth / 2f - LocalDisplay.dp2px(8));

    private Context context;
    /**
     * Replaced by the list given to the constructor. The adapter changes its items in place (like
     * flags, market accounts) but never adds or removes entries itself.
     */
    private List<BannerRecommend.NormalContent> contents = new ArrayList<>();
    /**
     * Picks a placeholder colour from backgroundColors afresh on each getView call.
     */
    Random random;
    /**
     * The ad view most recently bound by an ad card, handed out by getFpAdView; null until an ad
     * card has been bound.
     */
    private FpAdView fpAdView;

    private StaggeredGridView gridView;

    /**
     * Colour strings read once from R.array.waterfall_bg; each must be a form Color.parseColor
     * accepts, or getView throws.
     */
    private String[] backgroundColors;

    /**
     * List position of the last post, album or video card opened by a single tap; stays 0 until
     * the first such tap.
     */
    private int startPosition;

    /**
     * Accounts waiting to replace the account on a follow card after it is followed; emptied and
     * refilled by bindMarketAccount and loadMarketAccounts.
     */
    private ArrayList<BannerRecommend.MarketAccount> marketAccounts = new ArrayList<>();
    /**
     * Next unused entry in marketAccounts. It stays between 0 and the list size, and reaching the
     * size makes bindMarketAccount fetch a new batch.
     */
    private int marketAccountIndex = 0;
    /**
     * Passed unchanged to the eraccount request each time a new batch of accounts is fetched.
     */
    private String accountKey;

    /**
     * Told about a like or unlike from a double tap before the request is sent; may be null, and
     * every call site checks for that.
     */
    private FavorListener favorListener;

    /**
     * Ad data shared by every ad card; while it is null, ad cards are left unbound.
     */
    private AdItem adItem;

    /**
     * Only its size is read: promoted-link cards are bound only while it is non-empty, and they
     * take their data from the item's own OutLink.
     */
    private List<OutLink> outLinks;

    // 点击次数
    int clickCount = 0;

    /**
     * List position of the video card that was started, or -10 for none. resumeVideoAt ignores
     * negative values, and it resets this to -10 once it restores that card's cover.
     */
    private int playingPosition = -10;
    /**
     * List position of the follow card whose account was last opened, read by refreshMarketAccount
     * to find the account to compare.
     */
    private int accountPosition = -1;

    private String lastId = "0";

    /**
     * Keeps the given list, grid, links and ad by reference and loads the colour array once. The
     * grid is needed later to turn list positions into on-screen rows when follow and video cards
     * are refreshed outside getView.
     */
    public BannerRecommendAdapter(
            Context c, List<BannerRecommend.NormalContent> datas, StaggeredGridView gridView, String lastId, List<OutLink> outLinks, AdItem mAdItem
    ) {
        context = c;
        contents = datas;
        this.gridView = gridView;
        backgroundColors = context.getResources().getStringArray(R.array.waterfall_bg);
        random = new Random();
        this.lastId = lastId;
        this.outLinks = outLinks;
        adItem = mAdItem;
    }

    /**
     * Called before each card opens another screen. When the shared media player is playing, it
     * releases every player and then restores the cover and start icon of the card at
     * playingPosition.
     */
    private void stopPlayingVideo() {
        if (JCMediaManager.getInstance().mediaPlayer.isPlaying()) {
            JCVideoPlayer.releaseAllVideos();
            resumeVideoAt(playingPosition);
        }
    }

    /**
     * Height comes before width in this signature; both are truncated to whole pixels before they
     * are applied as caps.
     */
    private void setImageMaxSize(ImageView imageView, float height, float width) {
        imageView.setMaxWidth((int) width);
        imageView.setMaxHeight((int) height);
    }

    /**
     * Returns the ad view last bound in getView, or null before any ad card has been shown.
     */
    public FpAdView getFpAdView() {
        return fpAdView;
    }

    /**
     * The value is written only by the single-tap paths of post, album and video cards.
     */
    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Fields are filled by ButterKnife.bind through ViewHolderPost_ViewBinding; each id must
     * exist in the inflated layout.
     */
    static class ViewHolderPost {
        VertifyImageView avatar;
        TextView username;
        TextView content;
        DynamicImageView image;
        LinearLayout container;
        DoubleClickRelativeLayout doubleClick;
        ImageView videoIcon;

        ViewHolderPost(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a video card; the player's thumbImage doubles as the cover that resumeVideoAt and
     * onComplete show again after playback.
     */
    static class ViewHolderVideo {
        VertifyImageView avatar;
        TextView username;
        TextView content;
        ImageView videoStart;

        JCVideoPlayerSimple videoPlayer;
        LinearLayout container;
        DoubleClickRelativeLayout doubleClick;

        ViewHolderVideo(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for an album card: a 4:3 cover area, up to four post thumbnails, and title and
     * subtitle texts.
     */
    static class ViewHolderAlbum {
        VertifyImageView avatar;
        TextView username;
        TextView content;
        LinearLayout container;
        DynamicRelativeLayout topRel;
        ImageView topImage;
        DynamicImageView image1;
        DynamicImageView image2;
        DynamicImageView image3;
        DynamicImageView image4;
        TextView title;
        TextView subtitle;
        DoubleClickRelativeLayout doubleClick;

        ViewHolderAlbum(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by card types 3 and 7, which both inflate item_square_category_spread.
     */
    static class ViewHolderSpread {
        TextView contentText;
        DynamicImageView image;
        RelativeLayout container;

        ViewHolderSpread(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a tag card; only its image carries the tap handler.
     */
    static class ViewHolderTags {
        TextView contentText;
        DynamicImageView image;

        ViewHolderTags(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The three status layouts are shown one at a time: not following, following, or following
     * each other. refreshFollowItem rebinds the same fields when the account changes.
     */
    static class ViewHolderFollow {
        VertifyImageView avatar;
        TextView username;
        TextView userDes;
        TextView userCategory;
        RelativeLayout notFollowStatus;
        RelativeLayout followingStatus;
        RelativeLayout eachOtherStatus;

        RelativeLayout followContainer;

        LinearLayout container;

        ViewHolderFollow(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a daily sign card, whose whole container opens the daily screen.
     */
    static class ViewHolderDaily {
        VertifyImageView avatar;
        TextView username;
        DynamicImageView image;
        LinearLayout container;

        ViewHolderDaily(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the ad card; its FpAdView is sized, reset and bound on every getView call.
     */
    static class ViewHolderAd {
        TextView contentText;
        FpAdView adImage;
        RelativeLayout container;

        ViewHolderAd(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both methods are called on the UI thread from a double tap, before the like request goes out
     * and whatever its outcome.
     */
    public interface FavorListener {
        void onFavor();
        void onUnfavor();
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0, and getItem then returns null for every position.
        return contents != null && contents.size() > 0 ? contents.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Any position outside 0 to count-1, negatives included, gives null instead of throwing.
        return position >= 0 && position < getCount() ? contents.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the values 0 to 8 that getItemViewType can return; the list's view recycler
        // requires every returned type to be below this count.
        return 9;
    }


    //0:普通案例 1:专辑 2:视频案例 3:活动案例 4:tags 5:关注 6:daily 7:推广链接 8:广告
    @Override
    public int getItemViewType(int position) {
        // Positions -1 and getCount() have no item; they fall back to type 0 without reaching
        // getItem.
        if (position == -1 || position == getCount())
            return 0;

        BannerRecommend.NormalContent content = (BannerRecommend.NormalContent) getItem(position);
        // The type comes from the item's target-type string, and any value outside "0" to "8" also
        // maps to 0.
        switch (content.getTargetType()) {
            case "0":
                return 0;
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            case "5":
                return 5;
            case "6":
                return 6;
            case "7":
                return 7;
            case "8":
                return 8;
        }
        return 0;
    }

    /**
     * Works in two passes: the first switch finds or inflates the holder for the row's view type,
     * and the second fills it from the item. If a recycled row's tag holds another holder class,
     * the holder is left null; the branches for types 1 to 6 and 8 then stop without binding.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderPost holderPost = null;
        ViewHolderAlbum holderAlbum = null;
        ViewHolderVideo holderVideo = null;
        ViewHolderSpread holderSpread = null;
        ViewHolderTags holderTags = null;
        ViewHolderFollow holderFollow = null;
        ViewHolderDaily holderDaily = null;
        ViewHolderAd holderAd = null;

        int viewType = getItemViewType(position);
        switch (viewType) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
                // Rows are inflated against the parent with attachToRoot false, so they get the
                // grid's layout params without being attached; the holder goes into the tag so the
                // row can be reused.
                if (convertView == null) {
                    switch (viewType) {
                        case 0:
                            convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_list, parent, false);
                            holderPost = new ViewHolderPost(convertView);
                            convertView.setTag(holderPost);
                            break;
                        case 1:
                            convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_movie, parent, false);
                            holderAlbum = new ViewHolderAlbum(convertView);
                            convertView.setTag(holderAlbum);
                            break;
                        case 2:
                            convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_video, parent, false);
                            holderVideo = new ViewHolderVideo(convertView);
                            convertView.setTag(holderVideo);
                            break;
                        case 3:
                            convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_spread, parent, false);
                            holderSpread = new ViewHolderSpread(convertView);
                            convertView.setTag(holderSpread);
                            break;
                    }
                } else {
                    // instanceof guards against a recycled row built for another type, so a
                    // mismatch yields a null holder rather than a ClassCastException.
                    switch (viewType) {
                        case 0:
                            holderPost = convertView.getTag() instanceof ViewHolderPost ? (ViewHolderPost) convertView.getTag() : null;
                            break;
                        case 1:
                            holderAlbum = convertView.getTag() instanceof ViewHolderAlbum ? (ViewHolderAlbum) convertView.getTag() : null;
                            break;
                        case 2:
                            holderVideo = convertView.getTag() instanceof ViewHolderVideo ? (ViewHolderVideo) convertView.getTag() : null;
                            break;
                        case 3:
                            holderSpread = convertView.getTag() instanceof ViewHolderSpread ? (ViewHolderSpread) convertView.getTag() : null;
                            break;
                    }
                }
                break;
            case 4:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_tags, parent, false);
                    holderTags = new ViewHolderTags(convertView);
                    convertView.setTag(holderTags);
                } else {
                    holderTags = convertView.getTag() instanceof ViewHolderTags ? (ViewHolderTags) convertView.getTag() : null;
                }
                break;
            case 5:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_follow, parent, false);
                    holderFollow = new ViewHolderFollow(convertView);
                    convertView.setTag(holderFollow);
                } else {
                    holderFollow = convertView.getTag() instanceof ViewHolderFollow ? (ViewHolderFollow) convertView.getTag() : null;
                }
                break;
            case 6:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_daily, parent, false);
                    holderDaily = new ViewHolderDaily(convertView);
                    convertView.setTag(holderDaily);
                } else {
                    holderDaily = convertView.getTag() instanceof ViewHolderDaily ? (ViewHolderDaily) convertView.getTag() : null;
                }
                break;
            case 7:
                if (convertView == null) {
                    // Type 7 reuses the layout and holder of type 3.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_spread, parent, false);
                    holderSpread = new ViewHolderSpread(convertView);
                    convertView.setTag(holderSpread);
                } else {
                    holderSpread = convertView.getTag() instanceof ViewHolderSpread ? (ViewHolderSpread) convertView.getTag() : null;
                }
                break;
            case 8:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_ad, parent, false);
                    holderAd = new ViewHolderAd(convertView);
                    convertView.setTag(holderAd);
                } else {
                    holderAd = convertView.getTag() instanceof ViewHolderAd ? (ViewHolderAd) convertView.getTag() : null;
                }
                break;
        }

        // A fresh random placeholder colour on each call. It is shown while loading, for an empty
        // URL and on failure, so every card gets a tinted box until its image arrives; with five
        // colours, nextInt(5) picks index 0 to 4.
        ColorDrawable drawable = new ColorDrawable(Color.parseColor(backgroundColors[random.nextInt(backgroundColors.length)]));
        // Images fade in over 300 ms, are cached in memory and on disk, and honour EXIF
        // orientation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable).considerExifParams(true).showImageForEmptyUri(drawable).showImageOnFail(drawable).cacheInMemory(true).displayer(new FadeInBitmapDisplayer(300)).cacheOnDisk(true).build();

        // Null only when position is out of range.
        final BannerRecommend.NormalContent content = (BannerRecommend.NormalContent) getItem(position);

        switch (viewType) {
            case 0:
                if (content != null) {
                    // The avatar opens the author's profile and stops any video playing in the
                    // grid.
                    holderPost.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIhelper.startUserDetailsAct(context, content.getPostDto().getUid());

                            stopPlayingVideo();
                        }
                    });
                    // A blank description hides the text view, so the card takes no space for it.
                    if (StrUtils.isBlank(content.getPostDto().getDescription())) {
                        holderPost.content.setVisibility(View.GONE);
                    } else {
                        holderPost.content.setVisibility(View.VISIBLE);
                        holderPost.content.setText(content.getPostDto().getDescription());
                    }
                    // The ratio is width over height, and the max height is the column width
                    // divided by it. An 800 x 400 image gives ratio 2, so a 516 px column caps the
                    // height at 258 px. When a size is missing, the cap is a 516 px square.
                    if (content.getPostDto().getPostImgWidth() != 0 && content.getPostDto().getPostImgHeight() != 0) {
                        float ratio = content.getPostDto().getPostImgWidth() / content.getPostDto().getPostImgHeight();
                        holderPost.image.setAspectRatio(ratio);
                        setImageMaxSize(holderPost.image, itemWidth / ratio, itemWidth);
                    } else {
                        setImageMaxSize(holderPost.image, itemWidth, itemWidth);
                    }

                    // The tags on image views hold the URL last sent to the loader. Comparing
                    // against them skips a reload, and its fade-in, when the same item is bound
                    // again.
                    String urlAvatar = (String) holderPost.avatar.getTag();
                    String urlImage = (String) holderPost.image.getTag();
                    // A null URL is still sent to the loader, which shows the default image. A null
                    // DTO throws here; it is caught so that the name and the tap handlers below are
                    // still set.
                    try {

                        // Only the texts "1" and "2" show the verified badge; any other value
                        // clears it, so a recycled avatar does not keep an old badge.
                        switch (String.valueOf(content.getPostDto().getVerifiedType())) {
                            case "1":
                            case "2":
                                holderPost.avatar.setVertify(true);
                                break;
                            default:
                                holderPost.avatar.setVertify(false);
                                break;
                        }
                        if (null == urlAvatar || !urlAvatar.equals(content.getPostDto().getUAvatar())) {
                            ImageLoader.getInstance().displayImage(content.getPostDto().getUAvatar(), holderPost.avatar, ImageLoadTool.optionsAvatar);
                            holderPost.avatar.setTag(content.getPostDto().getUAvatar());
                        }
                        if (null == urlImage || !urlImage.equals(content.getPostDto().getPostImg())) {
                            ImageLoader.getInstance().displayImage(content.getPostDto().getPostImg(), holderPost.image, options);
                            holderPost.image.setTag(content.getPostDto().getPostImg());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Photo posts never show the video icon; it is hidden again because the row
                    // may have been recycled.
                    holderPost.videoIcon.setVisibility(View.GONE);
                    holderPost.username.setText(content.getPostDto().getUNickName());

                    // Single and double taps share clickCount across every post, album and video
                    // card. The first tap schedules a check 250 ms later; a second tap before then
                    // resets the count to 0 and toggles the like, so the scheduled check finds 0
                    // and does nothing. Trace: one tap, 250 ms pass, the count is still 1, the
                    // post opens and the count goes back to 0.
                    holderPost.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickCount++;
                            // A new Handler on the UI thread's looper is created each tap, but
                            // only the first tap's runnable is posted.
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (clickCount == 1) {
                                        clickCount = 0;
                                        if (content.isMarket() != null && content.isMarket().equals("1")) {
                                            //活动页面点击上报
                                            logActivityClick("market", content.getCmid());
                                        }
                                        // Recorded for getStartPosition before the detail screen
                                        // opens.
                                        startPosition = position;

                                        // Without a post id nothing opens, although a market
                                        // item's click has already been logged above.
                                        if (null != content.getPostDto().getPostId()) {
                                            // The context is cast to Activity here, so the adapter
                                            // must be built with an Activity context.
                                            PostDetailActivity.start2((Activity) context, new PostList(String.valueOf(content.getPostDto().getPostId())));
                                            logSquarePostView("pic", content.getPostDto().getPostId());

                                            stopPlayingVideo();
                                        }
                                    }
                                }
                            };
                            // Only counts 1 and 2 act; the double-tap branch resets the count
                            // itself, and a third quick tap starts a new cycle at 1.
                            if (clickCount == 1) {
                                handler.postDelayed(runnable, 250);
                            } else if (clickCount == 2) {
                                clickCount = 0;
                                // The flag is flipped locally as soon as the request is sent; the
                                // reply is not looked at, and an error is shown and flips it back.
                                // "0" means not liked, and any other value counts as liked.
                                if (content.getPostDto().getIsLike().equals("0")) {
                                    if (favorListener != null) {
                                        favorListener.onFavor();
                                    }
                                    likeContent(content);
                                    content.getPostDto().setIsLike("1");
                                } else {
                                    if (favorListener != null) {
                                        favorListener.onUnfavor();
                                    }
                                    unlikeContent(content);
                                    content.getPostDto().setIsLike("0");
                                }
                            }
                        }
                    });
                }
                break;
            case 1:
                // An album with no holder, no DTO or no post list is not bound at all.
                if (null != getItem(position)) {
                    if (null == holderAlbum || null == content.getAlbumDto() || content.getAlbumDto().getPosts() == null)
                        break;

                    // The cover area is fixed at 4:3 whatever the cover's real size. With a 516 px
                    // column, the cover image is capped at 516 x 387 px.
                    holderAlbum.topRel.setAspectRatio(4f / 3f);
                    // Hidden first, and shown again further down only for albums of four or more
                    // posts.
                    holderAlbum.content.setVisibility(View.GONE);
                    holderAlbum.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(content.getAlbumDto().getUid()));

                            stopPlayingVideo();
                        }
                    });

                    holderAlbum.topImage.setMaxWidth(itemWidth);
                    holderAlbum.topImage.setMaxHeight((int) (itemWidth * 3 / 4f));

                    String urlAvatar = (String) holderAlbum.avatar.getTag();
                    String urlImage = (String) holderAlbum.topImage.getTag();
                    try {
                        switch (String.valueOf(content.getAlbumDto().getVerifiedType())) {
                            case "1":
                            case "2":
                                holderAlbum.avatar.setVertify(true);
                                break;
                            default:
                                holderAlbum.avatar.setVertify(false);
                                break;
                        }
                        if (null == urlAvatar || !urlAvatar.equals(content.getAlbumDto().getUAvatar())) {
                            ImageLoader.getInstance().displayImage(content.getAlbumDto().getUAvatar(), holderAlbum.avatar, ImageLoadTool.optionsAvatar);
                            holderAlbum.avatar.setTag(content.getAlbumDto().getUAvatar());
                        }
                        if (null == urlImage || !urlImage.equals(content.getAlbumDto().getCoverImg())) {
                            if (content.getAlbumDto().getCoverImg() != null && !content.getAlbumDto().getCoverImg().equals("")) {
                                ImageLoader.getInstance().displayImage(content.getAlbumDto().getCoverImg(), holderAlbum.topImage, options);
                                holderAlbum.topImage.setTag(content.getAlbumDto().getCoverImg());
                            } else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.banner_album_default, holderAlbum.topImage, options);
                                holderAlbum.topImage.setTag("");
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // All four thumbnails are hidden first. The branches below then show as many
                    // as there are posts, up to four, each bound from the post at the same index;
                    // an album with zero posts shows none.
                    holderAlbum.image1.setVisibility(View.GONE);
                    holderAlbum.image2.setVisibility(View.GONE);
                    holderAlbum.image3.setVisibility(View.GONE);
                    holderAlbum.image4.setVisibility(View.GONE);
                    if (content.getAlbumDto().getPosts().size() == 1) {
                        holderAlbum.image1.setVisibility(View.VISIBLE);
                        holderAlbum.image2.setVisibility(View.GONE);
                        holderAlbum.image3.setVisibility(View.GONE);
                        holderAlbum.image4.setVisibility(View.GONE);

                        bindAlbumPostImage(holderAlbum.image1, position, 0, options);
                    } else if (content.getAlbumDto().getPosts().size() == 2) {
                        holderAlbum.image1.setVisibility(View.VISIBLE);
                        holderAlbum.image2.setVisibility(View.VISIBLE);
                        holderAlbum.image3.setVisibility(View.GONE);
                        holderAlbum.image4.setVisibility(View.GONE);

                        bindAlbumPostImage(holderAlbum.image1, position, 0, options);
                        bindAlbumPostImage(holderAlbum.image2, position, 1, options);
                    } else if (content.getAlbumDto().getPosts().size() == 3) {
                        holderAlbum.image1.setVisibility(View.VISIBLE);
                        holderAlbum.image2.setVisibility(View.VISIBLE);
                        holderAlbum.image3.setVisibility(View.VISIBLE);
                        holderAlbum.image4.setVisibility(View.GONE);

                        bindAlbumPostImage(holderAlbum.image1, position, 0, options);
                        bindAlbumPostImage(holderAlbum.image2, position, 1, options);
                        bindAlbumPostImage(holderAlbum.image3, position, 2, options);
                    } else if (content.getAlbumDto().getPosts().size() >= 4) {
                        holderAlbum.image1.setVisibility(View.VISIBLE);
                        holderAlbum.image2.setVisibility(View.VISIBLE);
                        holderAlbum.image3.setVisibility(View.VISIBLE);
                        holderAlbum.image4.setVisibility(View.VISIBLE);

                        bindAlbumPostImage(holderAlbum.image1, position, 0, options);
                        bindAlbumPostImage(holderAlbum.image2, position, 1, options);
                        bindAlbumPostImage(holderAlbum.image3, position, 2, options);
                        bindAlbumPostImage(holderAlbum.image4, position, 3, options);
                    }
                    if (content.getAlbumDto().getPosts().size() >= 4) {
                        holderAlbum.content.setVisibility(View.VISIBLE);
                    }
                    // Title and subtitle are set on every bind, so a recycled row never keeps
                    // another album's texts.
                    holderAlbum.username.setText(content.getAlbumDto().getUNickName());
                    holderAlbum.title.setText(content.getAlbumDto().getTitle());
                    holderAlbum.subtitle.setText(content.getAlbumDto().getSubTitle());

                    // Same single and double tap scheme as photo posts; a single tap opens the
                    // album pager, and a double tap toggles the album's own like flag.
                    holderAlbum.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickCount++;
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (clickCount == 1) {
                                        clickCount = 0;
                                        if (content.isMarket() != null && content.isMarket().equals("1")) {
                                            logActivityClick("market", content.getCmid());
                                        }
                                        startPosition = position;
                                        HotAlbumPagerActivity.launch(context, new AlbumList(String.valueOf(content.getAlbumDto().getAlbumId()), true), content.getAlbumDto().getUid(), content.getAlbumDto().getAlbumId());
                                        // Album opens are logged as "album" with the album id.
                                        logSquarePostView("album", content.getAlbumDto().getAlbumId());

                                        stopPlayingVideo();
                                    }
                                }
                            };
                            if (clickCount == 1) {
                                handler.postDelayed(runnable, 250);
                            } else if (clickCount == 2) {
                                clickCount = 0;
                                if (content.getAlbumDto().getIsLike().equals("0")) {
                                    if (favorListener != null) {
                                        favorListener.onFavor();
                                    }
                                    likeContent(content);
                                    content.getAlbumDto().setIsLike("1");
                                } else {
                                    if (favorListener != null) {
                                        favorListener.onUnfavor();
                                    }
                                    unlikeContent(content);
                                    content.getAlbumDto().setIsLike("0");
                                }
                            }
                        }
                    });
                }
                break;
            case 2:
                if (null != getItem(position)) {
                    // Video cards need both a holder and a video DTO; otherwise binding stops
                    // here.
                    if (null == holderVideo || null == content.getVideoPostDto()) break;

                    holderVideo.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(content.getVideoPostDto().getUid()));

                            stopPlayingVideo();
                        }
                    });
                    if (StrUtils.isBlank(content.getVideoPostDto().getVpText())) {
                        holderVideo.content.setVisibility(View.GONE);
                    } else {
                        holderVideo.content.setVisibility(View.VISIBLE);
                        holderVideo.content.setText(content.getVideoPostDto().getVpText());
                    }

                    holderVideo.videoPlayer.setVisibility(View.VISIBLE);
                    // The player is pointed at the video URL with an empty title; nothing in this
                    // branch starts playback.
                    holderVideo.videoPlayer.setUp(content.getVideoPostDto().getVideoUrl(), "");

                    if (content.getVideoPostDto().getVideoWidth() != 0 && content.getVideoPostDto().getVideoHeight() != 0) {
                        // Here the ratio is height over width, the reverse of the image cards, and
                        // it is what goes to setHeightRatio.
                        float ratio = content.getVideoPostDto().getVideoHeight() / content.getVideoPostDto().getVideoWidth();
                        float width = itemWidth;
                        setImageMaxSize(holderVideo.videoPlayer.thumbImage, width, width / ratio);
                        holderVideo.videoPlayer.thumbImage.setHeightRatio(ratio);
                    } else {
                        setImageMaxSize(holderVideo.videoPlayer.thumbImage, itemWidth, itemWidth);
                    }

                    String urlAvatar = (String) holderVideo.avatar.getTag();
                    String urlImage = (String) holderVideo.videoPlayer.thumbImage.getTag();
                    try {
                        switch (String.valueOf(content.getVideoPostDto().getVerifiedType())) {
                            case "1":
                            case "2":
                                holderVideo.avatar.setVertify(true);
                                break;
                            default:
                                holderVideo.avatar.setVertify(false);
                                break;
                        }
                        if (null == urlAvatar || !urlAvatar.equals(content.getVideoPostDto().getUAvatar())) {
                            ImageLoader.getInstance().displayImage(content.getVideoPostDto().getUAvatar(), holderVideo.avatar, ImageLoadTool.optionsAvatar);
                            holderVideo.avatar.setTag(content.getVideoPostDto().getUAvatar());
                        }
                        if (null == urlImage || !urlImage.equals(content.getVideoPostDto().getVideoCoverImg())) {
                            ImageLoader.getInstance().displayImage(content.getVideoPostDto().getVideoCoverImg(), holderVideo.videoPlayer.thumbImage, options);
                            holderVideo.videoPlayer.thumbImage.setTag(content.getVideoPostDto().getVideoCoverImg());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // The start icon is shown again on each bind; pauseVideoAt hides it when that
                    // row's video starts.
                    holderVideo.videoStart.setVisibility(View.VISIBLE);
                    // Anonymous classes need a final reference, so the holder is copied for
                    // onComplete.
                    final ViewHolderVideo finalHolderVideo = holderVideo;
                    // Taps on the player itself arrive through this callback and run the same
                    // single and double tap logic on clickCount as the other cards.
                    holderVideo.videoPlayer.setOnClick(new JCVideoPlayerSimple.onClickListener() {
                        @Override
                        public void onPlayerClick() {
                            clickCount++;
                            final Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (clickCount == 1) {
                                        clickCount = 0;
                                        if (content.isMarket() != null && content.isMarket().equals("1")) {
                                            logActivityClick("market", content.getCmid());
                                        }
                                        startPosition = position;
                                        ArrayList<PostList.Post> postList = new ArrayList<PostList.Post>();
                                        // The detail screen gets a one-item post list built from
                                        // the video id and 1, opened at index 0, instead of the
                                        // bare id string used for photos.
                                        postList.add(new PostList.Post(content.getVideoPostDto().getVpId(), 1));
                                        PostDetailActivity.start2((Activity) context, new PostList(postList, 0));
                                        logSquarePostView("video", content.getVideoPostDto().getVpId());

                                        stopPlayingVideo();
                                    }
                                }
                            };
                            if (clickCount == 1) {
                                handler.postDelayed(runnable, 250);
                            } else if (clickCount == 2) {
                                clickCount = 0;
                                if (content.getVideoPostDto().getIsLike().equals("0")) {
                                    if (favorListener != null) {
                                        favorListener.onFavor();
                                    }
                                    likeContent(content);
                                    content.getVideoPostDto().setIsLike("1");
                                } else {
                                    if (favorListener != null) {
                                        favorListener.onUnfavor();
                                    }

                                    unlikeContent(content);
                                    content.getVideoPostDto().setIsLike("0");
                                }
                            }
                        }

                        @Override
                        public void onPrepared(IMediaPlayer player) {
                            // Playback in the feed is muted: both channels are set to volume 0
                            // before the player starts.
                            if (player != null) {
                                player.setVolume(0f, 0f);
                                if (player != null) {
                                    player.start();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // When playback finishes, every player is released and the cover and
                            // start icon come back. resumeVideoAt then clears playingPosition if
                            // that card is still on screen.
                            JCVideoPlayer.releaseAllVideos();
                            finalHolderVideo.videoPlayer.thumbImage.setVisibility(View.VISIBLE);
                            finalHolderVideo.videoStart.setVisibility(View.VISIBLE);
                            resumeVideoAt(playingPosition);
                        }
                    });
                    holderVideo.username.setText(content.getVideoPostDto().getUNickName());
                }
                break;
            case 3:
                if (null != getItem(position)) {
                    // Type 3 cards read the item's own OutLink and need both a holder and a link.
                    if (null == holderSpread || null == content.getOutLink()) break;

                    String urlImage = (String) holderSpread.image.getTag();
                    // Same width-over-height sizing as photo posts: a 600 x 300 image in a 516 px
                    // column is capped at 258 px high.
                    if (content.getOutLink().getImgWidth() != 0 && content.getOutLink().getImgHeight() != 0) {
                        float ratio = content.getOutLink().getImgWidth() / content.getOutLink().getImgHeight();
                        float width = itemWidth;
                        setImageMaxSize(holderSpread.image, width / ratio, width);
                        holderSpread.image.setAspectRatio(ratio);
                    } else {
                        setImageMaxSize(holderSpread.image, itemWidth, itemWidth);
                    }

                    try {
                        if (null == urlImage || !urlImage.equals(content.getOutLink().getImgUrl())) {
                            ImageLoader.getInstance().displayImage(content.getOutLink().getImgUrl(), holderSpread.image, options);
                            holderSpread.image.setTag(content.getOutLink().getImgUrl());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    holderSpread.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only market items report a click and a "pop" view, but the web page
                            // opens either way.
                            if (content.isMarket() != null && content.isMarket().equals("1")) {
                                logActivityClick("market", content.getCmid());
                                logSquarePostView("pop", content.getCmid());
                            }
                            WebActivity.start(context, content.getOutLink().getLink(), false);

                            stopPlayingVideo();
                        }
                    });
                }
                break;
            case 4:
                if (null != getItem(position)) {
                    if (null == holderTags || null == content.getTag()) break;
                    // Tag text is wrapped as #tag#, so "travel" shows as #travel#; a blank tag
                    // hides the text.
                    if (StrUtils.isBlank(content.getTag().getTag())) {
                        holderTags.contentText.setVisibility(View.GONE);
                    } else {
                        holderTags.contentText.setVisibility(View.VISIBLE);
                        holderTags.contentText.setText("#" + content.getTag().getTag() + "#");
                    }
                    if (content.getTag().getImgWidth() != 0 && content.getTag().getImgHeight() != 0) {
                        float ratio = content.getTag().getImgWidth() / content.getTag().getImgHeight();
                        holderTags.image.setAspectRatio(ratio);
                        float width = itemWidth;
                        setImageMaxSize(holderTags.image, width / ratio, width);
                    } else {
                        setImageMaxSize(holderTags.image, itemWidth, itemWidth);
                    }
                    String urlImage = (String) holderTags.image.getTag();
                    try {
                        if (null == urlImage || !urlImage.equals(content.getTag().getImgUrl())) {
                            ImageLoader.getInstance().displayImage(content.getTag().getImgUrl(), holderTags.image, options);
                            holderTags.image.setTag(content.getTag().getImgUrl());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // On tag cards only the image is clickable; it opens the tag screen by the tag
                    // text.
                    holderTags.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (content.isMarket() != null && content.isMarket().equals("1")) {
                                logActivityClick("market", content.getCmid());
                                logSquarePostView("tag", content.getTargetId());
                            }
                            TagActivity.startTag((Activity) context, content.getTag().getTag());

                            stopPlayingVideo();
                        }
                    });
                }
                break;
            case 5:
                if (null != getItem(position)) {
                    if (null == holderFollow || null == content.getMarketAccount()) break;

                    // Both the avatar and the card record accountPosition before opening the
                    // profile, so refreshMarketAccount can later match the account shown there.
                    holderFollow.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(content.getMarketAccount().getUid()));

                            logSquarePostView("account", content.getTargetId());
                            accountPosition = position;

                            stopPlayingVideo();
                        }
                    });


                    if (StrUtils.isBlank(content.getMarketAccount().getSignature())) {
                        holderFollow.userDes.setVisibility(View.GONE);
                    } else {
                        holderFollow.userDes.setVisibility(View.VISIBLE);
                        holderFollow.userDes.setText(content.getMarketAccount().getSignature());
                    }
                    if (content.getMarketAccount().getUserCategories() != null && content.getMarketAccount().getUserCategories().size() > 0) {
                        holderFollow.userCategory.setVisibility(View.VISIBLE);
                        List<String> list = content.getMarketAccount().getUserCategories();
                        // Categories are joined with the ideographic comma, so [a, b, c] gives
                        // a、b、c.
                        String categories = "";
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                categories += list.get(i);
                            } else {
                                categories += "、" + list.get(i);
                            }
                        }
                        holderFollow.userCategory.setText(categories);
                    } else {
                        holderFollow.userCategory.setVisibility(View.GONE);
                    }

                    String urlAvatar = (String) holderFollow.avatar.getTag();
                    try {
                        switch (String.valueOf(content.getMarketAccount().getVerifiedType())) {
                            case "1":
                            case "2":
                                holderFollow.avatar.setVertify(true);
                                break;
                            default:
                                holderFollow.avatar.setVertify(false);
                                break;
                        }
                        if (null == urlAvatar || !urlAvatar.equals(content.getMarketAccount().getAvatar())) {
                            ImageLoader.getInstance().displayImage(content.getMarketAccount().getAvatar(), holderFollow.avatar, ImageLoadTool.optionsAvatar);
                            holderFollow.avatar.setTag(content.getMarketAccount().getAvatar());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holderFollow.username.setText(content.getMarketAccount().getUserName());

                    holderFollow.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (content.isMarket() != null && content.isMarket().equals("1")) {
                                logActivityClick("market", content.getCmid());
                            }
                            UIhelper.startUserDetailsAct(context, String.valueOf(content.getMarketAccount().getUid()));

                            logSquarePostView("account", content.getTargetId());
                            accountPosition = position;

                            stopPlayingVideo();
                        }
                    });

                    // Any value other than "0" counts as following. The mutual state is shown only
                    // right after a follow tap.
                    if (content.getMarketAccount().getIsFollowing().equals("0")) {
                        holderFollow.notFollowStatus.setVisibility(View.VISIBLE);
                        holderFollow.followingStatus.setVisibility(View.INVISIBLE);
                        holderFollow.eachOtherStatus.setVisibility(View.INVISIBLE);
                    } else {
                        holderFollow.notFollowStatus.setVisibility(View.INVISIBLE);
                        holderFollow.followingStatus.setVisibility(View.VISIBLE);
                        holderFollow.eachOtherStatus.setVisibility(View.INVISIBLE);
                    }

                    final ViewHolderFollow finalHolderFollow = holderFollow;
                    // A follow tap updates the status at once, without waiting for the reply, and
                    // chooses the mutual state when the account already follows the user.
                    // bindMarketAccount then swaps in the next cached account, whose own status
                    // replaces this one. When the cache is used up, the swap waits for the next
                    // batch.
                    holderFollow.followContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //活动页面点击上报
                            if (content.isMarket() != null && content.isMarket().equals("1")) {
                                logActivityClick("market", content.getCmid());
                                logSquarePostView("account", content.getTargetId());
                            }

                            // The request's reply is ignored, so a failed follow still leaves the
                            // new status on screen.
                            followUser(content.getMarketAccount().getUid());
                            if (content.getMarketAccount().getIsFollowingMe().equals("1")) {
                                finalHolderFollow.notFollowStatus.setVisibility(View.INVISIBLE);
                                finalHolderFollow.followingStatus.setVisibility(View.INVISIBLE);
                                finalHolderFollow.eachOtherStatus.setVisibility(View.VISIBLE);
                            } else {
                                finalHolderFollow.notFollowStatus.setVisibility(View.INVISIBLE);
                                finalHolderFollow.followingStatus.setVisibility(View.VISIBLE);
                                finalHolderFollow.eachOtherStatus.setVisibility(View.INVISIBLE);
                            }

                            bindMarketAccount(position);
                        }
                    });
                }
                break;
            case 6:
                if (null != getItem(position)) {
                    if (null == holderDaily || null == content.getDailySign()) break;

                    holderDaily.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(content.getDailySign().getUid()));

                            stopPlayingVideo();
                        }
                    });
                    // When either size is zero, the daily image keeps the ratio and max size left
                    // by the row's previous binding.
                    if (content.getDailySign().getSignImgWidth() != 0 && content.getDailySign().getSignImgHeight() != 0) {
                        float ratio = content.getDailySign().getSignImgWidth() / content.getDailySign().getSignImgHeight();
                        float width = itemWidth;
                        setImageMaxSize(holderDaily.image, width / ratio, width);
                        holderDaily.image.setAspectRatio(ratio);
                    }
                    String urlImage = (String) holderDaily.image.getTag();
                    String urlAvatar = (String) holderDaily.avatar.getTag();
                    try {
                        switch (String.valueOf(content.getDailySign().getVerifiedType())) {
                            case "1":
                            case "2":
                                holderDaily.avatar.setVertify(true);
                                break;
                            default:
                                holderDaily.avatar.setVertify(false);
                                break;
                        }
                        if (null == urlImage || !urlImage.equals(content.getDailySign().getSignImgUrl())) {
                            ImageLoader.getInstance().displayImage(content.getDailySign().getSignImgUrl(), holderDaily.image, options);
                            holderDaily.image.setTag(content.getDailySign().getSignImgUrl());
                        }
                        if (null == urlAvatar || !urlAvatar.equals(content.getDailySign().getAvatar())) {
                            ImageLoader.getInstance().displayImage(content.getDailySign().getAvatar(), holderDaily.avatar, ImageLoadTool.optionsAvatar);
                            holderDaily.avatar.setTag(content.getDailySign().getAvatar());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    holderDaily.username.setText(content.getDailySign().getUserName());

                    holderDaily.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null daily sign id is logged as an empty string. These two reports
                            // are sent for every daily card, market item or not.
                            if (content.getDailySign() != null) {
                                //活动页面点击上报
                                logActivityClick("daysign", content.getDailySign().getDsid() == null ? "" : content.getDailySign().getDsid());
                                logSquarePostView("sign", content.getDailySign().getDsid() == null ? "" : content.getDailySign().getDsid());

                                FpDailyActivity.start(context, content.getDailySign());

                                stopPlayingVideo();
                            }
                        }
                    });
                }
                break;
            case 7:
                // Promoted-link cards bind only while outLinks is non-empty, yet their data comes
                // from the item's own OutLink, which may still be null.
                if (outLinks.size() > 0) {
                    final OutLink outLink = content.getOutLink();
                    if (null != outLink) {
                        String urlImage = (String) holderSpread.image.getTag();
                        if (outLink.getImgWidth() != 0 && outLink.getImgHeight() != 0) {
                            float ratio = outLink.getImgWidth() / outLink.getImgHeight();
                            holderSpread.image.setAspectRatio(ratio);
                            float width = itemWidth;
                            setImageMaxSize(holderSpread.image, width / ratio, width);
                        } else {
                            setImageMaxSize(holderSpread.image, itemWidth, itemWidth);
                        }

                        try {
                            if (null == urlImage || !urlImage.equals(outLink.getImgUrl())) {
                                ImageLoader.getInstance().displayImage(outLink.getImgUrl(), holderSpread.image, options);
                                holderSpread.image.setTag(outLink.getImgUrl());
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        holderSpread.container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //活动页面点击上报
                                logActivityClick("market", outLink.getCmid());
                                // Unlike type 3, clicks here are always logged as market and pop,
                                // using the link's cmid.
                                logSquarePostView("pop", outLink.getCmid());
                                WebActivity.start(context, outLink.getLink(), false);
                                stopPlayingVideo();
                            }
                        });
                    }
                }
                break;
            case 8:
                if (null != getItem(position)) {
                    // Ad cards need both a holder and adItem, and every ad card binds the same
                    // adItem.
                    if (null == holderAd || null == adItem) break;

                    holderAd.contentText.setVisibility(View.GONE);
                    // The ad is drawn at 2:3, given the grid as its weak view, and reset before
                    // binding because the row may be recycled.
                    holderAd.adImage.setAspectRatio(2f / 3f);
                    holderAd.adImage.setWeakView(gridView);
                    holderAd.adImage.reset();
                    holderAd.adImage.bindAd(adItem, true, (Activity) context);
                    // Only the latest bound ad view is remembered, even when several ad cards are
                    // on screen.
                    fpAdView = holderAd.adImage;
                    // The ready callback is required by the listener but takes no action here.
                    holderAd.adImage.setAdLoadingListener(new FpAdView.AdLoadingListener() {
                        @Override
                        public void onAdReady() {

                        }
                    });
                }
                break;
            default:
                break;
        }
        // The returned row may be left unbound when its holder or data was missing, since those
        // branches only break.
        return convertView;
    }

    /**
     * Moves the follow card at position1 to the next cached account. When the index equals the
     * list size (all entries used, or nothing loaded yet, as at start when both are 0), it clears
     * the cache and requests a new batch, and that request calls back here once it has accounts.
     * With 3 cached accounts, three follows assign entries 0, 1 and 2, and the fourth triggers a
     * fetch.
     */
    public void bindMarketAccount(int position1) {
        if (marketAccountIndex == marketAccounts.size()) {
            marketAccountIndex = 0;
            marketAccounts.clear();
            loadMarketAccounts(position1);
        } else {
            BannerRecommend.NormalContent nc = (BannerRecommend.NormalContent) getItem(position1);
            // A position with no item leaves the index unchanged and nothing is refreshed.
            if (nc != null) {
                nc.setMarketAccount(marketAccounts.get(marketAccountIndex));
                marketAccountIndex++;
                refreshFollowItem(position1);
            }
        }
    }

    /**
     * Fetches a batch with accountKey and, if it is non-empty, binds its first entry to position1.
     * An empty batch or an error leaves the card as it was and the cache empty, so the next follow
     * fetches again.
     */
    private void loadMarketAccounts(final int position1) {
        HttpClient.getInstance().eraccount(accountKey).subscribe(new ActionRespone<MarketAccounts>() {
            @Override
            public void onNext(MarketAccounts marketAccounts1) {
                handleResult(marketAccounts1);
            }

            public void handleResult(MarketAccounts marketAccounts1) {
                if (marketAccounts1 != null && marketAccounts1.getList() != null) {
                    // Accounts are appended to the cache that bindMarketAccount has just cleared,
                    // so the index 0 set there points at the first new entry.
                    marketAccounts.addAll(marketAccounts1.getList());
                    if (marketAccounts1.getList().size() != 0) {
                        bindMarketAccount(position1);
                    }
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * Updates only a row that is on screen. The list position becomes a child index by subtracting
     * the first visible position, so position 14 with 10 first visible gives child 4. A row above
     * the screen gives a negative index and one below gives a null child; both are skipped. The
     * tag is cast to ViewHolderFollow, so the row must be a follow card.
     */
    private void refreshFollowItem(int position1) {
        int firstPosition = gridView.getFirstVisiblePosition();
        if (position1 - firstPosition >= 0) {
            View itemView = gridView.getChildAt(position1 - firstPosition);
            BannerRecommend.MarketAccount ma = contents.get(position1).getMarketAccount();
            if (ma != null && itemView != null) {
                ViewHolderFollow holder = (ViewHolderFollow) itemView.getTag();
                if (StrUtils.isBlank(ma.getSignature())) {
                    holder.userDes.setVisibility(View.GONE);
                } else {
                    holder.userDes.setVisibility(View.VISIBLE);
                    holder.userDes.setText(ma.getSignature());
                }
                // The avatar is reloaded every time and its tag is not updated, so the next
                // getView compares against the old URL and loads it again.
                ImageLoader.getInstance().displayImage(ma.getAvatar(), holder.avatar, ImageLoadTool.optionsAvatar);
                holder.username.setText(ma.getUserName());
                // Same rule as getView: "0" shows not following and anything else shows following.
                if (ma.getIsFollowing().equals("0")) {
                    holder.notFollowStatus.setVisibility(View.VISIBLE);
                    holder.followingStatus.setVisibility(View.INVISIBLE);
                    holder.eachOtherStatus.setVisibility(View.INVISIBLE);
                } else {
                    holder.notFollowStatus.setVisibility(View.INVISIBLE);
                    holder.followingStatus.setVisibility(View.VISIBLE);
                    holder.eachOtherStatus.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Moves the follow card at accountPosition to the next account only when ma has the same uid
     * as the account the card shows now. A null ma or a null uid does nothing.
     */
    public void refreshMarketAccount(BannerRecommend.MarketAccount ma) {
        if (ma != null && ma.getUid() != null && contents.get(accountPosition).getMarketAccount() != null && ma.getUid().equals(contents.get(accountPosition).getMarketAccount().getUid())) {
            bindMarketAccount(accountPosition);
        }
    }

    /**
     * Sends the follow request and ignores both the reply and any error; the card's status has
     * already been changed by the caller.
     */
    private void followUser(String uid) {
        NetClient.getInstance().follow(uid).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow userFollow1) {
                handleResult(userFollow1);
            }

            public void handleResult(UserFollow userFollow1) {
            }

            @Override
            public void onError(Errors errors) {
            }
        });
    }

    /**
     * Each target type calls its own endpoint. Posts send the post id with "0", albums send the
     * album id with "2", both with the owner's uid, and video posts send only the video id. On
     * error a toast shows the server message and the like flag goes back to "1". Other types send
     * nothing.
     */
    private void unlikeContent(BannerRecommend.NormalContent content) {
        //targetType（作品类型：0-照片, 1-专辑, 2-VideoPost）
        if (content.getTargetType().equals("0")) {
            HttpClient.getInstance().unLike(content.getPostDto().getPostId() + "", "0", content.getPostDto().getUid() + "").subscribe(new ActionRespone<String>() {
                @Override
                public void onNext(String s) {
                    handleResult(s);
                }

                public void handleResult(String response) {
                }

                @Override
                public void onError(Errors errors) {
                    ToastUtil.show(context, errors.getResponeMessage());
                    content.getPostDto().setIsLike("1");
                }
            });
        } else if (content.getTargetType().equals("1")) {
            HttpClient.getInstance().unLike(content.getAlbumDto().getAlbumId(), "2", content.getAlbumDto().getUid()).subscribe(new ActionRespone<String>() {
                @Override
                public void onNext(String s) {
                    handleResult(s);
                }

                public void handleResult(String response) {
                }

                @Override
                public void onError(Errors errors) {
                    ToastUtil.show(context, errors.getResponeMessage());
                    content.getAlbumDto().setIsLike("1");
                }
            });
        } else if (content.getTargetType().equals("2")) {
            HttpClient.getInstance().videounlike(content.getVideoPostDto().getVpId()).subscribe(new ActionRespone<NoneResponse>() {
                @Override
                public void onNext(NoneResponse noneResponse) {
                    handleResult(noneResponse);
                }

                public void handleResult(NoneResponse response) {
                }

                @Override
                public void onError(Errors errors) {
                    ToastUtil.show(context, errors.getResponeMessage());
                    content.getVideoPostDto().setIsLike("1");
                }
            });
        }
    }

    /**
     * Same endpoints and codes as unlikeContent, calling the like variants; on error the toast is
     * shown and the flag goes back to "0".
     */
    private void likeContent(BannerRecommend.NormalContent content) {
        if (content.getTargetType().equals("0")) {
            HttpClient.getInstance().like(content.getPostDto().getPostId() + "", "0", content.getPostDto().getUid() + "").subscribe(new ActionRespone<String>() {
                @Override
                public void onNext(String s) {
                    handleResult(s);
                }

                public void handleResult(String response) {
                }

                @Override
                public void onError(Errors errors) {
                    ToastUtil.show(context, errors.getResponeMessage());
                    content.getPostDto().setIsLike("0");
                }
            });
        } else if (content.getTargetType().equals("1")) {
            HttpClient.getInstance().like(content.getAlbumDto().getAlbumId(), "2", content.getAlbumDto().getUid()).subscribe(new ActionRespone<String>() {
                @Override
                public void onNext(String s) {
                    handleResult(s);
                }

                public void handleResult(String response) {
                }

                @Override
                public void onError(Errors errors) {
                    ToastUtil.show(context, errors.getResponeMessage());
                    content.getAlbumDto().setIsLike("0");
                }
            });
        } else if (content.getTargetType().equals("2")) {
            HttpClient.getInstance().videolike(content.getVideoPostDto().getVpId()).subscribe(new ActionRespone<NoneResponse>() {
                @Override
                public void onNext(NoneResponse noneResponse) {
                    handleResult(noneResponse);
                }

                public void handleResult(NoneResponse response) {
                }

                @Override
                public void onError(Errors errors) {
                    ToastUtil.show(context, errors.getResponeMessage());
                    content.getVideoPostDto().setIsLike("0");
                }
            });
        }
    }

    /**
     * Sends a click report and ignores reply and error. In this class tp is "market" or "daysign",
     * and id is the item's cmid or daily sign id.
     */
    private void logActivityClick(String tp, String id) {
        HttpClient.getInstance().activityClick(tp, id).subscribe(new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse noneResponse) {
                handleResult(noneResponse);
            }

            public void handleResult(NoneResponse response) {
            }

            @Override
            public void onError(Errors errors) {
            }
        });
    }

    /**
     * Sends a view report and ignores reply and error. tp names the card kind, here pic, album,
     * video, pop, tag, account or sign, and id the item.
     */
    private void logSquarePostView(String tp, String id) {
        HttpClient.getInstance().squarePostview(tp, id).subscribe(new ActionRespone<String>() {
            @Override
            public void onNext(String s) {
                handleResult(s);
            }

            public void handleResult(String response) {
            }

            @Override
            public void onError(Errors errors) {
            }
        });
    }

    /**
     * Replaces any previous listener; null stops the callbacks.
     */
    public void setFavorListener(FavorListener favorListener) {
        this.favorListener = favorListener;
    }

    /**
     * index is the grid child index; playingPosition records it as a list position by adding the
     * first visible position. playingPosition is recorded only when that child holds a video holder.
     */
    public void pauseVideoAt(final int index) {
        View itemView = gridView.getChildAt(index);
        // The same index is also used to read contents. The row must hold a video holder, or
        // nothing happens.
        BannerRecommend.NormalContent bc = contents.get(index);
        if (bc != null && itemView != null && itemView.getTag() != null && itemView.getTag() instanceof ViewHolderVideo) {
            ViewHolderVideo holderVideo = (ViewHolderVideo) itemView.getTag();
            // Starts the row's player and hides its start icon; the muted start itself comes from
            // onPrepared in getView.
            holderVideo.videoPlayer.startPlaying();
            holderVideo.videoStart.setVisibility(View.GONE);
            // The child index is turned back into a list position, so child 2 with a first
            // position of 10 records 12.
            playingPosition = index + gridView.getRealFirstVisiblePosition();
        }
    }

    /**
     * Takes a list position and maps it to a child with getRealFirstVisiblePosition, so 12 with
     * first position 10 gives child 2. If that row holds a video, its cover and start icon come
     * back and playingPosition resets to -10. A negative index, a row above the screen or a
     * non-video row changes nothing.
     */
    public void resumeVideoAt(int index) {
        if (index >= 0) {
            int firstPosition = gridView.getRealFirstVisiblePosition();
            if (index - firstPosition >= 0) {
                View itemView = gridView.getChildAt(index - firstPosition);
                Object object = getItem(index);
                if (object != null && itemView != null && itemView.getTag() != null && itemView.getTag() instanceof ViewHolderVideo) {
                    ViewHolderVideo holderVideo = (ViewHolderVideo) itemView.getTag();
                    holderVideo.videoPlayer.thumbImage.setVisibility(View.VISIBLE);
                    holderVideo.videoStart.setVisibility(View.VISIBLE);
                    playingPosition = -10;
                }
            }
        }
    }

    /**
     * Sizes and loads one album thumbnail from post postIndex of the album at index. The width cap
     * is half the screen, slightly wider than itemWidth, while heights derive from itemWidth: a
     * 600 x 300 post gives ratio 2 and max height 516 / 2 = 258. Each post is cast to PostEntity.
     */
    private void bindAlbumPostImage(DynamicImageView imageView, int index, int postIndex, DisplayImageOptions options) {
        BannerRecommend.NormalContent bc = (BannerRecommend.NormalContent) getItem(index);
        float width = itemWidth;
        imageView.setMaxWidth((int) (LocalDisplay.screenWidth / 2f));
        if (((PostEntity) bc.getAlbumDto().getPosts().get(postIndex)).getPostImgWidth() != 0 && ((PostEntity) bc.getAlbumDto().getPosts().get(postIndex)).getPostImgHeight() != 0) {
            float ratio = ((PostEntity) bc.getAlbumDto().getPosts().get(postIndex)).getPostImgWidth() / ((PostEntity) bc.getAlbumDto().getPosts().get(postIndex)).getPostImgHeight();
            imageView.setAspectRatio(ratio);
            imageView.setMaxHeight((int) (width / ratio));
        } else {
            // Without sizes a 16:9 shape is assumed, and this value is a height: 9 x 516 / 16 =
            // 290.25, stored as 290.
            float ratio = (9 * width) / 16f;
            imageView.setAspectRatio(16f / 9f);
            imageView.setMaxHeight((int) ratio);
        }
        String urlImage = (String) imageView.getTag();
        try {
            // Same URL-tag check as getView, so a thumbnail already showing that URL is not loaded
            // again.
            if (null == urlImage || !urlImage.equals(((PostEntity) bc.getAlbumDto().getPosts().get(postIndex)).getPostImg())) {
                ImageLoader.getInstance().displayImage(((PostEntity) bc.getAlbumDto().getPosts().get(postIndex)).getPostImg(), imageView, options);
                imageView.setTag(((PostEntity) bc.getAlbumDto().getPosts().get(postIndex)).getPostImg());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
