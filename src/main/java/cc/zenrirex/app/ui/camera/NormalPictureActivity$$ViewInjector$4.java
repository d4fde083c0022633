package cc.zenrirex.app.ui.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the title-bar view, routed to onTopClick.
 */
final class NormalPictureActivity$$ViewInjector$4 extends DebouncingOnClickListener {
  NormalPictureActivity$$ViewInjector$4(cc.zenrirex.app.ui.camera.NormalPictureActivity target) {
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
