/*
 * Hosts a WebView that draws the user's or a friend's dressed character and layers native controls
 * on top: a fake loading bar with a cloud overlay, a friend strip, a diamond box counter, medals,
 * background choice and scene capture. initView registers this activity as the page's "app" bridge
 * and loads the scene page. The page then calls loaded(), which fetches the background, the
 * dressed products and the following list. getProductDressed pushes the bar to 100, and
 * finishLoading plays the cloud GIF, whose end triggers the new-medal check. userMap and
 * productMap cache per-user data keyed by friend-list position; getHomeUser stores the signed-in
 * user under key 0. Page commands go through pageBridge calls, using evaluateJavascript on API 19+
 * and a javascript: URL below that.
 */
package cc.zenrirex.app.ui.spine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.home.UserHomeInfo;
import cc.zenrirex.app.model.mission.ResultsBean;
import cc.zenrirex.app.model.recharge.ListBackground;
import cc.zenrirex.app.model.recharge.ProductBackground;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.Sku;
import cc.zenrirex.app.model.spine.SpineFollowing;
import cc.zenrirex.app.model.user.Archives;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.model.user.OtherUser;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.ad.view.VideoAwardDialog;
import cc.zenrirex.app.ui.game.GameActivity;
import cc.zenrirex.app.ui.mission.MissionActivity;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.spine.adapter.FriendRecyclerViewAdapter;
import cc.zenrirex.app.ui.spine.adapter.SideRecyclerAdapter;
import cc.zenrirex.app.ui.spine.view.SaveHeaderImageDialog;
import cc.zenrirex.app.ui.spine.view.ShowBlingDialog;
import cc.zenrirex.app.ui.spine.view.SpineMainSelectBgDialog;
import cc.zenrirex.app.ui.spine.view.SpineShareDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.glide.GlideApp;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 精灵美术主界面
 */
