package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Man-button click handler. onGenderClick tells the buttons apart by view id.
 */
final class InterestActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final InterestActivity target;

    InterestActivity$$ViewInjector$2(InterestActivity interestActivity) {
        this.target = interestActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onGenderClick(view);
    }
}
