/*
 * Shows a full-screen splash ad and reports its lifecycle to a SplashAdListener, tagged with the
 * name set through setAdName. The constructor builds an AdViewController and listens for
 * screen-off and unlock broadcasts, which pause and resume the controller's autorefresh. loadAd
 * starts the controller's request and a five-second automatic dismissal on the shared handler; a
 * click, a failure or destroy cancels that dismissal. When the controller calls loadCustomEvent,
 * the view lays out a splash frame sized from the response and an optional logo below it, then
 * creates and loads a banner adapter. invalidate_before_load moves the current adapter into
 * previousAdapter, and click reporting uses that adapter's response.
 */
package cn.h2.mobileads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewDatabase;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.h2.common.AdFormat;
import cn.h2.common.logging.H2Log;
import cn.h2.common.util.ManifestUtils;
import cn.h2.common.util.Visibility;
import cn.h2.mobileads.factories.AdViewControllerFactory;
import cn.h2.mobileads.factories.CustomEventBannerAdapterFactory;
import cn.h2.network.AdResponse;
import cn.h2.videoplayer.JCVideoPlayer;
import cn.h2.volley.NetworkResponse;

import java.util.Map;
import java.util.TreeMap;

public class H2SplashView extends H2View {
	private String adName = null;
	private Context context;
	/**
	 * Last window visibility seen by onWindowVisibilityChanged; the broadcast receiver reads it to
	 * ignore screen events while the window is hidden.
	 */
	private int visibility;
	private BroadcastReceiver screenStateReceiver;
	private SplashAdListener splashAdListener;
	public int mAdViewWidth;
	public int mAdViewHeight;
	/**
	 * Frame covering the top splash area, created in loadCustomEvent only when the response has a
	 * positive size and a logo is set; null otherwise.
	 */
	private FrameLayout splashLayout;
	private AdResponse adResponse;
	/**
	 * Zero by default, which means no splash frame or logo is laid out; must be set before
	 * loadCustomEvent runs to take effect.
	 */
	private int logoResId;

	protected AdViewController adViewController;

	/**
	 * Adapter from the previous load, kept by invalidate_before_load; its response drives click
	 * trackers and the landing page.
	 */
	protected CustomEventBannerAdapter previousAdapter;
	protected CustomEventBannerAdapter currentAdapter;

	public H2SplashView(Context context) {
		this(context, null);
		mAdViewWidth = 0;
		mAdViewHeight = 0;
	}

