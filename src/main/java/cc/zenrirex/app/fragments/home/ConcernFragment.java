/*
 * Shows a feed of posts and video posts in a pull-to-refresh list, with a banner header, a locally
 * cached copy, inline ad flags and video autoplay driven by scrolling. At start-up the list is
 * filled from the local cache, then an automatic refresh runs refreshData, which calls getData for
 * the feed and getBannerData for the header. getData merges each page into the shared posts list,
 * recomputes the id bounds and cursor that the next request sends, and saves the list back to the
 * cache. Load-more, local broadcasts, tab visibility and the retry views all lead back into
 * getData or autoRefresh. When scrolling stops, the stored video setting and the connectivity
 * status decide whether playVisibleVideo starts the most visible player.
 */
package cc.zenrirex.app.fragments.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.FindFriendActivity;
import cc.zenrirex.app.adapter.ConcernAdapter;
import cc.zenrirex.app.enim.RxDataProvider;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.home.ConcernData;
import cc.zenrirex.app.model.home.NewSquareBean;
import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.model.home.SquareBannerBean;
import cc.zenrirex.app.model.post.DeletePost;
import cc.zenrirex.app.model.push.PostPushRequest;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.service.APKUtils;
import cc.zenrirex.app.service.DownloadNotification;
import cc.zenrirex.app.service.DownloadService;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.OtherShareUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.Concernheader;
import cc.zenrirex.app.views.CustomHintDialog;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.NewLocalImageHolderView;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the header's publish listener, as the list scroll listener (forwarded through the
 * load-more container) and as the observable scroll callbacks, whose three methods do nothing.
 */
