package cc.zenrirex.app.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** TEMP: FpWebView (missing class of the hybrid package), as the discover screens use it. */
public class FpWebView extends WebView {
    public FpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebText(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
