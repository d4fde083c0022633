package cc.zenrirex.app.async_tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;

import cc.zenrirex.core.common.utils.ImageSizes;
import cc.zenrirex.core.common.utils.LocalDisplay;

/**
 * Decodes the image at a content, file or http(s) uri off the main thread, subsampled by the largest power of
 * two that keeps its longer side at least maxSize (0: the screen's longer side), and hands it to the listener.
 */
public class DownloadImageAsyncTask extends AsyncTask<Context, Void, Bitmap> {

    public interface OnImageDownloadListener {
        void onDownloadStart();

        void onImageLoaded(Bitmap bitmap, ImageSizes sizes);

        void onImageLoadFailed(String imageUri);
    }

    private final Uri uri;
    private final int maxSize;
    private OnImageDownloadListener listener;
    private final ImageSizes sizes = new ImageSizes();

    public DownloadImageAsyncTask(Uri uri, int maxSize) {
        this.uri = uri;
        this.maxSize = maxSize;
    }

    public void setOnLoadListener(OnImageDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onDownloadStart();
        }
    }

    private InputStream open(Context context) throws Exception {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new java.net.URL(uri.toString()).openStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }

    @Override
    protected Bitmap doInBackground(Context... params) {
        Context context = params[0];
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = open(context);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int longer = Math.max(options.outWidth, options.outHeight);
            if (longer <= 0) {
                return null;
            }
            int limit = maxSize > 0 ? maxSize : Math.max(Math.max(LocalDisplay.screenWidth, LocalDisplay.screenHeight), 1);
            int sample = 1;
            while (longer / (sample * 2) >= limit) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = open(context);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap != null) {
                sizes.setRealSize(bitmap.getWidth(), bitmap.getHeight());
                sizes.updateBucketSize(Math.max(bitmap.getWidth(), bitmap.getHeight()));
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onImageLoaded(bitmap, sizes);
        } else {
            listener.onImageLoadFailed(uri == null ? null : uri.toString());
        }
    }
}
