package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Unknown-button click handler. onGenderClick tells the buttons apart by view id.
 */
final class InterestActivity$$ViewInjector$4 extends DebouncingOnClickListener {
    final InterestActivity target;

    InterestActivity$$ViewInjector$4(InterestActivity interestActivity) {
        this.target = interestActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onGenderClick(view);
    }
}
