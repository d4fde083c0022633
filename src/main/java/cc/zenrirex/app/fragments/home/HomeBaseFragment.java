package cc.zenrirex.app.fragments.home;

import cc.zenrirex.app.core.RxCoreFragment;

/**
 * Base of the pages of the home tab. The home tab asks its current page to refresh when the tab
 * is tapped again.
 */
public abstract class HomeBaseFragment extends RxCoreFragment {

    /**
     * Brings the page back to its top; pages that scroll override it.
     */
    public void scrollToTop() {
    }

    /**
     * Reloads the page; by default by going back to the top, which starts the page's refresh.
     */
    public void refreshContent() {
        scrollToTop();
    }

    /**
     * Clears the page's list and loads it again; pages with a list override it.
     */
    public void resetAndRefresh() {
    }

    /**
     * Starts the page's pull-to-refresh; pages with one override it.
     */
    public void refresh() {
    }
}
