/*
 * Listener for the watermark icon shake animation: the two icons become opaque when it starts and
 * transparent when it ends, so they show only while shaking. done() also makes them transparent
 * before capture.
 */
package cc.zenrirex.app.ui.camera;

import android.view.animation.Animation;

class JigsawWaterIconShakeListener implements Animation.AnimationListener {
  final JigsawPictureActivity activity;

  JigsawWaterIconShakeListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  @Override public void onAnimationStart(Animation animation) {
    // 显示水印上的图标
    activity.imgTxtShuiTitle.setAlpha(1.0f);
    activity.imgTxtShuiAddress.setAlpha(1.0f);
  }

  @Override public void onAnimationEnd(Animation animation) {
    // 隐藏
    activity.imgTxtShuiTitle.setAlpha(0.0f);
    activity.imgTxtShuiAddress.setAlpha(0.0f);
  }

  @Override public void onAnimationRepeat(Animation animation) {
  }
}
