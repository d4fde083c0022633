package cc.zenrirex.app.ui.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class JigsawPictureActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final JigsawPictureActivity target;

  JigsawPictureActivity$$ViewInjector$2(JigsawPictureActivity target) {
    this.target = target;
  }

  /**
   * Same handler as the back photo; the id picks the front side.
   */
  @Override public void doClick(View view) {
    target.selectImg(view);
  }
}
