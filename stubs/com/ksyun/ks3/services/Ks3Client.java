// Stand-in for the KS3 SDK's com.ksyun.ks3.services.Ks3Client: signs each request through the listener and stores
// objects on the backend named by the system property zenrirex.backend (POST {backend}upload/{bucket/key, URL-encoded}).
// Parts of a multipart upload are kept in memory until it completes.
package com.ksyun.ks3.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.Part;
import com.ksyun.ks3.model.PartETag;
import com.ksyun.ks3.model.result.CompleteMultipartUploadResult;
import com.ksyun.ks3.model.result.InitiateMultipartUploadResult;
import com.ksyun.ks3.model.result.ListPartsResult;
import com.ksyun.ks3.services.handler.CompleteMultipartUploadResponseHandler;
import com.ksyun.ks3.services.handler.InitiateMultipartUploadResponceHandler;
import com.ksyun.ks3.services.handler.ListPartsResponseHandler;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.handler.UploadPartResponceHandler;
import com.ksyun.ks3.services.request.CompleteMultipartUploadRequest;
import com.ksyun.ks3.services.request.InitiateMultipartUploadRequest;
import com.ksyun.ks3.services.request.Ks3HttpRequest;
import com.ksyun.ks3.services.request.ListPartsRequest;
import com.ksyun.ks3.services.request.PutObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cz.msebera.android.httpclient.Header;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Ks3Client {
    private static final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private static final OkHttpClient http = new OkHttpClient();
    private static final Header[] NO_HEADERS = new Header[0];

    private final ServerDateAuthListener auth;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean cancelled;

    public Ks3Client(ServerDateAuthListener auth, Context context) {
        this.auth = auth;
    }

    public void setConfiguration(Ks3ClientConfiguration configuration) {
    }

    public void setEndpoint(String endpoint) {
    }

    /** Stops the requests not yet sent. */
    public void cancel(Context context) {
        cancelled = true;
    }

    public void putObject(PutObjectRequest request, PutObjectResponseHandler handler) {
        cancelled = false;
        main.post(handler::onTaskStart);
        worker.execute(() -> {
            try {
                if (cancelled) {
                    main.post(handler::onTaskCancel);
                    return;
                }
                store(request, "PUT", Files.readAllBytes(request.getFile().toPath()));
                main.post(() -> {
                    handler.onTaskProgress(100);
                    handler.onTaskSuccess(200, NO_HEADERS);
                    handler.onTaskFinish();
                });
            } catch (IOException e) {
                main.post(() -> {
                    handler.onTaskFailure(500, new Ks3Error(500, e.getMessage()), NO_HEADERS, String.valueOf(e.getMessage()), e);
                    handler.onTaskFinish();
                });
            }
        });
    }

    public void initiateMultipartUpload(InitiateMultipartUploadRequest request, InitiateMultipartUploadResponceHandler handler) {
        cancelled = false;
        worker.execute(() -> {
            String token = sign("POST", request, "?uploads");
            if (token == null) {
                main.post(() -> handler.onFailure(403, new Ks3Error(403, "no signature"), NO_HEADERS, "", new IOException("no signature")));
                return;
            }
            String uploadId = UUID.randomUUID().toString().replace("-", "");
            uploads.put(uploadId, new TreeMap<>());
            InitiateMultipartUploadResult result = new InitiateMultipartUploadResult();
            result.setBucket(request.getBucketname());
            result.setKey(request.getObjectkey());
            result.setUploadId(uploadId);
            main.post(() -> handler.onSuccess(200, NO_HEADERS, result));
        });
    }

    public void uploadPart(String bucketname, String objectkey, String uploadId, File file, long offset, int partNumber,
                           long partSize, UploadPartResponceHandler handler) {
        worker.execute(() -> {
            TreeMap<Integer, byte[]> parts = uploads.get(uploadId);
            try {
                if (cancelled || parts == null) throw new IOException(cancelled ? "cancelled" : "no such upload " + uploadId);
                if (sign("PUT", bucketname, objectkey, "?partNumber=" + partNumber + "&uploadId=" + uploadId) == null)
                    throw new IOException("no signature");
                byte[] data = new byte[(int) Math.max(0, Math.min(partSize, file.length() - offset))];
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    in.seek(offset);
                    in.readFully(data);
                }
                parts.put(partNumber, data);
                PartETag etag = new PartETag(partNumber, Integer.toHexString(java.util.Arrays.hashCode(data)));
                main.post(() -> {
                    handler.onTaskProgress(100);
                    handler.onSuccess(200, NO_HEADERS, etag);
                });
            } catch (IOException e) {
                main.post(() -> handler.onFailure(500, new Ks3Error(500, e.getMessage()), NO_HEADERS, String.valueOf(e.getMessage()), e));
            }
        });
    }

    public void listParts(ListPartsRequest request, ListPartsResponseHandler handler) {
        worker.execute(() -> {
            TreeMap<Integer, byte[]> parts = uploads.get(request.getUploadId());
            if (parts == null || sign("GET", request, "?uploadId=" + request.getUploadId()) == null) {
                main.post(() -> handler.onFailure(404, new Ks3Error(404, "NoSuchUpload"), NO_HEADERS, "", new IOException("NoSuchUpload")));
                return;
            }
            List<Part> list = new ArrayList<>();
            for (Map.Entry<Integer, byte[]> e : parts.entrySet()) {
                list.add(new Part(e.getKey(), e.getValue().length, Integer.toHexString(java.util.Arrays.hashCode(e.getValue()))));
            }
            ListPartsResult result = new ListPartsResult(request.getBucketname(), request.getObjectkey(), request.getUploadId(), list);
            main.post(() -> handler.onSuccess(200, NO_HEADERS, result));
        });
    }

    public void completeMultipartUpload(CompleteMultipartUploadRequest request, CompleteMultipartUploadResponseHandler handler) {
        worker.execute(() -> {
            TreeMap<Integer, byte[]> parts = uploads.get(request.getUploadId());
            try {
                if (parts == null) throw new IOException("NoSuchUpload");
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (byte[] part : parts.values()) all.write(part);
                store(request, "POST", all.toByteArray());
                uploads.remove(request.getUploadId());
                CompleteMultipartUploadResult result = new CompleteMultipartUploadResult(request.getBucketname(), request.getObjectkey());
                main.post(() -> handler.onSuccess(200, NO_HEADERS, result));
            } catch (IOException e) {
                main.post(() -> handler.onFailure(500, new Ks3Error(500, e.getMessage()), NO_HEADERS, String.valueOf(e.getMessage()), e));
            }
        });
    }

    private String sign(String method, Ks3HttpRequest request, String query) {
        return sign(method, request.getBucketname(), request.getObjectkey(), query);
    }

    /** Asks the listener for the signature of a request; null when it gives none. */
    private String sign(String method, String bucket, String key, String query) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String resource = "/" + bucket + "/" + key.replace("/", "%2F") + query;
        AuthResult result = auth.onCalculateAuth(method, "", "application/octet-stream", format.format(new Date()), resource, "");
        return result == null ? null : result.getToken();
    }

    private void store(Ks3HttpRequest request, String method, byte[] data) throws IOException {
        String token = sign(method, request, "");
        if (token == null) throw new IOException("no signature");
        String base = System.getProperty("zenrirex.backend", "http://127.0.0.1:8089/");
        Request.Builder builder = new Request.Builder()
                .url(base + "upload/" + URLEncoder.encode(request.getBucketname() + "/" + request.getObjectkey(), "UTF-8"))
                .header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), data));
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) builder.header(h.getKey(), h.getValue());
        try (Response response = http.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
        }
    }
}
