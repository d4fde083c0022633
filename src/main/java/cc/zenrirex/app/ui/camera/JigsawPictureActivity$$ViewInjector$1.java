package cc.zenrirex.app.ui.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class JigsawPictureActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final JigsawPictureActivity target;

  JigsawPictureActivity$$ViewInjector$1(JigsawPictureActivity target) {
    this.target = target;
  }

  /**
   * Shared by both photos; selectImg tells them apart by view id.
   */
  @Override public void doClick(View view) {
    target.selectImg(view);
  }
}
