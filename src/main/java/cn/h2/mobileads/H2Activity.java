/*
 * Shows an HTML, splash or VAST ad full screen in an activity built on BaseInterstitialActivity,
 * filling its overridden hooks with views, layout params, colors and close-button images chosen
 * from the ad's full type, pixel size and orientation. start keeps the caller's context in a
 * static field and launches the activity with the ad data packed into intent extras. onCreate then
 * locks orientation, broadcasts a show event and records itself as the active instance, while
 * getAdView loads the markup into a web view. Static setters let the host app choose logo images
 * and a background color, or mark a splash as clicked so the activity finishes on its next resume.
 */
package cn.h2.mobileads;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.h2.common.AdReport;
import cn.h2.common.CreativeOrientation;
import cn.h2.common.DownloadSplashTask;
import cn.h2.common.event.H2Events;
import cn.h2.common.logging.H2Log;
import cn.h2.common.util.AsyncTasks;
import cn.h2.common.util.DeviceUtils;
import cn.h2.common.util.Dips;
import cn.h2.mobileads.factories.HtmlInterstitialWebViewFactory;
import cn.h2.mobileads.util.DiskLruCache;
import cn.h2.mobileads.util.Utils;
import cn.h2.network.AdResponse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The static fields below are shared by every instance and keep their values for the life of the
 * process, so settings made through the static setters carry over to later ads.
 */
public class H2Activity extends BaseInterstitialActivity {
    /**
     * The most recently created instance, set in onCreate. end finishes this one.
     */
    private static H2Activity activeInstance;
    /**
     * Set through setSplashClicked. onResume reads and clears it, so one click finishes at most
     * one resume.
     */
    private static boolean splashClicked = false;
    /**
     * Logo image used by getLogoView when the space under the ad is moderate. -1 means the host
     * has not set one.
     */
    private static int logoResId = -1;
    /**
     * Logo image used by getLogoView when the space under the ad is large. -1 means the host has
     * not set one.
     */
    private static int logo2ResId = -1;
    /**
     * Host-chosen background. getBkColor returns it only once bkColorSet is true, so the default
     * here is not used on its own.
     */
    private static int bkColor = Color.BLACK;
    private static boolean bkColorSet = false;
    /**
     * Assigned in start before the activity launches. Views, the disk cache and video preparation
     * use it instead of the activity's own context.
     */
    static Context appContext;
    public String mSplashUrl;
    /**
     * The first VAST config of the current ad, stored statically by onCreate and read by
     * prepareVideo.
     */
    public static VastVideoConfig mVastVideoConfig;
    private ArrayList<VastVideoConfig> vastConfigs;
    public static ArrayList<VastVideoConfig> mVastVideoConfigs;

    public DiskLruCache mDiskLruCache = null;

    /**
     * Resource URL of the ad, copied from adResponse in getAdView.
     */
    String resUrl;
    /**
     * Cached by getLogoView. getAdViewLayoutWithLogo, getLogoViewLayout and getBkColor read it, so
     * they only see a logo after getLogoView has run.
     */
    ImageView logoView = null;

