package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Next-button click handler. It validates the name, then sends it with gender and location.
 */
final class InterestActivity$$ViewInjector$5 extends DebouncingOnClickListener {
    final InterestActivity target;

    InterestActivity$$ViewInjector$5(InterestActivity interestActivity) {
        this.target = interestActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.checkUserName();
    }
}
