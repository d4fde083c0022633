package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Done-view click handler. It submits the checked users and closes the screen.
 */
final class InterestActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final InterestActivity target;

    InterestActivity$$ViewInjector$1(InterestActivity interestActivity) {
        this.target = interestActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.submitFollows();
    }
}
