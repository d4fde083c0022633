package cc.zenrirex.app.ui.discover.view;

import android.view.View;

import cc.zenrirex.app.model.discover.DiscoverCity;

/**
 * Click handler for the city tile. It reports the bound city to the row's listener and ignores the
 * tap when none is set.
 */
class DiscoverItemCity$2 implements View.OnClickListener {
    final DiscoverItemCity this$0;
    final DiscoverCity val$city;

    DiscoverItemCity$2(DiscoverItemCity itemCity, DiscoverCity city) {
        this.this$0 = itemCity;
        this.val$city = city;
    }

    @Override
    public void onClick(View v) {
        if(this.this$0.firstItemListener != null) {
            this.this$0.firstItemListener.onCitySelected(this.val$city);
        }

    }
}
