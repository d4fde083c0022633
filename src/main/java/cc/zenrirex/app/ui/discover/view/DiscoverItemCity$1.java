package cc.zenrirex.app.ui.discover.view;

import android.view.View;

import cc.zenrirex.app.model.discover.DiscoverContainer;

/**
 * Click handler for the container tile. It forwards the container bound at setup, and does nothing
 * while the row has no listener.
 */
class DiscoverItemCity$1 implements View.OnClickListener {
    final DiscoverItemCity this$0;
    final DiscoverContainer val$container;

    DiscoverItemCity$1(DiscoverItemCity city, DiscoverContainer container) {
        this.this$0 = city;
        this.val$container = container;
    }

    @Override
    public void onClick(View v) {
        if(this.this$0.firstItemListener != null) {
            this.this$0.firstItemListener.onContainerSelected(this.val$container);
        }

    }
}
