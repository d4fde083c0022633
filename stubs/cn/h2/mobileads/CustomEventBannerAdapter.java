// Stand-in for the h2 ad SDK's cn.h2.mobileads.CustomEventBannerAdapter: runs a banner's custom event (ImageBanner, HtmlBanner,
// VideoBanner, VideoSplashBanner); the creative stands as a plain clickable view (nothing is drawn or played) handed to the ad
// view, which then hears the load; a tap on it is the ad's click.
package cn.h2.mobileads;

import android.view.View;

import cn.h2.network.AdResponse;

import java.util.Arrays;
import java.util.List;

public class CustomEventBannerAdapter {
    private static final List<String> EVENTS = Arrays.asList("cn.h2.mobileads.ImageBanner", "cn.h2.mobileads.HtmlBanner",
            "cn.h2.mobileads.VideoBanner", "cn.h2.mobileads.VideoSplashBanner");
    public final AdResponse mAdResponse;
    private final String className;
    private H2View view;

    public CustomEventBannerAdapter(H2View view, String className, AdResponse adResponse) {
        this.view = view;
        this.className = className;
        mAdResponse = adResponse;
    }

    public void loadAd() {
        if (view == null) return;
        if (!EVENTS.contains(className)) {
            view.handleLoadFailure(H2ErrorCode.ADAPTER_NOT_FOUND);
            return;
        }
        View creative = new View(view.getContext());
        creative.setOnClickListener(v -> {
            if (view != null) view.registerClick();
        });
        view.setAdContentView(creative);
        view.nativeAdLoaded();
    }

    /** Stops this adapter's creative from reaching its view. */
    public void invalidate() {
        view = null;
    }

    /** Nothing plays on this stand-in, so visibility changes nothing. */
    public void onVisibleChange(boolean visible) {
    }
}
