package cc.zenrirex.app.views;

import cc.zenrirex.app.core.RxCoreFragment;

/**
 * Fragment shown under a ScrollableLayout: it names the view that scrolls inside it.
 */
public abstract class ScrollableFragment extends RxCoreFragment implements ScrollableHelper.ScrollableContainer {
}