public class ConcernFragment extends HomeBaseFragment implements Concernheader.OnPublishListener, AbsListView.OnScrollListener,
        ObservableScrollViewCallbacks {

    /**
     * Shared by reference with ConcernAdapter, so any change here needs
     * adapter.notifyDataSetChanged() afterwards. getData reads the whole list to rebuild the id
     * bounds, and its last element sets cursor.
     */
    public List<PostData> posts = new ArrayList<>();

    public TextView findFriendText;

    public ShareData shareData;

    /**
     * hasShown turns true at the first visible hint, and viewCreated turns true at the end of
     * onActivityCreated. Together they make setUserVisibleHint start a refresh only on the first
     * showing after the view exists.
     */
    public boolean hasShown;
    public boolean viewCreated;
    public float lastScrollY = 0.0F;
    public String prevCursor = "0";
    /**
     * "0" marks a first-page load. When getData gets a page while this is "0", it clears posts
     * before adding the page; otherwise the page is appended. After each non-empty page it holds
     * the id of the last entry.
     */
    public String cursor = "0";
    /**
     * tipsUpAnim shows toastText and, one second after it ends, starts tipsDownAnim, which hides
     * the text again when it ends. Both are set up in initAnimations.
     */
    public Animation tipsUpAnim = null, tipsDownAnim = null;

    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;
    @BindView(R.id.list)
    public ObservableListView list;
    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;
    @BindView(R.id.toast_text)
    public TextView toastText;
    @BindView(R.id.multi_state_view)
    public MultiStateView multiStateView;
    @BindView(R.id.container)
    public RelativeLayout container;

    public LocalBroadcastManager broadcastManager;
    /**
     * Id bounds sent to followIndex. After each non-empty page they hold the largest and smallest
     * post id and video id found in the whole posts list. refreshData zeroes the two minimums and
     * keeps the maximums, while loadNextPage zeroes the maximums and keeps the minimums. For
     * example, after ids 7..30, a refresh sends (30, 0) for posts and a next page sends (0, 7).
     */
    public String maxPostId = "0";
    public String minPostId = "0";
    public String maxVpId = "0";
    public String minVpId = "0";
    public ConcernAdapter adapter;
    /**
     * Set only when the button of the autoplay hint dialog is tapped. Dismissing the dialog any
     * other way leaves it false, so the hint comes back at the next idle scroll.
     */
    public boolean autoPlayHintShown = false;
    public TabInterface tabInterface;
    public ConvenientBanner banner;
    public List<SquareBannerBean> banners = new ArrayList<>();
    /**
     * bannerAd is looked up again on each refreshData, before the banner request is sent. careAd
     * is looked up once in onActivityCreated and shared with the adapter and getData.
     */
    public AdItem bannerAd;
    public AdItem careAd;

    // 下载APK相关
    public DownloadService downloadService;
    public DownloadNotification downloadNotification;
    /**
     * Turns true at the first progress report and false when the download completes or fails.
     * Banner taps read it and only show a toast while it is true.
     */
    public boolean isDownloading = false;

    public static ConcernFragment newInstance() {
        return new ConcernFragment();
    }

    /**
     * Handles the "android.intent.action.ADD_ITEM" intents registered in onActivityCreated. It
     * acts only when the extra "success" is true and "type" is 0, and then starts an automatic
     * refresh. Any other type is ignored.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("success", false)) {
                int type = intent.getIntExtra("type", -1);
                switch(type) {
                    case 0:
                        stopRefreshOnBroadcast();
                        break;


                }
            }

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens here so that every @BindView field is set before onActivityCreated uses
        // it.
        View rootView = inflater.inflate(R.layout.fragment_concern, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter itemFilter = new IntentFilter("android.intent.action.ADD_ITEM");
        broadcastManager.registerReceiver(receiver, itemFilter);

        // The find-friend text sits inside the EMPTY state layout. Tapping it opens
        // FindFriendActivity and releases every video player.
        findFriendText = (TextView) multiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.find_friend);
        findFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindFriendActivity.start(getActivity());
                JCVideoPlayer.releaseAllVideos();
            }
        });

        final WaveHeader header = new WaveHeader(getActivity());

        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);
        // The header stays visible for at least 1000 ms per refresh. setPullToRefresh(false) makes
        // the refresh start when the finger is released rather than as soon as the pull is far
        // enough, and the header is kept open while the refresh runs.
        refresh.setLoadingMinTime(1000);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list field rather than the content argument, so a pull starts a
                // refresh only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header);
            }
        });

        refresh.disableWhenHorizontalMove(true);
        refresh.setLastUpdateTimeRelateObject(this);

        // A resistance of 1.7 makes the pull feel heavier. A ratio of 1.2 means the pull must go
        // 1.2 times the header height before a refresh can start.
        refresh.setResistance(1.7f);
        refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        refresh.setDurationToClose(200);
        refresh.setDurationToCloseHeader(1000);
        refresh.setPullToRefresh(false);
        refresh.setKeepHeaderWhenRefresh(true);

        // The banner is a 160 dp tall list header, so it scrolls away with the feed.
        banner = new ConvenientBanner(requireContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dpToPx(160.0F));
        banner.setLayoutParams(layoutParams);
        // The header is added before setAdapter, because ListView on older platform versions only
        // accepts headers that are added before the adapter.
        list.addHeaderView(banner);

        careAd = AdHelper.getInstance().findAdItem("care");

        // Receives the same posts list and careAd that getData later changes and reads.
        adapter = new ConcernAdapter(getActivity(), posts, careAd, list);

        list.setAdapter(adapter);

        loadMore.useDefaultFooter();
        //adds the loading listener
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadNextPage();
            }
        });

        // Scroll events reach this fragment through the load-more container, which keeps its own
        // listener for paging.
        loadMore.setOnScrollListener(this);

        initAnimations();

        adapter.setOnListItemClickListener(new ConcernAdapter.OnListItemClickListener() {
            @Override
            public void onItemClick(PostData postData) {
                showSharePopup(postData);
            }
        });

        // The ERROR and EMPTY views both retry in the same way: they show LOADING, then run
        // getData with whatever cursor and id bounds are current.
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        multiStateView.getView(MultiStateView.ViewState.EMPTY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        // Order matters here. LOADING is shown first, the cached posts load asynchronously and
        // switch to CONTENT when they arrive, and autoRefresh then runs refreshData. That resets
        // cursor to "0", so a successful network page replaces the cached entries.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        loadLocalPosts();
        refresh.autoRefresh();
        viewCreated = true;

        list.setScrollViewCallbacks(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, since EventBus throws when the same subscriber
        // registers again. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (list != null) {
            // Each start nudges the list by one pixel. The same nudge also follows a visible hint
            // and each page received.
            list.smoothScrollBy(1, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every video player is released when the fragment is destroyed, so none keeps playing
        // after it is gone.
        JCVideoPlayer.releaseAllVideos();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Removes every entry whose post id equals the deleted id, using the iterator so that removing
     * inside the loop is allowed. Entries with no post, such as video posts, are skipped. The
     * adapter is told only when at least one entry was removed. Any exception during the scan is
     * printed and stops the scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeletePost event) {
        if (posts != null && posts.size() > 0) {
            boolean hasData = false;
            try {
                Iterator<PostData> iterator = posts.iterator();
                while (iterator.hasNext()) {
                    PostData data = iterator.next();
                    if (data.getPost() != null && data.getPost().getPostId().equals(event.getPostId())) {
                        hasData = true;
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hasData) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState state) {

    }

    /**
     * The publish request is handed to the host activity only when the host is a TabActivity;
     * otherwise it is dropped.
     */
    @Override
    public void onPublish(PostPushRequest postRequest) {
        if (getActivity() instanceof TabActivity) {
            ((TabActivity) getActivity()).sendPostPush(postRequest);
        }
    }

    /**
     * 获取当前可见的前两个cell中的视频，并根据可见的surface百分比确定播放哪一个
     */
    public final void playVisibleVideo() {
        // Only the first two visible children are examined. Each height is the player's full
        // height, not its visible part, and stays 0 when the child has no player with id video, as
        // with the banner header. A height of 0 therefore means that child has no player, and the
        // other child's player is started.
        int firstVisibleHeight = 0;
        Rect firstRect = new Rect();
        JCVideoPlayerCustom firstVideo = null;
        View firstView = list.getChildAt(0);
        if (firstView != null) {
            firstVideo = (JCVideoPlayerCustom) firstView.findViewById(R.id.video);
            if (firstVideo != null) {
                firstVideo.getLocalVisibleRect(firstRect);
                firstVisibleHeight = firstVideo.getHeight();
            }
        }

        int secondVisibleHeight = 0;
        Rect secondRect = new Rect();
        JCVideoPlayerCustom secondVideo = null;
        View secondView = list.getChildAt(1);
        if (secondView != null) {
            secondVideo = (JCVideoPlayerCustom) secondView.findViewById(R.id.video);
            if (secondVideo != null) {
                secondVideo.getLocalVisibleRect(secondRect);
                secondVisibleHeight = secondVideo.getHeight();
            }
        }

        // 如果其中一个不可见,则播放另一个
        if (firstVisibleHeight == 0) {
            // A player whose currentState is 2 is left alone. Any other player is started through
            // onVideoStartClick.
            if (secondVideo != null && secondVideo.currentState != 2) {
                secondVideo.onVideoStartClick();
            }
            return;
        }

        if (secondVisibleHeight == 0) {
            if (firstVideo != null && firstVideo.currentState != 2) {
                firstVideo.onVideoStartClick();
            }
            return;
        }

        // Both heights are non-zero here, so calcVisiblePercent never divides by zero. For
        // example, with two 400 px players, a first rect with top 100 gives 75 and a second rect
        // with bottom 100 gives 25, so the first player starts. A tie also picks the first player
        // because of >=.
        try {
            // 否则播放可见区域百分比大的
            if (calcVisiblePercent(firstRect, firstVisibleHeight) >= calcVisiblePercent(secondRect, secondVisibleHeight)) {
                if (firstVideo != null && firstVideo.currentState != 2) {
                    firstVideo.onVideoStartClick();
                }
            } else {
                if (secondVideo != null && secondVideo.currentState != 2) {
                    secondVideo.onVideoStartClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an automatic refresh when the layout is bound. setUserVisibleHint calls it on the
     * first showing.
     */
    public final void stopRefreshIfShown() {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    /**
     * 计算当前surface可见的百分比
     */
    public final int calcVisiblePercent(Rect r, int videoHeight) {
        // videoHeight must be non-zero, and the caller ensures this. When the top is cut off, the
        // visible share is measured from r.top down to the bottom. Example: height 400 and r.top
        // 100 give (300 * 100) / 400 = 75. Integer division rounds down.
        if (isTopVisible(r)) {
            return ((videoHeight - r.top) * 100) / videoHeight;
        } else {
            // Here the top edge is in view but the bottom is cut, so r.bottom is the visible
            // height. Example: r.bottom 100 of 400 gives 25.
            if (isBottomPartlyVisible(r, videoHeight)) {
                return (r.bottom * 100) / videoHeight;
            }
            // With r.top at 0 and r.bottom not inside (0, height), the rect is either empty
            // (bottom <= 0) or covers the whole player.
            if (r.bottom <= 0) {
                // 整个都不可见
                return 0;
            } else {
                // 整个都可见
                return 100;
            }
        }
    }

    /**
     * 上部被遮挡
     */
    public final boolean isTopVisible(Rect r) {
        // True when the visible rect starts below the player's top edge, meaning the upper part is
        // cut off.
        return r.top > 0;
    }

    /**
     * 下部部分可见
     */
    public final boolean isBottomPartlyVisible(Rect r, int videoHeight) {
        // True when the bottom of the visible rect lies strictly inside the player's height,
        // meaning the lower part is cut off.
        return r.bottom > 0 && r.bottom < videoHeight;
    }

    /**
     * May stay null; every use checks for null first.
     */
    public void setTabInterface(TabInterface tabInterface) {
        this.tabInterface = tabInterface;
    }

    /**
     * @param isVisibleToUser set to true if show screen
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A refresh starts only on the first visible hint that comes after onActivityCreated.
        // Before that, onActivityCreated starts its own refresh. Each visible hint also nudges the
        // list by one pixel.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (!hasShown) {
                if (viewCreated) {
                    stopRefreshIfShown();
                }
            }
            hasShown = true;

            if (list != null) {
                list.smoothScrollBy(1, 0);
            }
        }

    }

    public final void initAnimations() {
        // Uses the activity as context. It is called from onActivityCreated after toastText is
        // bound, because both listeners change that view.
        tipsDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tips_down);
        tipsUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tips_up);

        tipsDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Hiding the text only when the down animation ends keeps it on screen while it
                // slides away.
                toastText.setVisibility(View.INVISIBLE);
            }
        });

        tipsUpAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                toastText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The handler is bound to the thread running this callback. After 1000 ms it
                // starts tipsDownAnim, so each tip stays shown for about one second.
                final Handler handler = new Handler();
                handler.postDelayed(this::restartToastAnimation, 1 * 1000);

            }

            private void restartToastAnimation() {
                toastText.startAnimation(tipsDownAnim);
            }
        });
    }

    public final void loadLocalPosts() {
        // Reads the locally stored feed on an io thread and delivers it on the main thread. Each
        // non-null list is appended to posts without clearing them, and the view switches to
        // CONTENT even when that list is empty.
        RxDataProvider.observeHomeConcern(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PostData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<PostData> entities) {
                        if (entities != null) {
                            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);

                            posts.addAll(entities);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A load error shows ERROR only when nothing has been loaded yet, so
                        // entries already in posts stay visible.
                        if (posts.size() == 0) {
                            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadNextPage() {
        // Zeroing the maximums while keeping the minimums from the last page makes followIndex
        // receive only the lower bounds. cursor is left non-zero, so the result is appended.
        maxPostId = "0";
        maxVpId = "0";
        getData();
    }

    public void refreshData() {
        // Resetting cursor to "0" makes the next successful page replace posts. The minimums are
        // zeroed and the maximums kept, and bannerAd is looked up before getBannerData so that new
        // banner holders get the current ad.
        cursor = "0";
        list.setSelection(0);
        minVpId = "0";
        minPostId = "0";
        bannerAd = AdHelper.getInstance().findAdItem("banner");
        getData();
        getBannerData();
    }

    /**
     * Called by the broadcast receiver for type 0; it starts an automatic refresh rather than
     * stopping one.
     */
    public void stopRefreshOnBroadcast() {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    public void refreshContent() {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    private void getBannerData() {
        // Requests the index with a null argument. On success it shows CONTENT, closes the refresh
        // header and applies the banners when the bean is non-null. On error it closes the header
        // and shows the server message.
        bind(httpClient.newIndex(null), new ActionRespone<NewSquareBean>() {
            @Override
            public void onNext(NewSquareBean squareBean) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                refresh.refreshComplete();
                if (squareBean != null) {
                    applyBannerList(squareBean.getBanners());
                }
            }

            @Override
            public void onError(Errors error) {
                refresh.refreshComplete();
                toast(error.getResponeMessage());
            }
        });
    }

    private void getData() {
        // Sends the four current id bounds. This is the shared request behind refresh, load-more
        // and both retry views; which bounds are zero decides which one it is.
        bind(httpClient.followIndex(maxPostId, minPostId, maxVpId, minVpId), new ActionRespone<ConcernData>() {
            @Override
            public void onNext(ConcernData concernData) {
                refresh.refreshComplete();
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                // A non-empty page tells the load-more footer that the result is not empty and
                // that more may follow.
                if (concernData.getPosts().size() > 0) {
                    loadMore.loadMoreFinish(false, true);

                    // First page: old entries are dropped and the maximums zeroed before the new
                    // bounds are computed, and the stored post count is cleared.
                    if (cursor.equals("0")) {
                        posts.clear();
                        maxPostId = "0";
                        maxVpId = "0";

                        MsgCountHelper.getInstance().clearPostCount();
                    }

                    // Ad flags are set on the incoming page before it is merged. With 20 posts and
                    // a displayable careAd, index 6 is flagged. If careAd is a banner or popup ad,
                    // indexes 5 and 13 are flagged too, the latter only when the page has more
                    // than 14 posts.
                    boolean displayAd = AdHelper.getInstance().isDisplayable(careAd);
                    if (displayAd && concernData.getPosts().size() > 6) {
                        concernData.getPosts().get(6).setContainAd(true);
                    }

                    if (AdHelper.getInstance().isBannerAd(careAd) || AdHelper.getInstance().isPopupAd(careAd)) {
                        if (concernData.getPosts().size() > 6) {
                            concernData.getPosts().get(5).setContainAd(true);
                        }
                        if (concernData.getPosts().size() > 14) {
                            concernData.getPosts().get(13).setContainAd(true);
                        }
                    }

                    posts.addAll(concernData.getPosts());

                    List<Integer> tempList = new ArrayList<>();
                    List<Integer> videoTempList = new ArrayList<>();
                    // An entry with target type 0 gives its post id; any other type gives its
                    // video id. Each id must parse as an int, or Integer.valueOf throws. Example:
                    // post ids 12, 30 and 7 give maxPostId "30" and minPostId "7", measured over
                    // the whole list, not just the new page.
                    for (int i = 0; i < posts.size(); i++) {
                        if (posts.get(i).getTargetIype() == 0) {
                            tempList.add(Integer.valueOf(posts.get(i).getPost().getPostId()));
                        } else {
                            videoTempList.add(Integer.valueOf(posts.get(i).getVideoPost().getVpId()));
                        }
                    }

                    if (tempList.size() > 0) {
                        maxPostId = String.valueOf(Collections.max(tempList));
                        minPostId = String.valueOf(Collections.min(tempList));
                    }

                    if (videoTempList.size() > 0) {
                        maxVpId = String.valueOf(Collections.max(videoTempList));
                        minVpId = String.valueOf(Collections.min(videoTempList));
                    }

                    // The cursor is the id of the last entry, taken from its video post when it
                    // has no post. Being non-zero, it makes the next page append.
                    cursor = posts.get(posts.size() - 1).getPost() == null ? posts.get(posts.size() - 1).getVideoPost().getVpId() : posts.get(posts.size() - 1).getPost().getPostId();

                    // run() is called directly, so the maximum ids and the full list are saved on
                    // the current thread before the adapter is notified.
                    new Runnable() {
                        @Override
                        public void run() {

                            PreferencesHelper.saveNoticeMaxIds(mContext, maxPostId, maxVpId);
                            CacheUtil.saveList(mContext, posts, "HOME_CONCERN_DATA");

                        }
                    }.run();
                    adapter.notifyDataSetChanged();
                } else {
                    // On an empty first page the old entries are cleared. EMPTY is shown only when
                    // nothing remains, and the footer is told the result was empty with no more to
                    // load.
                    if (cursor.equals("0")) {
                        posts.clear();
                        adapter.notifyDataSetChanged();
                    }

                    if (posts.size() == 0) {
                        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    loadMore.loadMoreFinish(true, false);
                }

                // A positive tips count is put into the concern_tips format and shown in the
                // sliding tip bar.
                if (concernData.getTips() > 0) {
                    toastText.setBackgroundColor(mContext.getResources().getColor(R.color.bluedc));
                    toastText.setText(String.format(getString(R.string.concern_tips), "" + concernData.getTips()));
                    toastText.startAnimation(tipsUpAnim);
                }

                list.smoothScrollBy(1, 0);
            }

            // Closing the refresh header here as well makes sure it closes when the stream
            // completes.
            @Override
            public void onComplete() {
                super.onComplete();
                refresh.refreshComplete();
            }

            @Override
            public void onError(Errors error) {
                // With no network, a red tip is shown and ERROR appears only when the list is
                // empty. Any other error keeps or shows the content and shows the server message
                // as a toast. Both paths report the error to the load-more footer with code 0.
                refresh.refreshComplete();

                if (error.getStatus() == Errors.NO_NETWORK) {
                    toastText.setBackgroundColor(mContext.getResources().getColor(R.color.red34));
                    toastText.setText(getString(R.string.no_net));
                    toastText.startAnimation(tipsUpAnim);

                    if (posts.size() == 0) {
                        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    toast(error.getResponeMessage());
                }
                loadMore.loadMoreError(0, error.getResponeMessage());
            }
        });
    }

    /**
     * Builds the share data from the post for target type 0 and from the video post for any other
     * type. It then opens the popup anchored to the container.
     */
    public final void showSharePopup(final PostData postData) {
        final SharePopup popup = new SharePopup(getActivity());
        if (postData.getTargetIype() == 0) {
            shareData = new ShareData(getString(R.string.zujifotoplace), postData.getPost().getContent(),
                    postData.getPost().getShareLink(), EShareType.POST, postData.getPost().getBigUrl());
            shareData.setImageUrl(postData.getPost().getBigUrl());
            shareData.setUserId(postData.getPost().getUid());
            shareData.setUserName(postData.getPost().getNickName());

            // The report button is hidden only when a logged-in user owns the entry. A null owner
            // id or no login leaves it shown.
            if (postData.getPost().getUid() != null && UserHelper.getInstance().isLoggedIn()
                    && UserHelper.getInstance().getUid().equals(postData.getPost().getUid())) {
                popup.updateReportButton(false);
            } else {
                popup.updateReportButton(true);
            }
        } else {
            // The video share link is built from the video id, whereas posts use their own share
            // link.
            shareData = new ShareData(getString(R.string.zujifotoplace), postData.getVideoPost().getContent(),
                    CommonUtil.getVideoShareUrl(postData.getVideoPost().getVpId()), EShareType.VIDEO_POST, postData.getVideoPost().getCoverPath());
            shareData.setImageUrl(postData.getVideoPost().getCoverPath());
            shareData.setUserId(postData.getVideoPost().getUid());
            shareData.setUserName(postData.getVideoPost().getNickName());

            if (postData.getVideoPost().getUid() != null && UserHelper.getInstance().isLoggedIn()
                    && UserHelper.getInstance().getUid().equals(postData.getVideoPost().getUid())) {
                popup.updateReportButton(false);
            } else {
                popup.updateReportButton(true);
            }
            // reset() is called only for video entries.
            popup.reset();
        }

        // The click handler receives this fragment and the entry, and reaches the fragment through
        // the package-level static helpers below.
        popup.setOnShareItemClick(new ConcernFragmentShareItemClick(this, postData));

        popup.showShare(container, shareData);
    }

    /**
     * Static package-level accessors that let other classes in this package get the fragment's
     * activity or show its toasts.
     */
    static Context getShareContext(ConcernFragment fragment) {
        return fragment.getActivity();
    }

    static Context getDialogContext(ConcernFragment fragment) {
        return fragment.getActivity();
    }

    static void showReportToast(ConcernFragment fragment, String message) {
        fragment.toast(message);
    }

    static void showPostDeleteError(ConcernFragment fragment, String message) {
        fragment.toast(message);
    }

    static void showVideoDeleteError(ConcernFragment fragment, String message) {
        fragment.toast(message);
    }

    /**
     * Scroll positions are passed on to the adapter's ad view whenever there is one.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 处理广告逻辑
        if (adapter.getFpAdView() != null) {
            adapter.getFpAdView().onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //处理JCVideoPlayerStandard自动播放视频
        if (scrollState == SCROLL_STATE_IDLE) {
            // When scrolling stops the tab gets onTabShow, and any other scroll state gives
            // onTabHide.
            if (tabInterface != null) {
                tabInterface.onTabShow();
            }

            // 处理广告逻辑
            if (adapter.getFpAdView() != null) {
                adapter.getFpAdView().onScrollStateChanged(absListView, scrollState);
            }

            // With setting "1", connectivity status 2 first shows the hint dialog and status 1
            // plays at once. With setting "2", only status 1 plays. Any other setting or status
            // starts nothing.
            switch (PreferencesHelper.getUserVideoSetting(mContext)) {
                case "1":
                    if (CommonUtil.getConnectivityStatus(mContext) == 2) {
                        if (!autoPlayHintShown) {
                            // The dialog appears at every idle scroll until its button is tapped.
                            // The tap sets the flag and plays the visible video.
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);

                            builder.setMessage(getString(R.string.autoplayhint));
                            builder.setTitle(mContext.getString(R.string.hint));
                            builder.setPositiveButton(getString(R.string.iknow), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    autoPlayHintShown = true;
                                    playVisibleVideo();
                                }
                            });
                            builder.create().show();
                        } else {
                            playVisibleVideo();
                        }
                    } else if (CommonUtil.getConnectivityStatus(mContext) == 1) {
                        playVisibleVideo();
                    }
                    break;
                case "2":
                    if (CommonUtil.getConnectivityStatus(mContext) == 1) {
                        playVisibleVideo();
                    }
                    break;
            }
        } else {
            if (tabInterface != null) {
                tabInterface.onTabHide();
            }
        }
    }

    public final void applyBannerList(List<SquareBannerBean> bannerBeans) {
        // A null or empty list hides the banner and leaves the previous banners in place.
        if (bannerBeans != null && bannerBeans.size() > 0) {
            banners.clear();
            banners.addAll(bannerBeans);

            banner.setVisibility(View.VISIBLE);

            // When bannerAd is an fp or interstitial ad and there are at least 3 banners, an empty
            // ad bean is inserted at index 2. For example, 3 banners become 4, with the ad third.
            if ((AdHelper.getInstance().isFpAd(bannerAd) || AdHelper.getInstance().isInterstitialAd(bannerAd)) && banners.size() > 2) {
                SquareBannerBean fpBean = new SquareBannerBean();
                fpBean.setAd(true);
                banners.add(2, fpBean);
            }
            NewLocalImageHolderView.CallBack callBack = new NewLocalImageHolderView.CallBack() {
                @Override
                public void onBannerClick(SquareBannerBean bannerBean) {
                    if (bannerBean != null) {
                        switch (bannerBean.getTargetType()) {
                            // Target type "5" handles app banners. Any other type does nothing
                            // when tapped.
                            case "5":
                                // 初始化下载服务（如果还没有初始化）
                                if (downloadService == null) {
                                    // The download service and notification are created on the
                                    // first such tap and reused afterwards.
                                    downloadService = new DownloadService();
                                }
                                if (downloadNotification == null) {
                                    downloadNotification = new DownloadNotification(requireContext());
                                }

                                // An app that launches ends the tap here. Otherwise, on Android O
                                // and later, a missing install permission shows a toast and opens
                                // the settings page, and the flow still continues to the download
                                // dialog.
                                if (!launchAppByPackage(bannerBean.getPackageName())) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        boolean haveInstallPermission = APKUtils.canInstallApk(requireContext());
                                        if (!haveInstallPermission) {
                                            toast("请先去设置里面设置安装权限");
                                            // 跳转页面授权
                                            APKUtils.openInstallPermissionSetting(requireContext(), 1500);
                                        }
                                    }

                                    // 已在下载中则只提示
                                    if (isDownloading) {
                                        // An active download only shows a toast, so no second
                                        // download is started while isDownloading is true.
                                        toast("正在下载~~");
                                        return;
                                    }

                                    new CustomHintDialog.Builder(requireContext())
                                            .setContentLayout(R.layout.dialog_download)
                                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Confirming the dialog asks for the storage
                                                    // permission group. Granting it starts the download,
                                                    // and denying it only shows a toast.
                                                    AndPermission.with(requireContext())
                                                            .runtime()
                                                            .permission(Permission.Group.STORAGE)
                                                            .onGranted(permissions ->
                                                                    downloadApk(bannerBean, permissions))
                                                            .onDenied(permissions ->
                                                                    onStoragePermissionDenied(permissions))
                                                            .start();
                                                }

                                                private void downloadApk(SquareBannerBean bannerBean, List<String> permissions){
                                                    toast("开始下载~~");

                                                    try {
                                                        // The APK location is deleted before the new
                                                        // download, and a failed delete is only printed.
                                                        FileUtil.deleteFolder(FileUtil.getAPKFile(requireContext()));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // The listener passed as this is the dialog's click
                                                    // listener. The download's progress, completion and
                                                    // failure are reported through the status listener
                                                    // below.
                                                    downloadService.startDownload(
                                                            FileUtil.getAPKFile(requireContext()),
                                                            bannerBean.getUrl(),
                                                            this,
                                                            new DownloadStatusListenerV1() {
                                                                @Override
                                                                public void onDownloadComplete(DownloadRequest downloadRequest) {
                                                                    // On completion the flag is cleared and the
                                                                    // notification cancelled. On Android O and later it
                                                                    // installs only when the install permission is
                                                                    // present, otherwise it opens the settings; older
                                                                    // versions install directly.
                                                                    isDownloading = false;
                                                                    downloadNotification.cancelNotification(bannerBean.getUrl());
                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                                        boolean haveInstallPermission = APKUtils.canInstallApk(requireContext());
                                                                        if (!haveInstallPermission) {
                                                                            ToastUtil.show(requireContext(), "请先去设置里面设置安装权限");
                                                                            APKUtils.openInstallPermissionSetting(requireContext(), 1500);
                                                                        } else {
                                                                            APKUtils.installApk(requireContext(), downloadRequest.getDestinationURI().getPath());
                                                                        }
                                                                    } else {
                                                                        APKUtils.installApk(requireContext(), downloadRequest.getDestinationURI().getPath());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                                                                    isDownloading = false;
                                                                    downloadNotification.cancelNotification(bannerBean.getUrl());
                                                                }

                                                                @Override
                                                                public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                                                                    // Progress keeps the flag set and updates the
                                                                    // notification keyed by the download URL, with a
                                                                    // maximum of 100.
                                                                    isDownloading = true;
                                                                    downloadNotification.updateProgress(bannerBean.getUrl(), 100, progress);
                                                                }
                                                            }
                                                    );
                                                }

                                                private void onStoragePermissionDenied(List<String> permissions){
                                                    // 无存储权限, 先提示
                                                    toast("下载安装包需要存储权限");
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                                break;
                            default:
                                break;

                        }
                    }
                }
            };
            // Each page gets its own holder carrying bannerAd and the tap callback. The two
            // drawables are the indicator's normal and selected dots.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    NewLocalImageHolderView holder = new NewLocalImageHolderView(itemView, mContext, bannerAd, banner);
                    holder.setCallBack(callBack);
                    return holder;
                }

                @Override
                public int getLayoutId() {
                    return R.layout.view_banner;
                }
            }, banners)
                    .setPageIndicator(new int[]{R.drawable.square_banner_dot, R.drawable.square_banner_dot_activated});
            // Pages advance every 5000 ms.
            banner.startTurning(5000L);


        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * 根据包名启动应用
     */
    public final boolean launchAppByPackage(String packageName) {
        // 检查包名是否为空或空字符串
        if (TextUtils.isEmpty(packageName)) {
            // Empty or null package names count as not launched, which leads the caller to the
            // download path.
            return false;
        }

        // 尝试通过包名启动应用
        try {
            // 获取能够处理该包名意图的Intent
            Intent resolveIntent = requireContext().getPackageManager().getLaunchIntentForPackage(packageName);

            // A null launch intent means no launchable app has that package name.
            if (resolveIntent == null) {
                return false;
            }

            // 设置Intent行为，进行页面跳转
            resolveIntent.setData(Uri.EMPTY);
            // The intent is changed to ACTION_VIEW with empty data, and NEW_TASK is added because
            // it is started from the context returned by requireContext().
            resolveIntent.setAction(Intent.ACTION_VIEW);
            resolveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 使用PackageManager检查是否可以解析该Intent
            if (resolveIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                // 如果可以解析该Intent，则启动Activity
                try {
                    // true is returned only when startActivity succeeds. Any failure, including
                    // one thrown by startActivity, returns false.
                    requireContext().startActivity(resolveIntent);
                    return true;
                }catch (Exception e){
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Reached when the intent cannot be resolved to an activity.
        return false;
    }
}
