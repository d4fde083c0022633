package cc.zenrirex.app.hybrid;

import android.app.Activity;
import android.webkit.WebViewClient;

/** TEMP: HyBridWebViewClient, only the members the discover screens call. */
public class HyBridWebViewClient extends WebViewClient {
    public HyBridWebViewClient(Activity activity) {
    }

    public void registerUrlHandler(UrlHandler handler) {
    }
}