    /**
     * Packs every argument into string-keyed extras. getAdView, getVastConfigs and onCreate read
     * them back under the same keys, so a key renamed here must be renamed there too.
     */
    static Intent createIntent(Context context, String htmlResponse,
                               AdReport adReport, boolean isScrollable,
                               String redirectUrl, String clickTrackingUrl,
                               CreativeOrientation orientation,
                               long broadcastIdentifier,
                               AdResponse adResponse,
                               ArrayList<VastVideoConfig> vastVideoConfigs) {
        Intent intent = new Intent(context, H2Activity.class);
        intent.putExtra("Html-Response-Body", htmlResponse);
        intent.putExtra("Scrollable", isScrollable);
        intent.putExtra("Clickthrough-Url", clickTrackingUrl);
        intent.putExtra("Redirect-Url", redirectUrl);
        intent.putExtra("broadcastIdentifier", broadcastIdentifier);
        intent.putExtra("h2-intent-ad-report", adReport);
        intent.putExtra("h2-intent-ad-response", adResponse);
        intent.putExtra("cn.h2_orientation", orientation);
        intent.putExtra("h2-VastVideoConfigList", vastVideoConfigs);
        // The new-task flag lets start launch the activity from a context that is not itself an
        // activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * Returns the size and position of the small subscript badge drawn over the ad. The badge is
     * 27x16 dp, and subscript position 0 to 3 picks a corner of the drawn ad. With
     * hasSpecialLayout the ad is assumed to fill the screen width starting at the top. Otherwise
     * the position depends on the full ad type: interstitials are centred at their dp size, while
     * full and splash ads are fitted to the screen. Any unknown position, missing size or null
     * response puts the badge at the parent's bottom-left.
     */
    private RelativeLayout.LayoutParams getImageLayoutParams(boolean hasSpecialLayout) {
        int w = Dips.asIntPixels( (float)27, appContext );
        int h = Dips.asIntPixels( (float)16, appContext );
        // Position 0 is the default. Positions outside 0 to 3 fall into each else branch, which
        // here repeats the position 0 placement.
        int pos = 0;
        if (adResponse != null) {
            pos = adResponse.getSubscriptPos();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        if (adResponse != null) {
            int width = adResponse.getWidth();
            int height = adResponse.getHeight();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // The ad is drawn at full screen width from the top, so its bottom edge lies at height
            // * screenWidth / width. Example: screen width 1080, ad 640x960, density 3: the bottom
            // is at 1620, and subtracting the 48-pixel badge height gives a top margin of 1572.
            if (hasSpecialLayout) {
                if (width > 0 && height > 0) {
                    if (pos == 0) {
                        layoutParams.leftMargin = 0;               		
                		layoutParams.topMargin = height * screenWidth / width - h;
                    } else if (pos == 1) {
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = 0;
                    } else if (pos == 2) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.rightMargin = 0;
                        layoutParams.topMargin = 0;
                    } else if (pos == 3) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.rightMargin = 0;
                        layoutParams.topMargin = height * screenWidth / width - h;
                    } else {
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = height * screenWidth / width - h;
                    }
                } else {
                    // Without a usable ad size the drawn ad's edges are unknown, so the badge
                    // falls back to the screen's bottom-left.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.leftMargin = 0;
                    layoutParams.bottomMargin = 0;
                }
            } else {
                // An interstitial is drawn at width x height dp, centred on the screen, so each
                // margin is half the leftover screen space. Example: screen 1080x1920, density 3,
                // ad 300x250: drawn 900x750, giving a side margin of 90 and a top or bottom margin
                // of 585.
                if ("h2_interstitial".equals(adResponse.getFullAdType()) && width > 0 && height > 0) {
                    if (pos == 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.leftMargin = (int) ( screenWidth - width * dm.density ) / 2;
                        layoutParams.bottomMargin = (int) ( screenHeight - height * dm.density ) / 2;
                    } else if (pos == 1) {
                        layoutParams.leftMargin = (int) ( screenWidth - width * dm.density ) / 2;
                        layoutParams.topMargin = (int) ( screenHeight - height * dm.density ) / 2;
                    } else if (pos == 2) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.rightMargin = (int) ( screenWidth - width * dm.density ) / 2;
                        layoutParams.topMargin = (int) ( screenHeight - height * dm.density ) / 2;
                    } else if (pos == 3) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.rightMargin = (int) ( screenWidth - width * dm.density ) / 2;
                        layoutParams.bottomMargin = (int) ( screenHeight - height * dm.density ) / 2;
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.leftMargin = (int) ( screenWidth - width * dm.density ) / 2;
                        layoutParams.bottomMargin = (int) ( screenHeight - height * dm.density ) / 2;
                    }
                } else if (("h2_full".equals(adResponse.getFullAdType()) || "h2_splash".equals(adResponse.getFullAdType())) &&
                        width > 0 && height > 0){
                    // Tests whether the ad, stretched to screen width, would be taller than the
                    // screen. If so, the margins are half the width left over when the ad is
                    // fitted to screen height; otherwise they are half the height left over when
                    // the ad fills the width. Example: screen 1080x1920, ad 640x1280
                    // gives a drawn width of 960 and a margin of 60.
                    if ( (screenWidth * height / width) > screenHeight ) {
                    	if (pos == 0) {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    		layoutParams.leftMargin = (screenWidth - screenHeight * width / height) / 2;
                    		layoutParams.bottomMargin = 0;
                    	} else if (pos == 1) {
                    		layoutParams.leftMargin = (screenWidth - screenHeight * width / height) / 2;
                    		layoutParams.topMargin = 0;
                    	} else if (pos == 2) {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    		layoutParams.rightMargin = (screenWidth - screenHeight * width / height) / 2;
                    		layoutParams.topMargin = 0;
                    	} else if (pos == 3) {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    		layoutParams.rightMargin = (screenWidth - screenHeight * width / height) / 2;
                    		layoutParams.bottomMargin = 0;
                    	} else {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    		layoutParams.leftMargin = (screenWidth - screenHeight * width / height) / 2;
                    		layoutParams.bottomMargin = 0;
                    	}
                    } else {
                    	// Here the ad fills the screen width, so only the vertical margin is
                    	// non-zero. Example: screen 1080x1920, ad 640x960: drawn height 1620,
                    	// giving a margin of 150.
                    	if (pos == 0) {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    		layoutParams.leftMargin = 0;
                    		layoutParams.bottomMargin = (screenHeight - screenWidth * height / width) / 2;
                    	} else if (pos == 1) {
                    		layoutParams.leftMargin = 0;
                    		layoutParams.topMargin = (screenHeight - screenWidth * height / width) / 2;
                    	} else if (pos == 2) {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    		layoutParams.rightMargin = 0;
                    		layoutParams.topMargin = (screenHeight - screenWidth * height / width) / 2;
                    	} else if (pos == 3) {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    		layoutParams.rightMargin = 0;
                    		layoutParams.bottomMargin = (screenHeight - screenWidth * height / width) / 2;
                    	} else {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    		layoutParams.leftMargin = 0;
                    		layoutParams.bottomMargin = (screenHeight - screenWidth * height / width) / 2;
                    	}
                    }
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.leftMargin = 0;
                    layoutParams.bottomMargin = 0;
                }
            }
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.bottomMargin = 0;
        }

        return layoutParams;
    }

    /**
     * Preloads an ad off screen and reports readiness through listener: onPageFinished signals
     * loaded, and the failLoad scheme signals failure. It first stores the subscript badge image
     * in the disk cache, so that addViews can later draw it without a network fetch. It uses the
     * static appContext that start assigns, not the context argument.
     */
    static void loadInterstitial(Context context, AdReport adReport,
                                 final CustomEventInterstitialListener listener,
                                 String adUrl, AdResponse adResponse) {
        final HtmlInterstitialWebView interstitialView = HtmlInterstitialWebViewFactory.create(context,
                adReport, listener, false, null, null);
        interstitialView.enablePlugins(false);
        interstitialView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                listener.onInterstitialLoaded();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("h2://finishLoad")) {
                } else if (url.equals("h2://failLoad")) {
                    listener.onInterstitialFailed(null);
                }
                return true;
            }
        });

		// The badge is fetched only when no snapshot exists under its hashed key. An existing
		// snapshot is closed at once because only its presence matters here. Any failure is
		// printed and skipped, so a failed download leaves the ad without a badge but still
		// loading.
		try {
			if (adResponse.getSubscript() != null && adResponse.getSubscript().length() > 0) {		
				DiskLruCache mDiskLruCache = Utils.getDiskLruCache(appContext);
				DiskLruCache.Snapshot snapShot = mDiskLruCache.get(Utils.hashKeyForDisk(adResponse.getSubscript()));
				if (snapShot == null) {
					// Any URL containing https goes through the SSL download path; all others use
					// the plain one.
					if (adResponse.getSubscript().indexOf("https") >= 0) {
						Utils.doResCacheSSL(adResponse.getSubscript(), mDiskLruCache);
					} else {
						Utils.doResCache(adResponse.getSubscript(), mDiskLruCache);
					}			
				} else {
					snapShot.close();
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}		

        String fullAdType = adResponse.getFullAdType();
        final String resUrl = adResponse.getResUrl();
        // A splash whose resource is already on disk is loaded from that file. Its parent
        // directory becomes the base URL, so relative paths in the markup resolve to files stored
        // beside it.
        if (fullAdType != null && "h2_splash".equals(fullAdType)) {
            String localPathFull = cn.h2.common.util.Utils.getResFullPathCached(resUrl);
            if (cn.h2.common.util.Utils.isCached(localPathFull)) {
                String response = cn.h2.common.util.Utils.getCache(localPathFull, adUrl);
                File f = new File(localPathFull);
                String baseUrl = "file://" + f.getParent() + "/";
                interstitialView.loadDataWithBaseURL(baseUrl, response, "text/html", "utf-8", null);
            } else {
                if (adResponse.getAdResponseType().equals("vast")) {
                    // A VAST splash has no HTML to preload, so a blank page is loaded instead. Its
                    // onPageFinished still fires and reports the interstitial as loaded.
                    interstitialView.loadUrl("about:blank");
                } else if (adResponse.getAdResponseType().equals("zip")){
                    // An uncached zip splash is downloaded first and loaded when the download
                    // completes. If the cached path is still null at that point, nothing is loaded
                    // and the listener is told that loading failed.
                    DownloadSplashTask mDownloadTask = new DownloadSplashTask(H2Events.Type.RES_REQUEST,
                            new DownloadSplashTask.DownloadTaskListener() {
                                @Override
                                public void onComplete() {
                                    String localPathFull = cn.h2.common.util.Utils.getResFullPathCached(resUrl);
                                    if (localPathFull != null) {
                                        String html = cn.h2.common.util.Utils.getCache(localPathFull, "");
                                        File f = new File(localPathFull);
                                        String baseUrl = "file://" + f.getParent() + "/";
                                        interstitialView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
                                    } else {
                                        listener.onInterstitialFailed(null);
                                    }
                                }
                            });

                    try {
                        // The download runs on a background executor. A failure to start it is
                        // only logged, so the listener then receives neither a loaded nor a failed
                        // call.
                        AsyncTasks.safeExecuteOnExecutor(mDownloadTask, new String[]{resUrl});
                    } catch (Exception e) {
                        H2Log.d("Failed to download res", e);
                    }
                } else {
                    interstitialView.loadHtmlResponse(adUrl);            }
            }
        } else {
            interstitialView.loadHtmlResponse(adUrl);
        }
    }

    /**
     * With animated 0, makes viewFadeIn visible and fades it in over one second. Any other value
     * fades viewFadeOut out over one second but leaves its visibility unchanged, so the view stays
     * in the layout after the animation.
     */
    private void animateFade(View viewFadeIn, View viewFadeOut, int animated) {
        AnimationSet animationSet = new AnimationSet(true);
        switch (animated) {
            case 0:
                AlphaAnimation animationFadeIn = new AlphaAnimation(0.0f, 1.0f);
                animationFadeIn.setDuration(1000);
                animationSet.addAnimation(animationFadeIn);
                viewFadeIn.setVisibility(View.VISIBLE);
                viewFadeIn.startAnimation(animationFadeIn);
                break;
            default:
                AlphaAnimation animationFadeOut = new AlphaAnimation(1.0f, 0.0f);
                animationFadeOut.setDuration(1000);
                animationSet.addAnimation(animationFadeOut);
                viewFadeOut.startAnimation(animationFadeOut);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    protected static ArrayList<VastVideoConfig> getVastConfigs(Intent startIntent) {
        ArrayList<VastVideoConfig> videoConfigs = null;
        try {
            videoConfigs = (ArrayList<VastVideoConfig>) startIntent
                    .getSerializableExtra("h2-VastVideoConfigList");
        } catch (ClassCastException e) {
        }
        return videoConfigs;
    }


    /**
     * Finishes the last instance that ran onCreate, if any. It does nothing when no instance has
     * been created yet.
     */
    public static void end() {
        if (activeInstance != null) {
            activeInstance.finish();
        }
    }

    /*
     * Sets the background color of the splash view, overriding the color
     * derived from the ad. Default color is Color.BLACK.
     */
    public static void setBkColor(int color) {
        bkColor = color;
        bkColorSet = true;
    }

    /**
     * Chosen by getLogoView when the space below the ad exceeds the larger threshold.
     */
    public static void setLogo2ResId(int resid) {
        logo2ResId = resid;
    }

    /**
     * Chosen by getLogoView when the space below the ad falls between the two thresholds.
     */
    public static void setLogoResId(int resid) {
        logoResId = resid;
    }

    /**
     * Hides the base layout at once when a click is recorded. onResume then finishes the activity
     * and clears the flag.
     */
    public static void setSplashClicked(boolean clicked) {
        splashClicked = clicked;
        if (splashClicked && getLayout() != null) {
            getLayout().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores context statically before launching the activity. If the activity is not declared in
     * the manifest, the launch failure is only logged, and no failure event is sent.
     */
    public static void start(Context context, String htmlResponse,
                             AdReport adReport, boolean isScrollable,
                             String redirectUrl, String clickthroughUrl,
                             CreativeOrientation orientation,
                             long broadcastIdentifier,
                             AdResponse adResponse,
                             ArrayList<VastVideoConfig> vastVideoConfigs) {
        appContext = context;

        Intent intent = createIntent(context, htmlResponse, adReport,
                isScrollable, redirectUrl, clickthroughUrl, orientation,
                broadcastIdentifier, adResponse, vastVideoConfigs);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            H2Log.d("H2Activity start: H2Activity not found - did you "
                    + "declare it in AndroidManifest.xml?");
        }
    }

    @Override
    public void AddCloseButton() {
        // Splash ads get no close button, and neither does an ad with a null full type, because
        // both conditions must hold.
        String fullAdType = adResponse.getFullAdType();
        if (fullAdType != null && !"h2_splash".equals(fullAdType)) {
            super.AddCloseButton();
        }
    }

    @Override
    public void AddJumpButton() {
        // Only splash ads get the jump button, and only when isShowJumpButton allows it.
        String fullAdType = adResponse.getFullAdType();
        if (fullAdType != null && "h2_splash".equals(fullAdType) && isShowJumpButton()) {
            super.AddJumpButtonForSplash();
        }
    }

    /**
     * Adds the ad view to rl, and adds the logo below it when a logo can be shown. It then
     * overlays the cached subscript badge.
     */
    @Override
    public void addViews(RelativeLayout rl, View adView,
                         RelativeLayout.LayoutParams adViewLayout,
                         RelativeLayout.LayoutParams logoViewLayout,
                         boolean hasSpecialLayout,
                         View logoView,
                         RelativeLayout.LayoutParams logoViewReallyLayout,
                         View closeView,
                         RelativeLayout.LayoutParams closeViewLayout) {
        boolean hasLogo = false;
        String fullAdType = adResponse.getFullAdType();
        if (fullAdType != null && !"h2_interstitial".equals(fullAdType)) {
            // The logo layout is used only for a non-interstitial ad with a logo view, special
            // layout requested and an orientation other than landscape "l". In that case the ad
            // gets logoViewLayout and the logo gets logoViewReallyLayout. hasLogo records this for
            // the badge placement.
            if (hasSpecialLayout && logoView != null && 
            		(adResponse.getOrientation() == null || !"l".equals(adResponse.getOrientation()))) {
                rl.addView(adView, logoViewLayout);
                rl.addView(logoView, logoViewReallyLayout);
                hasLogo = true;
            } else {
                rl.addView(adView, adViewLayout);
            }
        } else {
            rl.addView(adView, adViewLayout);
        }

        // The badge is drawn only if loadInterstitial (or an earlier run) already stored it in the
        // disk cache. No download happens here, so a cache miss simply means no badge. The
        // snapshot is closed after decoding, and any error is printed and skipped.
        if (adResponse != null && adResponse.getSubscript() != null && adResponse.getSubscript().length() > 0) {
			try {
				DiskLruCache mDiskLruCache = Utils.getDiskLruCache(appContext);
				DiskLruCache.Snapshot snapShot = mDiskLruCache.get(Utils.hashKeyForDisk(adResponse.getSubscript()));
				if (snapShot != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(snapShot.getInputStream(0));
					snapShot.close();
					ImageView insImage = new ImageView(appContext);
					insImage.setImageBitmap(bitmap);
					// hasLogo is passed as hasSpecialLayout, so with a logo the badge is placed
					// against the ad drawn full width from the top.
					rl.addView(insImage, getImageLayoutParams(hasLogo));
				}		
			} catch (Exception e) {
				e.printStackTrace();
			}
        }	
    }

    @Override
    protected void prepareVideo() {
        if (mVastVideoConfig != null) {
            H2MediaManager.instance().prepareAdToPlay(appContext, mVastVideoConfig.getDiskMediaFileUrl(), null);
        }
    }

    /**
     * Posting with a 1 ms delay runs the fade after the current message, once the surface view has
     * been attached, rather than during the caller's setup.
     */
    protected void startFadeIn() {
        Handler startFadeInHandler = new Handler();
        startFadeInHandler.postDelayed(new Runnable() {
            public void run() {
                animateFade(surfaceView, surfaceView, 0);
            }
        }, 1);
    }

    /**
     * Created by getAdView and later used by onDestroy and
     * InterstitialEventListener.onInterstitialLoaded, so those need getAdView to have run.
     */
    private HtmlInterstitialWebView webView;
    @Override
    public View getAdView() {
        Intent intent = getIntent();
        final boolean isScrollable = intent.getBooleanExtra("Scrollable",
                false);
        final String redirectUrl = intent.getStringExtra("Redirect-Url");
        final String clickthroughUrl = intent
                .getStringExtra("Clickthrough-Url");
        // The "Html-Response-Body" extra is what gets passed to loadHtmlResponse, or to getCache
        // for cached splashes.
        String adUrl = intent.getStringExtra("Html-Response-Body");

        webView = HtmlInterstitialWebViewFactory.create(
                getApplicationContext(), adReport, new InterstitialEventListener(),
                isScrollable, redirectUrl, clickthroughUrl);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);

        String fullAdType = adResponse.getFullAdType();
        resUrl = adResponse.getResUrl();
        String adResponseType = adResponse.getAdResponseType();
        if (fullAdType != null && "h2_splash".equals(fullAdType)) {
        	String localPathFull = cn.h2.common.util.Utils.getResFullPathCached(resUrl);
            if (cn.h2.common.util.Utils.isCached(localPathFull)) {
                String html = cn.h2.common.util.Utils.getCache(localPathFull, adUrl);
                File f = new File(localPathFull);
                String baseUrl = "file://" + f.getParent() + "/";
                webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
            } else {
                // An uncached splash renders html responses directly. Zip and vast responses get a
                // blank page, and any other response type loads nothing.
                if(adResponseType.equals("html")) {
                    webView.loadHtmlResponse(adUrl);
                } else if (adResponseType.equals("zip")){
                    webView.loadUrl("about:blank");
                } else if (adResponseType.equals("vast")) {
                    webView.loadUrl("about:blank");
                }
            }
        } else {
            webView.loadHtmlResponse(adUrl);
        }

        return webView;
    }

    @Override
    public RelativeLayout.LayoutParams getAdViewLayout() {
        RelativeLayout.LayoutParams layoutParams = null;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String fullAdType = adResponse.getFullAdType();
        int width = adResponse.getWidth();
        int height = adResponse.getHeight();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        if (fullAdType != null && "h2_interstitial".equals(fullAdType) && width > 0 && height > 0){
            layoutParams = new RelativeLayout.LayoutParams(
                    (int)(width * dm.density), (int)(height * dm.density));
            layoutParams.leftMargin = (int)(dm.widthPixels - width * dm.density)/2;
            layoutParams.topMargin = (int)(dm.heightPixels - height * dm.density)/2;
        } else if (fullAdType != null &&
                ("h2_full".equals(fullAdType) || "h2_splash".equals(fullAdType)) &&
                width > 0 && height > 0 &&
                adResponse.getOrientation() != null && "l".equals(adResponse.getOrientation())) {
            // The swap makes screenWidth the longer side whatever the current rotation is.
            // Example: screen 1920x1080, ad 1280x720: width 1080 * 1280 / 720 = 1920, left margin
            // 0.
            if (screenWidth < screenHeight) {
                screenWidth = dm.heightPixels; screenHeight = dm.widthPixels;
            }

            layoutParams = new RelativeLayout.LayoutParams(
                    (int)(screenHeight * width / height), screenHeight);
            layoutParams.leftMargin = (int) (screenWidth - screenHeight * width / height) / 2;
            layoutParams.topMargin = 0;
        } else if (fullAdType != null &&
                ("h2_full".equals(fullAdType) || "h2_splash".equals(fullAdType)) &&
                width > 0 && height > 0){
            // The swap makes screenWidth the shorter side. Example: screen 1080x1920, ad 640x960:
            // height 1620, top margin (1920 - 1620) / 2 = 150.
            if (screenWidth > screenHeight) {
                screenWidth = dm.heightPixels; screenHeight = dm.widthPixels;
            }

            layoutParams = new RelativeLayout.LayoutParams(screenWidth, (int)(screenWidth * height / width));
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = (screenHeight - screenWidth * height / width) / 2;
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams getAdViewLayoutWithLogo() {
        RelativeLayout.LayoutParams layoutParams = null;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String fullAdType = adResponse.getFullAdType();
        int width = adResponse.getWidth();
        int height = adResponse.getHeight();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        if (fullAdType != null &&
                ("h2_full".equals(fullAdType) || "h2_splash".equals(fullAdType)) &&
                width > 0 && height > 0 &&
                adResponse.getOrientation() != null && "l".equals(adResponse.getOrientation())) {
            if (screenWidth < screenHeight) {
                screenWidth = dm.heightPixels; screenHeight = dm.widthPixels;
            }

            layoutParams = new RelativeLayout.LayoutParams(
                    (int)(screenHeight * width / height), screenHeight);
            layoutParams.leftMargin = (int)(screenWidth - screenHeight * width / height) / 2;
            layoutParams.topMargin = 0;
        } else if (fullAdType != null &&
                ("h2_full".equals(fullAdType) || "h2_splash".equals(fullAdType)) &&
                width > 0 && height > 0){
            if (screenWidth > screenHeight) {
                screenWidth = dm.heightPixels; screenHeight = dm.widthPixels;
            }

            layoutParams = new RelativeLayout.LayoutParams(screenWidth, (int)(screenWidth * height / width));
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        if (logoView == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        return layoutParams;
    }

    @Override
    public int getBkColor() {
    	int bkColor = Color.BLACK;
    	
        if (bkColorSet) {
            bkColor = H2Activity.bkColor;
        } else {
            String fullAdType = adResponse.getFullAdType();
            int width = adResponse.getWidth();
            int height = adResponse.getHeight();

            if (fullAdType != null && "h2_interstitial".equals(fullAdType) && 
            		width > 0 && height > 0) {
                bkColor = Color.TRANSPARENT;
            } else if (fullAdType != null &&
                    ("h2_full".equals(fullAdType) || "h2_splash".equals(fullAdType)) &&
                    width > 0 && height > 0 && logoView != null) {
                bkColor = Color.WHITE;
            }
        }
        return bkColor;
    }

    @Override
    public String getCloseButtonImageNormal() {
    	String closeButtonImageNormal = null;
        String fullAdType = adResponse.getFullAdType();
        int width = adResponse.getWidth();
        int height = adResponse.getHeight();

        if (fullAdType != null && 
        		("h2_interstitial".equals(fullAdType) || "h2_full".equals(fullAdType)) &&
        		width > 0 && height > 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            
            if (dm.density > 2.0f) {
                closeButtonImageNormal = "cn/h2/image/closebutton_44X44_1.png";
            } else if (dm.density == 2.0f) {
                closeButtonImageNormal = "cn/h2/image/closebutton_30X30_1.png";
            } else if (dm.density > 1.0f) {
                closeButtonImageNormal = "cn/h2/image/closebutton_22X22_1.png";
            } else {
                closeButtonImageNormal = "cn/h2/image/closebutton_15X15_1.png";
            }            
        } else {
        	closeButtonImageNormal = "cn/h2/image/closebutton_15X15_1.png";
        }
        return closeButtonImageNormal;
    }

    @Override
    public String getCloseButtonImagePressed() {
    	String closeButtonImagePressed = null;
        String fullAdType = adResponse.getFullAdType();
        int width = adResponse.getWidth();
        int height = adResponse.getHeight();

        if (fullAdType != null && 
        		("h2_interstitial".equals(fullAdType) || "h2_full".equals(fullAdType)) &&
        		width > 0 && height > 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();

            if (dm.density > 2.0f) {
                closeButtonImagePressed = "cn/h2/image/closebutton_44X44_2.png";
            } else if (dm.density == 2.0f) {
                closeButtonImagePressed = "cn/h2/image/closebutton_30X30_2.png";
            } else if (dm.density > 1.0f) {
                closeButtonImagePressed = "cn/h2/image/closebutton_22X22_2.png";
            } else {
                closeButtonImagePressed = "cn/h2/image/closebutton_15X15_2.png";
            }            
        } else {
        	closeButtonImagePressed = "cn/h2/image/closebutton_15X15_2.png";
        }

        return closeButtonImagePressed;
    }

    @Override
    public int getCloseButtonMarginRight() {
        int marginRight = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String fullAdType = adResponse.getFullAdType();
        int width = adResponse.getWidth();
        int height = adResponse.getHeight();

        if (fullAdType != null && "h2_interstitial".equals(fullAdType) && 
        		width > 0 && height > 0) {
            marginRight = (int)((dm.widthPixels - width * dm.density) / 2 + 10 * dm.density);
        }
        return marginRight;
    }

    @Override
    public int getCloseButtonMarginTop() {
        int marginTop = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String fullAdType = adResponse.getFullAdType();
        int width = adResponse.getWidth();
        int height = adResponse.getHeight();

        if (fullAdType != null && "h2_interstitial".equals(fullAdType) && 
        		width > 0 && height > 0) {
            marginTop = (int)((dm.heightPixels - height * dm.density) / 2 + 10 * dm.density);
        }
        return marginTop;
    }
    
    @Override
    public ImageView getLogoView() {
        String fullAdType = adResponse.getFullAdType();
        H2Log.i("getLogoView fullAdType:"+fullAdType);
        if (fullAdType == null ||
                "h2_interstitial".equals(fullAdType) ||
                "h2_full".equals(fullAdType)) {
            logoView = null;
            return logoView;
        }

        if (!isShowLogo()) {
            logoView = null;
            return logoView;
        }

        if (logoView == null) {
            logoView = new ImageView(appContext);
            try {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int width = adResponse.getWidth();
                int height = adResponse.getHeight();
                H2Log.i("getLogoView width:"+width);
                H2Log.i("getLogoView height:"+height);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                H2Log.i("getLogoView screenWidth:"+screenWidth);
                H2Log.i("getLogoView screenHeight:"+screenHeight);

                if (screenWidth > screenHeight) {
                    screenWidth = dm.heightPixels; screenHeight = dm.widthPixels;
                }

                // remainHeight is the portrait space left under the ad when it fills the screen
                // width. 90% of it is compared with 64 dp and 40 dp. Example: screen 1080x1920,
                // density 3, ad 640x960: remainHeight 300, and 270 exceeds 192, so logo2ResId is
                // used. With a remainHeight of 200, 180 only exceeds 120, so logoResId is used.
                int remainHeight = screenHeight - screenWidth * height / width;
                H2Log.i("getLogoView remainHeight:"+(remainHeight * 0.9));
                H2Log.i("getLogoView remainHeight:"+64.0f * dm.density);
                if (remainHeight * 0.9 > 64.0f * dm.density) {
                    logoView.setImageResource(logo2ResId);
                } else if (remainHeight * 0.9 > 40.0f * dm.density) {
                    logoView.setImageResource(logoResId);
                } else {
                    logoView = null;
                    return logoView;
                }

                logoView.setVisibility(View.VISIBLE);
            } catch (Exception e){
                logoView = null;
            }
        }

        return logoView;
    }

    @SuppressLint("NewApi")
	@Override
    public RelativeLayout.LayoutParams getLogoViewLayout() {
        RelativeLayout.LayoutParams layoutParams = null;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        String fullAdType = adResponse.getFullAdType();
        int width = adResponse.getWidth();
        int height = adResponse.getHeight();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        if (fullAdType != null && "h2_splash".equals(fullAdType) && 
        		width > 0 && height > 0 &&
        		isShowLogo() && logoView != null && 
        		logoView.getDrawable() != null) {
        	int remainHeight = 0;
        	int layoutWidth = 0;
        	int layoutHeight = 0;
            if (screenWidth > screenHeight) {
                screenWidth = dm.heightPixels; screenHeight = dm.widthPixels;
            }
            
            remainHeight = screenHeight - (screenWidth * height / width);
            int logoHeight = logoView.getDrawable().getIntrinsicHeight();
            int logoWidth = logoView.getDrawable().getIntrinsicWidth();
            // Example: remainHeight 300 and a 400x100 drawable give a height of 210 and a width of
            // 840, which fits a 1080 screen width.
            layoutHeight = remainHeight * 7 / 10;
            layoutWidth = layoutHeight * logoWidth /logoHeight;
            
            H2Log.d("screenWidth="+screenWidth);
            H2Log.d("screenHeight="+screenHeight);
            H2Log.d("width="+width);
            H2Log.d("height="+height);
            H2Log.d("logoWidth="+logoWidth);
            H2Log.d("logoHeight="+logoHeight);
            H2Log.d("remainHeight="+remainHeight);
            H2Log.d("layoutWidth="+layoutWidth);
            H2Log.d("layoutHeight="+layoutHeight);            
            // A logo wider than the screen is narrowed to the screen width, and its height is
            // recomputed from the drawable's ratio.
            if (layoutWidth > screenWidth) {
                layoutWidth = screenWidth;
                layoutHeight = logoHeight * layoutWidth /logoWidth;
            }
            H2Log.d("layoutWidth(2)="+layoutWidth);
            H2Log.d("layoutHeight(2)="+layoutHeight); 
            layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);

            // bordHeight is the gap left above and below the logo inside the space under the ad.
            // In the example above, (300 - 210) / 2 = 45, so the top margin is 1920 - 210 - 45 =
            // 1665.
            int bordHeight = (screenHeight - (screenWidth * height / width) - layoutHeight) / 2;
            layoutParams.topMargin = screenHeight - layoutHeight - bordHeight;
            layoutParams.bottomMargin = bordHeight;
            H2Log.d("bordHeight="+bordHeight);
            H2Log.d("adViewLayout.topMargin="+layoutParams.topMargin);
            H2Log.d("adViewLayout.bottomMargin="+layoutParams.bottomMargin); 
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        return layoutParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vastConfigs = getVastConfigs(getIntent());
        Utils.initDiskCacheDir(appContext);

        Serializable orientation = getIntent().getSerializableExtra(
                "cn.h2_orientation");
        // An orientation extra that is missing or of another type falls back to UNDEFINED.
        DeviceUtils
                .lockOrientation(
                        this,
                        (orientation != null && orientation instanceof CreativeOrientation) ? (CreativeOrientation) orientation
                                : CreativeOrientation.UNDEFINED);


        EventForwardingBroadcastReceiver.broadcastAction(this, getBroadcastIdentifier(),
                "cn.h2.action.interstitial.show");
        // Recorded after the show broadcast, so end and onResume act on this newest instance.
        activeInstance = this;

        // For VAST, only the first config is kept, in the static field prepareVideo reads. Clicks
        // on the video surface are forwarded as click broadcasts. For html, the web view is faded
        // in after the current message has run.
        if (adResponse.getAdResponseType().equals("vast")) {
            if (vastConfigs != null && vastConfigs.size() > 0) {
                mVastVideoConfig = vastConfigs.get(0);
                if (surfaceView != null) {
                    surfaceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventForwardingBroadcastReceiver.broadcastAction(H2Activity.this,
                                    H2Activity.this.getBroadcastIdentifier(), "cn.h2.action.interstitial.click");
                        }
                    });
                }
            }
        } else if (adResponse.getAdResponseType().equals("html")) {
            Handler startShowConfigs = new Handler();
            startShowConfigs.postDelayed(new Runnable() {
                public void run() {
                    animateFade(webView, webView, 0);
                }
            }, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // The page is told the view is closing before the web view is destroyed, since it can no
        // longer run scripts afterwards.
        webView.loadUrl(WebViewCallback.WEB_VIEW_DID_CLOSE.getUrl());
        webView.destroy();

        EventForwardingBroadcastReceiver.broadcastAction(this, getBroadcastIdentifier(),
                "cn.h2.action.interstitial.dismiss");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The flag is cleared before end so the click finishes only this resume and does not also
        // finish the next ad.
        if (splashClicked) {
            splashClicked = false;
            end();
        }
        super.onResume();
    }

    @Override
    public void setThemeTranslucent() {
        String fullAdType = adResponse.getFullAdType();
        int width = adResponse.getWidth();
        int height = adResponse.getHeight();

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (fullAdType != null && "h2_interstitial".equals(fullAdType) &&
        		width > 0 && height > 0) {
            this.setTheme(android.R.style.Theme_Translucent);
        } else if (fullAdType != null &&
                ("h2_full".equals(fullAdType) || "h2_splash".equals(fullAdType)) &&
                width > 0 && height > 0){
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.setTheme(android.R.style.Theme_Translucent);
        } else {
            this.setTheme(android.R.style.Theme_Black);
        }
    }

    /**
     * Receives the web view's events. A click or failure is turned into a broadcast under this
     * activity's broadcast identifier, and a failure also closes the activity. Dismiss, shown and
     * leave-application are ignored.
     */
    class InterstitialEventListener implements CustomEventInterstitialListener {

        @Override
        public void onInterstitialClicked() {
            EventForwardingBroadcastReceiver.broadcastAction(H2Activity.this,
                    H2Activity.this.getBroadcastIdentifier(), "cn.h2.action.interstitial.click");
        }

        @Override
        public void onInterstitialDismissed() {
        }

        @Override
        public void onInterstitialFailed(H2ErrorCode errorCode) {
            EventForwardingBroadcastReceiver.broadcastAction(H2Activity.this,
                    H2Activity.this.getBroadcastIdentifier(), "cn.h2.action.interstitial.fail");
            H2Activity.this.finish();
        }

        @Override
        public void onInterstitialLoaded() {
            // Tells the loaded page it is now visible, through the web view callback URL.
            webView.loadUrl(WebViewCallback.WEB_VIEW_DID_APPEAR.getUrl());
        }

        @Override
        public void onInterstitialShown() {
        }

        @Override
        public void onLeaveApplication() {
        }
    }
}
