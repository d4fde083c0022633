/*
 * Adapts the interstitial ad for a splash screen by arming a timeout in the constructor that
 * reports a dismissal through the interstitial listener. The click, dismiss, failure and destroy
 * paths cancel that timeout. Appearance setters forward to static H2Activity methods instead of
 * keeping values on this object.
 */
package cn.h2.mobileads;

import android.app.Activity;
import android.os.Handler;

public class H2SplashInterstitial extends H2Interstitial {

    String adName = null;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the constructor must
     * run on a thread that has one, such as the main thread.
     */
    Handler timeoutHandler = new Handler();
    /**
     * The listener is looked up when the timer fires, so one set after construction still gets the
     * callback; with none set, the timeout does nothing.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (getInterstitialAdListener() != null) {
                getInterstitialAdListener().onInterstitialDismissed(getAdName(), H2SplashInterstitial.this);
            }
        }
    };

    public H2SplashInterstitial(Activity activity, String adName) {
        super(activity, adName);
        this.adName = adName;
        // Report the splash as dismissed after 5 seconds unless it is clicked, dismissed or fails first.
        timeoutHandler.postDelayed(dismissRunnable, 5000);
    }

    private void onSplashClicked(boolean clicked) {
        if (timeoutHandler != null) {
            // A false argument is ignored and leaves the timer running.
            if (clicked == true) {
                timeoutHandler.removeCallbacks(dismissRunnable);
                H2Activity.setSplashClicked(true);
            }
        }
    }

    @Override
    public void destroy() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(dismissRunnable);
        }
        H2Activity.end();
        super.destroy();
    }

    @Override
    public void load() {
        // The timeout is armed in the constructor, not here, so the five seconds count from
        // construction rather than from this load.
        resetCurrentInterstitial();
        getInterstitialView().loadAd();
    }

    @Override
    public void onCustomEventInterstitialClicked() {
        super.onCustomEventInterstitialClicked();
        // With no listener set, the click does not cancel the timer.
        if (getInterstitialAdListener() != null) {
            onSplashClicked(true);
        }
    }

    @Override
    public void onCustomEventInterstitialDismissed() {
        // Cancelled before super runs, so the timer cannot report a second dismissal after this
        // one.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(dismissRunnable);
        }
        super.onCustomEventInterstitialDismissed();
    }

    @Override
    public void onCustomEventInterstitialFailed(H2ErrorCode errorCode) {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(dismissRunnable);
        }
        super.onCustomEventInterstitialFailed(errorCode);
    }

    public void setBackgroundColor(int bkColor) {
        H2Activity.setBkColor(bkColor);
    }

    public void setBackgroundResId(int backgroundResId) {
        H2Activity.setBackgroundResId(backgroundResId);
    }

    public void setJumpButtonLocation(String buttonLocationStr) {
        H2Activity.setJumpButtonLocation(buttonLocationStr);
    }

    public void setLogoResId(int logoResId, int logo2ResId) {
        H2Activity.setLogoResId(logoResId);
        H2Activity.setLogo2ResId(logo2ResId);
    }

    public void setShowJumpButton(boolean showJumpButton) {
        H2Activity.setShowJumpButton(showJumpButton);
    }

    public void setShowLogo(boolean showLogo) {
        H2Activity.setShowLogo(showLogo);
    }

    public void setSplashInterstitialAdListener(SplashInterstitialAdListener splashInterstitialAdListener) {
        setInterstitialAdListener(splashInterstitialAdListener);
    }
}
