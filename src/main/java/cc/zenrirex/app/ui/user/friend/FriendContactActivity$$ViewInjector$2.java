package cc.zenrirex.app.ui.user.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button tap closes the activity, with the same tap debouncing.
 */
final class FriendContactActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final FriendContactActivity activity;

    FriendContactActivity$$ViewInjector$2(FriendContactActivity activity) {
      this.activity = activity;
    }
    @Override
    public void doClick(View view) {
      this.activity.goBack();
    }
}
