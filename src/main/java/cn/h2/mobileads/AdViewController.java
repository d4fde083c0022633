/*
 * Loads ads into an H2View and keeps them refreshed, shown and tracked. Each load builds a URL,
 * queues an AdRequest and ends in handleAdResponse or handleError. handleAdResponse stores the
 * response, picks a custom event class for banner and splash views and starts the refresh timer
 * and the visibility poll. addAdView places the returned content, a corner badge read from the
 * disk cache and, on splash views, a skip button. The shared fields adResponse, loadingInProgress,
 * refreshTimeMillis and consecutiveFailures join these steps, and every posted Runnable runs on
 * the handler's thread. setAdUnitId must be called before loadAd, and destroy ends all further
 * loading.
 */
package cn.h2.mobileads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.h2.common.AdReport;
import cn.h2.common.ClientMetadata;
import cn.h2.common.Preconditions;
import cn.h2.common.VisibleForTesting;
import cn.h2.common.logging.H2Log;
import cn.h2.common.util.DeviceUtils;
import cn.h2.common.util.Dips;
import cn.h2.mobileads.util.DiskLruCache;
import cn.h2.mobileads.util.Utils;
import cn.h2.mraid.MraidNativeCommandHandler;
import cn.h2.network.AdRequest;
import cn.h2.network.AdResponse;
import cn.h2.network.H2NetworkError;
import cn.h2.network.Networking;
import cn.h2.network.TrackingRequest;
import cn.h2.volley.NetworkResponse;
import cn.h2.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class AdViewController {

    /**
     * Wrap-content, centred params. createViewLayoutParams returns this same static instance
     * whenever no size applies, so callers share one object.
     */
    private static final FrameLayout.LayoutParams DEFAULT_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    /**
     * Keys are held weakly, so a registered view can still be garbage-collected. Any entry,
     * whatever its value, marks the view as one that follows the server's width and height.
     */
    private final static WeakHashMap<View, Boolean> serverDimensionViews = new WeakHashMap<View, Boolean>();
    /**
     * Set by startLoad. Until then updateAutorefresh only records the flag and schedules nothing.
     */
    private boolean loadRequested;
    private String adUnitId;
    private String keywords;
    private Location location;
    private boolean testing;
    private Context context;
    private boolean destroyed;
    private boolean autorefreshEnabled;
    /**
     * Autorefresh setting that resumeAutorefresh brings back. disableAutorefresh saves the current
     * state here before it turns refresh off.
     */
    private boolean pendingAutorefresh;
    /**
     * Fixed once in the constructor and only read afterwards through getBroadcastIdentifier.
     */
    private final long broadcastIdentifier;
    private final AdRequest.Listener adRequestListener;
    private final Runnable refreshRunnable;
    private Map<String, Object> localExtras;
    private H2View adView;
    private String adUrl;
    private AdRequest adRequest;
    private String clickThroughUrl;
    private Handler handler;
    /**
     * Holds badge images keyed by Utils.hashKeyForDisk of the badge URL. handleAdResponse fills it
     * and addAdView reads from it.
     */
    DiskLruCache diskCache;
    // 广告类型
    private String bannerType;
    // 图片反链
    private ImageView subscriptImageView;
    /**
     * Set to null by destroy, after which buildAdUrl returns null and loadUrl ignores the result.
     */
    private WebViewAdUrlGenerator urlGenerator;
    // 跳过按钮位置
    private String jumpButtonLocation;
    /**
     * Most recent successful response. Layout, tracking and backfill all read it, and a later
     * success replaces it.
     */
    private AdResponse adResponse;
    /**
     * 轮播服务器返回的广告超时时间
     */
    private int adTimeoutMillis;
    /**
     * Base refresh delay in ms. Each response overwrites it, and a null value there stops
     * scheduleRefresh from posting. An error that carries its own refresh time overwrites it too.
     */
    private Integer refreshTimeMillis;
    /**
     * True from loadUrl until cancelPendingRequest or handleLoadFailure clears it. While it is
     * true, further loadUrl calls are dropped.
     */
    private boolean loadingInProgress;
    /**
     * Exponent of the refresh backoff. It starts at 1, goes back to 1 on success and in loadAd,
     * and grows only on SERVER_ERROR.
     */
    @VisibleForTesting
    int consecutiveFailures;
    /**
     * This class only clears mIsImpression, in requestAd and after trackImpressions. The
     * visibility poll fires impression trackers only while it is true.
     */
    public boolean mIsImpression;
    public boolean mIsVisibleLastTime;
    /**
     * Stored by loadAd(NetworkResponse) and returned by getMockHttpResponse. This class keeps it
     * but never reads it otherwise.
     */
    private NetworkResponse mockHttpResponse;
    private boolean mockFlag = false;

    public AdViewController(Context context, H2View view) {
        // With 1, scheduleRefresh multiplies by (long) 1.5 = 1. The first refresh therefore waits
        // exactly refreshTimeMillis, for example 60000 ms.
        consecutiveFailures = 1;
        localExtras = new HashMap<String, Object>();
        autorefreshEnabled = true;
        pendingAutorefresh = true;
        bannerType = "";
        jumpButtonLocation = "TopRight";
        this.context = context;
        diskCache = Utils.getDiskLruCache(this.context);
        adView = view;
        adTimeoutMillis = -1;
        broadcastIdentifier = cn.h2.common.util.Utils.generateUniqueId();
        urlGenerator = new WebViewAdUrlGenerator(this.context
                .getApplicationContext(), MraidNativeCommandHandler
                .isStorePictureSupported(this.context));
        // Sends Volley results from the request queue into the success and failure paths of this
        // controller.
        adRequestListener = new AdRequest.Listener() {
            public void onErrorResponse(VolleyError volleyerror) {
                handleError(volleyerror);
            }

            public void onSuccess(AdResponse adresponse) {
                handleAdResponse(adresponse);
            }
        };
        // Calls startLoad rather than loadAd, so consecutiveFailures is kept and the backoff keeps
        // growing across timed refreshes.
        refreshRunnable = new Runnable() {

            public void run() {
                startLoad();
            }

        };
        refreshTimeMillis = Integer.valueOf(60000);
        // Handler() binds to the Looper of the constructing thread. Refreshes, visibility checks
        // and addAdView all run on that thread.
        handler = new Handler();
        // A single ImageView is reused for every ad's badge. addAdView adds it to the view again
        // after each load.
        subscriptImageView = new ImageView(context);
        // Polls every 300 ms. An impression fires only when the view passes the 70% check on two
        // consecutive ticks while mIsImpression is true. For example, on tick 1 the view becomes
        // visible, so mIsVisibleLastTime is set. On tick 2 the trackers fire and
        // onVisibleChange(true) is called.
        visibleCheckRunnable = new Runnable() {
            public void run() {
                if (isViewSufficientlyVisible(adView, adView
                        .getRootView())) {
                    if ((mIsVisibleLastTime) && (mIsImpression)) {
                        trackImpressions();
                        mIsImpression = false;
                        if (adView != null) {
                            adView.onVisibleChange(true);
                        }
                    }

                    // Becoming visible while no impression is pending still reports visibility,
                    // once per transition.
                    if (!mIsVisibleLastTime && !mIsImpression) {
                        if (adView != null) {
                            adView.onVisibleChange(true);
                        }
                    }

                    // Lets the next tick tell a transition apart from continued visibility.
                    mIsVisibleLastTime = true;
                } else {
                    // Hidden after being visible: onVisibleChange(false) is reported once, not on
                    // every tick.
                    if (mIsVisibleLastTime) {
                        if (adView != null) {
                            adView.onVisibleChange(false);
                        }
                    }

                    mIsVisibleLastTime = false;
                }
                // Reposts itself on every tick. Only removeCallbacks, through
                // cancelVisibleRunnable, startVisibleRunnable or destroy, stops the loop.
                handler.postDelayed(visibleCheckRunnable, 300L);
            }

        };
    }

    @VisibleForTesting
    static H2ErrorCode resolveErrorCode(VolleyError volleyerror, Context context) {
        // Defaults to UNSPECIFIED for any case below that matches nothing, such as a 3xx status or
        // no response while the network is up.
        H2ErrorCode h2error = H2ErrorCode.UNSPECIFIED;
        NetworkResponse hnetworkresponse = volleyerror.networkResponse;
        // Server-signalled errors map by reason: WARMING_UP becomes WARMUP and NO_FILL stays
        // NO_FILL.
        if (volleyerror instanceof H2NetworkError) {
            switch (((H2NetworkError) volleyerror).getReason()) {
                case WARMING_UP: {
                    h2error = H2ErrorCode.WARMUP;
                    break;
                }
                case NO_FILL: {
                    h2error = H2ErrorCode.NO_FILL;
                    break;
                }
                default: {
                    h2error = H2ErrorCode.UNSPECIFIED;
                    break;
                }
            }
        } else if (hnetworkresponse == null) {
            // With no HTTP response, NO_CONNECTION is reported only when the device really has no
            // network.
            if (!DeviceUtils.isNetworkAvailable(context)) {
                h2error = H2ErrorCode.NO_CONNECTION;
            }
        } else if (volleyerror.networkResponse.statusCode >= 400) {
            // Any status from 400 up, for example 503, counts as SERVER_ERROR. Only this code
            // grows the refresh backoff in handleError.
            h2error = H2ErrorCode.SERVER_ERROR;
        }
        return h2error;
    }

    // 判断view是否至少有70%处于可见区域内
    private boolean isViewSufficientlyVisible(final View view, final View rootView) {

        // bounds is the view's clipped on-screen rectangle and globalRect is the root's. Three
        // cases pass: the view sits inside the root, or is cut by its bottom edge, or is cut by
        // its top edge, with at least 70% of its height showing in each.
        Rect bounds = new Rect();
        Rect globalRect = new Rect();

        view.getGlobalVisibleRect(bounds);
        rootView.getGlobalVisibleRect(globalRect);

        // The hit rect, in parent coordinates, gives the full unclipped height used as the 100%
        // reference.
        Rect viewRect = new Rect();
        view.getHitRect(viewRect);

        int viewHeight = viewRect.bottom - viewRect.top;

        // Example: height 100 and visible bounds 500 to 580 inside the root gives 80 ≥ 70, so the
        // view passes.
        if (bounds.top >= globalRect.top
                && bounds.bottom <= globalRect.bottom
                && bounds.bottom - bounds.top >= 0.7 * viewHeight) {
            return true;
        } else if (globalRect.bottom > bounds.top
                && globalRect.bottom <= bounds.bottom
                && globalRect.bottom - bounds.top >= 0.7 * viewHeight) {
            // Example: bounds 900 to 1000 with the root bottom at 960 shows 60 < 70 and falls
            // through to false.
            return true;
        } else if (globalRect.top >= bounds.top
                && globalRect.top < bounds.bottom
                && bounds.bottom - globalRect.top >= 0.7 * viewHeight) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs only when the flag actually changes after a load has been requested. Enabling before
     * the first load records the flag without scheduling.
     */
    private void updateAutorefresh(boolean enabled) {
        if (loadRequested && autorefreshEnabled != enabled) {
            H2Log.d((new StringBuilder()).append("Refresh ")
                    .append(enabled ? "enabled" : "disabled").append(
                            " for ad unit (").append(adUnitId).append(").")
                    .toString());
        }
        autorefreshEnabled = enabled;
        // Enabling re-arms the timer through scheduleRefresh, which first cancels any pending
        // refresh. Disabling removes the pending refresh.
        if (loadRequested && autorefreshEnabled) {
            scheduleRefresh();
        } else if (!autorefreshEnabled) {
            cancelRefresh();
        }
    }

    /**
     * Looks up the WeakHashMap; any stored entry counts.
     */
    private static boolean hasServerDimensions(View view) {
        return serverDimensionViews.get(view) != null;
    }

    /**
     * Chooses the size for ad content. A banner with positive mAdViewWidth and mAdViewHeight comes
     * first and ignores the server dimensions. Splash views get full screen width at the ad's
     * aspect ratio. Other views take the server size in dp, and everything else gets the shared
     * default.
     */
    private FrameLayout.LayoutParams createViewLayoutParams(View view) {
        Integer width = null;
        Integer height = null;
        if (adResponse != null) {
            width = adResponse.getWidth();
            height = adResponse.getHeight();
        }

        FrameLayout.LayoutParams layoutparams = DEFAULT_LAYOUT_PARAMS;

        if (adView instanceof H2BannerView && ((H2BannerView) adView).mAdViewWidth > 0
                && ((H2BannerView) adView).mAdViewHeight > 0) {
            H2BannerView h2banner = (H2BannerView) adView;
            // The first constructor argument is the converted mAdViewWidth and the second the
            // converted mAdViewHeight, whatever the local names say.
            int heightPixel = Dips.asIntPixels(h2banner.mAdViewWidth, context);
            int widthPixel = Dips.asIntPixels(h2banner.mAdViewHeight, context);
            layoutparams = new FrameLayout.LayoutParams(heightPixel, widthPixel, Gravity.CENTER);

        } else if (adView instanceof H2SplashView && width != null
                && height != null && hasServerDimensions(view)
                && width.intValue() > 0 && height.intValue() > 0) {
            DisplayMetrics displayMetrics = context.getResources()
                    .getDisplayMetrics();

            // Height scaled to screen width. Example: a 1080 px screen and a 640x960 ad give
            // 1080*960/640 = 1620 px, pinned to the top.
            int result_height = displayMetrics.widthPixels * height.intValue()
                    / width.intValue();
            layoutparams = new FrameLayout.LayoutParams(
                    displayMetrics.widthPixels, result_height, Gravity.TOP);
        } else if (width != null && height != null)
            if (hasServerDimensions(view) && width.intValue() > 0
                    && height.intValue() > 0) {
                // The server size is in dp. For example, 320x50 at density 3 becomes 960x150 px.
                int widthPx = Dips.asIntPixels(width.intValue(), context);
                int heightPx = Dips.asIntPixels(height.intValue(), context);
                layoutparams = new FrameLayout.LayoutParams(widthPx, heightPx,
                        Gravity.CENTER);
            }
        return layoutparams;
    }

    /**
     * Places the 27x16 dp badge. Positions 0 to 3 are bottom-left, top-left, top-right and
     * bottom-right, and any other value acts as 0.
     */
    private FrameLayout.LayoutParams createAdLayoutParams(boolean fullWidth) {
        int subscriptPos = 0;
        // The badge is 27x16 dp, so 81x48 px at density 3.
        int badgeWidth = Dips.asIntPixels(27.0F, context);
        int badgeHeight = Dips.asIntPixels(16F, context);
        if (adResponse != null)
            subscriptPos = adResponse.getSubscriptPos();
        android.widget.FrameLayout.LayoutParams layoutparams;
        layoutparams = new android.widget.FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Integer width;
        Integer height;
        int screenWidth;
        int screenHeight;
        if (adResponse != null) {
            width = Integer.valueOf(adResponse.getWidth());
            height = Integer.valueOf(adResponse.getHeight());
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            // The fullWidth branch matches content laid out at screen width by
            // createViewLayoutParams. A bottom badge gets topMargin equal to the scaled ad height
            // minus the badge height.
            if (fullWidth) {
                if (width != null && height != null && width.intValue() > 0 && height.intValue() > 0) {
                    if (subscriptPos == 0) {
                        layoutparams.leftMargin = 0;
                        // Example: screen 1080, ad 640x960, badge 48 px gives 1620 - 48 = 1572.
                        layoutparams.topMargin = screenWidth
                                * height.intValue()
                                / width.intValue() - badgeHeight;
                    } else if (subscriptPos == 1) {
                        layoutparams.leftMargin = 0;
                        layoutparams.topMargin = 0;
                    } else if (subscriptPos == 2) {
                        layoutparams.gravity = Gravity.RIGHT;
                        layoutparams.rightMargin = 0;
                        layoutparams.topMargin = 0;
                    } else if (subscriptPos == 3) {
                        layoutparams.gravity = Gravity.RIGHT;
                        layoutparams.rightMargin = 0;
                        layoutparams.topMargin = screenWidth
                                * height.intValue()
                                / width.intValue() - badgeHeight;
                    } else {
                        layoutparams.leftMargin = 0;
                        layoutparams.topMargin = screenWidth
                                * height.intValue()
                                / width.intValue() - badgeHeight;
                    }
                } else {
                    layoutparams.gravity = Gravity.BOTTOM;
                    layoutparams.leftMargin = 0;
                    layoutparams.bottomMargin = 0;
                }
            } else if ("h2_interstitial".equals(adResponse.getFullAdType())
                    && width != null && height != null
                    && width.intValue() > 0 && height.intValue() > 0) {

                // Interstitial content is centred at its dp size, so the margin is half the
                // leftover screen space. The int cast happens before the halving.
                if (subscriptPos == 0) {
                    layoutparams.gravity = Gravity.BOTTOM;
                    // Example: screen 1080, width 300 dp, density 3 gives (1080 - 900)/2 = 90.
                    layoutparams.leftMargin = (int) (screenWidth - width.intValue()
                            * displayMetrics.density) / 2;
                    layoutparams.bottomMargin = (int) (screenHeight - height.intValue()
                            * displayMetrics.density) / 2;
                } else if (subscriptPos == 1) {
                    layoutparams.leftMargin = (int) (screenWidth - width.intValue()
                            * displayMetrics.density) / 2;
                    layoutparams.topMargin = (int) (screenHeight - height.intValue()
                            * displayMetrics.density) / 2;
                } else if (subscriptPos == 2) {
                    layoutparams.gravity = Gravity.RIGHT;
                    layoutparams.rightMargin = (int) (screenWidth - width.intValue()
                            * displayMetrics.density) / 2;
                    layoutparams.topMargin = (int) (screenHeight - height.intValue()
                            * displayMetrics.density) / 2;
                } else if (subscriptPos == 3) {
                    layoutparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    layoutparams.rightMargin = (int) (screenWidth - width.intValue()
                            * displayMetrics.density) / 2;
                    layoutparams.bottomMargin = (int) (screenHeight - height.intValue()
                            * displayMetrics.density) / 2;
                } else {
                    layoutparams.gravity = Gravity.BOTTOM;
                    layoutparams.leftMargin = (int) (screenWidth - width.intValue()
                            * displayMetrics.density) / 2;
                    layoutparams.bottomMargin = (int) (screenHeight - height.intValue()
                            * displayMetrics.density) / 2;
                }
            } else if (("h2_full".equals(adResponse.getFullAdType()) || "h2_splash"
                    .equals(adResponse.getFullAdType()))
                    && width != null
                    && height != null
                    && width.intValue() > 0
                    && height.intValue() > 0) {
                // Compares the ad height at screen width with the screen height. The offset is
                // half the gap between the screen width and the ad width scaled to screen height.
                if (screenWidth * height.intValue() / width.intValue() > screenHeight) {
                    if (subscriptPos == 0) {
                        layoutparams.gravity = Gravity.BOTTOM;
                        // Example: screen 1080x1920 and ad 720x1600 give 720*1920/1600 = 864, so
                        // (1080 - 864)/2 = 108.
                        layoutparams.leftMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.bottomMargin = 0;
                    } else if (subscriptPos == 1) {
                        layoutparams.leftMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.topMargin = 0;
                    } else if (subscriptPos == 2) {
                        layoutparams.gravity = Gravity.RIGHT;
                        layoutparams.rightMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.topMargin = 0;
                    } else if (subscriptPos == 3) {
                        layoutparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        layoutparams.rightMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.bottomMargin = 0;
                    }else {
                        layoutparams.gravity = Gravity.BOTTOM;
                        layoutparams.leftMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.bottomMargin = 0;
                    }
                } else {
                    if (subscriptPos == 0) {
                        layoutparams.gravity = Gravity.BOTTOM;
                        layoutparams.leftMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.bottomMargin = 0;
                    } else if (subscriptPos == 1) {
                        layoutparams.leftMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.topMargin = 0;
                    } else if (subscriptPos == 2) {
                        layoutparams.gravity = Gravity.RIGHT;
                        layoutparams.rightMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.topMargin = 0;
                    } else if (subscriptPos == 3) {
                        layoutparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        layoutparams.rightMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.bottomMargin = 0;
                    } else {
                        layoutparams.gravity = Gravity.BOTTOM;
                        layoutparams.leftMargin = (screenWidth - width.intValue() * screenHeight
                                / height.intValue()) / 2;
                        layoutparams.bottomMargin = 0;
                    }
                }
            } else {
                // Unknown ad types or missing sizes put the badge at the bottom-left with no
                // margins.
                layoutparams.gravity = Gravity.BOTTOM;
                layoutparams.leftMargin = 0;
                layoutparams.bottomMargin = 0;
            }
        } else {
            layoutparams.gravity = Gravity.BOTTOM;
            layoutparams.leftMargin = 0;
            layoutparams.bottomMargin = 0;
        }
        return layoutparams;
    }

    /**
     * Marks that a load was requested even when it cannot start, so later enabling autorefresh can
     * schedule refreshes.
     */
    private void startLoad() {
        loadRequested = true;
        // No ad unit ID means nothing is requested and nothing is scheduled, so no retry happens
        // until another load is requested.
        if (TextUtils.isEmpty(adUnitId)) {
            H2Log.d("Can't load an ad in this ad view because the ad unit ID is not set. Did you forget to call setAdUnitId()?");
        } else if (!hasNetworkConnection()) {
            H2Log.d("Can't load an ad because there is no network connectivity.");
            // Without a network the load is retried on the refresh timer, and the backoff is not
            // increased.
            scheduleRefresh();
        } else {
            // 0 asks for a normal fill. handleLoadFailure passes 1 for backfill.
            loadUrl(buildAdUrl(0));
        }
    }

    private void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Returns false once destroy has cleared context.
     */
    private boolean hasNetworkConnection() {
        boolean connected = false;
        if (context != null) {
            if (!DeviceUtils.isPermissionGranted(context,
                    "android.permission.ACCESS_NETWORK_STATE")) {
                // Without ACCESS_NETWORK_STATE the state cannot be read, so the device is assumed
                // to be connected.
                connected = true;
            } else {
                NetworkInfo networkinfo = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                connected = networkinfo != null && networkinfo.isConnected();
            }
        }

        return connected;
    }

    /**
     * Corner placement of the badge for non-splash views, always flush with zero margins.
     * Positions 0 to 3 are bottom-left, top-left, top-right and bottom-right, and any other value
     * acts as 0.
     */
    private FrameLayout.LayoutParams createSubscriptImageParams() {
        int subscriptPos = 0;

        int width = Dips.asIntPixels(27.0F, context);
        int height = Dips.asIntPixels(16F, context);

        if (adResponse != null) {
            subscriptPos = adResponse.getSubscriptPos();
        }

        FrameLayout.LayoutParams layoutparams;
        layoutparams = new android.widget.FrameLayout.LayoutParams(width, height);
        if (subscriptPos == 0) {
            layoutparams.gravity = Gravity.BOTTOM;
            layoutparams.leftMargin = 0;
        } else if (subscriptPos == 1) {
            layoutparams.gravity = Gravity.TOP;
            layoutparams.leftMargin = 0;
        } else if (subscriptPos == 2) {
            layoutparams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutparams.rightMargin = 0;
        } else if (subscriptPos == 3) {
            layoutparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutparams.rightMargin = 0;
        } else {
            layoutparams.gravity = Gravity.BOTTOM;
            layoutparams.leftMargin = 0;
        }

        return layoutparams;
    }

    /**
     * Opts a view into the server width and height used by createViewLayoutParams.
     */
    public static void setShouldHonorServerDimensions(View view) {
        serverDimensionViews.put(view, true);
    }

    /**
     * p goes to withFbt and is 0 for a normal load and 1 for backfill. After destroy this returns
     * null.
     */
    String buildAdUrl(int p) {
        if (urlGenerator == null) {
            return null;
        }
        return urlGenerator.withAdUnitId(adUnitId).withKeywords(keywords)
                .withLocation(location).withFbt(p)
                .generateUrlString("adserver.example");
    }

    void cancelPendingRequest() {
        // Cleared first, so the next loadUrl is not rejected as a duplicate.
        loadingInProgress = false;
        if (adRequest != null) {
            if (!adRequest.isCanceled()) {
                adRequest.cancel();
            }
            adRequest = null;
        }
    }

    void addAdView(final View adContent) {
        // Posted so view changes happen on the handler's thread, whichever thread delivered the
        // content.
        handler.post(new Runnable() {
            public void run() {
                H2View h2view = getH2View();
                if (h2view == null) {
                    return;
                }
                h2view.getChildAt(0);
                if (adContent != null) {
                    // Non-splash views drop all previous children. Splash views keep theirs and
                    // place the content inside the splash layout.
                    if (adView == null
                            || !(adView instanceof H2SplashView)) {
                        h2view.removeAllViews();
                    }

                    if (adView != null
                            && adView instanceof H2SplashView) {
                        FrameLayout splashTopLayout = ((H2SplashView) h2view)
                                .getSplashLayout();
                        if (splashTopLayout != null) {
                            splashTopLayout.addView(adContent,
                                    createViewLayoutParams(adContent));
                            // The skip button goes on h2view itself, above the splash layout, and
                            // is added only when that layout exists.
                            TextView jump = new TextView(context);
                            jump.setTextColor(Color.WHITE);
                            jump.setBackgroundDrawable(cn.h2.common.util.Utils
                                    .decodeImage(
                                            context,
                                            "cn/h2/image/jumpbutton_230x81.png"));
                            jump.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    ((H2SplashView) adView).onJumpClick();
                                }
                            });
                            h2view.addView(jump,
                                    getJumpTextParams(adContent));
                        }
                    } else {
                        h2view.addView(adContent,
                                createViewLayoutParams(adContent));
                    }

                    // 从磁盘缓存加载角标图片
                    if (adResponse != null
                            && adResponse.getSubscript() != null
                            && adResponse.getSubscript().length() > 0) {
                        try {
                            String key = Utils.hashKeyForDisk(adResponse
                                    .getSubscript());
                            DiskLruCache.Snapshot snapShot = diskCache.get(key);
                            if (snapShot != null) {
                                Bitmap bm = BitmapFactory.decodeStream(snapShot
                                        .getInputStream(0));
                                // The snapshot is closed right after decoding so the cache entry
                                // is not held open.
                                snapShot.close();
                                subscriptImageView.setImageBitmap(bm);
                                // Splash views use the fullWidth placement to match the content
                                // sized by createViewLayoutParams.
                                if (adView instanceof H2SplashView) {
                                    h2view.addView(subscriptImageView,
                                            createAdLayoutParams(true));
                                } else {
                                    h2view.addView(subscriptImageView,
                                            createSubscriptImageParams());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (h2view instanceof cn.h2.mobileads.H2SplashView) {

                    } else if (h2view instanceof cn.h2.mobileads.H2BannerView) {

                    }
                }
            }
        });
    }

    /**
     * Expects adResponse from an earlier success, since its backfill flag picks between one more
     * request and reporting NO_FILL.
     */
    void handleLoadFailure(H2ErrorCode h2error) {
        // Cleared before loadUrl so the backfill request is not dropped as already in progress.
        loadingInProgress = false;
        H2Log.v((new StringBuilder())
                .append("loadFailUrl H2ErrorCode: ")
                .append(h2error != null ? h2error.toString() : "").toString());
        if (1 == adResponse.getNeedBackFill()) {
            String url = buildAdUrl(1);
            H2Log.d((new StringBuilder()).append("Loading backfill url: ")
                    .append(url).toString());
            loadUrl(url);
        } else {
            notifyLoadFailed(H2ErrorCode.NO_FILL);
        }
    }

    @VisibleForTesting
    void loadCustomEvent(H2View h2view, String customEventClassName,
            Map<String, String> map, AdResponse adResponse) {
        // The extras map must not be null. A null view means the controller was destroyed, and the
        // call is skipped.
        Preconditions.checkNotNull(map);
        if (h2view == null) {
            H2Log.d("Can't load an ad in this ad view because it was destroyed.");
            return;
        }

        h2view.loadCustomEvent(customEventClassName, map, adResponse);
    }

    /**
     * Replaces the response's impression and click trackers and landing page with the VAST ones,
     * and also updates the URL that getLandPage returns.
     */
    void applyVastTrackers(VastVideoConfig vastvideoconfig) {
        if (adResponse != null) {
            String impressionTrackingUrl = "";
            for (int i = 0; i < vastvideoconfig.getImpressionTrackers().size(); i++) {
                VastTracker impressionTracker = vastvideoconfig.getImpressionTrackers().get(
                        i);
                // Each URL ends with "\n". Trackers a and b give "a\nb\n", which the later split
                // turns into [a, b] because Java's split drops trailing empty strings.
                impressionTrackingUrl = impressionTrackingUrl
                        + impressionTracker.getTrackingUrl() + "\n";
            }

            adResponse.mImpressionTrackingUrl = impressionTrackingUrl;

            String clickTrackingUrl = "";
            for (int j = 0; j < vastvideoconfig.getClickTrackers().size(); j++) {
                VastTracker clickTracker = vastvideoconfig.getClickTrackers().get(j);
                clickTrackingUrl = clickTrackingUrl
                        + clickTracker.getTrackingUrl() + "\n";
            }
            adResponse.mClickTrackingUrl = clickTrackingUrl;
            adResponse.mLandPage = vastvideoconfig.getClickThroughUrl();

            clickThroughUrl = vastvideoconfig.getClickThroughUrl();
        }
    }

    private final Runnable visibleCheckRunnable;

    /**
     * Order matters here. The backoff is reset, the response stored, the timeout and refresh time
     * updated and loadingInProgress cleared before any custom event loads.
     */
    @VisibleForTesting
    void handleAdResponse(AdResponse adresponse) {
        consecutiveFailures = 1;
        adResponse = adresponse;
        // The timeout keeps its earlier value, -1 at first, when the response has none.
        adTimeoutMillis = adResponse.getAdTimeoutMillis() == null ? adTimeoutMillis
                : adResponse.getAdTimeoutMillis().intValue();
        // Copied as is, so a response without a refresh time turns off scheduling until a later
        // response or error sets one.
        refreshTimeMillis = adResponse.getRefreshTimeMillis();
        cancelPendingRequest();
        String customEventClassName = adresponse.getCustomEventClassName();

        if (adView instanceof H2BannerView
                || adView instanceof H2SplashView) {

            setLandPage(adresponse.getLandPage());
            String param;
            // A zip resource URL means h5. Otherwise the string body decides: "html" means pic and
            // "VAST" means video. A body matching none keeps the type chosen for the previous
            // response.
            if (adResponse != null && adResponse.getResUrl() != null
                    && adResponse.getResUrl().length() > 0
                    && adResponse.getResUrl().endsWith(".zip")) {
                bannerType = "h5";
            } else if (adResponse != null && adResponse.getStringBody() != null
                    && adResponse.getStringBody().length() > 0) {
                param = adResponse.getStringBody();
                // indexOf must be greater than 0, so a match at position 0 does not count.
                // "<html>" matches at index 1 and counts.
                if (param.indexOf("html") > 0) {
                    bannerType = "pic";
                } else if (param.indexOf("VAST") > 0) {
                    bannerType = "video";
                }
            }

            try {
                if (adResponse != null && adResponse.getSubscript() != null
                        && adResponse.getSubscript().length() > 0) {
                    String key = Utils.hashKeyForDisk(adResponse.getSubscript());
                    DiskLruCache.Snapshot snapShot = diskCache.get(key);
                    // The badge is not cached yet. Caching is requested over https when the URL
                    // contains "https", then a refresh is scheduled and this response is not
                    // shown. A later response with the cached badge loads normally.
                    if (snapShot == null) {// 反链图片不存在
                        if (adResponse.getSubscript().indexOf("https") >= 0) {
                            Utils.doResCacheSSL(adResponse.getSubscript(),
                                    diskCache);
                        } else {
                            Utils.doResCache(adResponse.getSubscript(),
                                    diskCache);
                        }

                        scheduleRefresh();
                        return;
                    }
                    snapShot.close();
                }
            } catch (Exception e) {
                // Any cache failure also skips this response and waits for the next refresh.
                e.printStackTrace();
                scheduleRefresh();
                return;
            }

            if (bannerType.equalsIgnoreCase("h5")) {
                customEventClassName = "cn.h2.mobileads.HtmlBanner";
                loadCustomEvent(adView, customEventClassName,
                        adresponse.getServerExtras(), adResponse);
            } else if (bannerType.equalsIgnoreCase("pic")) {// Image
                customEventClassName = "cn.h2.mobileads.ImageBanner";
                loadCustomEvent(adView, customEventClassName,
                        adresponse.getServerExtras(), adResponse);
            } else if (bannerType.equalsIgnoreCase("video")) {// Video
                // Splash and other banner views use different video classes.
                if (adView instanceof H2SplashView) {
                    customEventClassName = "cn.h2.mobileads.VideoSplashBanner";
                    loadCustomEvent(adView, customEventClassName,
                            adresponse.getServerExtras(), adResponse);
                } else {
                    customEventClassName = "cn.h2.mobileads.VideoBanner";
                    loadCustomEvent(adView, customEventClassName,
                            adresponse.getServerExtras(), adResponse);
                }
            }
        } else {
            // Views other than banner and splash load the class name the server sent.
            loadCustomEvent(adView, customEventClassName,
                    adresponse.getServerExtras(), adResponse);
        }

        if (adView instanceof cn.h2.mobileads.H2Interstitial.H2InterstitialView) {
            setLandPage(adresponse.getLandPage());
        }

        // Scheduled after every success, including when no custom event matched the banner type.
        scheduleRefresh();

        // Splash views are not polled for visibility here.
        if (!(adView instanceof H2SplashView)) {
            handler.postDelayed(visibleCheckRunnable, 300L);
        }
    }

    @VisibleForTesting
    void handleError(VolleyError volleyerror) {
        // A refresh time carried by the error replaces the current one before the retry is
        // scheduled.
        if ((volleyerror instanceof H2NetworkError)
                && ((H2NetworkError) volleyerror).getRefreshTimeMillis() != null) {
            refreshTimeMillis = ((H2NetworkError) volleyerror)
                    .getRefreshTimeMillis();
        }
        H2ErrorCode h2error = resolveErrorCode(volleyerror, context);
        // Only server errors lengthen the backoff. With a 60000 ms base, two server errors give
        // consecutiveFailures 3 and a delay of 60000*3 = 180000 ms.
        if (h2error == H2ErrorCode.SERVER_ERROR) {
            consecutiveFailures = 1 + consecutiveFailures;
        }
        cancelPendingRequest();
        notifyLoadFailed(h2error);
    }

    void loadUrl(String url) {
        // A null URL, for example from buildAdUrl after destroy, is ignored.
        if (url != null) {
            H2Log.d((new StringBuilder()).append("Loading url: ").append(url)
                    .toString());

            if (loadingInProgress) {
                if (!TextUtils.isEmpty(adUnitId)) {
                    H2Log.i((new StringBuilder())
                            .append("Already loading an ad for ")
                            .append(adUnitId).append(", wait to finish.")
                            .toString());
                }
                return;
            }

            // Kept so reload can repeat the last request.
            adUrl = url;

            loadingInProgress = true;
            requestAd(adUrl);
        }
    }

    void setLocalExtras(Map<String, Object> map) {
        if (map != null) {
            // Copies into a TreeMap, so later changes to the caller's map do not show here. Null
            // becomes an empty map. Keys must be non-null and mutually comparable.
            localExtras = new TreeMap<String, Object>(map);
        } else {
            localExtras = new TreeMap<String, Object>();
        }
    }

    void setAutorefreshEnabled(boolean enabled) {
        pendingAutorefresh = enabled;
        updateAutorefresh(pendingAutorefresh);
    }

    void disableAutorefresh() {
        // Saves the current setting so resumeAutorefresh can bring it back.
        pendingAutorefresh = autorefreshEnabled;
        updateAutorefresh(false);
    }

    void notifyLoadFailed(H2ErrorCode h2error) {
        H2Log.i("Ad failed to load.");
        cancelPendingRequest();
        H2View h2view = getH2View();
        // A destroyed controller reports nothing and schedules nothing. Otherwise the retry is
        // armed before the view is told of the failure.
        if (h2view != null) {
            scheduleRefresh();
            h2view.adFailed(h2error);
        }
    }

    void sendClickTrackers(AdResponse adresponse) {
        if (adresponse != null) {
            String clickTrackingUrl = adresponse.getClickTrackingUrl();
            // The regex matches the two characters backslash and n, or a newline character (as
            // applyVastTrackers joins them). A string without either is sent as one URL, and an
            // empty string still yields one empty element.
            String[] clickTrackingArr = clickTrackingUrl.split("\\\\n|\n");
            for (int i = 0; i < clickTrackingArr.length; i++) {
                TrackingRequest.makeTrackingHttpRequest(clickTrackingArr[i],
                        context, cn.h2.common.event.BaseEvent.Name.CLICK_REQUEST);
            }
        }
    }

    void requestAd(String url) {
        H2View h2view = getH2View();
        // Refuses after destroy, when adView or context is null.
        if (h2view == null || context == null) {
            H2Log.d("Can't load an ad in this ad view because it was destroyed.");
            cancelPendingRequest();
        } else {
            // Cleared so a new ad needs its own visible period before impression trackers fire.
            mIsImpression = false;
            AdRequest adrequest = new AdRequest(url, h2view.getAdFormat(),
                    adUnitId, context, adRequestListener, this);
            // Kept in adRequest so cancelPendingRequest and destroy can cancel it.
            Networking.getRequestQueue(context).add(adrequest);
            adRequest = adrequest;
        }
    }

    void resumeAutorefresh() {
        updateAutorefresh(pendingAutorefresh);
    }

    public void cancelVisibleRunnable() {
        handler.removeCallbacks(visibleCheckRunnable);
    }

    void destroy() {
        // Runs once; a second call returns at once.
        if (destroyed) {
            return;
        }
        if (adRequest != null) {
            adRequest.cancel();
            adRequest = null;
        }
        // Turns autorefresh off and removes the pending refresh and visibility callbacks so no
        // posted Runnable runs after teardown.
        updateAutorefresh(false);
        cancelRefresh();
        cancelVisibleRunnable();
        adView = null;
        // After this, hasNetworkConnection returns false and requestAd refuses to load.
        context = null;
        urlGenerator = null;
        destroyed = true;
    }

    /**
     * Returns -1 until a response has supplied a timeout.
     */
    Integer getAdTimeoutMillis() {
        return Integer.valueOf(adTimeoutMillis);
    }

    /**
     * Sends on a new thread. The URL list comes from AdRequest.getResponseUrl, read through a
     * static accessor.
     */
    void trackResponseImpressions() {
        (new Thread(new Runnable() {
            public void run() {
                if (AdRequest.getResponseUrl() != null) {
                    String responseUrl = AdRequest.getResponseUrl();
                    // Splits only on the two characters backslash and n, not on real newlines.
                    // "a\\nb" gives [a, b].
                    String[] responseTrackingArr = responseUrl.split("\\\\n");
                    for (int i = 0; i < responseTrackingArr.length;i ++) {
                        TrackingRequest.makeTrackingHttpRequest(
                                responseTrackingArr[i], context,
                                cn.h2.common.event.BaseEvent.Name.IMPRESSION_REQUEST);
                    }
                }
            }
        })).start();
    }

    void trackImpressions() {
        if (adResponse != null) {
            String impressionTrackingUrl = adResponse.getImpressionTrackingUrl();
            // Splits like sendClickTrackers and sends one impression request per element. The
            // visibility poll calls this.
            String[] impressionTrackingArr = impressionTrackingUrl.split("\\\\n|\n");
            for (int i = 0; i < impressionTrackingArr.length; i ++) {
                TrackingRequest.makeTrackingHttpRequest(
                        impressionTrackingArr[i],
                        context,
                        cn.h2.common.event.BaseEvent.Name.IMPRESSION_REQUEST);
            }
        }
    }

    /**
     * 0 when there is no response or it has no height.
     */
    public int getAdHeight() {
        if (adResponse != null && adResponse.getHeight() != null) {
            return adResponse.getHeight().intValue();
        } else {
            return 0;
        }
    }

    /**
     * Null until an ad unit ID is set and a response has arrived.
     */
    public AdReport getAdReport() {
        if (adUnitId != null && adResponse != null) {
            return new AdReport(adUnitId, ClientMetadata.getInstance(context),
                    adResponse);
        } else {
            return null;
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getAdWidth() {
        if (adResponse != null && adResponse.getWidth() != null) {
            return adResponse.getWidth().intValue();
        } else {
            return 0;
        }
    }

    public boolean getAutorefreshEnabled() {
        return autorefreshEnabled;
    }

    public long getBroadcastIdentifier() {
        return broadcastIdentifier;
    }

    public H2View getH2View() {
        return adView;
    }

    /**
     * All sizes scale with the shorter screen side over 320. A 1080 px short side gives a 114x57
     * button with 43 px horizontal and 87 px vertical margins. jumpButtonLocation is matched
     * ignoring case, and unknown values act as TopRight.
     */
    public FrameLayout.LayoutParams getJumpTextParams(View view) {
        // 根据屏幕短边计算跳过按钮的大小和边距
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int alertView_width = (metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
                : metrics.heightPixels) * 34 / 320;
        int alertView_height = (metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
                : metrics.heightPixels) * 17 / 320;
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                alertView_width, alertView_height);

        int alertView_margin_horizonal = (metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
                : metrics.heightPixels) * 13 / 320;  //跳过按钮水平边距
        int alertView_margin_vertical = (metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
                : metrics.heightPixels) * 26 / 320;  //跳过按钮垂直边距

        int top_margin = (createViewLayoutParams(view).topMargin) > 0 ? createViewLayoutParams(
                view).topMargin
                : 0;
        int left_margin = createViewLayoutParams(view).leftMargin > 0 ? createViewLayoutParams(
                view).leftMargin
                : 0;

        H2Log.i("AddJumpButtonForSplash marginVertical:" + top_margin);

        //跳过按钮的位置 默认右上角
        if ("TopRight".equalsIgnoreCase(jumpButtonLocation)) {
            param.topMargin = alertView_margin_vertical;
            param.rightMargin = alertView_margin_horizonal;
            param.gravity = Gravity.RIGHT;
        } else if ("BottomRight".equalsIgnoreCase(jumpButtonLocation)) {
            param.bottomMargin = alertView_margin_vertical;
            param.rightMargin = alertView_margin_horizonal;
            param.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        } else if ("BottomLeft".equalsIgnoreCase(jumpButtonLocation)) {
            param.bottomMargin = alertView_margin_vertical;
            param.leftMargin = alertView_margin_horizonal;
            param.gravity = Gravity.BOTTOM;
        } else if ("TopLeft".equalsIgnoreCase(jumpButtonLocation)) {
            param.topMargin = alertView_margin_vertical;
            param.leftMargin = alertView_margin_horizonal;
        } else {
            param.topMargin = alertView_margin_vertical;
            param.rightMargin = alertView_margin_horizonal;
            param.gravity = Gravity.RIGHT;
        }
        return param;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLandPage() {
        return clickThroughUrl;
    }

    public Location getLocation() {
        return location;
    }

    public boolean getMockFlag() {
        return mockFlag;
    }

    public NetworkResponse getMockHttpResponse() {
        return mockHttpResponse;
    }

    public boolean getTesting() {
        return testing;
    }

    /**
     * Same as sendClickTrackers, but for the stored response.
     */
    void trackClicks() {
        if (adResponse != null) {
            String clickTrackingUrl = adResponse.getClickTrackingUrl();
            String[] clickTrackingArr = clickTrackingUrl.split("\\\\n|\n");
            for (int i = 0; i < clickTrackingArr.length; i ++) {
                TrackingRequest.makeTrackingHttpRequest(clickTrackingArr[i],
                        context,
                        cn.h2.common.event.BaseEvent.Name.CLICK_REQUEST);
            }
        }
    }

    /**
     * Drops the in-flight request, then reloads with the backoff reset.
     */
    void restartLoad() {
        cancelPendingRequest();
        loadAd();
    }

    /**
     * Delay = min(600000, refreshTimeMillis * (long) 1.5^consecutiveFailures). The cast truncates
     * the power first, giving factors 1, 2, 3, 5, 7, 11 for exponents 1 to 6.
     */
    void scheduleRefresh() {
        cancelRefresh();
        if (autorefreshEnabled && refreshTimeMillis != null
                && refreshTimeMillis.intValue() > 0) {
            // Example at a 60000 ms base: an exponent of 5 gives 420000 ms, and 6 gives 660000 ms,
            // capped at 600000.
            handler.postDelayed(refreshRunnable, Math.min(600000L,
                    (long) refreshTimeMillis.intValue()
                            * (long) Math.pow(1.5D, consecutiveFailures)));
        }
    }

    /**
     * Returns a copy so callers cannot change the stored extras.
     */
    Map<String, Object> getLocalExtras() {
        if (localExtras != null) {
            return new TreeMap<String, Object>(localExtras);
        } else {
            return new TreeMap<String, Object>();
        }
    }

    /**
     * A caller-started load resets the backoff, unlike timed refreshes.
     */
    public void loadAd() {
        consecutiveFailures = 1;
        startLoad();
    }

    /**
     * Stores the given response and sets the mock flag to false, then runs a normal load.
     */
    public void loadAd(NetworkResponse networkresponse) {
        setMockFlag(Boolean.valueOf(false));
        setMockHttpResponse(networkresponse);
        loadAd();
    }

    /**
     * Repeats the last URL. Before any load adUrl is null and loadUrl ignores it.
     */
    public void reload() {
        H2Log.d((new StringBuilder()).append("Reload ad: ").append(adUrl)
                .toString());
        loadUrl(adUrl);
    }

    /**
     * Does nothing for null views or when old and new are the same view.
     */
    public void removeOldView(H2View h2view, View oldView, View newView) {
        if (h2view == null || oldView == null || newView == null
                || oldView == newView) {
            return;
        }
        // The previous adapter is invalidated before its view is removed.
        if (h2view != null && h2view.getmCustomEventBannerAdapterOld() != null) {
            h2view.getmCustomEventBannerAdapterOld().invalidate();
        }

        h2view.removeView(oldView);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setJumpButtonLocation(String jumpButtonLocation) {
        this.jumpButtonLocation = jumpButtonLocation;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLandPage(String landPage) {
        clickThroughUrl = landPage;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMockFlag(Boolean mockFlag) {
        this.mockFlag = mockFlag;
    }

    public void setMockHttpResponse(NetworkResponse networkresponse) {
        mockHttpResponse = networkresponse;
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    public void startVisibleRunnable() {
        // Removing first leaves a single pending check from this call instead of a second chain.
        handler.removeCallbacks(visibleCheckRunnable);
        handler.postDelayed(visibleCheckRunnable, 300L);
    }

}
