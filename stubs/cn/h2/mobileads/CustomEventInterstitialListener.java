// Stand-in for the h2 ad SDK's cn.h2.mobileads.CustomEventInterstitialListener: what an interstitial's creative reports.
package cn.h2.mobileads;

public interface CustomEventInterstitialListener {
    void onInterstitialLoaded();

    void onInterstitialFailed(H2ErrorCode errorCode);

    void onInterstitialShown();

    void onInterstitialClicked();

    void onLeaveApplication();

    void onInterstitialDismissed();
}
