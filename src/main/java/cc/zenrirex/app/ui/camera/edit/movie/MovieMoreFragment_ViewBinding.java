/*
 * Binds MovieMoreFragment's refresh layout, load-more container and list view from the inflated
 * layout, and routes list item taps to its onItemClick. The list view is looked up once, used both
 * for the field and for the click listener, and kept so unbind can clear that listener after
 * nulling the fragment's fields.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MovieMoreFragment_ViewBinding implements Unbinder {
  public MovieMoreFragment target;

  public View listView;

  public MovieMoreFragment_ViewBinding(final MovieMoreFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    // A single lookup serves both the field and the click method, and the description string names
    // both in the error for a missing view.
    View view = listView = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ListView.class);
    ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled. The null check makes a second unbind throw.
    MovieMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.loadMore = null;
    target.mListView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
