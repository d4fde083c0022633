package cc.zenrirex.app.ui.discover;

import android.view.View;

class DiscoverPagerItemFragment$1 implements View.OnClickListener {

    DiscoverPagerItemFragment$1(DiscoverPagerItemFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing. The topic passed on is null if
        // setDiscoverTopic was never called.
        if (fragment.onFirstItemSelectListener != null) {
            fragment.onFirstItemSelectListener.onTopicSelected(fragment.discoverTopic);
        }
    }

    final DiscoverPagerItemFragment fragment;

}
