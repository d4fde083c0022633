package cc.zenrirex.app.ui.user.album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Handles a click on the done button by calling submit.
 */
final class ModifyAlbumActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  ModifyAlbumActivity$$ViewInjector$3(ModifyAlbumActivity activity) {
    this.activity = activity;
  }

  final ModifyAlbumActivity activity;

  @Override public void doClick(View view) {
    activity.submit();
  }
}
