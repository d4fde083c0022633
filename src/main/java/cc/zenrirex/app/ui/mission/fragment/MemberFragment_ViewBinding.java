/*
 * Sets price_view and confirm_view on a MemberFragment from the given root and nulls them in
 * unbind. confirm_view is looked up as a plain View, so any view type works for that id. A second
 * unbind throws, because target is already null.
 */
package cc.zenrirex.app.ui.mission.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class MemberFragment_ViewBinding implements Unbinder {
  public MemberFragment target;

  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    this.target = target;

    target.price_view = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'price_view'", RecyclerView.class);
    target.confirm_view = Utils.findRequiredView(source, R.id.confirm_view, "field 'confirm_view'");
  }

  @Override
  public void unbind() {
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price_view = null;
    target.confirm_view = null;
  }
}
