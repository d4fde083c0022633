/*
 * Routes each link a WebView tries to follow according to its scheme. zenrirex links go to the
 * UrlHandler registered for their host, and http and https links open in a new WebActivity instead
 * of the current view. tel, smsto and mailto links are handed to system apps through intents, and
 * anything else gets the default behaviour. Handlers are registered through registerUrlHandler and
 * keyed by the host they report, so a second handler for the same host replaces the first. Page
 * start and finish are passed on to an optional listener.
 */
package cc.zenrirex.app.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.zenrirex.app.ui.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class HyBridWebViewClient extends WebViewClient {

    private Map<String, UrlHandler> urlHandlers;
    private Activity activity;
    private onPageLoadLister pageLoadListener;

    public HyBridWebViewClient(Activity activity) {
        this.activity = activity;
        urlHandlers = new HashMap<>();
    }

    /**
     * Passes the whole url, such as tel:123, as data to ACTION_DIAL, which opens the dialer with
     * the number filled in but does not place the call; any failure is printed and ignored.
     */
    private void dialNumber(String accountNumber) {
        try {
            Uri accountNumberUri = Uri.parse(accountNumber);

            Intent dialPhoneIntent = new Intent(Intent.ACTION_DIAL, accountNumberUri);

            activity.startActivity(dialPhoneIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern for smsto urls: ACTION_SENDTO with the url as data opens a messaging app, and
     * failures are printed and ignored.
     */
    private void sendSms(String phoneNumber){
        try {
            Uri smsUri = Uri.parse(phoneNumber);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO,smsUri);
            activity.startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map, so callers see every handler registered so far.
     */
    public Map<String, UrlHandler> registerUrlHandler(UrlHandler handler) {
        urlHandlers.put(handler.getHandledUrlHost(), handler);
        return urlHandlers;
    }

    public void sendMail(String[] email,String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageLoadListener != null) {
            pageLoadListener.onPageFinish();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageLoadListener != null) {
            pageLoadListener.onPageStart();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void setonPageLoadLister(onPageLoadLister lister) {
        this.pageLoadListener = lister;
    }

    /**
     * True tells the WebView the link was dealt with and must not be loaded; the superclass
     * default is false, which lets the WebView load it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        boolean handled = false;
        // A zenrirex url with no host, no handler for its host, or a handler returning false
        // falls back to the default behaviour.
        if ("zenrirex".equalsIgnoreCase(scheme)) {
            String host = uri.getHost();
            if (!(TextUtils.isEmpty(host))) {
                UrlHandler handler = urlHandlers.get(host);
                if (handler != null && handler.handleUri(uri)) {
                    return true;
                }
            }
            handled = super.shouldOverrideUrlLoading(view, url);
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            WebActivity.start(activity, url, false);
            handled = true;
        } else if ("tel".equalsIgnoreCase(scheme)){
            dialNumber(url);
            handled = true;
        }else if ("smsto".equalsIgnoreCase(scheme)){
            sendSms(url);
            handled = true;
        }else if("mailto".equalsIgnoreCase(scheme)){
            // Uses the address part of the uri as the only recipient and sets no subject.
            sendMail(new String[]{uri.getSchemeSpecificPart().split("\\?", 2)[0]},null);
            // The mailto link counts as handled even when no mail app resolved.
            handled = true;
        } else {
            handled = super.shouldOverrideUrlLoading(view, url);
        }

        return handled;
    }

    public interface onPageLoadLister {
        void onPageStart();
        void onPageFinish();
    }
}
