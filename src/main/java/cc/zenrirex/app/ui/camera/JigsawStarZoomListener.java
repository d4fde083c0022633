/*
 * Shows the star image while the animation started after a non-optimized back filter runs, and
 * hides it with GONE when the animation ends; repeats do nothing.
 */
package cc.zenrirex.app.ui.camera;

import android.view.View;
import android.view.animation.Animation;

class JigsawStarZoomListener implements Animation.AnimationListener {
  final JigsawOptimizeFilterListener parent;

  JigsawStarZoomListener(JigsawOptimizeFilterListener parent) {
    this.parent = parent;
  }

  @Override public void onAnimationStart(Animation animation) {
      parent.activity.imgStar.setVisibility(View.VISIBLE);
  }

  @Override public void onAnimationEnd(Animation animation) {
      parent.activity.imgStar.setVisibility(View.GONE);
  }

  @Override public void onAnimationRepeat(Animation animation) {
  }
}
