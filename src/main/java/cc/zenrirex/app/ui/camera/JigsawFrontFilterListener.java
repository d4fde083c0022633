/*
 * Receives the front image's asynchronous filter result, in the same way as the back listener. A
 * modal shows during filtering. A usable output becomes frontEffectBitmap and is displayed, and
 * the front border is highlighted.
 */
package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.app.util.ProgressModal;

class JigsawFrontFilterListener implements RSFilterAPI.OnFilterListener {
  final JigsawPictureActivity activity;

  JigsawFrontFilterListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  @Override public void onFilterStart() {
    ProgressModal.getInstance().dismiss();
    ProgressModal.getInstance().show(activity.getWindow(), 2131165343);
  }

  @Override public void onFilterFinish(Bitmap output) {
    // 前景的滤镜结果
    if (output != null && !output.isRecycled()) {
      activity.frontEffectBitmap = output;
      activity.imgFrontBorder.setAlpha(1.0f);
      activity.imgFront.setImageBitmap(output);
      // setImageBitmap replaces the drawable and drops its contrast colour filter, so the stored
      // front strength is applied again to the new one.
      activity.onSeekChanged(activity.bottomView.getProgress(), activity.frontFilterStrength);
      ProgressModal.getInstance().dismiss();
    } else
      ProgressModal.getInstance().dismiss();
  }
}
