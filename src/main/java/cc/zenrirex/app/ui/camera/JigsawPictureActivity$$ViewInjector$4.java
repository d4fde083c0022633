package cc.zenrirex.app.ui.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class JigsawPictureActivity$$ViewInjector$4 extends DebouncingOnClickListener {
  final JigsawPictureActivity target;

  JigsawPictureActivity$$ViewInjector$4(JigsawPictureActivity target) {
    this.target = target;
  }

  /**
   * Finish button; done() ignores every tap after the first.
   */
  @Override public void doClick(View view) {
    target.done();
  }
}
