package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button handler. The debouncing base ignores a second click arriving in the same frame.
 */
final class TopicDetailsActivity$$ViewInjector$1 extends DebouncingOnClickListener
{
    final TopicDetailsActivity activity;

    TopicDetailsActivity$$ViewInjector$1(TopicDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        this.activity.back();
    }
}
