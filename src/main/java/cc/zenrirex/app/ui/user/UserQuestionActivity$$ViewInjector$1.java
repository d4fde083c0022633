package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button click on the question page. It is debounced by DebouncingOnClickListener, then
 * closes the page through finishPage.
 */
final class UserQuestionActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final cc.zenrirex.app.ui.user.UserQuestionActivity activity;

    UserQuestionActivity$$ViewInjector$1(cc.zenrirex.app.ui.user.UserQuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.finishPage();
    }
}
