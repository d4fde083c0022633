package cc.zenrirex.app.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The app's web view: scripts and DOM storage on; setWebText shows an HTML body such as an article's. */
public class FpWebView extends WebView {

    public FpWebView(Context context) {
        this(context, null);
    }

    public FpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setWebText(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
