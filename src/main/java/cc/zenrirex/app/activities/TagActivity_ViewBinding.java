/*
 * Binds TagActivity's fields to views in its layout and sends taps on the more and share icons to
 * tagMore and share through debounced listeners. The two clickable views are kept so that unbind
 * can detach their listeners. unbind nulls every bound field and the target, so a second call
 * throws IllegalStateException.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.periscope.FavorLayout;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TagActivity_ViewBinding implements Unbinder {
  public TagActivity target;

  public View tagMoreView;
  public View shareView;
  public TagActivity_ViewBinding(final TagActivity target, View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_rv, "field 'recyclerView'", XRecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    // tagMore needs both a field and a click handler, so the view is found once, cast for the
    // field, and kept in tagMoreView for unbind.
    View view = Utils.findRequiredView(source, R.id.tag_more, "field 'tagMore' and method 'tagMore'");
    target.tagMore = Utils.castView(view, R.id.tag_more, "field 'tagMore'", ImageView.class);
    tagMoreView = view;
    // Debouncing makes a burst of quick taps call tagMore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tagMore();
      }
    });
    target.periscope = Utils.findRequiredViewAsType(source, R.id.periscope, "field 'periscope'", FavorLayout.class);
    target.fpTitlebar = Utils.findRequiredViewAsType(source, R.id.fp_title_bar, "field 'fpTitlebar'", FpTitlebar.class);
    // The local view variable is reused for the share icon, with the same find, cast and keep
    // steps.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.img_share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    target.take = Utils.findRequiredViewAsType(source, R.id.take, "field 'take'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.multiStateView = null;
    target.recyclerView = null;
    target.spinner = null;
    target.refresh = null;
    target.tagMore = null;
    target.periscope = null;
    target.fpTitlebar = null;
    target.share = null;
    target.take = null;

    // The listeners are detached before the view references are dropped, so the views no longer
    // hold callbacks into the activity.
    tagMoreView.setOnClickListener(null);
    tagMoreView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
