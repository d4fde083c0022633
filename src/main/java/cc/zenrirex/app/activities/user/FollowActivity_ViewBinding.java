/*
 * Connects FollowActivity to its layout. The constructor finds the title, list and load-more
 * container, stores them in the activity, and wires the back view so that a click calls
 * activity.back(). A DebouncingOnClickListener ignores a rapid repeat click. The back view is kept
 * in backButton so that unbind can detach its listener.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

public class FollowActivity_ViewBinding implements Unbinder {
    public FollowActivity activity;
    /**
     * Kept only so unbind can remove the click listener. The activity has no field for this view.
     */
    public View backButton;

    public FollowActivity_ViewBinding(final FollowActivity activity, View bindings) {
        this.activity = activity;
        activity.titleBar = Utils.findRequiredViewAsType(bindings, R.id.title, "field 'titleBar'", TextView.class);
        activity.listView = Utils.findRequiredViewAsType(bindings, R.id.list_member, "field 'listView'", ListView.class);
        activity.loadMore = Utils.findRequiredViewAsType(bindings, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
        View view;
        // The lookup is required, so a layout without this id fails here rather than leaving the
        // back action unwired.
        view = Utils.findRequiredView(bindings, R.id.back, "method 'back'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.back();
            }
        });
    }

    @Override
    public void unbind() {
        FollowActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.titleBar = null;
        activity.listView = null;
        activity.loadMore = null;
        // Removing the listener drops its reference to the activity held by the view, after the
        // activity's own fields have been cleared.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
