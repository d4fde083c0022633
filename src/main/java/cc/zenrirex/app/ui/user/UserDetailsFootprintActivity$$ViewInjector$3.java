package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced taps on the back button to the activity's shared onClick.
 */
final class UserDetailsFootprintActivity$$ViewInjector$3 extends DebouncingOnClickListener
{
    final UserDetailsFootprintActivity target;

    UserDetailsFootprintActivity$$ViewInjector$3(UserDetailsFootprintActivity target)
    {
        this.target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.target.onClick(view);
    }
}
