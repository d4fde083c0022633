/*
 * Plays the bundled intro video with a thumbnail preview, marks the app as opened in preferences,
 * and moves on when the video completes or skip is tapped. enterMainScreen releases the player and
 * routes: logged-out users go to login; logged-in users go to AdActivity as splash when the
 * "splash" ad is interstitial, banner or popup. Otherwise they go to SplashRecomendActivity when a
 * stored random splash has a file path or image URL, and to the tab screen if it has neither.
 * Playback pauses in onPause and restarts in onResume.
 */
package cc.zenrirex.app.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.SplishData;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.util.MP4ThumbnailerUtils;
import cc.zenrirex.app.views.video.ExoSimpleVideoPlayer;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public class BriefActivity extends RxCoreActivity {

  @BindView(R.id.tv_skip)
  public TextView tvSkip;

  @BindView(R.id.iv_thumb)
  public ImageView ivThumb;

  @BindView(R.id.exo_video)
  public ExoSimpleVideoPlayer exoVideo;

  /**
   * Posted to the thumbnail view's queue; the progress value is not used, so any buffer update
   * hides the thumbnail.
   */
  private void hideThumbnail(int progress) {
    ivThumb.post(new Runnable() {
      @Override
      public void run() {
        if (ivThumb.getVisibility() != View.GONE) {
          ivThumb.setVisibility(View.GONE);
        }
      }
    });
  }

  private void onSkipClicked(View view) {
    enterMainScreen();
  }

  public final void enterMainScreen() {
    if (null != exoVideo) {
      exoVideo.pausePlayer();
      exoVideo.releasePlayer();
    }
    if (UserHelper.getInstance().isLoggedIn()) {
      AdItem adItem = AdHelper.getInstance().findAdItem("splash");
      if (AdHelper.getInstance().isInterstitialAd(adItem)
              || AdHelper.getInstance().isBannerAd(adItem)
              || AdHelper.getInstance().isPopupAd(adItem)) {
        AdActivity.launchAsSplash((Activity) mContext, true);
      } else {
        SplishData data = PreferencesHelper.getRandomSplash(mContext);
        if (data != null && !TextUtils.isEmpty(data.getFilePath())) {
          startActivity(SplashRecomendActivity.class);
        } else if (data != null && !TextUtils.isEmpty(data.getImgUrl())) {
          startActivity(SplashRecomendActivity.class);
        } else {
          startActivity(TabActivity.class);
        }
      }

      // Finishing in both branches removes the intro screen from the back stack.
      finish();
    } else {
      LoginActivity.startLoginActivity((Activity) mContext);
      finish();
    }
  }

  @TargetApi(19)
  public final void setTranslucentStatusBar() {
    // fitsSystemWindows keeps the content clear of the translucent status bar set by the flag
    // below.
    getWindow().getDecorView().setFitsSystemWindows(true);
    getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_brief);
    setTranslucentStatusBar();
    ButterKnife.bind(this);
    init();
  }

  @Override
  public void finish() {
    super.finish();
    // Pausing and releasing after super.finish frees the player whichever path closed the screen.
    if (null != exoVideo) {
      exoVideo.pausePlayer();
      exoVideo.releasePlayer();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (null != exoVideo) {
      exoVideo.pausePlayer();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (null != exoVideo) {
      exoVideo.startPlayer();
    }
  }

  public final void init() {
    PreferencesHelper.setFirstOpen(this);
    // The same bitmap serves as the thumbnail image and as the player's preview image.
    Bitmap bitmap = MP4ThumbnailerUtils.getThumbnail(getResources().openRawResourceFd(R.raw.brief_1), 750, 1334, 0);
    ivThumb.setImageBitmap(bitmap);

    DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.brief_1));
    ivThumb.setVisibility(View.GONE);
    exoVideo.playVideo(dataSpec.uri, false);
    exoVideo.startPlayer();
    // Completion and skip both lead to enterMainScreen.
    exoVideo.setOnCompletionListener(() -> enterMainScreen());
    exoVideo.setOnBufferUpdateListener((progress) -> hideThumbnail(progress));
    exoVideo.setPreviewImage(bitmap);

    tvSkip.setOnClickListener((view) -> onSkipClicked(view));
  }
}
