package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

/**
 * Loader listener for remote watermark images.
 */
class NormalPictureActivity$2 extends SimpleImageLoadingListener {
    final NormalPictureActivity activity;

    NormalPictureActivity$2(NormalPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        ProgressModal.getInstance().dismiss();
        // Only show the progress dialog when the image is not cached yet
        if (DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache()) == null) {
            ProgressModal.getInstance().show(this.activity.getWindow(), R.string.str_loading);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Sizes the view to half the bitmap's pixels in dp, the same rule as local images. Any
        // exception still dismisses the progress dialog.
        super.onLoadingComplete(imageUri, view, loadedImage);
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.imgWater.getLayoutParams();
            int widthDp = loadedImage.getWidth() / 2;
            int heightDp = loadedImage.getHeight() / 2;
            layoutParams.width = CommonUtil.dip2px(this.activity, widthDp);
            layoutParams.height = CommonUtil.dip2px(this.activity, heightDp);
            this.activity.imgWater.setLayoutParams(layoutParams);
            this.activity.imgWater.setImageBitmap(loadedImage);
            this.activity.flashWaterText();
            ProgressModal.getInstance().dismiss();
        } catch (Exception e) {
            ProgressModal.getInstance().dismiss();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        ProgressModal.getInstance().dismiss();
    }
}
