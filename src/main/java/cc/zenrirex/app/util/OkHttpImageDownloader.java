/*
 * Lets Universal Image Loader fetch network images through a supplied OkHttp client. The response
 * body is wrapped in a stream that reports its content length. Other URI schemes are left to the
 * base downloader.
 */
package cc.zenrirex.app.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpImageDownloader extends BaseImageDownloader {
    private OkHttpClient client;

    public OkHttpImageDownloader(Context context, OkHttpClient okHttpClient) {
        super(context);
        client = okHttpClient;
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUrl, Object extra) throws IOException {
        Request request = new Request.Builder().url(imageUrl).build();
        // A blocking call that returns only once the response headers have arrived.
        Response response = client.newCall(request).execute();
        // A status outside 2xx closes the body to free the connection, then fails with an
        // IOException.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected HTTP status " + response.code() + " for " + imageUrl);
        }
        ResponseBody body = response.body();
        InputStream in = body.byteStream();
        // contentLength is -1 when the server sends no length, so the wrapped stream then reports
        // -1.
        int length = (int) body.contentLength();
        return new ContentLengthInputStream(in, length);
    }
}
