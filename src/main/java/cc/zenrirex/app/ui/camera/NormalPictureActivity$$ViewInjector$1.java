package cc.zenrirex.app.ui.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the card overlay opens the card text editor.
 */
final class NormalPictureActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  NormalPictureActivity$$ViewInjector$1(cc.zenrirex.app.ui.camera.NormalPictureActivity target) {
    super();
    this.target = target;
  }

  @Override public void doClick(
    View view
  ) {
    target.changeContent(view);
  }

  private cc.zenrirex.app.ui.camera.NormalPictureActivity target;
}
