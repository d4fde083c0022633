/*
 * Connects the three bound fields of VideoDetailFragment to views looked up by id in the inflated
 * root. findRequiredViewAsType fails with a message naming the field when a view is missing or has
 * the wrong type. unbind nulls the fields and the target, so a second call throws.
 */
package cc.zenrirex.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreStickyListContainer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class VideoDetailFragment_ViewBinding implements Unbinder {
  public VideoDetailFragment target;

  public VideoDetailFragment_ViewBinding(VideoDetailFragment target, View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", StickyListHeadersListView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreStickyListContainer.class);
  }

  @Override
  public void unbind() {
    VideoDetailFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind reports that the
    // bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.list = null;
    target.loadMore = null;
  }
}
