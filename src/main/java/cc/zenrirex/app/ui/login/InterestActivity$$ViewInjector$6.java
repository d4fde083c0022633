package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Select-all click handler. It does nothing until the recommended list is loaded.
 */
final class InterestActivity$$ViewInjector$6 extends DebouncingOnClickListener {
    final InterestActivity target;

    InterestActivity$$ViewInjector$6(InterestActivity interestActivity) {
        this.target = interestActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.toggleSelectAll();
    }
}
