/*
 * Connects CoinHistoryActivity to its layout: the constructor looks up the title bar and the
 * recycler view by id and assigns them to the activity, and unbind sets them back to null.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;

public class CoinHistoryActivity_ViewBinding implements Unbinder {
    public CoinHistoryActivity activity;


    public CoinHistoryActivity_ViewBinding(CoinHistoryActivity activity, View bindings) {
        this.activity = activity;
        activity.fpTitleBar = Utils.findRequiredViewAsType(bindings, R.id.fp_title_bar, "field 'fpTitleBar'", FpTitlebar.class);
        activity.fragmentListRv = Utils.findRequiredViewAsType(bindings, R.id.fragment_list_rv, "field 'fragmentListRv'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        CoinHistoryActivity activity = this.activity;
        // A null reference means unbind already ran, so a second call throws instead of clearing
        // again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.fpTitleBar = null;
        activity.fragmentListRv = null;

    }
}
