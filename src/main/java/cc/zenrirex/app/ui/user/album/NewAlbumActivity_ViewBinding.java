/*
 * Binds the activity's titlebar, done button and drag-sort list by id, and routes done-button
 * clicks to done() through a debouncing listener. unbind nulls those fields, detaches the click
 * listener, and throws if called a second time.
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

public class NewAlbumActivity_ViewBinding implements Unbinder {
  public NewAlbumActivity target;

  public View doneView ;

  public NewAlbumActivity_ViewBinding(NewAlbumActivity target,  View view) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(view, R.id.titlebar, "field 'titlebar'", FpTitlebar.class);
    // A single lookup serves both the btnDone field and the click handler. The view is kept in
    // doneView so unbind can detach the listener.
    View view1 = Utils.findRequiredView(view, R.id.btn_done, "field 'btnDone' and method 'done'");
     target.btnDone = Utils.castView(view1,
		     R.id.btn_done, "field 'btnDone'", TextView.class);
    doneView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.done();
      }
    });
    target.dragSortListView = Utils.findRequiredViewAsType(view, R.id.dragSortListView, "field 'dragSortListView'", DragSortListView.class);
  }

  @Override
  public void unbind() {
     NewAlbumActivity target = this.target;
    // Nulling target first marks the binding as cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.btnDone = null;
    target.dragSortListView = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
