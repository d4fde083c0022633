// Stand-in for the h2 ad SDK's cn.h2.network.AdRequest: one ad request to the ad server (the backend named by zenrirex.backend
// answers GET /h2/ad with data {headers, body}); the answer reaches the listener on the main looper unless cancelled.
package cn.h2.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.h2.common.AdFormat;
import cn.h2.mobileads.AdViewController;
import cn.h2.volley.NetworkResponse;
import cn.h2.volley.VolleyError;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public interface Listener {
        void onErrorResponse(VolleyError error);

        void onSuccess(AdResponse response);
    }

    private static volatile String responseUrl;
    private final String url;
    private final Listener listener;
    private volatile boolean canceled;

    public AdRequest(String url, AdFormat format, String adUnitId, Context context, Listener listener, AdViewController controller) {
        this.url = url;
        this.listener = listener;
    }

    /** The request trackers of the last answer. */
    public static String getResponseUrl() {
        return responseUrl;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    void run() {
        Handler main = new Handler(Looper.getMainLooper());
        long start = SystemClock.elapsedRealtime();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject data = answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
            if (answer.get("status").getAsInt() != 0 || !data.has("body")) {
                main.post(() -> deliver(null, new H2NetworkError(H2NetworkError.Reason.NO_FILL, null)));
                return;
            }
            Map<String, String> headers = new HashMap<>();
            data.getAsJsonObject("headers").entrySet().forEach(e -> headers.put(e.getKey(), e.getValue().getAsString()));
            AdResponse response = new AdResponse(new NetworkResponse(c.getResponseCode(),
                    data.get("body").getAsString().getBytes(StandardCharsets.UTF_8), headers, false, SystemClock.elapsedRealtime() - start));
            responseUrl = headers.get("X-Reqtracker");
            main.post(() -> deliver(response, null));
        } catch (Exception e) {
            main.post(() -> deliver(null, new VolleyError(null)));
        }
    }

    private void deliver(AdResponse response, VolleyError error) {
        if (canceled) return;
        if (response != null) listener.onSuccess(response);
        else listener.onErrorResponse(error);
    }
}
