// Stand-in for the h2 ad SDK's cn.h2.mobileads.WebViewCallback: the calls telling an ad page it appeared or closed.
package cn.h2.mobileads;

public enum WebViewCallback {
    WEB_VIEW_DID_APPEAR("javascript:webviewDidAppear();"),
    WEB_VIEW_DID_CLOSE("javascript:webviewDidClose();");

    private final String url;

    WebViewCallback(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
