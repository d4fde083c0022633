/*
 * Connects FindFriendActivity's annotated fields and its back method to the views under a given
 * root. The constructor looks up each required view by id, assigns it to the target, and puts a
 * debouncing click listener on the back view that calls target.back(). unbind clears those fields
 * and the listener. It also nulls its own target, so a second unbind throws IllegalStateException.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

public class FindFriendActivity_ViewBinding implements Unbinder {
  public FindFriendActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  public View backView;

  public FindFriendActivity_ViewBinding(final FindFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or has the wrong type; the description string
    // names the field in that error.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", ListView.class);
    target.searchMore = Utils.findRequiredViewAsType(source, R.id.search_more, "field 'searchMore'", LoadMoreListViewContainer.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", EditText.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FindFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.loadMore = null;
    target.searchList = null;
    target.searchMore = null;
    target.searchBox = null;
    target.multiStateView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
