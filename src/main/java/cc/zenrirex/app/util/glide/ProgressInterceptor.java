package cc.zenrirex.app.util.glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Reports the download progress of the image URLs a listener was added for. */
public class ProgressInterceptor implements Interceptor {
    static final Map<String, ProgressListener> LISTENER_MAP = new HashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        synchronized (LISTENER_MAP) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void clearListener() {
        synchronized (LISTENER_MAP) {
            LISTENER_MAP.clear();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        ProgressListener listener;
        synchronized (LISTENER_MAP) {
            listener = LISTENER_MAP.get(url);
        }
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}
