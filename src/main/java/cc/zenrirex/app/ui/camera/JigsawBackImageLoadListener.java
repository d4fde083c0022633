/*
 * Handles the back image once it has loaded, storing it as the back original, effect and copy
 * bitmaps. It then starts loading the front image from the intent's "front" path. The front
 * listener holds this one so it can reach the activity.
 */
package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 后景图片加载完成后再加载前景图片
 *
 */
class JigsawBackImageLoadListener extends SimpleImageLoadingListener {
  final JigsawPictureActivity activity;

  JigsawBackImageLoadListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // 后景用这张图片
    activity.backBitmap = loadedImage;
    activity.backEffectBitmap = loadedImage;
    activity.backCopyBitmap = loadedImage;
    // 加载前景
    ImageLoader.getInstance().displayImage("file://"+activity.getIntent().getStringExtra("front"), activity.imgFront, activity.mainImageOptions,
        new JigsawFrontImageLoadListener(this));
  }
}
