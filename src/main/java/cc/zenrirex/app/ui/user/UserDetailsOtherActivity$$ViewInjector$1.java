package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced taps on the back button to goBack.
 */
final class UserDetailsOtherActivity$$ViewInjector$1 extends DebouncingOnClickListener
{
    final UserDetailsOtherActivity target;

    UserDetailsOtherActivity$$ViewInjector$1(UserDetailsOtherActivity target)
    {
        this.target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.target.goBack();
    }
}
