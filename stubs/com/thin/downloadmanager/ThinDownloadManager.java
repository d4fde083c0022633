// Stand-in for ThinDownloadManager's com.thin.downloadmanager.ThinDownloadManager: downloads each request's URI to its
// destination file with OkHttp on a thread pool, retrying by its policy, and reports to its listener on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ThinDownloadManager {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 1 << 3;
    public static final int STATUS_SUCCESSFUL = 1 << 4;
    public static final int STATUS_FAILED = 1 << 5;
    public static final int STATUS_NOT_FOUND = 1 << 6;
    public static final int ERROR_DOWNLOAD_CANCELLED = 1008;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;

    private static final AtomicInteger ids = new AtomicInteger();
    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> states = new ConcurrentHashMap<>();

    public ThinDownloadManager() {
        this(3);
    }

    public ThinDownloadManager(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
    }

    public int add(DownloadRequest request) {
        int id = ids.incrementAndGet();
        request.setDownloadId(id);
        requests.put(id, request);
        states.put(id, STATUS_PENDING);
        pool.execute(() -> run(request));
        return id;
    }

    public int query(int downloadId) {
        Integer state = states.get(downloadId);
        return state == null ? STATUS_NOT_FOUND : state;
    }

    public void cancelAll() {
        for (DownloadRequest r : requests.values()) r.cancelled = true;
        requests.clear();
    }

    public void release() {
        cancelAll();
        pool.shutdownNow();
    }

    private void run(DownloadRequest request) {
        int id = request.getDownloadId();
        DefaultRetryPolicy policy = request.getRetryPolicy();
        OkHttpClient http = new OkHttpClient.Builder()
                .connectTimeout(policy.timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(policy.timeoutMs, TimeUnit.MILLISECONDS).build();
        String error = null;
        int code = ERROR_HTTP_DATA_ERROR;
        for (int attempt = 0; attempt <= policy.maxRetries; attempt++) {
            if (request.cancelled) {
                error = "cancelled";
                code = ERROR_DOWNLOAD_CANCELLED;
                break;
            }
            states.put(id, STATUS_RUNNING);
            try {
                fetch(http, request);
                states.put(id, STATUS_SUCCESSFUL);
                requests.remove(id);
                DownloadStatusListenerV1 l = request.getStatusListener();
                if (l != null) main.post(() -> l.onDownloadComplete(request));
                return;
            } catch (IOException e) {
                error = String.valueOf(e.getMessage());
            }
        }
        states.put(id, STATUS_FAILED);
        requests.remove(id);
        new File(request.getDestinationURI().getPath()).delete();
        DownloadStatusListenerV1 l = request.getStatusListener();
        String message = error;
        int errorCode = code;
        if (l != null) main.post(() -> l.onDownloadFailed(request, errorCode, message));
    }

    private void fetch(OkHttpClient http, DownloadRequest request) throws IOException {
        Request get = new Request.Builder().url(request.getUri().toString()).build();
        try (Response response = http.newCall(get).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            File out = new File(request.getDestinationURI().getPath());
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            long total = body.contentLength(), done = 0;
            int lastProgress = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (request.cancelled) throw new IOException("cancelled");
                    os.write(buf, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    DownloadStatusListenerV1 l = request.getStatusListener();
                    if (l != null && progress != lastProgress) {
                        lastProgress = progress;
                        long t = total, d = done;
                        main.post(() -> l.onProgress(request, t, d, progress));
                    }
                }
            }
        }
    }
}
