/*
 * Runs once the front image has loaded, which happens only after the back one, so both bitmaps are
 * available here. It sizes the two image views through the activity's orientation layout and
 * records the front size that is later used as the crop aspect. It then scrolls both scroll views
 * to half the front view's measured size. Last, it sizes the image area and the text watermark's
 * drag bounds to the two scaled images, capped at the screen size, and shows the retake button.
 */
package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;
import android.view.View;

import cc.zenrirex.app.util.CommonUtil;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class JigsawFrontImageLoadListener extends SimpleImageLoadingListener {
  final JigsawBackImageLoadListener parent;

  JigsawFrontImageLoadListener(JigsawBackImageLoadListener parent) {
    this.parent = parent;
  }

  @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // 前后景都已加载完毕,设置合适的大小和位置
    parent.activity.frontBitmap = loadedImage;
    // measure(0, 0) uses unspecified specs, so the measured sizes read below are available before
    // a layout pass.
    parent.activity.imgFront.measure(0, 0);
    parent.activity.imgBack.measure(0, 0);
    JigsawPictureActivity.applyLayoutForOrientation(parent.activity, parent.activity.frontBitmap.getWidth(), parent.activity.frontBitmap.getHeight());
    parent.activity.imageWidth = loadedImage.getWidth();
    parent.activity.imageHeight = loadedImage.getHeight();
    parent.activity.frontEffectBitmap = parent.activity.frontBitmap;
    parent.activity.frontCopyBitmap = parent.activity.frontBitmap;
    int verticalHeight = parent.activity.imgFront.getMeasuredHeight() / 2;
    int horizontalWidth = parent.activity.imgFront.getMeasuredWidth() / 2;
    parent.activity.hScrollView.scrollTo(horizontalWidth, 0);
    parent.activity.vScrollView.scrollTo(0, verticalHeight);
    if (parent.activity.layoutOrientation == 1) {
      // Vertical layout stacks both images scaled to screen width, so the height is the sum of
      // their scaled heights. For example, with screenWidth 1080 a 4000x3000 front gives 810 and a
      // 3000x4000 back gives 1440. The total of 2250 is capped to screenHeight, 1440.
      int height = (int) ((parent.activity.frontBitmap.getHeight() * 1.0 / parent.activity.frontBitmap.getWidth() * 1.0 * parent.activity.screenWidth) + (parent.activity.backBitmap.getHeight() * 1.0 / parent.activity.backBitmap.getWidth() * 1.0 * parent.activity.screenWidth));
      if (height >= parent.activity.screenHeight){
          height = parent.activity.screenHeight;
      }
      parent.activity.setLayoutSize(parent.activity.rlImgArea, CommonUtil.getScreenWidth(parent.activity), height);
      parent.activity.rlShuiYin.setMaxScreenWidth(CommonUtil.getScreenWidth(parent.activity));
      parent.activity.rlShuiYin.setMaxScreenHeight(height);
    } else {
      // Horizontal layout puts both images side by side scaled to the fixed screenHeight, so the
      // width is the sum of their scaled widths, capped at screenWidth. The area height is
      // screenWidth * 4 / 3.
      int width = (int) ((parent.activity.screenHeight*1.0 / parent.activity.frontBitmap.getHeight()*1.0* parent.activity.frontBitmap.getWidth() * 1.0) + ((parent.activity.screenHeight * 1.0 / parent.activity.backBitmap.getHeight() * 1.0 * parent.activity.backBitmap.getWidth()) * 1.0));
      if(width >= parent.activity.screenWidth){
        width = parent.activity.screenWidth;
      }
      parent.activity.setLayoutSize(parent.activity.rlImgArea, width, (int) (CommonUtil.getScreenWidth(parent.activity) * 1.0 * 4.0 / 3.0 * 1.0));
      parent.activity.rlShuiYin.setMaxScreenWidth(width);
      parent.activity.rlShuiYin.setMaxScreenHeight((int) (CommonUtil.getScreenWidth(parent.activity) * 1.0 * 4.0 / 3.0 * 1.0));
    }
    parent.activity.txtReTake.setVisibility(View.VISIBLE);
  }

}
