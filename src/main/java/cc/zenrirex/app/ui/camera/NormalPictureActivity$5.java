package cc.zenrirex.app.ui.camera;

import android.view.animation.Animation;

/**
 * Keeps the card hint visible only while its flash plays. done() also makes it transparent before
 * the capture.
 */
class NormalPictureActivity$5 implements Animation.AnimationListener {
    final NormalPictureActivity activity;

    NormalPictureActivity$5(NormalPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.imgTxtContent.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.imgTxtContent.setAlpha(0.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
