package cc.zenrirex.app.util.glide;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** A response body that tells its listener, on the main thread, how much of it has been read. */
class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BufferedSource source;

    ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;
                int lastProgress = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    long total = contentLength();
                    read += n == -1 ? 0 : n;
                    int progress = total > 0 ? (int) (100 * read / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        handler.post(() -> listener.onProgress(progress));
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
