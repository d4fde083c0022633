// Stand-in for the h2 ad SDK's cn.h2.mobileads.WebViewAdUrlGenerator: the ad request URL (/h2/ad with the unit, keywords,
// location and backfill flag); the host follows the system property zenrirex.backend when that is set.
package cn.h2.mobileads;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

public class WebViewAdUrlGenerator {
    private final Uri.Builder url = new Uri.Builder().path("/h2/ad");

    public WebViewAdUrlGenerator(Context context, boolean storePictureSupported) {
        url.appendQueryParameter("mr", storePictureSupported ? "1" : "0");
    }

    public WebViewAdUrlGenerator withAdUnitId(String adUnitId) {
        url.appendQueryParameter("id", adUnitId);
        return this;
    }

    public WebViewAdUrlGenerator withKeywords(String keywords) {
        if (keywords != null) url.appendQueryParameter("q", keywords);
        return this;
    }

    public WebViewAdUrlGenerator withLocation(Location location) {
        if (location != null) url.appendQueryParameter("ll", location.getLatitude() + "," + location.getLongitude());
        return this;
    }

    public WebViewAdUrlGenerator withFbt(int backfill) {
        url.appendQueryParameter("fbt", String.valueOf(backfill));
        return this;
    }

    public String generateUrlString(String host) {
        Uri backend = Uri.parse(System.getProperty("zenrirex.backend", "http://" + host + "/"));
        return url.scheme(backend.getScheme()).encodedAuthority(backend.getEncodedAuthority()).build().toString();
    }
}
