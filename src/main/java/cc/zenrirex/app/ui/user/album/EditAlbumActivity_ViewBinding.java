/*
 * Wires an EditAlbumActivity to its views: the constructor finds the done button, title bar and
 * drag-sort list in the given root view and stores them in the activity's fields. It also routes
 * done-button clicks to the activity's done method, and unbind undoes all of this once.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.dragsortlistview.DragSortListView;
import cc.zenrirex.app.views.FpTitlebar;

public class EditAlbumActivity_ViewBinding implements Unbinder {
    public EditAlbumActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's button field has been
     * cleared.
     */
    public View btnDoneView;

    public EditAlbumActivity_ViewBinding(final EditAlbumActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'done'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", TextView.class);
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.done();
            }
        });
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", FpTitlebar.class);
        target.dragSortListView = Utils.findRequiredViewAsType(source, R.id.dragSortListView, "field 'dragSortListView'", DragSortListView.class);
    }

    @Override
    public void unbind() {
        EditAlbumActivity target = this.target;
        // A second unbind fails here, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDone = null;
        target.titlebar = null;
        target.dragSortListView = null;

        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
    }
}
