/*
 * Builds a collapsible header for an activity detail screen: an image banner, a title block, and a
 * vertical container filled from a JSON list of typed content items. populate parses that list and
 * appends one child view for each recognised item type. It then posts a measurement pass that
 * picks a collapsed container height fitting the screen and shrinks the container and header to
 * it. toggle, expand and collapse animate both heights between that collapsed height and the full
 * measured height, rotating the arrow and notifying the toggle listener. setActivityType must be
 * called before populate, and the hotest and neweast labels forward their clicks to the
 * page-change listener.
 */
package cc.zenrirex.app.views.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.model.activities.ActivityItem;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ActivityHeader extends RelativeLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnDrawListener {

    public ConvenientBanner banner;
    public View divider;
    public TextView commentText;
    public TextView hotestText;
    public TextView neweastText;
    public LinearLayout bottomControl;

    public ImageView arrowImage;
    /**
     * Duration in milliseconds shared by the height animations and the arrow rotation, so the two
     * stay in step.
     */
    public int animationDuration = 150;
    public Context context;
    public LinearLayout container;
    public OnPageChangeListener pageChangeListener;
    public RelativeLayout header;
    public LinearLayout commentLayout;
    public DynamicRelativeLayout activityLayout;
    /**
     * Container height in the collapsed state; set once by the measurement pass posted from
     * populate.
     */
    public int collapsedHeight;
    /**
     * Full measured container height; it stays 0 until the measurement pass runs, and that pass
     * uses 0 to know it has not run yet.
     */
    public int containerMaxHeight;
    /**
     * Full measured header height; the header is shrunk from this by the same amount the container
     * loses.
     */
    public int headerLayoutHeight;
    /**
     * Vertical budget for collapsed content: screen height minus 99 dp, later reduced by the
     * banner height in the measurement pass.
     */
    public int maxHeight;
    public onToogleListener toggleListener;
    /**
     * "0" selects the participant-count and end-time title; any other value selects publish date
     * and author. populate calls equals on it, so it must be non-null by then.
     */
    public String activityType;
    /**
     * Description of the first type "1" item with non-empty text; once set, later items do not
     * replace it.
     */
    public String shareContent;
    /**
     * Set by hideDetails; while true the measurement pass is skipped, so the container keeps its
     * natural height.
     */
    public boolean headerHidden;
    public int bannerHeight;

    public ActivityHeader(Context context) {
        this(context, null);
    }

    public ActivityHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.activity_activity_header, this);
        container = (LinearLayout) findViewById(R.id.container);
        header = (RelativeLayout) findViewById(R.id.header);
        activityLayout = (DynamicRelativeLayout) findViewById(R.id.activity_Rel);
        arrowImage = (ImageView) findViewById(R.id.up_down);
        hotestText = (TextView) findViewById(R.id.hotest);
        neweastText = (TextView) findViewById(R.id.neweast);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        divider = findViewById(R.id.divider);
        commentText = (TextView) findViewById(R.id.comment);
        bottomControl = (LinearLayout) findViewById(R.id.bottom_controll);

        arrowImage.setOnClickListener(this);
        hotestText.setOnClickListener(this);
        neweastText.setOnClickListener(this);
        getViewTreeObserver().addOnDrawListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        activityLayout.setAspectRatio(1.6035634f);
        // Computed once at construction from the screen metrics in LocalDisplay.
        maxHeight = LocalDisplay.screenHeight - LocalDisplay.dpToPx(99.0f);
    }


    @Override
    public void onClick(View v) {
        // The hotest and neweast colours only change when a page-change listener is set, so
        // without one the highlight never moves.
        switch (v.getId()) {
            case R.id.up_down:
                toggle();
                break;
            case R.id.hotest:
                if (pageChangeListener != null) {
                    pageChangeListener.onHotestSelected();
                    hotestText.setTextColor(context.getResources().getColor(R.color.darkSkyBlue));
                    neweastText.setTextColor(context.getResources().getColor(R.color.warmGrey));
                }
                break;
            case R.id.neweast:
                if (pageChangeListener != null) {
                    pageChangeListener.onNeweastSelected();
                    hotestText.setTextColor(context.getResources().getColor(R.color.warmGrey));
                    neweastText.setTextColor(context.getResources().getColor(R.color.darkSkyBlue));
                }
                break;
        }
    }

    /**
     * Children are appended in call order, and the measurement pass in populate depends on that
     * order to decide what fits when collapsed.
     */
    public void addContentView(View contentView) {
        container.addView(contentView);
    }

    /**
     * Unlike expand, this notifies the listener when the animation starts rather than when it
     * ends.
     */
    public void collapse() {
        if (toggleListener != null)
            toggleListener.onCollapse();
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Heights interpolate linearly. For example, with containerMaxHeight 1200 and
                // collapsedHeight 500, at time 0.5 the container is 850 and the header is
                // headerLayoutHeight minus 350.
                container.getLayoutParams().height = (int) (containerMaxHeight - (containerMaxHeight - collapsedHeight) * interpolatedTime);
                header.getLayoutParams().height = (int) (headerLayoutHeight - (containerMaxHeight - collapsedHeight) * interpolatedTime);
                // Only layout params are changed, so each frame needs a layout request to become
                // visible.
                requestLayout();
            }
        };
        a.setDuration(animationDuration);
        // Clearing first replaces a running toggle animation instead of letting two drive the
        // heights at once.
        container.clearAnimation();
        container.startAnimation(a);
        // Rotates the arrow back from 180 to 0 degrees; fillAfter keeps the final angle, because a
        // view animation does not change the view's real rotation.
        RotateAnimation rotateAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(animationDuration);
        rotateAnimation.setFillAfter(true);
        arrowImage.startAnimation(rotateAnimation);
    }

    /**
     * Mirror of collapse: the container starts at collapsedHeight and the header at
     * headerLayoutHeight minus the same difference, and both reach their full heights at time 1.
     */
    public void expand() {
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                container.getLayoutParams().height = (int) (collapsedHeight + ((containerMaxHeight - collapsedHeight) * interpolatedTime));
                header.getLayoutParams().height = (int) ((headerLayoutHeight - (containerMaxHeight - collapsedHeight)) + ((containerMaxHeight - collapsedHeight) * interpolatedTime));
                requestLayout();
            }
        };
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onExpand fires only once the animation has finished.
                if (toggleListener != null)
                    toggleListener.onExpand();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a.setDuration(animationDuration);
        container.clearAnimation();
        container.startAnimation(a);
        // Rotates the arrow from 0 to 180 degrees and holds it there, marking the expanded state.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(animationDuration);
        rotateAnimation.setFillAfter(true);
        arrowImage.startAnimation(rotateAnimation);
    }

    @Override
    public void onDraw() {

    }

    @Override
    public void onGlobalLayout() {

    }

    public void hideDetails() {
        // Set before hiding, so a pending measurement pass sees it and leaves the container at its
        // natural height.
        headerHidden = true;
        arrowImage.setVisibility(View.GONE);
        hotestText.setVisibility(View.GONE);
        neweastText.setVisibility(View.GONE);
        bottomControl.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /**
     * A null or empty list hides the banner.
     */
    public void setConvenientBanner(final List<ActivityDetailEntity.ActImgsEntity> banners) {
        if (banners == null || banners.size() == 0) {
            banner.setVisibility(GONE);
            return;
        }
        // Two or more pages get the dot indicator and auto-turn every 5000 ms; exactly one page
        // gets neither.
        if (banners.size() > 1) {
            banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new ImageHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.view_banner;
                        }
                    }, banners).setPageIndicator(new int[]{R.drawable.square_banner_dot, R.drawable.square_banner_dot_activated});
            banner.startTurning(5000);
        } else if (banners.size() == 1) {
            banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new ImageHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.view_banner;
                        }
                    }, banners);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnToogleListener(onToogleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void populate(ActivityDetailEntity activityDetailEntity) {
        // With no content JSON the title view is not added either; the whole container is hidden.
        if (activityDetailEntity.getContentJson() == null || activityDetailEntity.getContentJson().equals("")) {
            // Nothing to parse or add: the container is only hidden.
            container.setVisibility(View.GONE);
            return;
        }
        final TitleView titleView = new TitleView(context);
        titleView.setTitle(activityDetailEntity.getTitle());
        if (activityType.equals("0")) {
            if (activityDetailEntity.getEndtime() == null || activityDetailEntity.getPersonCount() == null
                    || activityDetailEntity.getEndtime().equals("")
                    || activityDetailEntity.getPersonCount().equals("")) {
                titleView.hideCountTime();
                titleView.setTimeAndAuthor("");
            } else {
                titleView.setPersonCount(activityDetailEntity.getPersonCount() + getContext().getString(R.string.jioned));
                // The date pattern comes from a string resource, and the end time is parsed as
                // epoch milliseconds; a non-numeric value makes Long.parseLong throw.
                SimpleDateFormat endTimeFormater = new SimpleDateFormat(getContext().getString(R.string.endtime));
                String endTime = endTimeFormater.format(new Date(Long.parseLong(activityDetailEntity.getEndtime())));
                // Drops a single leading zero, so a formatted "09…" becomes "9…"; the length check
                // keeps a lone "0" intact.
                if (endTime.startsWith("0") && endTime.length() > 1) {
                    endTime = endTime.substring(1);
                }
                titleView.setEndTime(endTime);
                titleView.setTimeAndAuthor("");
            }
        } else {
            if (activityDetailEntity.getPublishDate() == null || activityDetailEntity.getPublishDate().equals("")
                    || activityDetailEntity.getAuthor() == null || activityDetailEntity.getAuthor().equals("")) {
                titleView.setTimeAndAuthor("");
            } else {
                SimpleDateFormat endTimeFormater = new SimpleDateFormat("yyyy-MM-dd");
                // The publish date is also read as epoch milliseconds, shown as year-month-day
                // followed by the author.
                String endTime = endTimeFormater.format(new Date(Long.parseLong(activityDetailEntity.getPublishDate())));
                if (endTime.startsWith("0") && endTime.length() > 1) {
                    endTime = endTime.substring(1);
                }
                titleView.setTimeAndAuthor(endTime + " " + activityDetailEntity.getAuthor());
            }
            titleView.hideCountTime();
        }
        // The title view is always the first child, ahead of every parsed item.
        addContentView(titleView);
        // Gson turns the JSON array into ActivityItem objects; item order in the JSON is the
        // display order.
        final List<ActivityItem> activityItems = GsonUtils.newInstance().fromJson(activityDetailEntity.getContentJson(), new TypeToken<List<ActivityItem>>() {
        }.getType());
        for (final ActivityItem item : activityItems) {
            // Types are matched as strings; any type outside "0" to "8" matches no case and adds
            // nothing.
            switch (item.getType()) {
                case "0"://title
                    ContentView contentView = new ContentView(context);
                    if (item.getData().getName() != null)
                        contentView.setContentTitle(item.getData().getName());
                    else contentView.setContentTitle("");
                    // A title item sets empty content, which ContentView hides, leaving only the
                    // heading.
                    contentView.setContent("");
                    addContentView(contentView);
                    break;
                case "1"://content
                    ContentView contentView1 = new ContentView(context);
                    contentView1.setContent(item.getData().getDescription());
                    if (item.getData().getName() != null)
                        contentView1.setContentTitle(item.getData().getName());
                    else contentView1.setContentTitle("");
                    // Captures the first non-empty description for sharing.
                    if (shareContent == null || shareContent.equals("")) {
                        shareContent = item.getData().getDescription();
                    }
                    addContentView(contentView1);
                    break;
                case "2"://图片
                    ImgView imageView = new ImgView(context);
                    imageView.setImage(item.getData().getKsImgUrl());
                    if (item.getData().getSource() != null)
                        imageView.setAuthor(item.getData().getSource());
                    // The ratio is height over width; for example height "300" and width "600"
                    // give 0.5. Without usable sizes the image keeps its layout's default size.
                    if (item.getData().getHeight() != null && !item.getData().getHeight().equals("")
                            && item.getData().getWidth() != null && !item.getData().getWidth().equals("")
                            && !item.getData().getWidth().equals("0.0")) {
                        imageView.setRadio(Float.parseFloat(item.getData().getHeight()) / Float.parseFloat(item.getData().getWidth()));
                    }
                    addContentView(imageView);
                    break;
                case "3": //本地视频
                    VideosView videosView = new VideosView(context);
                    if (item.getData().getSource() != null)
                        videosView.setAuthor(item.getData().getSource());
                    // The height-to-width ratio here is parsed directly from both fields.
                    videosView.showVideo(item.getData().getFilePath(), item.getData().getKsImgUrl(),
                            Float.parseFloat(item.getData().getHeight()) / Float.parseFloat(item.getData().getWidth()));
                    videosView.stopVideo();
                    addContentView(videosView);
                    break;
                case "4"://达人
                    PersonView personView = new PersonView(context);
                    personView.setAuthor(item.getData().getUserName());
                    personView.setUid("示例id:" + item.getData().getUid());
                    personView.setAvatar(item.getData().getAvatar());
                    personView.setTargetUid(item.getData().getUid());
                    addContentView(personView);
                    break;
                case "5": //帖子图片
                    ImgView fuDiImgView = new ImgView(context);
                    if (item.getData().getSource() != null)
                        fuDiImgView.setAuthor(item.getData().getSource());
                    fuDiImgView.setPostId(item.getData().getPostId());
                    fuDiImgView.setImage(item.getData().getPostImgUrl());
                    // A post image is added only when both sizes are present and the width is not
                    // "0.0"; otherwise the item produces no view.
                    if (item.getData().getHeight() != null && !item.getData().getHeight().equals("")
                            && item.getData().getWidth() != null && !item.getData().getWidth().equals("")
                            && !item.getData().getWidth().equals("0.0")) {
                        fuDiImgView.setRadio(Float.parseFloat(item.getData().getHeight()) / Float.parseFloat(item.getData().getWidth()));
                        addContentView(fuDiImgView);
                    }
                    break;
                case "6"://帖子视频
                    VideosView fuDiVideosView = new VideosView(context);
                    if (item.getData().getSource() != null)
                        fuDiVideosView.setAuthor(item.getData().getSource());
                    fuDiVideosView.stopVideo();
                    // A missing height or width is read as "0" and a missing video post id as "0";
                    // the cover image is shown only when ksImgUrl is present, but the view is
                    // added either way.
                    if (!TextUtils.isEmpty(item.getData().getKsImgUrl())) {
                        fuDiVideosView.showImage(item.getData().getKsImgUrl(),
                                Float.parseFloat(TextUtils.isEmpty(item.getData().getHeight()) ? "0" : item.getData().getHeight())
                                        / Float.parseFloat(TextUtils.isEmpty(item.getData().getWidth()) ? "0" : item.getData().getWidth()),
                                item.getData().getVideoPostId() == null ? "0" : item.getData().getVideoPostId());
                    }
                    addContentView(fuDiVideosView);
                    break;
                case "7":
                    LinkView subView = new LinkView(context);
                    if (item.getData().getSubjectName() != null) {
                        subView.setText(item.getData().getSubjectName());
                    }
                    if (item.getData().getSubjectId() != null) {
                        // Tapping opens the activity detail screen with type "2" for the subject
                        // id; without an id the link has no click handler.
                        subView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityDetailActivity.start(context, "2", item.getData().getSubjectId());
                            }
                        });
                    }
                    addContentView(subView);
                    break;
                case "8":
                    LinkView actView = new LinkView(context);
                    if (item.getData().getActivityName() != null) {
                        actView.setText(item.getData().getActivityName());
                    }
                    if (item.getData().getActivityId() != null) {
                        // Same as the subject link, but opens type "0" with the activity id.
                        actView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityDetailActivity.start(context, "0", item.getData().getActivityId());
                            }
                        });
                    }
                    addContentView(actView);
                    break;
            }
        }
        requestLayout();
        // Posting defers the measurement until after the pending layout, so the banner, container
        // and children report real measured heights.
        header.post(new Runnable() {
            @Override
            public void run() {
                // Runs once: containerMaxHeight becomes non-zero at the end of this block, and a
                // hidden header skips it entirely.
                if (containerMaxHeight == 0 && !headerHidden) {
                    bannerHeight = banner.getMeasuredHeight();
                    maxHeight = maxHeight - bannerHeight;
                    int h = 0;
                    // Sums child heights while the running total is within maxHeight;
                    // collapsedHeight holds the total before the last child added. For example,
                    // with maxHeight 700 and children of 200, 300, 600 and 100, the totals reach
                    // 500 and then 1100, the loop stops at the fourth child, and collapsedHeight
                    // is 500. If every child fits, it becomes the full total.
                    for (int i = 0; i < container.getChildCount(); i++ ) {
                        if (h <= maxHeight) {
                            collapsedHeight = h;
                            h += container.getChildAt(i).getMeasuredHeight();
                            if (i == (container.getChildCount() - 1) ) {
                                // 展开状态
                                collapsedHeight = h;
                            }
                        } else {
                            // When the child that crossed the limit is a ContentView, it is kept
                            // whole, so a heading and its text are not split.
                            if (i > 0 && container.getChildAt(i - 1) instanceof ContentView) {
                                // 处理只显示标题和内容
                                collapsedHeight = h;
                            }
                            break;
                        }
                    }
                    // Full heights are recorded before the layout params are shrunk, so expand can
                    // animate back to them.
                    containerMaxHeight = container.getMeasuredHeight();
                    headerLayoutHeight = header.getMeasuredHeight();
                    container.getLayoutParams().height = collapsedHeight;
                    // The header loses exactly the height the container gives up, so the space
                    // below the header stays unchanged.
                    header.getLayoutParams().height = headerLayoutHeight - containerMaxHeight + collapsedHeight;
                    requestLayout();
                }
            }
        });
    }

    public void setCommentCount(int commentCount) {
        // The comment row is revealed only when a count is supplied.
        commentLayout.setVisibility(View.VISIBLE);
        commentText.setText(context.getString(R.string.jignxuan_comment) + " " + commentCount);
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * Any container height below the full height counts as collapsed, including a mid-animation
     * height. Before measurement containerMaxHeight is 0, so this always collapses.
     */
    public void toggle() {
        if (container.getHeight() < containerMaxHeight) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Callbacks for the two sort labels, fired from onClick.
     */
    public interface OnPageChangeListener {
        public void onHotestSelected();

        public void onNeweastSelected();
    }

    /**
     * Expand and collapse callbacks; onCollapse fires when the animation starts and onExpand when
     * it ends.
     */
    public interface onToogleListener {
        public void onExpand();

        public void onCollapse();
    }
}
