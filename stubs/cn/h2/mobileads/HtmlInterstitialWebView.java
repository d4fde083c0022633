// Stand-in for the h2 ad SDK's cn.h2.mobileads.HtmlInterstitialWebView: the web view an HTML ad is shown in. The page's
// h2://finishLoad and h2://failLoad tell the listener how loading went; any other link the page opens is the ad's click: the
// click tracker is fired, the listener told, and the link opened in the browser.
package cn.h2.mobileads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.h2.common.event.BaseEvent;
import cn.h2.network.TrackingRequest;

public class HtmlInterstitialWebView extends WebView {
    public HtmlInterstitialWebView(Context context, CustomEventInterstitialListener listener, boolean isScrollable, String clickthroughUrl) {
        super(context);
        setVerticalScrollBarEnabled(isScrollable);
        setHorizontalScrollBarEnabled(isScrollable);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("h2://finishLoad")) {
                    listener.onInterstitialLoaded();
                } else if (url.equals("h2://failLoad")) {
                    listener.onInterstitialFailed(null);
                } else {
                    TrackingRequest.makeTrackingHttpRequest(clickthroughUrl, context, BaseEvent.Name.CLICK_REQUEST);
                    listener.onInterstitialClicked();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        listener.onLeaveApplication();
                    } catch (ActivityNotFoundException e) {
                        // no browser: the click stays reported
                    }
                }
                return true;
            }
        });
    }

    /** The platform's web view has had no plugins since API 18: nothing to switch. */
    public void enablePlugins(boolean enabled) {
    }

    public void loadHtmlResponse(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
