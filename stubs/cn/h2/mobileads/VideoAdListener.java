// Stand-in for the h2 ad SDK's cn.h2.mobileads.VideoAdListener: an interstitial listener that also hears a rewarded video's events.
package cn.h2.mobileads;

public interface VideoAdListener extends H2Interstitial.InterstitialAdListener, H2RewardedVideoListener {
    default void onRewardedVideoPlaybackError(String adPlacement, H2ErrorCode errorCode) {}

    default void onRewardedVideoStarted(String adName) {}

    default void onRewardedVideoClosed(String adName) {}

    default void onRewardedVideoLoadFailure(String adName, H2ErrorCode error) {}

    default void onRewardedVideoLoadSuccess(String adName) {}
}
