package cc.zenrirex.app.ui.camera;

import android.view.animation.Animation;

/**
 * Both watermark hints share one animation, so they appear and disappear together.
 */
class NormalPictureActivity$6 implements Animation.AnimationListener {
    final NormalPictureActivity activity;

    NormalPictureActivity$6(NormalPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.imgTxtShuiTitle.setAlpha(1.0f);
        this.activity.imgTxtShuiAddress.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.imgTxtShuiTitle.setAlpha(0.0f);
        this.activity.imgTxtShuiAddress.setAlpha(0.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
