/*
 * Connects CoinBuyActivity to its layout: the constructor finds the title bar and grid in the
 * given view and stores them in the activity's fields, and unbind clears them.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;

public class CoinBuyActivity_ViewBinding implements Unbinder {
    public CoinBuyActivity activity;


    public CoinBuyActivity_ViewBinding(CoinBuyActivity activity, View bindings) {
        this.activity = activity;
        activity.fpTitleBar = Utils.findRequiredViewAsType(bindings, R.id.fp_title_bar, "field 'fpTitleBar'", FpTitlebar.class);
        activity.gridview = Utils.findRequiredViewAsType(bindings, R.id.gridview, "field 'gridview'", GridView.class);
    }

    @Override
    public void unbind() {
        // The activity reference is cleared first, so a second unbind call reaches the exception
        // instead of clearing the fields again.
        CoinBuyActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.fpTitleBar = null;
        activity.gridview = null;

    }
}
