package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.GridViewWithHeaderAndFooter;
import cc.zenrirex.app.views.loadmore.LoadMoreGridViewContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

/**
 * Binds views onto CollectionEntryActivity's fields by id, which is why those fields are not
 * private.
 */
public class CollectionEntryActivity_ViewBinding implements Unbinder {
  private CollectionEntryActivity target;

  public CollectionEntryActivity_ViewBinding(CollectionEntryActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * findRequiredView throws if an id is absent from the layout. The description string names the
   * field in that error.
   */
  public static void inject(final CollectionEntryActivity target, View source) {
    target.loadMore = (LoadMoreListViewContainer) Utils.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMoreGrid = (LoadMoreGridViewContainer) Utils.findRequiredView(source, R.id.load_more_grid, "field 'loadMoreGrid'");
    target.title = (TextView) Utils.findRequiredView(source, R.id.detail_title, "field 'title'");
    target.listView = (ListView) Utils.findRequiredView(source, R.id.collection_entry_listview, "field 'listView'");
    target.gridView = (GridViewWithHeaderAndFooter) Utils.findRequiredView(source, R.id.collection_entry_gridview, "field 'gridView'");
    Utils.findRequiredView(source, R.id.detail_back, "method 'back'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.back();
          }
        });
  }

  /**
   * Clears the view fields only. The back click listener stays attached to its view.
   */
  public static void reset(CollectionEntryActivity target) {
    target.loadMore = null;
    target.loadMoreGrid = null;
    target.title = null;
    target.listView = null;
    target.gridView = null;
  }
}
