/*
 * Binds the post-detail layout's state view, sticky-header list and load-more container into a
 * PostDetailFragment's fields, each of which must exist with the given type. unbind() nulls those
 * fields and may run only once, since a second call finds no target and throws.
 */
package cc.zenrirex.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreStickyListContainer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PostDetailFragment_ViewBinding implements Unbinder {
  public PostDetailFragment target;

  public PostDetailFragment_ViewBinding(PostDetailFragment target, View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", StickyListHeadersListView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreStickyListContainer.class);
  }

  @Override
  public void unbind() {
    PostDetailFragment target = this.target;
    // The target is cleared first, so any later unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.list = null;
    target.loadMore = null;
  }
}
