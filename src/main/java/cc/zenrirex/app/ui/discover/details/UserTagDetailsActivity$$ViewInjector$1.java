package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UserTagDetailsActivity$$ViewInjector$1 extends DebouncingOnClickListener
{
    final UserTagDetailsActivity activity;

    UserTagDetailsActivity$$ViewInjector$1(UserTagDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        this.activity.back();
    }
}
