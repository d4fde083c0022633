package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced taps on the post tab to the activity's shared onClick.
 */
final class UserDetailsFootprintActivity$$ViewInjector$1 extends DebouncingOnClickListener
{
    final UserDetailsFootprintActivity target;

    UserDetailsFootprintActivity$$ViewInjector$1(UserDetailsFootprintActivity target)
    {
        this.target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.target.onClick(view);
    }
}
