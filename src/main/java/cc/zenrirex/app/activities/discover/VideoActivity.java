/*
 * Plays a web video page in a full-screen WebView. onCreate removes the title, sets full screen,
 * takes the "url" extra if present, and initWebView sets up settings and clients and then loads
 * the page. onPause and onResume pause and resume the WebView and its timers, and onResume also
 * keeps the screen in portrait unless landscape was requested. The back key blanks the page and
 * finishes, and onDestroy tears the WebView down.
 */
package cc.zenrirex.app.activities.discover;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cc.zenrirex.app.R;

public class VideoActivity extends Activity {

    private WebView webView;
    private ProgressDialog progressDialog = null;
    private FrameLayout fullScreenView;
    /**
     * Kept as a field; its only override supplies the view shown while a video loads.
     */
    private myWebChromeClient chromeClient;
    private String videoUrl = "http://player.youku.com/embed/XMTQ0NzQ1NTQ0NA==";

    private void initWebView() {

        webView = (WebView) findViewById(R.id.webView);
        fullScreenView = (FrameLayout) this.findViewById(R.id.video_fullView);

        // Turns off zoom controls, fits the page to a wide viewport, and enables JavaScript, DOM
        // storage, geolocation and multiple windows.
        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);

        chromeClient = new myWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new myWebViewClient());
        // The URL has already been set in onCreate from the extra or the default.
        webView.loadUrl(videoUrl);
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title and full-screen flags are set before setContentView, which they must precede.
        setContentView(R.layout.activity_web_video);
        // start() hands the page to play under "url"; the embedded page above is the default.
        if (getIntent().hasExtra("url")) videoUrl = getIntent().getStringExtra("url");

        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        super.onDestroy();
        fullScreenView.removeAllViews();
        // The page is replaced with a blank one so that its playback ends. The clients are then
        // detached before destroy, and the field is cleared.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key blanks the page and finishes. Returning false for every key leaves each key
        // unconsumed, so default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.loadUrl("about:blank");
            finish();
        }
        return false;
    }


    public class myWebChromeClient extends WebChromeClient {

        private View loadingView;

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated on the first request and reused after that.
            if (loadingView == null) {
                LayoutInflater flater = LayoutInflater.from(VideoActivity.this);
                loadingView = flater.inflate(R.layout.video_loading_progress, null);
            }
            return loadingView;

        }
    }

    public class myWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        // 如果不需要其他对点击链接事件的处理返回true，否则返回false
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, so onResume's
        // resumeTimers has to undo it.
        webView.pauseTimers();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // Forces portrait unless landscape has already been requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

}
