/*
 * Handles the result of the optimize toggle's filter run on the back image. A usable output
 * becomes backEffectBitmap and makes the back image the selected filter side, moving the border
 * highlight and the mark list selection to it. With optimize on, the slider goes to 50 and the
 * first filter item is highlighted. Otherwise the slider goes to 60, filterIndex is highlighted
 * and the star animation plays, with a sound unless the open_voice preference is false.
 */
package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.VideoUtil;

class JigsawOptimizeFilterListener implements RSFilterAPI.OnFilterListener {
  final JigsawPictureActivity activity;

  /**
   * True when the optimize toggle is checked; chooses between the two branches of onFilterFinish.
   */
  final boolean optimize;

  /**
   * Filter position passed to filterAsync; highlighted in the filter list only when optimize is
   * off.
   */
  final int filterIndex;

  JigsawOptimizeFilterListener(JigsawPictureActivity activity, boolean optimize, int filterIndex) {
    this.activity = activity;
    this.optimize = optimize;
    this.filterIndex = filterIndex;
  }

  @Override public void onFilterStart() {
    ProgressModal.getInstance().dismiss();
    ProgressModal.getInstance().show(activity.getWindow(), 2131165343);
  }

  @Override public void onFilterFinish(Bitmap output) {
    // 滤镜作用于后景
    if (output != null && !output.isRecycled()) {
      activity.backEffectBitmap = output;
      activity.imgBack.setImageBitmap(output);
      activity.imgBackBorder.setAlpha(1.0f);
      activity.imgFrontBorder.setAlpha(0.0f);
      activity.selectedImageView = activity.imgBack;
      // 设置为后景
      activity.currentFilterSide = 1;
      activity.bottomView.getMarkAdapter().setItemClick(1);
      if (optimize) {
        // 进度50,不使用滤镜
        activity.bottomView.setProgressToFifty();
        activity.bottomView.getFilterAdapter().setItemClick(0);
      }else{
        // 使用相应滤镜效果,进度60
        activity.bottomView.setProgressToSixty();
        // 将滤镜高亮
        activity.bottomView.getFilterAdapter().setItemClick(filterIndex);
        // 星星动画
        Animation shakeAnimation = AnimationUtils.loadAnimation(activity, 2131034122);
        shakeAnimation.setAnimationListener(new JigsawStarZoomListener(this));
        activity.imgStar.startAnimation(shakeAnimation);
        if (MainApp.getInstance().getPreferences().getBoolean("open_voice", true))
          VideoUtil.playFilterStar(activity);
      }
      ProgressModal.getInstance().dismiss();
    } else{
      ProgressModal.getInstance().dismiss();
    }
  }
}
