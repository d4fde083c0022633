package cc.zenrirex.app.ui.user.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bind button tap opens phone binding; DebouncingOnClickListener drops taps that follow too
 * quickly.
 */
final class FriendContactActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final FriendContactActivity activity;

    FriendContactActivity$$ViewInjector$1(FriendContactActivity activity) {
      this.activity = activity;
    }
    @Override
    public void doClick(View view) {
      this.activity.openBindTelephone();
    }
}
