package cc.zenrirex.app.ui.user.album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Handles a click on the set-cover button by opening the image picker.
 */
final class ModifyAlbumActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  ModifyAlbumActivity$$ViewInjector$2(ModifyAlbumActivity activity) {
    this.activity = activity;
  }

  final ModifyAlbumActivity activity;

  @Override public void doClick(View view) {
    activity.pickCover();
  }
}
