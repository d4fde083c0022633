// Stand-in for the h2 ad SDK's cn.h2.mobileads.CustomEventInterstitialAdapter: holds a loaded ad. A VAST video ad "plays" for its
// <Duration> on the main looper once shown (the device plays it), then reports the response's reward, if any, and its dismissal.
// An HTML ad is rendered ahead in a web view (loaded once its page finishes) and shown in H2Activity, whose show, click and
// dismissal come back as broadcasts; a show fires the impression tracker.
package cn.h2.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.h2.common.AdReport;
import cn.h2.common.CreativeOrientation;
import cn.h2.common.H2Reward;
import cn.h2.common.event.BaseEvent;
import cn.h2.common.util.Utils;
import cn.h2.network.AdResponse;
import cn.h2.network.TrackingRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomEventInterstitialAdapter {
    public interface InterstitialAdapterListener {
        void onCustomEventInterstitialLoaded();

        void onCustomEventInterstitialFailed(H2ErrorCode errorCode);

        void onCustomEventInterstitialShown();

        void onCustomEventInterstitialClicked();

        void onCustomEventVideoCompleted(H2Reward reward);

        void onCustomEventInterstitialDismissed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable played;
    private final InterstitialAdapterListener listener;
    private final Context context;
    private final AdResponse ad;
    private final AdReport report;
    private final long broadcastIdentifier = Utils.generateUniqueId();
    private final CustomEventInterstitialListener events;
    private final EventForwardingBroadcastReceiver receiver;

    CustomEventInterstitialAdapter(InterstitialAdapterListener listener, Context context, String adUnitId, AdResponse ad) {
        this.listener = listener;
        this.context = context;
        this.ad = ad;
        report = new AdReport(adUnitId, null, ad);
        played = () -> {
            if (ad.getRewardedVideoCurrencyName() != null) {
                listener.onCustomEventVideoCompleted(new H2Reward(ad.getRewardedVideoCurrencyName(), ad.getRewardedVideoCurrencyAmount()));
            }
            listener.onCustomEventInterstitialDismissed();
        };
        events = new CustomEventInterstitialListener() {
            @Override
            public void onInterstitialLoaded() {
                listener.onCustomEventInterstitialLoaded();
            }

            @Override
            public void onInterstitialFailed(H2ErrorCode errorCode) {
                listener.onCustomEventInterstitialFailed(errorCode == null ? H2ErrorCode.UNSPECIFIED : errorCode);
            }

            @Override
            public void onInterstitialShown() {
                TrackingRequest.makeTrackingHttpRequest(ad.getImpressionTrackingUrl(), context, BaseEvent.Name.IMPRESSION_REQUEST);
                listener.onCustomEventInterstitialShown();
            }

            @Override
            public void onInterstitialClicked() {
                listener.onCustomEventInterstitialClicked();
            }

            @Override
            public void onLeaveApplication() {
            }

            @Override
            public void onInterstitialDismissed() {
                listener.onCustomEventInterstitialDismissed();
            }
        };
        receiver = new EventForwardingBroadcastReceiver(events, broadcastIdentifier);
    }

    private boolean isVideo() {
        return "vast".equals(ad.getAdResponseType());
    }

    void loadInterstitial() {
        if (isVideo()) {
            listener.onCustomEventInterstitialLoaded();
            return;
        }
        receiver.register(context);
        H2Activity.loadInterstitial(context, report, events, ad.getStringBody(), ad);
    }

    void showInterstitial() {
        if (!isVideo()) {
            H2Activity.start(context, ad.getStringBody(), report, false, ad.getLandPage(), ad.getClickTrackingUrl(),
                    CreativeOrientation.UNDEFINED, broadcastIdentifier, ad, null);
            return;
        }
        Matcher d = Pattern.compile("<Duration>(\\d+):(\\d+):(\\d+)").matcher(ad.getStringBody());
        long seconds = d.find() ? (Long.parseLong(d.group(1)) * 60 + Long.parseLong(d.group(2))) * 60 + Long.parseLong(d.group(3)) : 0;
        handler.postDelayed(played, seconds * 1000);
    }

    void invalidate() {
        handler.removeCallbacks(played);
        receiver.unregister();
    }
}
