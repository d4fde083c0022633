/*
 * Binds PostRewardActivity's title bar and list view from the inflated layout into its fields, and
 * clears those fields again on unbind.
 */
package cc.zenrirex.app.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;

public class PostRewardActivity_ViewBinding implements Unbinder {
    public PostRewardActivity target;

    public PostRewardActivity_ViewBinding(PostRewardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the layout lacks the id or when the view there has a
        // different type.
        target.fpTitleBar = Utils.findRequiredViewAsType(source, R.id.fp_title_bar, "field 'fpTitleBar'", FpTitlebar.class);
        target.fragmentListRv = Utils.findRequiredViewAsType(source, R.id.fragment_list_rv, "field 'fragmentListRv'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        PostRewardActivity target = this.target;
        // A second unbind fails fast, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fpTitleBar = null;
        target.fragmentListRv = null;
    }
}
