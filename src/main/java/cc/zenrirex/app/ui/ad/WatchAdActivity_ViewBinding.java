/*
 * Connects a WatchAdActivity to the views of its layout and later releases them. The constructor
 * finds each view in source by id and stores it in the matching field of the target, casting three
 * of them to TextView or RecyclerView. unbind may run only once, and it nulls every field so the
 * activity no longer holds the views.
 */
package cc.zenrirex.app.ui.ad;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class WatchAdActivity_ViewBinding implements Unbinder {
  public WatchAdActivity target;

  public WatchAdActivity_ViewBinding(WatchAdActivity target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing from source, so a layout that lacks any of
    // these views fails here, when the binding is built.
    target.title_back = Utils.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.watch_view = Utils.findRequiredView(source, R.id.watch_view, "field 'watch_view'");
    target.tip1 = Utils.findRequiredView(source, R.id.tip1, "field 'tip1'");
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.tip3 = Utils.findRequiredView(source, R.id.tip3, "field 'tip3'");
    target.number_view = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'number_view'", TextView.class);
    target.diamond_view = Utils.findRequiredViewAsType(source, R.id.diamond_view, "field 'diamond_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WatchAdActivity target = this.target;
    // this.target is nulled just below, so a second call to unbind finds it null and fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back = null;
    target.watch_view = null;
    target.tip1 = null;
    target.tip2 = null;
    target.tip3 = null;
    target.number_view = null;
    target.diamond_view = null;
  }
}
