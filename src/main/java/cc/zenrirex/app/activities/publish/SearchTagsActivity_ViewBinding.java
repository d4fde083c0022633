/*
 * Binds SearchTagsActivity's search box, clear button, list and load-more container from its
 * layout, and routes taps on the cancle view to the activity's cancle method. A missing id or
 * wrong view type throws an exception while the binding is built. unbind nulls those fields,
 * removes the cancle listener, and throws if it is called a second time.
 */
package cc.zenrirex.app.activities.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

public class SearchTagsActivity_ViewBinding implements Unbinder {
    public SearchTagsActivity target;
    public View cancleView;

    public SearchTagsActivity_ViewBinding(final SearchTagsActivity target, View source) {
        this.target = target;
        target.edit = Utils.findRequiredViewAsType(source, R.id.search_tag_edit, "field 'edit'", EditText.class);
        // The cancle view is used both as a TextView field and as a click target, so castView
        // checks its type while the raw view gets the listener.
        View view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'cancle'");
        target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", TextView.class);
        this.cancleView = view;
        // The debouncing listener ignores repeat taps until its reset runs on the main thread, so
        // cancle calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancle();
            }
        });
        target.editDel = Utils.findRequiredViewAsType(source, R.id.search_edit_del, "field 'editDel'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    }

    @Override
    public void unbind() {
        SearchTagsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.edit = null;
        target.cancle = null;
        target.editDel = null;
        target.listView = null;
        target.loadMore = null;
        // Removing the listener drops its reference to the captured activity.
        this.cancleView.setOnClickListener(null);
        this.cancleView = null;
    }
}
