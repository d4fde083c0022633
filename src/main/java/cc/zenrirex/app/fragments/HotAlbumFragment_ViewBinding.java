/*
 * Binds the views of a HotAlbumFragment layout into that fragment's fields and routes clicks on
 * full_click to its fullClick() method through a debouncing listener. unbind() later clears those
 * fields and detaches the listener, and it may run only once per binding.
 */
package cc.zenrirex.app.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class HotAlbumFragment_ViewBinding implements Unbinder {
  public HotAlbumFragment target;

  /**
   * The view that carries the click listener, kept here so unbind() can detach that listener.
   */
  public View fullClickView;

  public HotAlbumFragment_ViewBinding(final HotAlbumFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.full_click, "field 'fullClick' and method 'fullClick'");
    target.fullClick = Utils.castView(view, R.id.full_click, "field 'fullClick'", RelativeLayout.class);
    fullClickView = view;
    // DebouncingOnClickListener passes a click to doClick only when the previous click is not
    // still being handled, so fast repeated taps call fullClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fullClick();
      }
    });
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ObservableListView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    HotAlbumFragment target = this.target;
    // A nulled target marks the binding as used up, so a second unbind() throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullClick = null;
    target.cardview = null;
    target.loadMore = null;
    target.listview = null;
    target.multiStateView = null;

    // The listener holds a reference to the fragment, so it is removed here as well as the fields
    // being nulled.
    fullClickView.setOnClickListener(null);
    fullClickView = null;
  }
}
