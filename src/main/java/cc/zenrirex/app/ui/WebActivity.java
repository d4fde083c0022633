package cc.zenrirex.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;

/**
 * Shows a web page from the "url" extra. The share button shows when "isShare" is set, the title
 * bar unless "showTitle" is false; "pictureUrl" is the image a share carries.
 */
public class WebActivity extends RxCoreActivity {

    public WebView webView;
    public TextView txtTitle;
    public TextView txtClose;
    public ImageView mIbBack;
    public ImageView ivShare;
    public RelativeLayout titleBar;

    public String url;

    public static void start(Context context, String url, boolean isShare) {
        start(context, url, isShare, true);
    }

    public static void start(Context context, String url, boolean isShare, boolean showTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShare", isShare);
        intent.putExtra("showTitle", showTitle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("url");
        ivShare.setVisibility(getIntent().getBooleanExtra("isShare", false) ? View.VISIBLE : View.GONE);
        titleBar.setVisibility(getIntent().getBooleanExtra("showTitle", true) ? View.VISIBLE : View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                txtTitle.setText(title);
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void close() {
        finish();
    }

    /** Steps back in the page history first; closes the screen when there is none. */
    public void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public void share() {
        ShareData shareData = new ShareData(txtTitle.getText().toString(), "", url, EShareType.WEB, getIntent().getStringExtra("pictureUrl"));
        shareData.setUserName(UserHelper.getInstance().getNickName());
        shareData.setUserId(UserHelper.getInstance().getUid());
        ShareActivity.start(this, shareData, false);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
