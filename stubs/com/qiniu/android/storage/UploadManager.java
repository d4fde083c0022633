// Stand-in for Qiniu's com.qiniu.android.storage.UploadManager: stores the data on the backend named by the system
// property zenrirex.backend (POST {backend}upload/{key, URL-encoded}, token in the Authorization header) and reports on
// the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        worker.execute(() -> {
            try {
                upload(Files.readAllBytes(file.toPath()), key, token, handler);
            } catch (IOException e) {
                main.post(() -> handler.complete(key, new ResponseInfo(-3, e.getMessage()), null));
            }
        });
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        worker.execute(() -> upload(data, key, token, handler));
    }

    private void upload(byte[] data, String key, String token, UpCompletionHandler handler) {
        ResponseInfo info;
        JSONObject json = null;
        try {
            String base = System.getProperty("zenrirex.backend", "http://127.0.0.1:8089/");
            Request request = new Request.Builder()
                    .url(base + "upload/" + URLEncoder.encode(key, "UTF-8"))
                    .header("Authorization", "UpToken " + token)
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), data))
                    .build();
            try (Response response = http.newCall(request).execute()) {
                info = new ResponseInfo(response.code(), response.isSuccessful() ? null : response.message());
                if (response.isSuccessful()) {
                    json = new JSONObject().put("key", key);
                }
            }
        } catch (IOException | JSONException e) {
            info = new ResponseInfo(-1, e.getMessage());
        }
        ResponseInfo result = info;
        JSONObject body = json;
        main.post(() -> handler.complete(key, result, body));
    }
}
