package cc.zenrirex.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.ad.AdRespone;

/**
 * Keeps the ad positions the server sent (stored through PreferencesHelper) and tells their kind by
 * positionType: 1 the app's own image ad, 2 an interstitial, 3 a popup, 4 switched off.
 */
public class AdHelper {
    private static final int TYPE_FP = 1;
    private static final int TYPE_INTERSTITIAL = 2;
    private static final int TYPE_POPUP = 3;
    private static final int TYPE_OFF = 4;
    /** A splash ad shows again when the app comes back after this long in the background. */
    private static final long SPLASH_INTERVAL = 30 * 60 * 1000L;
    private static AdHelper instance;
    private AdRespone adRespone;
    private long stoppedAt;
    /** The screen that resumed last; another screen of the app resumes before the one it covers stops. */
    private WeakReference<LifecycleOwner> resumed = new WeakReference<>(null);

    public static synchronized AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    public void updateAdRespone(AdRespone respone) {
        this.adRespone = respone;
        PreferencesHelper.saveAdDetail(respone, MainApp.getInstance());
    }

    /** The ad position whose key is positionKey, or null. */
    public AdItem findAdItem(String positionKey) {
        if (adRespone == null) {
            adRespone = PreferencesHelper.getAdDetail(MainApp.getInstance());
        }
        if (adRespone == null || adRespone.getList() == null) {
            return null;
        }
        for (AdItem item : adRespone.getList()) {
            if (positionKey.equals(item.getPositionKey())) {
                return item;
            }
        }
        return null;
    }

    public AdItem getAd(String positionKey) {
        return findAdItem(positionKey);
    }

    public boolean isAvailable(AdItem item) {
        return item != null && item.getPositionType() != TYPE_OFF;
    }

    public boolean isFpAd(AdItem item) {
        return item != null && item.getPositionType() == TYPE_FP;
    }

    public boolean isBannerAd(AdItem item) {
        return isFpAd(item);
    }

    public boolean isInterstitialAd(AdItem item) {
        return item != null && item.getPositionType() == TYPE_INTERSTITIAL;
    }

    public boolean isPopupAd(AdItem item) {
        return item != null && item.getPositionType() == TYPE_POPUP;
    }

    /** An own ad with at least one creative to show. */
    public boolean isDisplayable(AdItem item) {
        return isFpAd(item) && item.getFpAdDtoList() != null && !item.getFpAdDtoList().isEmpty();
    }

    /** Notes when an activity stops with no screen of the app left in front, so a later resume can tell how long the app was away. */
    public void checkSplashAd() {
        LifecycleOwner front = resumed.get();
        stoppedAt = front != null && front.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                ? 0 : SystemClock.elapsedRealtime();
    }

    /** Shows the splash ad again when the app returns after SPLASH_INTERVAL or more. */
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>((LifecycleOwner) activity);
        long away = SystemClock.elapsedRealtime() - stoppedAt;
        if (stoppedAt > 0 && away >= SPLASH_INTERVAL && isDisplayable(findAdItem("splash"))) {
            stoppedAt = 0;
            activity.startActivityForResult(new Intent().setClassName(activity, "cc.zenrirex.app.activities.AdActivity"), 101);
        }
    }
}
