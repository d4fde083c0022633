package cc.zenrirex.app.ui.camera;

import android.view.animation.Animation;

/**
 * Shows the star only while its zoom runs. 0 is View.VISIBLE and 8 is View.GONE.
 */
class NormalPictureActivity$4$1 implements Animation.AnimationListener {
    final NormalPictureActivity$4 filterListener;

    NormalPictureActivity$4$1(NormalPictureActivity$4 filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.filterListener.activity.imgStar.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.filterListener.activity.imgStar.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
