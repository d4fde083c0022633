/*
 * Runs a bitmap load through AsyncTask by forwarding each stage to an AsyncTaskImp callback.
 * prepare() runs on the UI thread before the work, and loadBitmap() runs on the background thread
 * with the execute arguments. showResult() then runs back on the UI thread with whatever
 * loadBitmap returned, null included.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class AsyncTaskBg extends AsyncTask<String, String, Bitmap> {
    private AsyncTaskImp callback;

    public AsyncTaskBg(AsyncTaskImp callback) {
        this.callback = callback;
    }

    protected Bitmap loadBitmap(String... arg) {
        return this.callback.loadBitmap(arg);
    }

    protected void showBitmap(Bitmap bitmap) {
        this.callback.showResult(bitmap);
    }

    /**
     * Progress reaches only AsyncTask's own onProgressUpdate; the callback is never told about it.
     */
    protected void updateProgress(String... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        this.updateProgress(progress);
    }

    @Override
    protected void onPreExecute() {
        this.callback.prepare();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return this.loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        this.showBitmap(bitmap);
    }
}
