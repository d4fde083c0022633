package cc.zenrirex.app.ui.user.album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Handles a click on the cancel text by closing the screen.
 */
final class ModifyAlbumActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  ModifyAlbumActivity$$ViewInjector$1(ModifyAlbumActivity activity) {
    this.activity = activity;
  }

  final ModifyAlbumActivity activity;

  @Override public void doClick(View view) {
    activity.back();
  }
}
