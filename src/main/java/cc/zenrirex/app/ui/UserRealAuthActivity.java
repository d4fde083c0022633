/*
 * Shows a web page for checking the user's real-name status and lets that page pick an image from
 * the device. start8 opens the screen only when the given auth record exists and isUserAuth is
 * true, and builds the page address from the user id, a token signed over a timestamp, and the
 * client agent. A file chooser request from the page is held in filePathCallback until it is
 * answered, either with the picker's result in onActivityResult or with null when permissions are
 * denied. The back button and the system back key leave the screen only when popClosed is set,
 * while the page can always close it through the JavaScript interface named app.
 */
package cc.zenrirex.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.UserRealAuth;
import cc.zenrirex.app.ui.spine.SpineUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.gallery.ImageBuilder;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class UserRealAuthActivity extends RxCoreActivity {

  @BindView(R.id.webView)
  public WebView webView;
  @BindView(R.id.ib_back)
  public ImageView mIbBack;

  public String url;
  public boolean popClosed;
  public ValueCallback<Uri[]> filePathCallback;


  /**
   * A requestCode of -1 means the caller wants no result, so a plain startActivity is used
   * instead.
   */
  public static void start8(final Activity context, UserRealAuth userAuth, int requestCode) {
    if (userAuth == null) {
      return;
    }
    if (!userAuth.isUserAuth()) {
      return;
    }
    String timestamp = DateUtil.getTimestamp();
    // The flag reaches the page as 1 or 0 in the query and is also passed as a boolean extra so
    // back() can read it.
    int popClosed = userAuth.isPopClosed() ? 1 : 0;
    String uid = UserHelper.getInstance().getUid();
    // The same timestamp is signed into the token and also sent in the query.
    String token = UserHelper.getInstance().signRequest(timestamp);
    String userAgent = UserHelper.getInstance().getClientAgent();
    Intent intent = new Intent(context, UserRealAuthActivity.class);
    String webUrl =
        "https://m.authhost.example/webview/authcheck?appname=zj&popclosed=" + popClosed + "&uid="
            + uid + "&token=" + token + "&timestamp=" + timestamp + "&Client-Agent=" + userAgent;
    intent.putExtra("url", webUrl);
    intent.putExtra("popClosed", userAuth.isPopClosed());
    if (requestCode != -1) {
      context.startActivityForResult(intent, requestCode);
    } else {
      context.startActivity(intent);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_real_auth);
    initView();
  }

  public final void initView() {
    // Defaults to true, so a screen started without this extra can be left freely.
    popClosed = getIntent().getBooleanExtra("popClosed", true);
    WebChromeClient webChromeClient = new WebChromeClient() {

      /**文件选择回调*/
      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is kept across the permission request and the picker activity, and either
        // showPermissionDenied or onActivityResult answers it. Returning true tells the WebView
        // that the chooser is being handled.
        UserRealAuthActivity.this.filePathCallback = filePathCallback;
        AndPermission.with(UserRealAuthActivity.this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                .onGranted((List<String> data) -> {
                  openImagePicker(data);
                })
                .onDenied((List<String> data) -> {
                  showPermissionDenied(data);
                }).start();
        return true;
      }
    };
    SpineUtil.setupWebView(mContext, webView, null, webChromeClient);
    // Exposes this activity's @JavascriptInterface methods, here close, to page scripts under the
    // name app.
    webView.addJavascriptInterface(this, "app");
    url = getIntent().getStringExtra("url");
    webView.loadUrl(url);
    // the query carries the user's token, so only the address before it is logged
    L.log("webUrl" + (url == null ? null : url.split("\\?", 2)[0]));
  }

  /**
   * Opens the picker for at most one image with request code 5, which onActivityResult matches.
   * The list of granted permissions is not used.
   */
  private void openImagePicker(List<String> data) {
    ImageBuilder.from(this)
            .choose()
            .countRange(0, 1)
            .forResult(5);
  }

  private void showPermissionDenied(List<String> data) {
    toast(getString(R.string.permission_storage_camera));
    filePathCallback.onReceiveValue(null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful pick with at least one image answers the callback with that image. A cancel
    // or an empty result answers it with null.
    if (requestCode == 5) {
      Uri[] result = null;
      if (resultCode == RESULT_OK) {
        List<Uri> list = ImageBuilder.obtainResult(data);
        if (list.size() > 0) {
          // Only the first image is passed on, matching the one-image limit set in
          // openImagePicker.
          result = new Uri[]{list.get(0)};
        }
      }
      filePathCallback.onReceiveValue(result);
    }
  }

  public final void back() {
    // With popClosed set, the screen finishes with RESULT_OK. Otherwise it stays open and shows a
    // fixed toast asking the user to complete verification.
    if (popClosed) {
      setResult(RESULT_OK);
      finish();

    } else {
      ToastUtil.show(this, "请进行实名认证");
    }
  }

  @OnClick(R.id.ib_back)
  public void clickBack() {
    back();
  }

  @JavascriptInterface
  public void close(String message) {
    if (!TextUtils.isEmpty(message)) {
      ToastUtil.show(this,message);
    }
    finish();
  }

  @Override
  public void onBackPressed() {
    back();
  }
}
