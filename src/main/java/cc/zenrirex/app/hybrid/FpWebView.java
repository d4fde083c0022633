package cc.zenrirex.app.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that shows an HTML fragment given as text (an article body); links go to its HyBridWebViewClient.
 */
public class FpWebView extends WebView {

    public FpWebView(Context context) {
        super(context);
    }

    public FpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebText(String html) {
        getSettings().setJavaScriptEnabled(true);
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
