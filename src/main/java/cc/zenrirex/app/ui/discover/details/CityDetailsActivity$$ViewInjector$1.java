package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the back icon; it closes the screen through back().
 */
final class CityDetailsActivity$$ViewInjector$1 extends DebouncingOnClickListener {

    CityDetailsActivity$$ViewInjector$1(CityDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.back();
    }

    final CityDetailsActivity activity;

}
