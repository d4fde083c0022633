/*
 * Shows a startup splash picked at random from stored preferences: a local video when a file path
 * is set, otherwise a remote image, and otherwise it goes straight to the tab screen. A
 * CountDownTimer drives the skip label and, when it finishes, opens the tab screen for a logged-in
 * user or the login screen otherwise. For video the timer starts only once the player is prepared,
 * with the video's length as its duration; for an image it starts at once and runs 3 seconds. Taps
 * on the media or on skip cancel the timer before leaving, and finish releases all videos and sets
 * isLeaving so that onStop leaves the player alone.
 */
package cc.zenrirex.app.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.SplishData;
import cc.zenrirex.app.ui.TabActivity;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SplashRecomendActivity extends RxCoreActivity {

    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.video)
    public JCVideoPlayerSimple videoPlayer;
    @BindView(R.id.skip)
    public TextView skip;

    /**
     * Timer length in milliseconds; it stays 3000 for images and is replaced by the video's
     * duration once the player is prepared.
     */
    public long splashDurationMs = 3000;
    /**
     * finish sets this so that onStop can tell leaving apart from being sent to the background.
     */
    public boolean isLeaving = false;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomend_splish);

        final SplishData splash = PreferencesHelper.getRandomSplash(mContext);
        // When both are set, the file path takes priority over the image URL.
        if (splash != null && !TextUtils.isEmpty(splash.getFilePath())) {
            videoPlayer.setUp(splash.getFilePath(), 0);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.hideControls();
            image.setVisibility(View.GONE);
            videoPlayer.startPlaying();
        } else if (splash != null && !TextUtils.isEmpty(splash.getImgUrl())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(splash.getImgUrl())
                    .placeholder(mContext.getResources().getDrawable(R.drawable.splash))
                    .error(mContext.getResources().getDrawable(R.drawable.splash))
                    .into(image);
            videoPlayer.setVisibility(View.GONE);
            // Images start the countdown at once, using the default 3000 ms.
            startCountdown();
        } else {
            Log.d("CoreService.s", "6");
            startActivity(TabActivity.class);
        }

        // An image tap opens the tab screen with the splash only when splash data was loaded.
        image.setOnClickListener(v -> onImageClicked(splash, v));
        videoPlayer.setOnClick(new JCVideoPlayerSimple.onClickListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                try {
                    // the countdown lasts as long as the splash video
                    if (JCMediaManager.getInstance().mediaPlayer != null) {
                        // getDuration returns milliseconds, so a 5000 ms video counts down for 5
                        // seconds.
                        splashDurationMs = JCMediaManager.getInstance().mediaPlayer.getDuration();
                    } else {
                        splashDurationMs = 3000;
                    }
                } catch (Exception e) {
                    // If reading the duration throws, the view switches to the image, or to the
                    // bundled splash drawable when there is no splash data; the player is still
                    // started below.
                    e.printStackTrace();
                    image.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);
                    if (splash != null) {
                        Glide.with(mContext)
                                .load(splash.getImgUrl())
                                .placeholder(mContext.getResources().getDrawable(R.drawable.splash))
                                .error(mContext.getResources().getDrawable(R.drawable.splash))
                                .into(image);
                    } else {
                        Glide.with(mContext)
                                .load(mContext.getResources().getDrawable(R.drawable.splash))
                                .into(image);
                    }
                }
                player.start();
                // Starting the timer here keeps the countdown from running before the video can
                // play.
                startCountdown();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPlayerClick() {
                // Only splash types 1 and 2 react to a tap; for other types the video keeps
                // playing until the timer ends.
                if (splash != null &&
                        (splash.getType() == 1 || splash.getType() == 2)) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    TabActivity.openTabActivityWithSplash(SplashRecomendActivity.this, splash);
                    finish();
                }
            }
        });

        skip.setOnClickListener(v -> onSkipClicked(v));
    }

    /**
     * Coming back to this screen after it was stopped opens the tab screen instead of replaying
     * the splash.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        TabActivity.openTabActivity(this);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Going to the background pauses playback and cancels the timer; onRestart then moves on
        // rather than resuming.
        if (JCMediaManager.getInstance().mediaPlayer.isPlaying() && !isLeaving) {
            JCMediaManager.getInstance().mediaPlayer.pause();
            videoPlayer.setStateAndUi(5);
            countDownTimer.cancel();
        }
    }

    @Override
    public void finish() {
        JCVideoPlayer.releaseAllVideos();
        // isLeaving is set before super.finish so that the onStop that follows skips pausing the
        // released player.
        isLeaving = true;
        super.finish();
    }

    private void onImageClicked(SplishData data, View v) {
        if (data != null) {
            countDownTimer.cancel();
            TabActivity.openTabActivityWithSplash(this, data);
            finish();
        }
    }

    private void onSkipClicked(View v) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Skip leads to the same place as the timer's end: the tab screen when logged in, the
        // login screen otherwise.
        if (UserHelper.getInstance().isLoggedIn()) {
            startActivity(TabActivity.class);
            finish();
        } else {
            startActivity(LoginActivity.class);
            finish();
        }
    }

    public final void startCountdown() {
        // Ticks every second, and the label shows whole seconds left by integer division, e.g.
        // 2400 ms left shows 2.
        countDownTimer = new CountDownTimer(splashDurationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skip.setText("" + String.format(mContext
                        .getString(R.string.splish_skip),
                        millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                if (UserHelper.getInstance().isLoggedIn()) {
                    startActivity(TabActivity.class);
                    finish();
                } else {
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled so that its onFinish cannot open another screen after the back
        // press.
        super.onBackPressed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }
}
