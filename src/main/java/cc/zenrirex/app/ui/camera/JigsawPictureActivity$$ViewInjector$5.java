package cc.zenrirex.app.ui.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class JigsawPictureActivity$$ViewInjector$5 extends DebouncingOnClickListener {
  final JigsawPictureActivity target;

  JigsawPictureActivity$$ViewInjector$5(JigsawPictureActivity target) {
    this.target = target;
  }

  /**
   * Close button; onTopClick opens the exit confirmation for it.
   */
  @Override public void doClick(View view) {
    target.onTopClick(view);
  }
}
