package cc.zenrirex.app.ui.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debouncing plus the saving flag keep a double tap from saving twice.
 */
final class NormalPictureActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  NormalPictureActivity$$ViewInjector$3(cc.zenrirex.app.ui.camera.NormalPictureActivity target) {
    super();
    this.target = target;
  }

  @Override public void doClick(
    View view
  ) {
    target.done();
  }

  private cc.zenrirex.app.ui.camera.NormalPictureActivity target;
}
