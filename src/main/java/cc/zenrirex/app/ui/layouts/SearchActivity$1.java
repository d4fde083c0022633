package cc.zenrirex.app.ui.layouts;

import android.graphics.Bitmap;
import android.view.View;

import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.util.ProgressModal;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads the footprint image in camera mode. A progress modal shows while it loads. On success the
 * modal closes and the footprint goes back to the camera.
 */
class SearchActivity$1 extends SimpleImageLoadingListener {
    final SearchActivity this$0;
    final RelatedFootPrint val$footprint;

    SearchActivity$1(SearchActivity activity, RelatedFootPrint footprint) {
        this.this$0 = activity;
        this.val$footprint = footprint;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        ProgressModal.getInstance().show(this.this$0.getWindow(), "图片获取中");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        ProgressModal.getInstance().dismiss();
        this.this$0.returnFootprintToCamera(this.val$footprint);
    }

    /**
     * On failure the modal closes and nothing else happens: no message, and the screen stays open.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        ProgressModal.getInstance().dismiss();
    }
}
