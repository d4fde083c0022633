package cc.zenrirex.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

  public Activity activity;

  public String userId = "0";

  public String token = "";

  /** The last location the location service saved (null before any), read again whenever an EventActivity starts. */
  public static MapLocation currentLocation;

  /** The last location the location service saved (an empty one before any), read at start. */
  public MapLocation location;

  @SuppressWarnings("deprecation")
  public boolean hasCamera() {
    boolean has = true;
    Camera cam = null;
    try {
      cam = Camera.open();
    } catch (Exception e) {
      e.printStackTrace();
      has = false;
    }
    // Releases the probe handle so the camera stays free for later opens.
    if (has && cam != null) {
      cam.release();
    }
    return has;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    location = LocationHelper.getLocation(this);
    // The layout must be set before ButterKnife.bind, which looks up views in the content.
    setContentView(getLayout());
    ButterKnife.bind(this);
    // userId and token are filled before init(), so subclasses can read them there. Logged-out
    // users get "0" and an empty token.
    if (UserHelper.getInstance().isLoggedIn()) {
      userId = UserHelper.getInstance().getUser().getUid() + "";
      token = UserHelper.getInstance().getUser().getToken();
    } else {
      userId = "0";
      token = "";
    }
    init();
    initView();
    initData();
    onInitData();
    if (!CommonUtil.checkNetState(this)) ToastUtil.showNotNetwork(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    setContentView(R.layout.view_null);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Ends the page span started in onResume. Both trackers are keyed by the class's simple name.
    TalkingDataSDK.onPageEnd(this, this.getClass().getSimpleName());
    MobclickAgent.onPageEnd(this.getClass().getSimpleName());
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    TalkingDataSDK.onPageBegin(this, this.getClass().getSimpleName());
    MobclickAgent.onPageStart(this.getClass().getSimpleName());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  public void toast(String msg) {
    ToastUtil.show(activity, msg);
  }

  public abstract int getLayout();

  /** Sends a guest to the login screen. */
  public void gotoLogin() {
    startActivity(new Intent(this, cc.zenrirex.app.activities.user.LoginActivity.class));
  }

  public void init() {
  }

  public void initView() {
  }

  public void initData() {
  }

  public void onInitData() {
  }

  /** Full screen, kept on while the screen shows. */
  public void initWindow() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  /** Decodes an image of the app's assets (e.g. "images/water_time.png"); null when it is missing. */
  public Bitmap loadBitmap(String assetPath) {
    return assetBitmap(this, assetPath);
  }

  static Bitmap assetBitmap(Context context, String assetPath) {
    try (java.io.InputStream in = context.getAssets().open(assetPath)) {
      return BitmapFactory.decodeStream(in);
    } catch (java.io.IOException e) {
      return null;
    }
  }
}
