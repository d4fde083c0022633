/*
 * Loads a remote sticker into the activity's sticker view. A progress modal is shown only when the
 * URL is missing from the disk cache. The modal is closed on completion, on failure, or if sizing
 * throws. On success the view is sized to half the bitmap's pixel size, taken as dp, before the
 * bitmap is set.
 */
package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

class JigsawWaterImageLoadListener extends SimpleImageLoadingListener {
  final JigsawPictureActivity activity;

  JigsawWaterImageLoadListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  @Override public void onLoadingStarted(String imageUri, View view) {
    super.onLoadingStarted(imageUri, view);
    ProgressModal.getInstance().dismiss();
    // 磁盘缓存中没有这个地址的文件时显示加载进度
    if (DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache()) == null)
      ProgressModal.getInstance().show(activity.getWindow(), 2131165322);
  }

  @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    super.onLoadingComplete(imageUri, view, loadedImage);
    // Any exception while sizing or setting the sticker is swallowed, but the modal is still
    // closed.
    try {
      // 按图片宽高的一半设置水印大小
      RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) activity.imgWater
          .getLayoutParams();
      // For example, a 300x200 bitmap gives a 150x100 dp view.
      int width = loadedImage.getWidth() / 2;
      int height = loadedImage.getHeight() / 2;
      linearParams.width = CommonUtil.dip2px(activity, width);
      linearParams.height = CommonUtil.dip2px(activity, height);
      activity.imgWater.setLayoutParams(linearParams);
      activity.imgWater.setImageBitmap(loadedImage);
      ProgressModal.getInstance().dismiss();
    } catch (Exception e) {
      ProgressModal.getInstance().dismiss();
    }
  }

  @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    super.onLoadingFailed(imageUri, view, failReason);
    ProgressModal.getInstance().dismiss();
  }
}
