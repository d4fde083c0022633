package cc.zenrirex.app.util;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/** The one OkHttpClient of the app (30 s timeouts, 20 MB response cache); others derive from it. */
public class OkHttpUtils {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getInstance(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .cache(new Cache(new File(context.getApplicationContext().getCacheDir(), "okhttp"), 20 * 1024 * 1024))
                    .build();
        }
        return client;
    }
}
