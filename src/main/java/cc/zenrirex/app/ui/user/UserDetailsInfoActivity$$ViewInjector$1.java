package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced taps on the back button to goBack.
 */
final class UserDetailsInfoActivity$$ViewInjector$1 extends DebouncingOnClickListener
{
    final UserDetailsInfoActivity target;

    UserDetailsInfoActivity$$ViewInjector$1(UserDetailsInfoActivity target)
    {
        this.target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.target.goBack();
    }
}