@DeepLink("zenrirex://pethome")
public class SpineMainActivity extends RxCoreActivity {
    /**
     * The view fields below are injected by ButterKnife from activity_spine_main; initView
     * dereferences them right after setContentView, so binding must be complete by then.
     */
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.change_bg_view)
    public View change_bg_view;
    @BindView(R.id.spine_bg_view)
    public View spine_bg_view;
    @BindView(R.id.task_bg_view)
    public View task_bg_view;
    @BindView(R.id.diamond_view)
    public TextView diamond_view;
    @BindView(R.id.friend_view)
    public RecyclerView friend_view;
    @BindView(R.id.side_view)
    public RecyclerView side_view;
    @BindView(R.id.illustrated_bg_view)
    public View illustrated_bg_view;
    @BindView(R.id.capsule_toys_bg_view)
    public View capsule_toys_bg_view;
    @BindView(R.id.pig_view)
    public ImageView pig_view;
    @BindView(R.id.number_pig_view)
    public TextView number_pig_view;
    @BindView(R.id.diamond)
    public View diamond;
    @BindView(R.id.bg_diamond)
    public View bg_diamond;
    /**
     * Scene WebView; this activity is exposed to its page as "app", and every pageBridge call
     * (fit, setBackground, setAnimation, extractScene) is sent to it.
     */
    @BindView(R.id.container_view)
    public WebView container_view;
    @BindView(R.id.title_view)
    public TextView title_view;
    //加载云层
    @BindView(R.id.cloud_image)
    public ImageView cloud_image;
    //加载进度条
    @BindView(R.id.loading_group)
    public Group loading_group;
    /**
     * Loading bar whose value only tickLoadingProgress, tickSlowProgress and finishLoading change;
     * its progress runnables are posted on this view rather than on handler, so onPause's handler
     * purge does not stop them.
     */
    @BindView(R.id.loading_progress_bar)
    public ProgressBar loading_progress_bar;
    /**
     * Marker slid along the loading bar by updateIndicator through its start margin.
     */
    @BindView(R.id.indicator_view)
    public ImageView indicator_view;
    //底部view
    @BindView(R.id.bottom_group)
    public Group bottom_group;
    @BindView(R.id.head_image)
    public ImageView head_image;
    @BindView(R.id.name_view)
    public TextView name_view;
    @BindView(R.id.main)
    public View main;
    @BindView(R.id.level_view)
    public TextView level_view;
    /**
     * Experience bar; showUserInfo sets its max to expUp and its progress to exp.
     */
    @BindView(R.id.recorder_progress_bar)
    public ProgressBar recorder_progress_bar;
    @BindView(R.id.title_image_view)
    public ImageView title_image_view;
    @BindView(R.id.picture_friend)
    public ImageView picture_friend;
    /**
     * diamond, diamond1 to diamond4 are the five views that fly to diamond_view in the staggered
     * receive animation.
     */
    @BindView(R.id.diamond1)
    public View diamond1;
    @BindView(R.id.diamond2)
    public View diamond2;
    @BindView(R.id.diamond3)
    public View diamond3;
    @BindView(R.id.diamond4)
    public View diamond4;
    @BindView(R.id.item_user)
    public View item_user;
    /**
     * Shows "+N" above the box after a successful steal, animated by showStealAnimation.
     */
    @BindView(R.id.steal_view)
    public TextView steal_view;
    /**
     * Signed-in user's dressed products; set by getProductDressed, by result code 1 and by
     * applyProductDress, and passed to MakeSpineActivity.
     */
    public ProductShopCatList shopCatList;
    public SpineFilePresenter filePresenter;
    /**
     * Default slot-to-attachment maps loaded in initView (key "1" for male, "0" for female); used
     * as the base outfit and to restore slots whose products have expired.
     */
    public Map<String, String> maleSlots = new HashMap<>();
    public Map<String, String> femaleSlots = new HashMap<>();
    public ListBackground listBackground;
    /**
     * No-arg Handler created on the thread that builds the activity, i.e. the main looper; shared
     * by the box timer and diamond animations and fully purged in onPause and onDestroy.
     */
    public Handler handler = new Handler();
    public DiamondInfo diamondInfo = null;
    public FriendRecyclerViewAdapter friendAdapter;
    public SideRecyclerAdapter sideAdapter;
    public Calendar calendar;
    public RechargeDefindedBean rechargeBean;
    /**
     * Self-reposting progress runnables created in initView; pigRefresher re-runs updatePigView on
     * a timer.
     */
    public Runnable progressIncrementer;
    public Runnable slowProgressRunner;
    public Runnable pigRefresher;
    /**
     * Per-position caches for the friend strip: productMap holds a user's dressed product list,
     * userMap holds the fetched OtherUser; neither is evicted in this class.
     */
    public ConcurrentMap<Integer, List<ProductShopCatList.ProductBean>> productMap = new ConcurrentHashMap<>();
    public ConcurrentMap<Integer, OtherUser> userMap = new ConcurrentHashMap<>();
    //自己当前收获钻石开始时间
    public Calendar balanceCalendar;
    //是否按加载好朋友图片
    public boolean friendSelectPending = false;
    //是否已记录初始钻石数量
    public boolean pigInitialized = false;
    //是否需要刷新勋章
    public boolean needMedalRefresh = false;
    //是否需要刷新首页数据
    public boolean needHomeRefresh = false;
    //补满进度的间隔
    public int progressDelay = 200;

    /**
     * Launches the screen with no extras; everything it shows is fetched after the page reports
     * loaded.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SpineMainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout must be set before initView because initView immediately uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spine_main);
        initView();
    }

    public final void initView() {
        // Click handlers are wired first so they exist before any network data arrives.
        close.setOnClickListener(view -> onCloseClick(view));
        change_bg_view.setOnClickListener(view -> onChangeBackgroundClick(view));
        spine_bg_view.setOnClickListener(view -> onMakeSpineClick(view));
        task_bg_view.setOnClickListener(view -> onTaskClick(view));
        diamond_view.setOnClickListener(view -> onDiamondClick(view));
        friendAdapter = new FriendRecyclerViewAdapter(mContext);
        friend_view.setAdapter(friendAdapter);
        friend_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Selecting a friend in the strip reloads avatar, box and outfit for that position through
        // showFriendProfile.
        friendAdapter.setClick((selected, user) -> showFriendProfile(selected, user));
        // The adapter is given item_user as its header item.
        friendAdapter.setHeaderItem(item_user);
        sideAdapter = new SideRecyclerAdapter(this);
        // The side bar's callback is the capture action, guarded against double taps in
        // onCaptureClick.
        sideAdapter.setSideAdapter(() -> onCaptureClick());
        side_view.setAdapter(sideAdapter);
        illustrated_bg_view.setOnClickListener(view -> onIllustratedClick(view));
        capsule_toys_bg_view.setOnClickListener(view -> onCapsuleClick(view));
        View.OnClickListener onClickListener = view -> onTitleClick(view);
        title_image_view.setOnClickListener(onClickListener);
        title_view.setOnClickListener(onClickListener);
        pig_view.setOnClickListener(view -> onPigClick(view));
        picture_friend.setOnClickListener(view -> onPictureFriendClick(view));
        calendar = Calendar.getInstance();
        // Method reference so the same Runnable instance can be removed and re-posted by
        // showUserInfo and the box timer.
        pigRefresher = this::updatePigView;
        // Stale capture files are deleted after the current message finishes, so it does not block
        // this setup pass.
        handler.post(() -> clearCaptureFiles());
        filePresenter = new SpineFilePresenter(mContext);
        SpineUtil.setupWebView(mContext, container_view, null, null);
        // Registered before loadUrl so the page can already call app.loaded() when its script
        // runs.
        container_view.addJavascriptInterface(SpineMainActivity.this, "app");
        // The presenter resolves the scene page path asynchronously; on failure the blocking
        // progress is dismissed and the page never loads, so loaded() is never called.
        filePresenter.loadMainScenePage(new SpineFilePresenter.PathListener() {
            @Override
            public void onSuccess(String url) {
                container_view.loadUrl(url);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissBlockingProgress();
                e.printStackTrace();
            }
        });
        // Default slot maps are read here; applyProductDress and refreshProductDressAt serialize
        // them to JSON as the base outfit.
        maleSlots = SpineUtil.loadPetMap("1", mContext);
        femaleSlots = SpineUtil.loadPetMap("0", mContext);
        progressIncrementer = () -> tickLoadingProgress();
        slowProgressRunner = () -> tickSlowProgress();
        // Starts the loading phase: static cloud and loading group shown, slow climb started.
        updateProgressTo(0);
    }

    @Override
    public void onDestroy() {
        // Teardown order: pending presenter work is disposed, the WebView is stopped and
        // destroyed, then all handler callbacks are dropped.
        filePresenter.dispose();
        container_view.stopLoading();
        container_view.destroy();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView paused in onPause, and updatePigView restarts the box timer that
        // onPause removed.
        container_view.onResume();
        updatePigView();
        // Set by onTitleClick before leaving for the achievements page, so the worn medal is
        // re-read on return.
        if (needMedalRefresh) {
            needMedalRefresh = false;
            getCurrentMedal();
        }

        // Set by onCapsuleClick; the home refetch is delayed 500 ms, the same delay used after
        // other actions that change the balance.
        if (needHomeRefresh) {
            needHomeRefresh = false;
            diamond_view.postDelayed(() -> getHomeUser(), 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        container_view.onPause();
        // Removing all callbacks stops the pigRefresher loop and any pending steps of the diamond
        // cascade.
        handler.removeCallbacksAndMessages(null);
    }

    private void clearCaptureFiles() {
        // Deletes every file in the capture folder whose name contains "_post" or "_share", the
        // same markers saveSceneCapture writes into its file names.
        final String rootPath = FileUtil.getSpineCaptureRootFile(mContext);
        File file = new File(rootPath);
        File[] exist_file = file.listFiles(pathname -> pathname.getName().contains("_post") || pathname.getName().contains("_share"));
        for (File f : exist_file) {
            f.delete();
        }
    }

    /**
     * Called with 0 from initView and 100 from getProductDressed. Below 100 the +1 climber starts
     * after 100 ms; at 100 or more the slow filler starts at once and finishLoading runs after
     * progressDelay (300 ms).
     */
    public final void updateProgressTo(int progress) {
        // Stops the climber first, so switching to the fill phase cannot leave two runners moving
        // the bar.
        loading_progress_bar.removeCallbacks(progressIncrementer);
        if (progress == 0) {
            showCloudLoading(false);
        }
        if (progress >= 100) {
            // Resets the delay budget that tickSlowProgress counts down; it is also the delay
            // before finishLoading.
            progressDelay = 300;
            loading_progress_bar.post(slowProgressRunner);
            loading_progress_bar.postDelayed(() -> finishLoading(), progressDelay);
        } else {
            loading_progress_bar.postDelayed(progressIncrementer, 100);
        }
    }

    /**
     * Raises the bar by 1 per tick up to 96% of max, then keeps reposting at that cap until
     * removed. With max 100: every 60 ms until 70 (about 4.2 s), then every 500 ms up to 96 (about
     * 13 s more).
     */
    private void tickLoadingProgress() {
        //滑动进度（0.96f）
        int newProgress = Math.min(loading_progress_bar.getProgress() + 1, (int) (loading_progress_bar.getMax() * 0.96f));
        //在进度快满的时候增加睡眠时间，效果更明显
        int offset = newProgress >= (int) (loading_progress_bar.getMax() * 0.7f) ? 500 : 60;
        // Position is set before updateIndicator so the marker follows the new value.
        loading_progress_bar.setProgress(newProgress);
        updateIndicator();
        // Reposts itself; only updateProgressTo removes it, which happens when the products
        // response arrives.
        loading_progress_bar.postDelayed(progressIncrementer, offset);
    }

    /**
     * 以一定时间把进度条补满
     */
    private void tickSlowProgress() {
        //每次补足剩余进度的十分之一
        int newProgress = Math.min(loading_progress_bar.getProgress() + (loading_progress_bar.getMax() - loading_progress_bar.getProgress()) / 10, loading_progress_bar.getMax());
        // Each tick uses up one unit of the budget; the next delay is progressDelay / 10, so
        // starting from 300 the first delay is 299 / 10 = 29 ms.
        --progressDelay;
        // Adds a tenth of what remains, with integer division: at 50 of 100 it adds 5 to reach 55,
        // but once less than 10 remains it adds 0, so finishLoading sets the final value.
        loading_progress_bar.setProgress(newProgress);
        updateIndicator();
        // Runs until finishLoading removes it; nothing else stops it.
        loading_progress_bar.postDelayed(slowProgressRunner, progressDelay / 10);
    }

    public final void updateIndicator() {
        // Layout params are cast to the ConstraintLayout type, so the marker must sit inside a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) indicator_view.getLayoutParams();
        //根据宽度拉伸
        layoutParams.setMarginStart((int) Math.max((loading_progress_bar.getProgress() / (1.0f * loading_progress_bar.getMax()) * loading_progress_bar.getMeasuredWidth()) - indicator_view.getMeasuredWidth() / 2f, 0));
        indicator_view.setLayoutParams(layoutParams);
    }

    /**
     * 完成加载
     */
    private void finishLoading() {
        // Forces the bar full, since the slow filler stops adding once less than 10 remains.
        loading_progress_bar.setProgress(loading_progress_bar.getMax());
        updateIndicator();
        // Stops the fill loop; afterwards the cloud GIF plays and hides the loading group.
        loading_progress_bar.removeCallbacks(slowProgressRunner);
        showCloudLoading(true);
    }


    /**
     * 展示云环遮罩
     */
    public final void showCloudLoading(boolean show) {
        // Both modes show the cloud view and cancel any earlier Glide load into it. With show
        // false the GIF only serves as a trigger to put up the static cloud and the loading group;
        // with show true it plays once and then hides itself.
        cloud_image.setVisibility(View.VISIBLE);
        GlideApp.with(mContext).clear(cloud_image);
        // The GIF is reloaded each time with no disk cache, so each call gets a fresh drawable
        // whose loop count and callback are set below.
        GlideApp.with(mContext).asGif().load(R.drawable.cloud)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new ImageViewTarget<GifDrawable>(cloud_image) {
                    @Override
                    public void setResource(GifDrawable resource) {
                        if (resource != null) {
                            if (show) {
                                loading_group.setVisibility(View.GONE);
                                // A single loop lets onAnimationEnd fire; an endlessly looping GIF
                                // would never run the medal check or hide the cloud.
                                resource.setLoopCount(1);
                                view.setImageDrawable(resource);
                                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                    @Override
                                    public void onAnimationEnd(Drawable drawable) {
                                        super.onAnimationEnd(drawable);
                                        // Stops the drawable; the medal check follows, so any
                                        // new-medal dialog opens just as the cloud clears.
                                        resource.stop();
                                        //云加载完毕后检查
                                        getCheckMedal();
                                        cloud_image.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                // Static first frame from resources instead of the animating GIF
                                // while the bar is loading.
                                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cloud));
                                loading_group.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 获得当前勋章
     */
    private void getCurrentMedal() {
        // Re-reads the worn medal after the achievements page; the cached own user at key 0 is
        // updated only when already present, but the title always refreshes.
        bind(httpClient.getCurrentMedal(), new ActionRespone<OtherUser.UserMedal>() {
            @Override
            public void onNext(OtherUser.UserMedal userMedal) {
                if (userMap.get(0) != null) {
                    userMap.get(0).setUserMedal(userMedal);
                }
                showTitleMedal(userMedal);
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * 调用勋章检测接口
     */
    private void getCheckMedal() {
        // Shows the new-medal dialog only when the response is non-null, its flag equals 1 and its
        // list is non-empty; choosing a medal there calls postArchive.
        bind(httpClient.getCheckMedal(), new ActionRespone<Archives>() {
            @Override
            public void onNext(Archives archives) {
                if (archives == null) {
                    return;
                }
                if (archives.getHasNewArchiveFlag() != 1) {
                    return;
                }
                if (archives.getNewArchives().isEmpty()) {
                    return;
                }
                ShowBlingDialog.show(new ShowBlingDialog.Builder(mContext).setArchives(archives.getNewArchives())
                        .setSelectListener(archive -> postArchive(archive)), null);
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * 请求佩戴勋章
     */
    public final void postArchive(final Archives.NewArchives archive) {
        // Asks the server to wear the chosen medal. On a true result it builds a local UserMedal
        // from the archive's cover and name, so the title updates without a refetch.
        bind(httpClient.postOnMedal(archive.getArchiveId()), new ActionRespone<Boolean>() {
            @Override
            public void onNext(Boolean bool) {
                if (!userMap.isEmpty() && bool) {
                    OtherUser userInfo = new OtherUser();
                    // UserMedal and Medal are inner classes, so they are created through an
                    // OtherUser instance used only as their outer object.
                    OtherUser.UserMedal userMedal = userInfo.new UserMedal();
                    OtherUser.Medal medal = userInfo.new Medal();
                    medal.setCoverUrl(archive.getCoverUrl());
                    medal.setName(archive.getArchiveName());
                    userMedal.setMedal(medal);
                    // The new medal is stored on the key-0 entry, the one getHomeUser fills for
                    // the signed-in user.
                    userMap.get(0).setUserMedal(userMedal);
                    showTitleMedal(userMedal);
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * 展示用户 勋章
     */
    public final void showTitleMedal(OtherUser.UserMedal userMedal) {
        // The medal image and the text title are shown one at a time; a null medal, or a failed
        // image load, switches back to the text.
        if (userMedal != null && userMedal.getMedal() != null) {
            title_image_view.setVisibility(View.VISIBLE);
            title_view.setVisibility(View.INVISIBLE);
            GlideApp.with(mContext).load(userMedal.getMedal().getCoverUrl())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            title_image_view.setVisibility(View.INVISIBLE);
                            title_view.setVisibility(View.VISIBLE);
                            // Returning false lets Glide continue its normal failure handling on
                            // the target after the visibility swap.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(title_image_view);
        } else {
            title_image_view.setVisibility(View.INVISIBLE);
            title_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 领取钻石箱子
     */
    public final void receiveDiamondBox(boolean catchResult) {
        // catchResult is forwarded to the server: false from a box tap, true from result 915 when
        // catchDiamond is false. On success the five-diamond animation runs and the home user is
        // refetched 500 ms later, which also restarts the box count.
        bind(httpClient.getReceiveDiamondBox(catchResult), new ActionRespone<ResultsBean>() {
            @Override
            public void onNext(ResultsBean resultsBean) {
                startDiamondAnimation();
                handler.postDelayed(() -> getHomeUser(), 500);
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * 偷取钻石箱子
     */
    public final void stealDiamondBox(String uid, final int selected) {
        // Animates the stolen amount, then replaces the cached box of that position with the one
        // returned so the label and icon change state.
        bind(httpClient.getStealDiamondBox(uid), new ActionRespone<OtherUser.UserDiamondBox>() {
            @Override
            public void onNext(OtherUser.UserDiamondBox userDiamondBox) {
                showStealAnimation(userDiamondBox.getStealDiamond());
                // The cache is keyed by the position captured at tap time, so switching friends
                // while the request runs updates the old entry.
                if (userMap.get(selected) != null) {
                    userMap.get(selected).setUserDiamondBox(userDiamondBox);
                    updatePigView();
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * Draws the box label and icon for the selected position from the cached OtherUser and the
     * adapter's user; it returns early when either, or the box, is missing. It also re-arms its
     * own timer: every 60 s while the signed-in user's box is filling, every 1 s while a friend's
     * countdown runs.
     */
    public void updatePigView() {
        OtherUser user = userMap.get(friendAdapter.getSelected());
        SpineFollowing.User selectUser = friendAdapter.getUser2(friendAdapter.getSelected());
        if (user == null || selectUser == null) {
            return;
        }
        boolean canCatch = false;
        if (user.getUserDiamondBox() == null) {
            return;
        }
        // Signed-in user's box: the label shows a ready text at max, otherwise an estimate counted
        // forward from the fetched balance.
        if (selectUser.getUid().equals(UserHelper.getInstance().getUid())) {
            int balance = user.getUserDiamondBox().getBalance();
            if (balance >= user.getUserDiamondBox().getMaxBalance()) {
                number_pig_view.setText("可领取");
            } else {
                if (user.getUserDiamondBox().getNeedTime() > 0) {
                    // Estimate = fetched balance + whole minutes since balanceCalendar (set in
                    // getHomeUser). Example: balance 10 fetched 5.5 minutes ago gives 10 + 5 = 15;
                    // with max 20 the label reads "15", and at 20 or more it reads the ready text.
                    int nowBalance = (int) (user.getUserDiamondBox().getBalance() + (Calendar.getInstance().getTimeInMillis() - balanceCalendar.getTimeInMillis()) / 60000);
                    if (nowBalance >= user.getUserDiamondBox().getMaxBalance()) {
                        number_pig_view.setText("可领取");
                    } else {
                        number_pig_view.setText(nowBalance + "");
                    }
                    // The tag holds the last shown count. After getHomeUser clears pigInitialized,
                    // the first comparison only re-arms it, so a fresh fetch never triggers a
                    // shake; later ticks shake whenever the count rises. With no tag yet, nothing
                    // is compared.
                    if (number_pig_view.getTag() != null) {
                        if (pigInitialized) {
                            if (nowBalance > (int) number_pig_view.getTag()) {
                                shakePig();
                            }
                        } else {
                            pigInitialized = true;
                        }
                    }
                    number_pig_view.setTag(nowBalance);
                    // A refill tick once a minute matches the one-per-minute estimate above;
                    // showUserInfo removes the runnable before posting, so only one loop runs.
                    handler.postDelayed(pigRefresher, 60000);
                } else {
                    // With needTime 0 or less the server balance is shown as is and no timer is
                    // set.
                    number_pig_view.setText(balance + "");
                }
            }
            // The signed-in user's box is marked tappable in every branch, full or not.
            canCatch = true;
        } else {
            // Friend's box, checked in order: already stolen shows the balance and is not
            // tappable; stealNow shows the steal text and is tappable; otherwise a countdown runs.
            if (user.getUserDiamondBox().isStolen()) {
                number_pig_view.setText(user.getUserDiamondBox().getBalance() + "");
            } else if (user.getUserDiamondBox().isStealNow()) {
                number_pig_view.setText("可偷取");
                canCatch = true;
            } else {
                if (user.getUserDiamondBox().getNeedTime() > 0) {
                    // Remaining = needTime - (now - fetch time), with the fetch time set via
                    // setNow when the user was loaded. Example: needTime 90000 ms fetched 30 s ago
                    // gives 60000 ms, shown as "01:00", redrawn each second until it reaches 0 or
                    // less.
                    long time = user.getUserDiamondBox().getNeedTime() - (Calendar.getInstance().getTimeInMillis() - user.getUserDiamondBox().getNow());
                    if (time > 0) {
                        number_pig_view.setText(formatTime(time));
                        handler.postDelayed(pigRefresher, 1000);
                    } else {
                        number_pig_view.setText("可偷取");
                        canCatch = true;
                    }
                } else {
                    number_pig_view.setText(user.getUserDiamondBox().getBalance() + "");
                }
            }
        }
        // The tag stores a Boolean that onPigClick reads to ignore taps on a box that cannot be
        // collected.
        pig_view.setTag(canCatch);
        if (canCatch) {
            pig_view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_gold_pig));
        } else {
            pig_view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_gold_pig_ss));
        }
    }

    /**
     * Converts milliseconds to mm:ss, with minutes not wrapped at 60: 3725000 ms is 3725 s, so 62
     * minutes and 5 seconds give "62:05". Anything under 1000 ms gives "00:00".
     */
    public final String formatTime(long time) {
        long second = time / 1000;
        StringBuilder result = new StringBuilder();
        if (second <= 0) {
            return "00:00";
        }
        long minute = second / 60;
        // A quotient of 1 or more means two or more digits; otherwise a leading 0 is added, so 5
        // minutes becomes "05".
        if (minute / 10 > 0) {
            result.append(minute).append(":");
        } else {
            result.append("0").append(minute).append(":");
        }
        long ss = second % 60;
        if (ss / 10 > 0) {
            result.append(ss);
        } else {
            result.append("0").append(ss);
        }
        return result.toString();
    }

    /**
     * 钻石增加动画
     */
    public final void shakePig() {
        // Plays the "count went up" cue: the diamond fades out, moves from -80 to +50 px
        // vertically and shrinks to 0.6 over 800 ms. bg_diamond is shown only for the run.
        diamond.clearAnimation();
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        set.addAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -80f,
                Animation.ABSOLUTE, 50f);
        set.addAnimation(translateAnimation);
        // With no pivot given, the scale pivots on the view's top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.6f, 1f, 0.6f);
        set.addAnimation(scaleAnimation);
        set.setInterpolator(new DecelerateInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                diamond.setVisibility(View.VISIBLE);
                bg_diamond.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                diamond.setVisibility(View.INVISIBLE);
                bg_diamond.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        set.setDuration(800);
        diamond.startAnimation(set);
    }

    /**
     * Result codes: 1 from MakeSpineActivity, 2 from RechargeActivity, 4 from the picker opened by
     * UIhelper.intoCamare, 6 from ImageEditActivity, 7 from CameraActivity, and 915 carrying
     * catchDiamond and MissionDetailsBean extras. friendSelectPending is cleared after any result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 915 && resultCode == RESULT_OK) {
            // catchDiamond defaults to true when absent; only an explicit false collects the box
            // with catchResult true.
            if (!data.getBooleanExtra("catchDiamond", true)) {
                receiveDiamondBox(true);
            } else {
                //领取奖励
                diamond_view.postDelayed(() -> getHomeUser(), 500);
                // The extra is a JSON string handed to VideoAwardDialog as is; it is shown only
                // when non-empty.
                if (!TextUtils.isEmpty(data.getStringExtra("MissionDetailsBean"))) {
                    VideoAwardDialog.showSingle(new VideoAwardDialog.Builder(mContext)
                            .setData(data.getStringExtra("MissionDetailsBean")), dialogInterface -> {
                    });
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.hasExtra("productShopCatList")) {
                // Replaces the dressed list with the one edited in MakeSpineActivity and redraws
                // it without rewriting the local cache.
                shopCatList = (ProductShopCatList) data.getSerializableExtra("productShopCatList");
                reloadContainerPage(false);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            List<Uri> mSelected = ImageBuilder.obtainResult(data);
            // Only the first picked Uri is used; it is tagged with the selected friend's uid when
            // the picture-friend button opened the picker.
            if (mSelected.size() > 0) {
                ImageSpc image = new ImageSpc(mSelected.get(0));
                if (friendSelectPending) {
                    image.setFriendId(friendAdapter.getUser2(friendAdapter.getSelected()).getUid());
                }
                image.setSizeType(ImageBuilder.obtainSizeType(data));
                editImage(image);
            }
        } else if (requestCode == 4 && resultCode == RESULT_CANCELED) {
            // A canceled picker carrying the capture action asks for storage permission and, when
            // granted, opens CameraActivity with code 7.
            if (data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
                ArrayList array = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                VideoSpc videoSpc = new VideoSpc(array);
                videoSpc.setSizeType(data.getIntExtra("sizeType", 0));
                AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                        .onGranted(permissions -> openCameraPage(permissions))
                        .onDenied(permissions -> showCameraPermissionDenied(permissions)).start();
            }
        } else if (requestCode == 6 && resultCode == RESULT_CANCELED) {
            // The editor was backed out of, so the picker reopens with the same arguments
            // onPictureFriendClick uses.
            UIhelper.intoCamare(SpineMainActivity.this, false, true, 10240, 1, 4);
        } else if (requestCode == 7 && resultCode == RESULT_OK) {
            ImageSpc image = new ImageSpc(data.getData());
            // sizeType defaults to -1 and dressSticker to 0 when the camera does not send them.
            image.setSizeType(data.getIntExtra("sizeType", -1));
            image.setDressSticker(data.getIntExtra("dressSticker", 0));
            if (friendSelectPending) {
                image.setFriendId(friendAdapter.getUser2(friendAdapter.getSelected()).getUid());
            }
            editImage(image);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (diamond_view != null) {
                // A recharge changes the diamond count, so the home user is refetched after the
                // usual 500 ms delay.
                diamond_view.postDelayed(() -> getHomeUser(), 500);
            }
        }
        // Cleared after every result, so a later picker session is not tied to a friend unless the
        // button is pressed again.
        friendSelectPending = false;
    }


    public final void editImage(final ImageSpc image) {
        // Storage permission is requested at runtime only on Android 6.0 and later; older versions
        // open the editor directly with code 6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                    .onGranted(permissions -> editImageAfterPermission(image, permissions))
                    .onDenied(permissions -> showStoragePermissionDenied(permissions)).start();
        } else {
            ImageEditActivity.startForResult(SpineMainActivity.this, image, 6);
        }
    }

    /**
     * Called by the scene page through the "app" bridge, on a WebView thread rather than the main
     * thread, which is why page commands are posted to container_view. It starts three loads:
     * background, dressed products and following list.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void loaded() {
        dismissBlockingProgress();
        String link = PreferencesHelper.getUserBgSkin(mContext);
        // An empty saved link or the fallback value "jietou" means no usable cached background, so
        // it is fetched from the server.
        if (TextUtils.isEmpty(link) || link.equals("jietou")) {
            getUseHomeInfo();
        } else {
            setBackground(link);
        }
        getProductDressed();
        loadFollowing();
    }

    public final void setBackground(final String link) {
        // Posting to the WebView moves the page call onto the UI thread that WebView methods
        // require, since callers include the JavaScript bridge thread.
        container_view.post(() -> evaluateBackground(link));
    }

    /**
     * 设置精灵装扮
     */
    private void setAttachment(final String resourceId) {
        // resourceId is a JSON object string placed unquoted into the call, so the page receives
        // it as an object literal.
        String attach = "pageBridge.fit(" + resourceId + ")";
        if (Build.VERSION.SDK_INT >= 19) {
            container_view.evaluateJavascript(attach, s -> {
            });
        } else {
            container_view.loadUrl("javascript:" + attach);
        }
    }

    /**
     * 获取保存的背景文件
     */
    private void getUseHomeInfo() {
        // On a non-empty link it saves the link and skin id to preferences so later loads skip
        // this request; otherwise, or on error, it applies "jietou".
        bind(httpClient.getUserHomeInfo(), new ActionRespone<UserHomeInfo>() {
            @Override
            public void onNext(UserHomeInfo userHomeInfo) {
                if (userHomeInfo != null && userHomeInfo.getUserInfoDto() != null && !TextUtils.isEmpty(userHomeInfo.getUserInfoDto().getResourceLinkUrl())) {
                    PreferencesHelper.setUserBgSkin(mContext, userHomeInfo.getUserInfoDto().getResourceLinkUrl());
                    PreferencesHelper.setUserBgSkinId(mContext, userHomeInfo.getUserInfoDto().getSkinId());
                    setBackground(userHomeInfo.getUserInfoDto().getResourceLinkUrl());
                } else {
                    setBackground("jietou");
                }
            }

            @Override
            public void onError(Errors errors) {
                setBackground("jietou");
            }
        });
    }

    /**
     * 获取首页
     */
    private void getHomeUser() {
        // Refreshes the signed-in user: the box count is restarted from this response, and the
        // diamond total uses locale grouping (12345 becomes "12,345" in a US locale). The user is
        // stored under key 0, the side bar is filled, and the view switches to own-user mode.
        bind(httpClient.getHomeUser(), new ActionRespone<OtherUser>() {
            @Override
            public void onNext(OtherUser otherUser) {
                if (otherUser == null) {
                    return;
                }
                // Clearing pigInitialized and resetting balanceCalendar makes updatePigView count
                // minutes from this response and skip the shake on its first comparison.
                pigInitialized = false;
                balanceCalendar = Calendar.getInstance();
                if (otherUser != null && otherUser.getUserDiamondBox() != null) {
                    // Stamps the box with the local fetch time, the base for the countdown
                    // arithmetic in updatePigView.
                    otherUser.getUserDiamondBox().setNow(Calendar.getInstance().getTimeInMillis());
                }
                diamond_view.setText(NumberFormat.getNumberInstance().format(otherUser.getUserDiamond()));
                userMap.put(0, otherUser);
                sideAdapter.setDataList(otherUser.getSideBarList());
                showUserInfo(UserHelper.getInstance().getUid(), otherUser);
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * 获取已装扮商品
     */
    private void getProductDressed() {
        // Both outcomes push the bar to 100, so loading finishes even when products fail; only
        // success writes the result to the local cache (cache = true).
        bind(httpClient.getProductDressed(UserHelper.getInstance().getUid()), new ActionRespone<ProductShopCatList>() {
            @Override
            public void onNext(ProductShopCatList productShopCatList) {
                shopCatList = productShopCatList;
                dismissBlockingProgress();
                reloadContainerPage(true);
                updateProgressTo(100);
            }

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                reloadContainerPage(false);
                updateProgressTo(100);
            }
        });
    }

    public final void reloadContainerPage(boolean cache) {
        // Posted to the WebView because getProductDressed callbacks and result handlers may run
        // before the page is ready for commands.
        container_view.post(() -> {
            refreshShopPage(cache);
        });
    }

    private void refreshShopPage(boolean cache) {
        // Outfit first, then a page animation call with a named animation and false as its second
        // argument.
        applyProductDress(shopCatList, cache);
        if (Build.VERSION.SDK_INT >= 19) {
            container_view.evaluateJavascript("pageBridge.setAnimation('dazhaohu',false)", s -> {
            });
        } else {
            container_view.loadUrl("javascript:pageBridge.setAnimation('dazhaohu',false)");
        }

    }


    /**
     * 装扮商品，主要适用于商品购买、装扮回调
     */
    public final void applyProductDress(ProductShopCatList catList, boolean cache) {
        // The default outfit for the user's sex ("1" picks maleSlots) is sent first; the slots the
        // products use are sent after it.
        if (UserHelper.getInstance().getUser().getSex().equals("1")) {
            setAttachment(GsonUtils.newInstance().toJson(maleSlots));
        } else {
            setAttachment(GsonUtils.newInstance().toJson(femaleSlots));
        }
        shopCatList = catList;
        // Mutates catList in place: a single whose endTime is non-zero and already past gets its
        // slots reset to defaults and is removed; a category left with no singles is removed too.
        // An endTime of 0 never expires.
        if (catList != null) {
            Map<String, String> slots = new HashMap<>();
            Iterator<ProductShopCatList.ProductBean> iterator = catList.getList().iterator();
            while (iterator.hasNext()) {
                ProductShopCatList.ProductBean cat = iterator.next();
                Iterator<ProductShopCatList.ProductSingles> singleIterator = cat.getSingles().iterator();
                while (singleIterator.hasNext()) {
                    ProductShopCatList.ProductSingles single = singleIterator.next();
                    List<Sku> skuList = SpineUtil.parseSkuList(single.getSku());
                    if (single.getEndTime() != 0 && single.getEndTime() < Calendar.getInstance().getTimeInMillis()) {
                        for (Sku sku : skuList) {
                            if (UserHelper.getInstance().getUser().getSex().equals("1")) {
                                slots.put(sku.getSlot(), maleSlots.get(sku.getSlot()));
                            } else {
                                slots.put(sku.getSlot(), femaleSlots.get(sku.getSlot()));
                            }
                        }
                        singleIterator.remove();
                    } else {
                        for (Sku sku : skuList) {
                            slots.put(sku.getSlot(), sku.getName());
                        }
                    }
                }
                // Empty categories are removed so the cached list and later displays do not keep
                // categories with nothing left in them.
                if (cat.getSingles().isEmpty()) {
                    iterator.remove();
                } else {
                    cat.setSelectSingle(cat.getSelectSingle());
                }
            }
            if (cache) {
                // Only server data (cache = true) is written to the local spine cache, and only
                // after expired entries have been pruned.
                SpineUtil.updateSpineCache(mContext, catList.getList(), false);
            }
            // Sent after the defaults, so the page gets the full default map first and then only
            // the slots that products touch.
            setAttachment(GsonUtils.newInstance().toJson(slots));
        }
    }

    /**
     * 偷窃奖励动画
     */
    public final void showStealAnimation(String num) {
        // Label shows "+" plus the amount. It fades to half opacity while moving from half the box
        // height (integer division) up to -20 px; the set's 1000 ms duration applies to both
        // children, replacing their own 500 ms.
        steal_view.setText("+" + num);
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        set.addAnimation(alphaAnimation);
        alphaAnimation.setDuration(500);
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, pig_view.getMeasuredHeight() / 2,
                Animation.ABSOLUTE, -20f);
        set.addAnimation(animation);
        animation.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                steal_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                steal_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        set.setDuration(1000);
        steal_view.startAnimation(set);
    }

    /**
     * 拖动直接点击用户
     */
    public final void showFriendProfile(int selected, SpineFollowing.User u) {
        // Loads the avatar cropped to a circle; a failed load shows the default avatar, also
        // cropped. The tap-to-save handler is attached only once an image is ready, so a failed
        // load leaves no new handler.
        GlideApp.with(mContext).load(u.getAvatar())
                .placeholder(R.drawable.avatar_default)
                .error(GlideApp.with(head_image).load(R.drawable.avatar_default).transform(new CircleCrop()))
                .transform(new CircleCrop()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                //整体截图
                head_image.setOnClickListener(v -> saveHeaderImage(u, v));
                return false;
            }
        }).into(head_image);
        name_view.setText(u.getUserName());
        // Box info loads next, then the outfit; both are cached by position.
        loadUserInfo(selected, u.getUid());
        if (u.getUid().equals(UserHelper.getInstance().getUid())) {
            // For the signed-in user, dressed products saved in preferences are used and overwrite
            // the cached entry each time; when none are saved it falls through to the server path.
            List<ProductShopCatList.ProductBean> beans = PreferencesHelper.getDressedSpines(mContext);
            if (!beans.isEmpty()) {
                productMap.put(selected, beans);
                refreshProductDressAt(selected, u);
                return;
            }
        }
        // Other positions are fetched once and then read from productMap; on error only the
        // default outfit is shown and the server message is toasted.
        if (productMap.get(selected) == null) {
            bind(httpClient.getProductDressed(u.getUid()), new ActionRespone<ProductShopCatList>() {
                @Override
                public void onNext(ProductShopCatList productShopCatList) {
                    productMap.put(selected, productShopCatList.getList());
                    refreshProductDressAt(selected, u);
                }

                @Override
                public void onError(Errors errors) {
                    refreshProductDressAt(selected, u);
                    ToastUtil.show(mContext, errors.getResponeMessage());
                }
            });
        } else {
            refreshProductDressAt(selected, u);
        }
    }


    /**
     * 根据用户id获取钻石容量
     */
    public final void loadUserInfo(final int selected, final String uid) {
        // An empty uid does nothing. The signed-in user either uses its cached entry or calls
        // getHomeUser; other users are fetched once, stamped with the fetch time and cached under
        // the position.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (uid.equals(UserHelper.getInstance().getUid())) {
            if (userMap.get(selected) == null) {
                getHomeUser();
            } else {
                showUserInfo(uid, userMap.get(selected));
            }
        } else {
            if (userMap.get(selected) == null) {
                bind(httpClient.getOtherUser(uid), new ActionRespone<OtherUser>() {
                    @Override
                    public void onNext(OtherUser otherUser) {
                        if (otherUser != null && otherUser.getUserDiamondBox() != null) {
                            otherUser.getUserDiamondBox().setNow(Calendar.getInstance().getTimeInMillis());
                        }
                        userMap.put(selected, otherUser);
                        showUserInfo(uid, otherUser);
                    }

                    @Override
                    public void onError(Errors errors) {
                        toast(errors.getResponeMessage());
                    }
                });
            } else {
                showUserInfo(uid, userMap.get(selected));
            }

        }
    }

    /**
     * 展示用户信息
     */
    public final void showUserInfo(final String uid, OtherUser otherUser) {
        // The signed-in user gets the diamond counter, bottom bar and side bar; other users get
        // the picture-friend button instead.
        if (uid != null && uid.equals(UserHelper.getInstance().getUid())) {
            diamond_view.setVisibility(View.VISIBLE);
            bottom_group.setVisibility(View.VISIBLE);
            side_view.setVisibility(View.VISIBLE);
            picture_friend.setVisibility(View.GONE);
        } else {
            diamond_view.setVisibility(View.INVISIBLE);
            bottom_group.setVisibility(View.GONE);
            picture_friend.setVisibility(View.VISIBLE);
            side_view.setVisibility(View.GONE);
        }
        if (otherUser != null) {
            // Applies the user's own background link; a null user gets the "jietou" fallback.
            setBackground(otherUser.getResourceLinkUrl());
            showTitleMedal(otherUser.getUserMedal());
            if (otherUser.getUserExp() != null) {
                level_view.setText("LV" + otherUser.getUserExp().getExpLevel());
                recorder_progress_bar.setMax(otherUser.getUserExp().getExpUp());
                recorder_progress_bar.setProgress(otherUser.getUserExp().getExp());
            } else {
                // Without experience data the level text is "LV1" and the experience bar is left
                // as it was.
                level_view.setText("LV1");
            }
        } else {
            setBackground("jietou");
        }
        // Remove and re-post ensures a single box timer loop, now for this user.
        handler.removeCallbacks(pigRefresher);
        handler.post(pigRefresher);
    }

    /**
     * 拖动时精灵展示
     */
    public final void refreshProductDressAt(final int selected, SpineFollowing.User u) {
        // Same pruning and slot building as applyProductDress, but for the selected position's
        // cached list and that user's sex; it never writes the local cache. A null user or an
        // uncached list stops after the default outfit.
        if (u == null) {
            return;
        }
        if (u.getSex().equals("1")) {
            setAttachment(GsonUtils.newInstance().toJson(maleSlots));
        } else {
            setAttachment(GsonUtils.newInstance().toJson(femaleSlots));
        }
        if (productMap.get(selected) == null) {
            return;
        }
        Map<String, String> slots = new HashMap<>();
        Iterator<ProductShopCatList.ProductBean> iterator = productMap.get(selected).iterator();
        while (iterator.hasNext()) {
            ProductShopCatList.ProductBean cat = iterator.next();
            Iterator<ProductShopCatList.ProductSingles> singleIterator = cat.getSingles().iterator();
            while (singleIterator.hasNext()) {
                ProductShopCatList.ProductSingles single = singleIterator.next();
                List<Sku> skuList = SpineUtil.parseSkuList(single.getSku());
                if (single.getEndTime() != 0 && single.getEndTime() < Calendar.getInstance().getTimeInMillis()) {
                    for (Sku sku : skuList) {
                        if (u.getSex().equals("1")) {
                            slots.put(sku.getSlot(), maleSlots.get(sku.getSlot()));
                        } else {
                            slots.put(sku.getSlot(), femaleSlots.get(sku.getSlot()));
                        }

                    }
                    // Expired entries are removed from the cached list itself, so they are pruned
                    // only once per position.
                    singleIterator.remove();
                } else {
                    for (Sku sku : skuList) {
                        slots.put(sku.getSlot(), sku.getName());
                    }
                }
            }
            if (cat.getSingles().isEmpty()) {
                iterator.remove();
            } else {
                cat.setSelectSingle(cat.getSelectSingle());
            }
        }
        setAttachment(GsonUtils.newInstance().toJson(slots));
    }

    /**
     * 初始化好友
     */
    public final void loadFollowing() {
        // Requests the first page of followed users, appends them to the strip and selects
        // position 0.
        bind(httpClient.followingSearch(1), new ActionRespone<SpineFollowing>() {
            @Override
            public void onNext(SpineFollowing spineFollowing) {
                friendAdapter.addUsers(spineFollowing.getList());
                showFriendProfile(0, friendAdapter.getUser2(0));
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * 领取钻石动画
     */
    public final void startDiamondAnimation() {
        // Posted to handler so the cascade is cancelled with everything else when onPause clears
        // it.
        handler.post(() -> animateDiamond());
    }

    /**
     * 刷新网页背景
     */
    private void evaluateBackground(final String link) {
        // The link is placed inside single quotes in the script, so a link containing a quote
        // would break the call.
        String attach = "pageBridge.setBackground('" + link + "')";
        if (Build.VERSION.SDK_INT >= 19) {
            container_view.evaluateJavascript(attach, s -> {
            });
        } else {
            container_view.loadUrl("javascript:" + attach);
        }
    }

    /**
     * 领取钻石的动画效果
     */
    private void animateDiamond() {
        // Five views start 300 ms apart with durations 1500, 1200, 900, 600 and 300 ms; starts at
        // 0, 300, 600, 900 and 1200 ms mean all of them finish together at 1500 ms.
        diamond.startAnimation(createDiamondAnimation(diamond, 1500));
        handler.postDelayed(() -> animateDiamond1(), 300);
    }

    /**
     * 领取钻石的动画效果
     */
    private void animateDiamond1() {
        diamond1.startAnimation(createDiamondAnimation(diamond1, 1200));
        handler.postDelayed(() -> animateDiamond2(), 300);
    }

    /**
     * 领取钻石的动画效果
     */
    private void animateDiamond2() {
        diamond2.startAnimation(createDiamondAnimation(diamond2, 900));
        handler.postDelayed(() -> animateDiamond3(), 300);
    }

    /**
     * 领取钻石的动画效果
     */
    private void animateDiamond3() {
        diamond3.startAnimation(createDiamondAnimation(diamond3, 600));
        handler.postDelayed(() -> animateDiamond4(), 300);
    }

    /**
     * 领取钻石的动画效果
     */
    private void animateDiamond4() {
        diamond4.startAnimation(createDiamondAnimation(diamond4, 300));
    }

    /**
     * 领取钻石的动画
     */
    public final AnimationSet createDiamondAnimation(final View aView, long duration) {
        // Each diamond moves from its own place by the offset to diamond_view's position,
        // shrinking from 1.2 to 0.7 and fading out, so all five collapse onto the counter.
        AnimationSet mAnimationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAnimationSet.addAnimation(alphaAnimation);
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, diamond_view.getX() - aView.getX(),
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, diamond_view.getY() - aView.getY());
        mAnimationSet.addAnimation(animation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 0.7f, 1.2f, 0.7f);
        mAnimationSet.addAnimation(scaleAnimation);
        mAnimationSet.setInterpolator(new DecelerateInterpolator());
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                aView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                aView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAnimationSet.setDuration(duration);
        return mAnimationSet;
    }

    /**
     * 截屏保存头像到本地
     */
    private void saveHeaderImage(SpineFollowing.User u, View view) {
        // Draws the whole main layout at its measured size into an ARGB_8888 bitmap, which becomes
        // the save dialog's background together with the avatar URL.
        Bitmap bitmap = Bitmap.createBitmap(main.getMeasuredWidth(), main.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        main.draw(canvas);
        SaveHeaderImageDialog.show(new SaveHeaderImageDialog.Builder(mContext).setUrl(u.getAvatar())
                .setBackground(bitmap), null);
    }

    //=========================点击事件=====================================

    /**
     * 关闭
     */
    private void onCloseClick(View view) {
        finish();
    }


    /**
     * 换背景
     */
    private void onChangeBackgroundClick(View view) {
        // The background list is fetched only while no non-empty list is cached; after one
        // succeeds, later taps open the dialog straight from listBackground.
        if (listBackground == null || listBackground.getList() == null || listBackground.getList().isEmpty()) {
            //获取背景列表
            bind(httpClient.getListBackground(), new ActionRespone<ListBackground>() {
                @Override
                public void onNext(ListBackground listBack) {
                    listBackground = listBack;
                    if (listBackground != null && listBackground.getList() != null && !listBackground.getList().isEmpty()) {
                        showBackgroundDialog();
                    }
                }

                @Override
                public void onError(Errors errors) {
                    toast(errors.getResponeMessage());
                }
            });
        } else {
            showBackgroundDialog();
        }
    }

    /**
     * 制作精灵
     */
    private void onMakeSpineClick(View view) {
        // Uses result code 1; the returned list is applied in onActivityResult without rewriting
        // the cache.
        MakeSpineActivity.launchForResult(SpineMainActivity.this, SpinePageTypeEnum.SHOP, shopCatList,
                diamondInfo, rechargeBean, 1);
    }

    /**
     * 我的任务
     */
    private void onTaskClick(View view) {
        MissionActivity.startMission(SpineMainActivity.this);
    }


    /**
     * 点击钻石
     */
    private void onDiamondClick(View view) {
        // Code 2 triggers a delayed home refetch when recharge returns OK.
        RechargeActivity.launchForResult(SpineMainActivity.this, 2);
    }

    /**
     * 拖拽后点击用户
     */
    private void onPictureFriendClick(View view) {
        // Marks the upcoming picker or camera image as being for the selected friend; read when
        // results 4 and 7 arrive.
        friendSelectPending = true;
        UIhelper.intoCamare(SpineMainActivity.this, false, true, 10240, 1, 4);
    }

    /**
     * 打开相机
     */
    private void openCameraPage(List<String> permissions) {
        // Result code 7 comes back as an image Uri with optional sizeType and dressSticker extras.
        startActivityForResult(new Intent(mContext, CameraActivity.class), 7);
        overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
    }

    private void showCameraPermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage_camera));
    }

    /**
     * 添加图片
     */
    private void editImageAfterPermission(ImageSpc image, List<String> permissions) {
        ImageEditActivity.startForResult(SpineMainActivity.this, image, 6);
    }

    private void showStoragePermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage));
    }

    /**
     * 截屏
     */
    private void onCaptureClick() {
        // Taps within 2000 ms of the previous one are ignored, so one capture cannot start two
        // JavaScript extractions and file pairs.
        if (CommonUtil.isFastDoubleClick(2000)) {
            //2秒防止连续点击
            return;
        }
        extractAndSaveScene();
    }

    /**
     * 图鉴
     */
    private void onIllustratedClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the collection screen through the app's own deep-link scheme.
        intent.setData(Uri.parse("zenrirex://collection"));
        mContext.startActivity(intent);
    }

    /**
     * 胶囊扭蛋机
     */
    private void onCapsuleClick(View view) {
        // The flag makes onResume refetch the home user; onPause is then called directly to pause
        // the WebView and drop handler timers.
        needHomeRefresh = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("zenrirex://egg"));
        mContext.startActivity(intent);
        onPause();
    }

    /**
     * 我的显示的勋章
     */
    private void onTitleClick(View view) {
        SpineFollowing.User u = friendAdapter.getUser2(friendAdapter.getSelected());
        if (u == null) {
            return;
        }
        // Only the signed-in user's own title opens the achievements page; it needs a network
        // connection and sets needMedalRefresh for the return.
        if (u.getUid().equals(UserHelper.getInstance().getUid())) {
            if (!CommonUtil.checkNetState(mContext)) {
                ToastUtil.show(mContext, mContext.getResources().getString(R.string.no_net));
                return;
            }
            needMedalRefresh = true;
            GameActivity.startGameWithUrl(mContext, "https://www.app.example/pages/achievements.html");
            onPause();
        }
    }

    /**
     * 点击钻石箱子
     */
    private void onPigClick(View view) {
        // The tag is null before the first updatePigView and false when the box is not
        // collectable; either way the tap is ignored.
        if (pig_view.getTag() == null || pig_view.getTag().equals(false)) {
            return;
        }
        SpineFollowing.User u = friendAdapter.getUser2(friendAdapter.getSelected());
        if (u == null) {
            return;
        }
        // Own box is collected; a friend's box is stolen using the current selection as the cache
        // key.
        if (u.getUid().equals(UserHelper.getInstance().getUid())) {
            receiveDiamondBox(false);
        } else {
            stealDiamondBox(u.getUid(), friendAdapter.getSelected());
        }
    }

    /**
     * 选择背景弹窗
     */
    public final void showBackgroundDialog() {
        // The side bar, bottom bar and friend strip are hidden while the dialog is open; the
        // dismiss listener shows them again.
        side_view.setVisibility(View.GONE);
        bottom_group.setVisibility(View.GONE);
        friend_view.setVisibility(View.GONE);
        SpineMainSelectBgDialog.showDialog(mContext, new SpineMainSelectBgDialog.Builder(mContext, listBackground.getList())
                .setDefaultSkinId(PreferencesHelper.getUserBgSkinId(mContext))
                .setClickListener(productBackground -> {
                    applyProductBackground(productBackground);
                }), dialogInterface -> {
            showMainViews(dialogInterface);
        });
    }

    /**
     * 背景装扮回调
     */
    private void applyProductBackground(ProductBackground productBackground) {
        // The page previews the background at once; the server is then asked to save it, and
        // preferences change only on success.
        setBackground(productBackground.getResourceLink());
        selectBackground(productBackground);
    }

    /**
     * 展示原界面
     */
    private void showMainViews(DialogInterface dialogInterface) {
        side_view.setVisibility(View.VISIBLE);
        bottom_group.setVisibility(View.VISIBLE);
        friend_view.setVisibility(View.VISIBLE);
    }

    /**
     * 尝试装扮背景
     */
    public final void selectBackground(ProductBackground productBackground) {
        bind(httpClient.selectBackground(productBackground.getId()), new ActionRespone<DataResponse>() {
            @Override
            public void onNext(DataResponse dataResponse) {
                // The saved link and id are the values loaded() and the capture file names read
                // later.
                PreferencesHelper.setUserBgSkin(mContext, productBackground.getResourceLink());
                PreferencesHelper.setUserBgSkinId(mContext, productBackground.getId());
            }

            @Override
            public void onError(Errors errors) {
            }
        });
    }

    /**
     * 保存快照
     */
    private void saveSceneCapture(String base64Data) {
        // Takes the page's capture result, strips the PNG data-URL prefix, decodes the Base64 and
        // saves two PNGs, then opens the share dialog. Any exception is only logged, so no dialog
        // appears.
        try {
            if (!TextUtils.isEmpty(base64Data)) {
                String dataPrix = "data:image/png;base64,";
                String data;
                data = base64Data.replace(dataPrix, "");
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                String rootPath = FileUtil.getSpineCaptureRootFile(mContext);
                File file = new File(rootPath);
                // Earlier captures are deleted first, leaving only the newest post and share pair.
                File[] exist_file = file.listFiles(pathname -> pathname.getName().contains("_post") || pathname.getName().contains("_share"));
                for (File f : exist_file) {
                    f.delete();
                }
                // Names follow skinId_uid_post_ms.png and skinId_uid_share_ms.png; each name reads
                // the clock separately, so the two timestamps can differ.
                String postFilePath = rootPath + File.separator + PreferencesHelper.getUserBgSkinId(mContext) + "_" + PreferencesHelper.getUser(mContext).getUid() + "_post_" + Calendar.getInstance().getTimeInMillis() + ".png";
                String shareFilePath = rootPath + File.separator + PreferencesHelper.getUserBgSkinId(mContext) + "_" + PreferencesHelper.getUser(mContext).getUid() + "_share_" + Calendar.getInstance().getTimeInMillis() + ".png";
                FileUtil.saveBitmap(postFilePath, bitmap);
                // The watermark goes on a mutable copy, so the post file keeps the unmarked image.
                FileUtil.saveBitmap(shareFilePath, FileUtil.addWaterMark(bitmap.copy(Bitmap.Config.ARGB_8888, true), mContext));
                // The dialog opens on the UI thread through runOnUiThread.
                runOnUiThread(() -> showShareDialog(shareFilePath, postFilePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取快照图片
     */
    public final void extractAndSaveScene() {
        // Below API 19 there is no evaluateJavascript result callback, so capture only writes a
        // log line.
        if (Build.VERSION.SDK_INT >= 19) {
            container_view.evaluateJavascript("pageBridge.extractScene()", s -> saveSceneCapture(s));
        } else {
            Log.i("xx", "请使用Android4.4及以上的手机");
        }
    }

    private void showShareDialog(String shareFilePath, String postFilePath) {
        // The watermarked file goes to the dialog as the share image and the plain file as the
        // post image.
        SpineShareDialog.showDialog(new SpineShareDialog.Builder(mContext)
                .setImageUrl(shareFilePath)
                .setImagePath(postFilePath), dialogInterface -> {
        });
    }
}
