// Stand-in for the h2 ad SDK's cn.h2.mobileads.H2Interstitial: its view requests the ad unit's ad from the ad server (AdRequest)
// and the answer is handed to a CustomEventInterstitialAdapter, which loads and shows it; the listener hears load, failure, show,
// click, reward and dismissal.
package cn.h2.mobileads;

import android.app.Activity;
import android.view.View;

import cn.h2.common.AdFormat;
import cn.h2.common.H2Reward;
import cn.h2.network.AdRequest;
import cn.h2.network.AdResponse;
import cn.h2.network.H2NetworkError;
import cn.h2.network.Networking;
import cn.h2.volley.VolleyError;

import java.util.Collections;

public class H2Interstitial implements CustomEventInterstitialAdapter.InterstitialAdapterListener {
    /** An interstitial's events; each is empty unless the listener overrides it. */
    public interface InterstitialAdListener {
        default void onInterstitialLoaded(String adName, H2Interstitial interstitial) {}

        default void onInterstitialFailed(String adName, H2Interstitial interstitial, H2ErrorCode errorCode) {}

        default void onInterstitialShown(String adName, H2Interstitial interstitial) {}

        default void onInterstitialClicked(String adName, H2Interstitial interstitial) {}

        default void onInterstitialDismissed(String adName, H2Interstitial interstitial) {}
    }

    /** Requests the unit's ad. */
    public interface H2InterstitialView {
        void loadAd();
    }

    private void requestAd() {
        String url = new WebViewAdUrlGenerator(null, false).withAdUnitId(adUnitId).withFbt(0).generateUrlString("adserver.example");
        Networking.getRequestQueue(null).add(new AdRequest(url, AdFormat.BANNER, adUnitId, null, new AdRequest.Listener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCustomEventInterstitialFailed(error instanceof H2NetworkError ? H2ErrorCode.NO_FILL : H2ErrorCode.NO_CONNECTION);
            }

            @Override
            public void onSuccess(AdResponse response) {
                adapter = new CustomEventInterstitialAdapter(H2Interstitial.this, activity, adUnitId, response);
                adapter.loadInterstitial();
            }
        }, null));
    }

    private final Activity activity;
    private final String adUnitId;
    private final H2InterstitialView interstitialView = this::requestAd;
    private InterstitialAdListener listener;
    private CustomEventInterstitialAdapter adapter;
    private boolean ready;

    public H2Interstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** Drops an earlier ad before a new load. */
    protected void prepareLoad() {
        resetCurrentInterstitial();
    }

    protected void resetCurrentInterstitial() {
        if (adapter != null) adapter.invalidate();
        adapter = null;
        ready = false;
    }

    public String getAdName() {
        return adUnitId;
    }

    public void load() {
        prepareLoad();
        interstitialView.loadAd();
    }

    protected H2InterstitialView getInterstitialView() {
        return interstitialView;
    }

    /** Shows a loaded ad once; false when none is ready. */
    public boolean show(Activity activity, View parent, int left, int top, boolean showLogo) {
        if (!ready) return false;
        ready = false;
        adapter.showInterstitial();
        return true;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return listener;
    }

    public void destroy() {
        if (adapter != null) adapter.invalidate();
    }

    @Override
    public void onCustomEventInterstitialLoaded() {
        ready = true;
        if (listener != null) listener.onInterstitialLoaded(adUnitId, this);
    }

    @Override
    public void onCustomEventInterstitialFailed(H2ErrorCode errorCode) {
        if (listener != null) listener.onInterstitialFailed(adUnitId, this, errorCode);
    }

    @Override
    public void onCustomEventInterstitialShown() {
        if (listener != null) listener.onInterstitialShown(adUnitId, this);
    }

    @Override
    public void onCustomEventInterstitialClicked() {
        if (listener != null) listener.onInterstitialClicked(adUnitId, this);
    }

    @Override
    public void onCustomEventVideoCompleted(H2Reward reward) {
        if (listener instanceof H2RewardedVideoListener) {
            ((H2RewardedVideoListener) listener).onRewardedVideoCompleted(Collections.singleton(adUnitId), reward);
        }
    }

    @Override
    public void onCustomEventInterstitialDismissed() {
        if (listener != null) listener.onInterstitialDismissed(adUnitId, this);
    }
}
