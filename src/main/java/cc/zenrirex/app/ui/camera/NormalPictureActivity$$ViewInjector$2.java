package cc.zenrirex.app.ui.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the retake label; onTopClick branches on the view id.
 */
final class NormalPictureActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  NormalPictureActivity$$ViewInjector$2(cc.zenrirex.app.ui.camera.NormalPictureActivity target) {
    super();
    this.target = target;
  }

  @Override public void doClick(
    View view
  ) {
    target.onTopClick(view);
  }

  private cc.zenrirex.app.ui.camera.NormalPictureActivity target;
}
