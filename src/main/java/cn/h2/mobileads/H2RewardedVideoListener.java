/*
 * Callback contract for rewarded video ads, notified of load success or failure, playback start
 * and errors, closing, and completion with reward ids and the granted reward.
 */
package cn.h2.mobileads;

import cn.h2.common.H2Reward;

import java.util.Set;

public interface H2RewardedVideoListener {

    void onRewardedVideoCompleted(Set<String> rewardIds, H2Reward reward);

    void onRewardedVideoPlaybackError(String adPlacement, H2ErrorCode errorCode);

    void onRewardedVideoStarted(String adName);

    void onRewardedVideoClosed(String adName);

    void onRewardedVideoLoadFailure(String adName, H2ErrorCode error);

    void onRewardedVideoLoadSuccess(String adName);

}
