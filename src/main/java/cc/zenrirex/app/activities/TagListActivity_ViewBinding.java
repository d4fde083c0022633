/*
 * Connects TagListActivity to its layout: it looks up five required views by id and stores them in
 * the activity's fields. It also makes the back view call the activity's back method through a
 * debouncing click listener. unbind undoes this by clearing the fields and removing the listener.
 * It can run only once, because target is set to null on the first call.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TagListActivity_ViewBinding implements Unbinder {
  public TagListActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  public View backView;

  public TagListActivity_ViewBinding(final TagListActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    // The description string names the method that the click drives; the lookup helper includes it
    // in its error if the view is missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TagListActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.loadMore = null;
    target.refresh = null;
    target.titleName = null;
    target.multiStateView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
