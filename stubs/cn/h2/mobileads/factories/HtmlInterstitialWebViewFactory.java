// Stand-in for the h2 ad SDK's cn.h2.mobileads.factories.HtmlInterstitialWebViewFactory: makes an HTML ad's web view.
package cn.h2.mobileads.factories;

import android.content.Context;

import cn.h2.common.AdReport;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.HtmlInterstitialWebView;

public class HtmlInterstitialWebViewFactory {
    public static HtmlInterstitialWebView create(Context context, AdReport adReport, CustomEventInterstitialListener listener,
                                                 boolean isScrollable, String redirectUrl, String clickthroughUrl) {
        return new HtmlInterstitialWebView(context, listener, isScrollable, clickthroughUrl);
    }
}
