/*
 * Connects PrivateInviteActivity to its layout. The constructor looks up each required view by id,
 * stores it in the matching public field of the activity, and attaches debouncing click listeners
 * that call worldSearch and back. The two clicked views are kept here so unbind can detach their
 * listeners and then clear every field it filled.
 */
package cc.zenrirex.app.activities.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

public class PrivateInviteActivity_ViewBinding implements Unbinder {

    public PrivateInviteActivity target;
    public View worldSearchView;
    public View backView;

    public PrivateInviteActivity_ViewBinding(final PrivateInviteActivity target, View view) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(view, R.id.chat_search_friend, "field 'search'", EditText.class);
        target.ok = Utils.findRequiredViewAsType(view, R.id.ok, "field 'ok'", TextView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.list = Utils.findRequiredViewAsType(view, R.id.friend_list, "field 'list'", ListView.class);
        // The world_search view is looked up once and serves both the worldSearch field, cast to
        // RelativeLayout, and the worldSearch click method.
        View clickView = Utils.findRequiredView(view, R.id.world_search, "field 'worldSearch' and method 'worldSearch'");
        target.worldSearch = Utils.castView(clickView, R.id.world_search, "field 'worldSearch'", RelativeLayout.class);
        worldSearchView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.worldSearch();
            }
        });
        target.del = Utils.findRequiredViewAsType(view, R.id.edit_del, "field 'del'", ImageView.class);
        target.loadMore=Utils.findRequiredViewAsType(view,R.id.load_more,"field 'loadMore'",LoadMoreListViewContainer.class);

        // The back view only drives the back method and is not stored on the activity.
        clickView = Utils.findRequiredView(view, R.id.back, "method 'back'");
        backView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        PrivateInviteActivity target = this.target;
        // target is cleared before anything else, so a second unbind finds null and throws instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.search = null;
        target.ok = null;
        target.title = null;
        target.list = null;
        target.worldSearch = null;
        target.del = null;
        target.loadMore=null;

        // Removing the listeners stops these views from holding the activity through their click
        // callbacks.
        worldSearchView.setOnClickListener(null);
        worldSearchView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
