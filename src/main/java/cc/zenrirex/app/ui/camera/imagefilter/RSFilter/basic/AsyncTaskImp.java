/*
 * Hooks that AsyncTaskBg calls before, during and after a background bitmap load.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic;

import android.graphics.Bitmap;

public interface AsyncTaskImp {
    void prepare();

    Bitmap loadBitmap(String... params);

    void showResult(Bitmap bitmap);
}
