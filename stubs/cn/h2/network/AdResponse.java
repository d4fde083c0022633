// Stand-in for the h2 ad SDK's cn.h2.network.AdResponse: an ad server answer read from its X- headers and body.
package cn.h2.network;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cn.h2.volley.NetworkResponse;

public class AdResponse implements Serializable {
    public String mImpressionTrackingUrl, mClickTrackingUrl, mLandPage;
    private final HashMap<String, String> headers;
    private final String body;

    public AdResponse(NetworkResponse response) {
        headers = new HashMap<>(response.headers);
        body = new String(response.data, StandardCharsets.UTF_8);
        mImpressionTrackingUrl = headers.get("X-Imptracker");
        mClickTrackingUrl = headers.get("X-Clickthrough");
        mLandPage = headers.get("X-Landpage");
    }

    private Integer number(String header, int scale) {
        String v = headers.get(header);
        return v == null || v.isEmpty() ? null : Integer.parseInt(v) * scale;
    }

    public Integer getWidth() {
        return number("X-Width", 1);
    }

    public Integer getHeight() {
        return number("X-Height", 1);
    }

    public int getSubscriptPos() {
        Integer p = number("X-Subscript-Pos", 1);
        return p == null ? 0 : p;
    }

    public int getNeedBackFill() {
        Integer p = number("X-NeedBackFill", 1);
        return p == null ? 0 : p;
    }

    public Integer getAdTimeoutMillis() {
        return number("X-AdTimeout", 1000);
    }

    public Integer getRefreshTimeMillis() {
        return number("X-Refreshtime", 1000);
    }

    public String getFullAdType() {
        return headers.get("X-Fulladtype");
    }

    /** "vast" for a VAST video, "zip" for a zipped resource, else "html". */
    public String getAdResponseType() {
        if (body.trim().startsWith("<VAST")) return "vast";
        return getResUrl() != null && getResUrl().endsWith(".zip") ? "zip" : "html";
    }

    /** "p" portrait, "l" landscape. */
    public String getOrientation() {
        return headers.get("X-Orientation");
    }

    public String getSubscript() {
        return headers.get("X-Subscript");
    }

    public String getCustomEventClassName() {
        return headers.get("X-Custom-Event-Class-Name");
    }

    public String getResUrl() {
        return headers.get("X-Res");
    }

    public String getLandPage() {
        return mLandPage;
    }

    public String getClickTrackingUrl() {
        return mClickTrackingUrl;
    }

    public String getImpressionTrackingUrl() {
        return mImpressionTrackingUrl;
    }

    public String getRewardedVideoCurrencyName() {
        return headers.get("X-Rewarded-Video-Currency-Name");
    }

    public int getRewardedVideoCurrencyAmount() {
        Integer a = number("X-Rewarded-Video-Currency-Amount", 1);
        return a == null ? 0 : a;
    }

    public String getStringBody() {
        return body;
    }

    /** The data a custom event gets: the body under "Html-Response-Body". */
    public Map<String, String> getServerExtras() {
        Map<String, String> extras = new HashMap<>();
        extras.put("Html-Response-Body", body);
        return extras;
    }
}
