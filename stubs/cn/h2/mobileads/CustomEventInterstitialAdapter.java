// Stand-in for the h2 ad SDK's cn.h2.mobileads.CustomEventInterstitialAdapter: holds a loaded ad; once shown, a video ad
// "plays" for its VAST <Duration> on the main looper (the device plays it), then reports the response's reward, if any, and
// its dismissal. No creative is rendered.
package cn.h2.mobileads;

import android.os.Handler;
import android.os.Looper;

import cn.h2.common.H2Reward;
import cn.h2.network.AdResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomEventInterstitialAdapter {
    public interface InterstitialAdapterListener {
        void onCustomEventInterstitialLoaded();

        void onCustomEventInterstitialFailed(H2ErrorCode errorCode);

        void onCustomEventVideoCompleted(H2Reward reward);

        void onCustomEventInterstitialDismissed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable played;
    private final AdResponse ad;

    CustomEventInterstitialAdapter(InterstitialAdapterListener listener, AdResponse ad) {
        this.ad = ad;
        played = () -> {
            if (ad.getRewardedVideoCurrencyName() != null) {
                listener.onCustomEventVideoCompleted(new H2Reward(ad.getRewardedVideoCurrencyName(), ad.getRewardedVideoCurrencyAmount()));
            }
            listener.onCustomEventInterstitialDismissed();
        };
    }

    void showInterstitial() {
        Matcher d = Pattern.compile("<Duration>(\\d+):(\\d+):(\\d+)").matcher(ad.getStringBody());
        long seconds = d.find() ? (Long.parseLong(d.group(1)) * 60 + Long.parseLong(d.group(2))) * 60 + Long.parseLong(d.group(3)) : 0;
        handler.postDelayed(played, seconds * 1000);
    }

    void invalidate() {
        handler.removeCallbacks(played);
    }
}
