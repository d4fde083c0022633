package cc.zenrirex.app.ui.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class JigsawPictureActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final JigsawPictureActivity target;

  JigsawPictureActivity$$ViewInjector$3(JigsawPictureActivity target) {
    this.target = target;
  }

  /**
   * Retake/previous button; onTopClick chooses the branch by view id.
   */
  @Override public void doClick(View view) {
    target.onTopClick(view);
  }
}
