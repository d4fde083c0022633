/*
 * Binds AtFriendActivity's view fields by id and wires the back view's click to target.back();
 * unbind clears those fields and the listener so the views are no longer referenced.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreStickyListContainer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AtFriendActivity_ViewBinding implements Unbinder {
  public AtFriendActivity target;

  public View backView;

  public AtFriendActivity_ViewBinding(final AtFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: it fails when the id is missing or the view has another type,
    // naming the field in the message.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", EditText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", StickyListHeadersListView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreStickyListContainer.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.edit_del = Utils.findRequiredViewAsType(source, R.id.edit_del, "field 'edit_del'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    this.backView = view;
    // The debouncing listener ignores clicks that arrive too soon after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AtFriendActivity target = this.target;
    // A second unbind finds target null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.searchBox = null;
    target.list = null;
    target.loadMore = null;
    target.multiStateView = null;
    target.edit_del = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
