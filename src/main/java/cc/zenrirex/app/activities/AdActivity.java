/*
 * Shows the splash ad screen: onCreate looks up the ad item stored under "splash", shows it in the
 * FpAdView unless it is an interstitial, and starts a countdown whose label updates once a second.
 * Skipping, whether by tapping the label or by the countdown ending, goes through skipAd, which
 * cancels the timer and opens the tab screen or the login screen depending on login state, then
 * finishes. The skipped flag and the timer cancels keep the countdown from routing again after the
 * screen has been left.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.views.FpAdView;

import java.util.Calendar;

/**
 * 广告界面
 */
public class AdActivity extends RxCoreActivity {

  public TextView skipText;
  public Group iconBottomGroup;
  public TextView copyrightText;
  public CountDownTimer countDownTimer;
  /**
   * Countdown length in milliseconds; with the 1000 ms tick interval the skip label counts down
   * from about 5 seconds.
   */
  public long countDownMillis = 5 * 1000;

  public FpAdView adView;
  public LinearLayout container;
  public boolean adLoaded = false;
  public boolean fromSplash;
  /**
   * Set before any routing in skipAd so that a later onFinish does not call skipAd a second time.
   */
  public boolean skipped = false;

  public static void launch(Activity activity) {
    Intent intent = new Intent(activity, AdActivity.class);
    activity.startActivityForResult(intent, 101);
  }

  public static void launchAsSplash(Activity activity, boolean isSplash) {
    Intent intent = new Intent(activity, AdActivity.class);
    intent.putExtra("isSplash", isSplash);
    activity.startActivityForResult(intent, 101);
  }

  /**
   * When launched as splash, the tab screen is opened through TabActivity.openTabActivity before
   * the login-based routing in goToMainOrLogin runs.
   */
  public final void skipAd() {
    skipped = true;
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (fromSplash) {
      TabActivity.openTabActivity(this);
    }
    goToMainOrLogin();
  }

  public final void goToMainOrLogin() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }

    if (UserHelper.getInstance().isLoggedIn()) {
      // 进入主界面
      startActivity(TabActivity.class);
      finish();
    } else {
      // 进入登陆页
      startActivity(LoginActivity.class);
      finish();
    }
  }

  public final void startCountdown() {
    countDownTimer = new CountDownTimer(countDownMillis, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 3700 ms left shows as 3 in the formatted skip
        // text.
        skipText.setText("" + String.format(mContext.getString(R.string.splish_skip), millisUntilFinished / 1000 + ""));
      }

      @Override
      public void onFinish() {
        // skipped already true means the user tapped skip, so the timer ending must not route
        // again.
        if (!skipped) {
          skipAd();
        }
      }
    }.start();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Cancelling stops onFinish from calling skipAd and opening another screen after this one is
    // closed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ad);
    adView = findViewById(R.id.fpAdView);
    skipText = (TextView) findViewById(R.id.skip);
    container = (LinearLayout) findViewById(R.id.container);
    iconBottomGroup = (Group) findViewById(R.id.icon_bottom_group);
    copyrightText = (TextView) findViewById(R.id.icon_text);
    int year = Calendar.getInstance().get(Calendar.YEAR);
    copyrightText.setText("Copyright © 2014-" + year + " Example Studio");

    // Defaults to false when the activity was opened through launch, which passes no "isSplash"
    // extra.
    fromSplash = getIntent().getBooleanExtra("isSplash", false);

    AdItem adItem = AdHelper.getInstance().findAdItem("splash");

    // Interstitial items are not bound into adView, and the bottom icon group is shown only in
    // that case.
    if (AdHelper.getInstance().isInterstitialAd(adItem)) {
      iconBottomGroup.setVisibility(View.VISIBLE);
      skipAd();
      startCountdown();
    } else {
      iconBottomGroup.setVisibility(View.GONE);
      adView.bindAd(adItem, true, (Activity) mContext);
      startCountdown();
    }

    skipText.setOnClickListener((view) -> {
      skipAd();
    });
  }

  @Override
  public void onDestroy() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes HOME and BACK key downs, so super.onKeyDown is not reached for them.
    switch (keyCode) {
      case KeyEvent.KEYCODE_HOME:
        return true;
      case KeyEvent.KEYCODE_BACK:
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
