// Stand-in for the h2 ad SDK's cn.h2.mobileads.H2Interstitial: its view asks the backend named by zenrirex.backend for the
// ad unit's ad (GET /h2/ad?id=UNIT; data {headers, body} as the SDK's NetworkResponse holds them) and a shown ad is handed to
// a CustomEventInterstitialAdapter; the listener hears load, failure, reward and dismissal on the main looper.
package cn.h2.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import cn.h2.common.H2Reward;
import cn.h2.volley.NetworkResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class H2Interstitial implements CustomEventInterstitialAdapter.InterstitialAdapterListener {
    /** An interstitial's events; each is empty unless the listener overrides it. */
    public interface InterstitialAdListener {
        default void onInterstitialLoaded(String adName, H2Interstitial interstitial) {}

        default void onInterstitialFailed(String adName, H2Interstitial interstitial, H2ErrorCode errorCode) {}

        default void onInterstitialDismissed(String adName, H2Interstitial interstitial) {}
    }

    /** Requests the unit's ad. */
    public class H2InterstitialView {
        public void loadAd() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                long start = SystemClock.elapsedRealtime();
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(new URL(System.getProperty("zenrirex.backend")),
                            "/h2/ad?id=" + URLEncoder.encode(adUnitId, "UTF-8")).openConnection();
                    JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
                    if (answer.get("status").getAsInt() != 0) throw new IllegalStateException(answer.get("error").getAsString());
                    JsonObject data = answer.getAsJsonObject("data");
                    if (data == null || !data.has("body")) {
                        main.post(() -> onCustomEventInterstitialFailed(H2ErrorCode.NO_FILL));
                        return;
                    }
                    Map<String, String> headers = new HashMap<>();
                    data.getAsJsonObject("headers").entrySet().forEach(e -> headers.put(e.getKey(), e.getValue().getAsString()));
                    NetworkResponse ad = new NetworkResponse(c.getResponseCode(), data.get("body").getAsString().getBytes(StandardCharsets.UTF_8),
                            headers, false, SystemClock.elapsedRealtime() - start);
                    main.post(() -> {
                        adapter = new CustomEventInterstitialAdapter(H2Interstitial.this, ad);
                        onCustomEventInterstitialLoaded();
                    });
                } catch (IllegalStateException e) {
                    main.post(() -> onCustomEventInterstitialFailed(H2ErrorCode.SERVER_ERROR));
                } catch (Exception e) {
                    main.post(() -> onCustomEventInterstitialFailed(H2ErrorCode.NO_CONNECTION));
                }
            }).start();
        }
    }

    private final String adUnitId;
    private final H2InterstitialView interstitialView = new H2InterstitialView();
    private InterstitialAdListener listener;
    private CustomEventInterstitialAdapter adapter;
    private boolean ready;

    public H2Interstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Drops an earlier ad before a new load. */
    protected void prepareLoad() {
        destroy();
        adapter = null;
        ready = false;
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
