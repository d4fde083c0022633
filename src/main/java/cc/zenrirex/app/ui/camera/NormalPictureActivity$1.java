package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * When the background finishes loading, all three bitmap fields point at the same image. The
 * retake label then becomes visible (0 is View.VISIBLE).
 */
class NormalPictureActivity$1 extends SimpleImageLoadingListener {
    final NormalPictureActivity activity;

    NormalPictureActivity$1(NormalPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.activity.screenBitmap = loadedImage;
        this.activity.filteredBitmap = loadedImage;
        this.activity.loadedBitmap = loadedImage;
        this.activity.txtReTake.setVisibility(0);
    }
}
