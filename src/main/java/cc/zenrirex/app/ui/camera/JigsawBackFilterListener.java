/*
 * Receives the back image's asynchronous filter result from RSFilterAPI. A progress modal stays up
 * while the filter runs. A usable bitmap is shown, the back border is highlighted and the current
 * contrast is applied again.
 */
package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.app.util.ProgressModal;

class JigsawBackFilterListener implements RSFilterAPI.OnFilterListener {
  final JigsawPictureActivity activity;

  JigsawBackFilterListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  /**
   * Any modal still open is dismissed before the new one is shown.
   */
  @Override public void onFilterStart() {
    ProgressModal.getInstance().dismiss();
    ProgressModal.getInstance().show(activity.getWindow(), 2131165343);
  }

  /**
   * A null or recycled output leaves the back image and backEffectBitmap unchanged; only the modal
   * is closed.
   */
  @Override public void onFilterFinish(Bitmap output) {
    // 后景的滤镜结果
    if (output != null && !output.isRecycled()) {
      activity.backEffectBitmap = output;
      activity.imgBack.setImageBitmap(output);
      activity.imgBackBorder.setAlpha(1.0f);
      // 按当前进度重新应用对比度
      activity.onSeekChanged(activity.bottomView.getProgress(), activity.backFilterStrength);
      ProgressModal.getInstance()
          .dismiss();
    } else
      ProgressModal.getInstance()
          .dismiss();
  }
}
