package cc.zenrirex.app.async_tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import cc.zenrirex.core.common.utils.ImageSizes;

/** TEMP (coins): the members the coins packages call. */
public class DownloadImageAsyncTask extends AsyncTask<Context, Void, Bitmap> {
    public DownloadImageAsyncTask(Uri uri, int maxSize) {
    }

    public void setOnLoadListener(OnImageDownloadListener listener) {
    }

    protected Bitmap doInBackground(Context... contexts) {
        return null;
    }

    public interface OnImageDownloadListener {
        void onImageLoaded(Bitmap bitmap, ImageSizes imageSizes);

        void onLoading();

        void onError(String errorInfo);
    }
}
