/*
 * Loads a rewarded video for an ad position taken from the intent and reports to the caller when
 * it is watched. start always passes position "10" and asks for a result with request code 915.
 * When the video completes, the eventId and missionId from the intent are returned with RESULT_OK.
 * If loading fails, or no position was given, the tip shows the cool-down text, and the two back
 * views finish with no result.
 */
package cc.zenrirex.app.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;

import cn.h2.common.H2Reward;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;
import cn.h2.mobileads.H2Video;
import cn.h2.mobileads.VideoAdListener;

import java.util.Set;

public class AdVideoActivity extends RxCoreActivity {

  @BindView(R.id.title_back)
  public ImageView title_back;
  @BindView(R.id.title_back_text)
  public TextView title_back_text;
  @BindView(R.id.tip_view)
  public TextView tip_view;

  public String eventId = "";
  public String adPosition;
  public boolean catchDiamond = true;

  public static void start(final Activity activity, String eventId, String missionId) {
    Intent intent = new Intent(activity, AdVideoActivity.class);
    intent.putExtra("adPosition", "10");
    intent.putExtra("eventId", eventId);
    intent.putExtra("missionId", missionId);
    activity.startActivityForResult(intent, 915);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_ad_video);

    adPosition = getIntent().getStringExtra("adPosition");
    if (TextUtils.isEmpty(adPosition)) {
      // Shows the cool-down tip at once when no position was passed. The video is still created
      // and loaded below.
      setTipText(true);
    }
    catchDiamond = getIntent().getBooleanExtra("catchDiamond", true);
    title_back.setOnClickListener(this::onTitleBackClick);
    title_back_text.setOnClickListener(this::onTitleBackTextClick);
    eventId = getIntent().getStringExtra("eventId");
    H2Video video = new H2Video(this, adPosition);
    // The listener drives the whole flow: the ad is shown once it loads, a failure switches the
    // tip, and completion ends the screen.
    video.setVideoAdListener(new VideoAdListener() {
      @Override
      public void onInterstitialLoaded(String adName, H2Interstitial interstitial) {
        video.showAdInParentForVideoApp(AdVideoActivity.this, tip_view, 0, 0, false);
      }

      @Override
      public void onInterstitialFailed(String adName, H2Interstitial interstitial, H2ErrorCode errorCode) {
        setTipText(true);
      }

      @Override
      public void onRewardedVideoCompleted(Set<String> rewardIds, H2Reward reward) {
        // WatchAdActivity checks for request code 915 with RESULT_OK and reads both extras to
        // request the reward.
        setResult(RESULT_OK, new Intent().putExtra("eventId", eventId).putExtra("missionId", getIntent().getStringExtra("missionId")));
        finish();
      }
    });
    video.load();

  }

  /**
   * 设置显示文案
   *
   * @param isReparing 奖励库是否在冷却中
   */
  private void setTipText(boolean isReparing) {
    // Every call in this class passes true, which picks the cool-down text.
    if (isReparing) {
      tip_view.setText("奖励库正在冷却中请稍后重试~");
    } else {
      tip_view.setText("观看视频，领取奖励");
    }
  }

  private void onTitleBackClick(View view) {
    finish();
  }

  private void onTitleBackTextClick(View view) {
    finish();
  }
}
