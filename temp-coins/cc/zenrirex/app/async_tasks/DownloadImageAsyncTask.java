package cc.zenrirex.app.async_tasks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import cc.zenrirex.core.common.utils.ImageSizes;

/** TEMP (coins): the members the coins packages call. */
public class DownloadImageAsyncTask extends AsyncTask<Void, Void, Bitmap> {
    public DownloadImageAsyncTask(Uri uri, int maxSize) {
    }

    public void setOnLoadListener(OnImageDownloadListener listener) {
    }

    protected Bitmap doInBackground(Void... voids) {
        return null;
    }

    public interface OnImageDownloadListener {
        void onImageLoaded(Bitmap bitmap, ImageSizes imageSizes);

        void onLoading();
    }
}