	public H2SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Checks that the manifest declares the web view activities ads need.
		ManifestUtils.checkWebViewActivitiesDeclared(context);
		this.context = context;
		visibility = getVisibility();
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		// With no WebViewDatabase, no controller is created and no receiver is registered, so
		// every method guarded by a null check on adViewController does nothing.
		if (WebViewDatabase.getInstance(context) == null) {
			H2Log.e("Disabling H2. Local cache file is inaccessible so H2 will fail if we try "
					+ "to create a WebView. Details of this Android bug found at:"
					+ "https://code.google.com/p/android/issues/detail?id=10789");
		} else {
			adViewController = AdViewControllerFactory.create(context, this);
			registerScreenStateReceiver();
		}
	}

	// Helper methods
	private void registerScreenStateReceiver() {
		screenStateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, Intent intent) {
				// Screen events are ignored while this view's window is not visible, so a hidden
				// splash is not resumed on unlock.
				if (!cn.h2.common.util.Visibility.isScreenVisible(visibility) || intent == null) {
					return;
				}

				final String action = intent.getAction();
				// Unlocking resumes autorefresh and the visible runnable; turning the screen off
				// stops both.
				if (Intent.ACTION_USER_PRESENT.equals(action)) {
					setAdVisibility(View.VISIBLE);
				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					setAdVisibility(View.GONE);
				}
			}
		};

		final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);

		// Registered on the constructor's context; destroy must unregister it on that same
		// context.
		context.registerReceiver(screenStateReceiver, filter);
	}

	private void unregisterScreenStateReceiver() {
		// unregisterReceiver throws if the receiver was never registered, as when the constructor
		// skipped registration, so the error is only logged.
		try {
			context.unregisterReceiver(screenStateReceiver);
		} catch (Exception e) {
			H2Log.d("Failed to unregister screen state broadcast receiver (never registered).");
		}
	}

	/**
	 * The parameter shadows the field; it is a View visibility constant, and only screen-visible
	 * values resume refresh.
	 */
	private void setAdVisibility(int visibility) {
		if (adViewController != null) {
			if (cn.h2.common.util.Visibility.isScreenVisible(visibility)) {
				adViewController.resumeAutorefresh();
				adViewController.startVisibleRunnable();
			} else {
				adViewController.disableAutorefresh();
				adViewController.cancelVisibleRunnable();
			}
		}
	}

	// AdView interface
	@Override
    protected void registerClick() {
		if (adViewController != null) {
			// previousAdapter is set only by invalidate_before_load; when present, its response's
			// click trackers are sent instead of the controller's.
			if (previousAdapter != null) {
				adViewController.sendClickTrackers(previousAdapter.mAdResponse);
			} else {
				adViewController.trackClicks();				
			}
			// Also cancels the automatic dismissal and notifies the listener with the landing
			// page.
			adClicked();
		}
	}

	@Override
	protected void handleLoadFailure(final H2ErrorCode errorCode) {
		if (adViewController != null) {
			adViewController.handleLoadFailure(errorCode);
		}
	}

	@Override
	protected void handleVastVideoConfig(VastVideoConfig vastVideoConfig) {
		if (adViewController != null) {
			adViewController.applyVastTrackers(vastVideoConfig);
		}
	}

	@Override
	protected void loadCustomEvent(String customEventClassName, Map<String, String> customEventClassData, AdResponse adResponse) {

		// Stored before the controller check so the layout below can read its size.
		this.adResponse = adResponse;
		
		if (adViewController != null) {
			// Check to see if we have a valid custom event class name.
			if (TextUtils.isEmpty(customEventClassName)) {
				H2Log.d("Couldn't invoke custom event because the server did not specify one.");
				handleLoadFailure(H2ErrorCode.ADAPTER_NOT_FOUND);
				return;
			}

			H2Log.d("Loading custom event adapter.");
			// Impressions for the response are tracked before the adapter is even created.
			adViewController.trackResponseImpressions();

			// Clears the previous splash frame and logo so repeated loads do not stack views.
			removeAllViews();
			
			Integer splashheight = null;
			Integer splashwidth = null;
			
			if (this.adResponse != null) {
				splashwidth = this.adResponse.getWidth();
				splashheight = this.adResponse.getHeight();
			}
			
			// Both dimensions must be present and positive; otherwise no frame or logo is added,
			// but the adapter below is still created and loaded.
			if (splashwidth != null && splashheight != null && splashwidth > 0 && splashheight > 0) {
				
				if (logoResId > 0) {
					
					DisplayMetrics dm = context.getResources().getDisplayMetrics();
	
					// Frame spans the screen width with the response's aspect ratio, using integer
					// division; a 640x960 response on a 1080-pixel-wide screen gives 1080*960/640
					// = 1620 pixels high.
					FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(dm.widthPixels,  dm.widthPixels * splashheight / splashwidth, Gravity.TOP);
	
					splashLayout = new FrameLayout(context);
					addView(splashLayout, layout_params);
	
					ImageView logoImage = null;
					try {
						logoImage = new ImageView(context);
						logoImage.setImageResource(logoResId);
						logoImage.setVisibility(View.VISIBLE);
					} catch(Exception ex) {
						logoImage = null;
					}
					// A missing resource leaves no drawable, and then the logo is skipped while
					// the splash frame stays.
					if (logoImage != null && logoImage.getDrawable() != null) {
	
						int screen_width = dm.widthPixels;
						int screen_height = dm.heightPixels;
						int actual_height = dm.widthPixels * splashheight / splashwidth;
	
						// Height left below the splash frame; with a 1920-pixel screen and a
						// 1620-pixel frame this is 300.
						int remain_height = screen_height - actual_height;
						int image_h = logoImage.getDrawable().getIntrinsicHeight();
						int image_w = logoImage.getDrawable().getIntrinsicWidth();
	
						final int marginalPaddingHeight = 5;
						// The logo takes half the remaining height: 300*5/10 = 150; a 200x100
						// image then scales to 300 wide.
						int scaleHeight = remain_height * marginalPaddingHeight / 10;
						int scaleWidth = scaleHeight * image_w / image_h;
	
						// If the scaled width would exceed the screen, width is clamped to the
						// screen and height recomputed from the image's aspect ratio.
						if (scaleWidth > screen_width) {
							scaleHeight = image_h * screen_width / image_w;
							scaleWidth = screen_width;
						}

						// Centre the logo vertically in the space below the splash area.
						int margin = (remain_height - scaleHeight) / 2;
						
						FrameLayout.LayoutParams content_params = new FrameLayout.LayoutParams(scaleWidth, scaleHeight);
						// Continuing the example, the margin is (300-150)/2 = 75, so the top
						// margin is 1920-75-150 = 1695 and the logo fills 1695 to 1845.
						content_params.topMargin = screen_height - margin - scaleHeight;
						content_params.bottomMargin = margin;
						content_params.gravity = Gravity.CENTER_HORIZONTAL;
						addView(logoImage, content_params);
					}
				}
			}

			// Uses the method's adResponse argument, the same object stored in the field above.
			currentAdapter = CustomEventBannerAdapterFactory.create(
					this,
					customEventClassName,
					customEventClassData,
					adViewController.getBroadcastIdentifier(),
					adViewController.getAdReport(),
					adResponse);

			currentAdapter.loadAd();
		}
	}

	@Override
	protected void trackNativeImpression() {
		H2Log.d("Tracking impression for native adapter.");
		if (adViewController != null) {
			adViewController.trackImpressions();
		}
	}
	
	@Override
	protected void adFailed(final H2ErrorCode errorCode) {
		// Cancelling the dismissal first means a failed load reports only onSplashFailed, not a
		// later onSplashDismissed.
		if (handler != null)
			handler.removeCallbacks(dismissRunnable);
		
		// Did our ad-specific custom event fail to load?
		if (splashAdListener != null) {
			splashAdListener.onSplashFailed(adName, this, errorCode);
		}
	}

	@Override
	protected void adLoaded() {
		H2Log.d("adLoaded");

		if (splashAdListener != null) {
			splashAdListener.onSplashLoaded(adName, this);
		}
	}
	
	@Override
	public void cancelVisibleRunnable() {
		if (adViewController != null) {
			adViewController.cancelVisibleRunnable();
		}
	}
	
	@Override
	protected void adExpanded() {
		if (splashAdListener != null) {
			splashAdListener.onSplashExpanded(adName, this);
		}
	}

	@Override
	public void destroy() {
		// Unregisters the receiver and cancels the dismissal before tearing down the controller
		// and adapters, so no callback reaches a destroyed view.
		unregisterScreenStateReceiver();
		removeAllViews();
		// Cancel the pending automatic dismissal.
		if (handler != null)
			handler.removeCallbacks(dismissRunnable);
		// Remove the AdViewController.
		if (adViewController != null) {
			adViewController.destroy();
			adViewController = null;
		}
		// Remove the H2 custom event adapters.
		if (previousAdapter != null) {
			// When both fields hold the same adapter, it is invalidated once, through
			// currentAdapter below.
			if (previousAdapter != currentAdapter) {
				previousAdapter.invalidate();
			}
			previousAdapter = null;
		}
		if (currentAdapter != null) {
			currentAdapter.invalidate();
			currentAdapter = null;
		}
		super.destroy();
	}

	@Override
	protected void adCollapsed() {
		if (splashAdListener != null) {
			splashAdListener.onSplashCollapsed(adName, this);
		}
	}
	
	@Override
    protected void adClicked() {
		if (handler != null)
			handler.removeCallbacks(dismissRunnable);
    	
		if (splashAdListener != null) {
    		if (previousAdapter != null) {
        		// Landing page comes from the previous adapter's response when one exists, else
        		// from the controller.
        		splashAdListener.onSplashClicked(adName, this, previousAdapter.mAdResponse.getLandPage());
    		} else {
        		splashAdListener.onSplashClicked(adName, this, adViewController.getLandPage());
    		}
    	}
    }
	
	@Override
	public void forceRefresh() {
		// Drops only the current adapter; previousAdapter is kept for click handling until the
		// next invalidate_before_load.
		if (currentAdapter != null) {
			currentAdapter.invalidate();
			currentAdapter = null;
		}

		if (adViewController != null) {
			adViewController.restartLoad();
		}
	}

	@Override
	protected void nativeAdLoaded() {
		if (adViewController != null) {
			// Native adapters schedule the controller's refresh themselves before the shared
			// loaded callback.
			adViewController.scheduleRefresh();
		}

		adLoaded();
	}

	@Override
	public Activity getActivity() {
		// The constructing context must be an Activity, or this cast throws ClassCastException.
		return (Activity) context;
	}

	@Override
	public AdFormat getAdFormat() {
		return AdFormat.BANNER;
	}

	@Override
	public int getAdHeight() {
		return adViewController != null ? adViewController.getAdHeight() : 0;
	}

	@Override
	Integer getAdTimeoutDelay() {
		// Returns a null Integer, not zero, once the controller is gone.
		return adViewController != null ? adViewController.getAdTimeoutMillis() : null;
	}

	@Override
	public String getAdUnitId() {
		return adViewController != null ? adViewController.getAdUnitId() : null;
	}

	@Override
	AdViewController getAdViewController() {
		return adViewController;
	}

	@Override
	public int getAdWidth() {
		return adViewController != null ? adViewController.getAdWidth() : 0;
	}

	@Override
	public boolean getAutorefreshEnabled() {
        if (adViewController != null) {
            return adViewController.getAutorefreshEnabled();
        } else {
            H2Log.d("Can't get autorefresh status for destroyed H2View. Returning false.");
            return false;
        }
	}

	@Override
	public String getKeywords() {
        return adViewController != null ?
                adViewController.getKeywords() : null;
	}

	@Override
	public Map<String, Object> getLocalExtras() {
        // A new empty map is returned after destroy rather than null.
        return adViewController != null ?
                adViewController.getLocalExtras() : new TreeMap<String, Object>();
	}

	@Override
	public Location getLocation() {
        return adViewController != null ?
                adViewController.getLocation() : null;
	}

	public SplashAdListener getSplashAdListener() {
		return splashAdListener;
	}

	public FrameLayout getSplashLayout() {
		return splashLayout;
	}

	@Override
	public boolean getTesting() {
        if (adViewController != null) {
            return adViewController.getTesting();
        } else {
            H2Log.d("Can't get testing status for destroyed H2View. Returning false.");
            return false;
        }
	}
	
    /**
     * Created during field initialisation with no Looper argument, so it binds to the constructing
     * thread's Looper, and dismissRunnable runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Posted by loadAd; calls onSplashDismissed unless a click, a failure or destroy removed it
     * first.
     */
    Runnable dismissRunnable = new Runnable() {   
        @Override
        public void run() {
    		if (splashAdListener != null) {
    			splashAdListener.onSplashDismissed(adName, H2SplashView.this);
    		}
        }
    };
    
    /**
     * Reports dismissal straight away when the skip button is used; it does not remove
     * dismissRunnable.
     */
    protected void onJumpClick() {
		if (splashAdListener != null) {
           	splashAdListener.onSplashDismissed(adName, this);
		}
    }

	@Override
	public void invalidate_before_load() {
		// Invalidates the adapter from two loads back, then keeps the current one as previous for
		// click tracking.
		if (previousAdapter != null) {
			previousAdapter.invalidate();
		}
		previousAdapter = currentAdapter;
		if (adViewController != null) {
			// Sets the controller's mIsImpression flag before the next load.
			adViewController.mIsImpression = true;
		}
	}

	@Override
	public void loadAd() {
		if (adViewController != null) {
			// The dismissal timer below is posted even when no controller exists.
			adViewController.loadAd();
		}
        
        // Dismiss the splash automatically after 5 seconds.
        handler.postDelayed(dismissRunnable, 5000);
	}

	@Override
	public void loadAd(NetworkResponse response) {
		if (adViewController != null) {
			adViewController.loadAd(response);
		}
	}

	@Override
	public void onVisibleChange(boolean isVisible) {
		if (currentAdapter != null)
			currentAdapter.onVisibleChange(isVisible);
	}

	@Override
	protected void onWindowVisibilityChanged(final int visibility) {
		// Acts only when screen visibility actually changes, so refresh is not restarted on
		// redundant callbacks.
		if (cn.h2.common.util.Visibility.hasScreenVisibilityChanged(this.visibility, visibility)) {
			this.visibility = visibility;
			setAdVisibility(this.visibility);
		}
	}

	public void pause() {
		// Static call that releases every JCVideoPlayer, not only ones inside this view.
		JCVideoPlayer.releaseAllVideos();
	}
	
	@Override
	public void setAdContentView(View view) {
		if (adViewController != null) {
			adViewController.addAdView(view);
		}
	}

	@Override
	public void setAdName(String adName) {
		this.adName = adName;
	}

	@Override
	public void setAdUnitId(String adUnitId) {
		if (adViewController != null) {
			adViewController.setAdUnitId(adUnitId);
		}
	}

	@Override
	public void setAutorefreshEnabled(boolean enabled) {
        if (adViewController != null) {
        	adViewController.setAutorefreshEnabled(enabled);
        }
	}

	public void setJumpButtonLocation(String locaton) {
        if (adViewController != null) {
        	adViewController.setJumpButtonLocation(locaton);
        }
	}

	@Override
	public void setKeywords(String keywords) {
        if (adViewController != null) {
            adViewController.setKeywords(keywords);
        }
	}

	@Override
	public void setLocalExtras(Map<String, Object> localExtras) {
        if (adViewController != null) {
            adViewController.setLocalExtras(localExtras);
        }
	}

	@Override
	public void setLocation(Location location) {
        if (adViewController != null) {
            adViewController.setLocation(location);
        }
	}
	
	/**
	 * Read only in loadCustomEvent, so it must be set before the ad response arrives.
	 */
	public void setLogoResId(int logoResId) {
		this.logoResId = logoResId;
	}

	public void setSplashAdListener(SplashAdListener splashAdListener) {
		this.splashAdListener = splashAdListener;
	}

	@Override
	public void setTesting(boolean enabled) {
        if (adViewController != null) {
            adViewController.setTesting(enabled);
        }
	}

	@Override
	public void startVisibleRunnable() {
		if (adViewController != null) {
			adViewController.startVisibleRunnable();
		}
	}
}
