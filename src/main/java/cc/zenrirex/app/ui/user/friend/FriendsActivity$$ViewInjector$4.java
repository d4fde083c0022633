package cc.zenrirex.app.ui.user.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
 */
final class FriendsActivity$$ViewInjector$4 extends DebouncingOnClickListener {
    final FriendsActivity target;

    FriendsActivity$$ViewInjector$4(FriendsActivity activity) {
        this.target = activity;
    }

    @Override
    public void doClick(View view) {
        this.target.onItemClick(view);
    }
}
