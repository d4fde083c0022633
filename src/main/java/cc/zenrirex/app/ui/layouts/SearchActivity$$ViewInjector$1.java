package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back-button handler. DebouncingOnClickListener drops rapid repeat taps, then goBack hides the
 * keyboard and closes the screen.
 */
final class SearchActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final SearchActivity val$target;

    SearchActivity$$ViewInjector$1(SearchActivity target) {
        this.val$target = target;
    }

    @Override
    public void doClick(View view) {
        this.val$target.goBack();
    }
}
