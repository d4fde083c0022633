// Stand-in for the h2 ad SDK's cn.h2.network.TrackingRequest: fires a tracking URL (a GET) and ignores the answer.
package cn.h2.network;

import android.content.Context;

import cn.h2.common.event.BaseEvent;

import java.net.HttpURLConnection;
import java.net.URL;

public class TrackingRequest {
    public static void makeTrackingHttpRequest(String url, Context context, BaseEvent.Name name) {
        if (url == null || url.isEmpty()) return;
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.getResponseCode();
                c.disconnect();
            } catch (Exception ignored) {
                // a lost tracking call is not retried
            }
        }).start();
    }
}
