/*
 * Sets the confirm_view and price_view fields of a DiamondFragment from the given root view and
 * nulls them in unbind. A missing id or a view of the wrong type fails at construction. Because
 * unbind clears target before releasing the fields, a second call throws IllegalStateException.
 */
package cc.zenrirex.app.ui.mission.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class DiamondFragment_ViewBinding implements Unbinder {
  public DiamondFragment target;

  public DiamondFragment_ViewBinding(DiamondFragment target, View source) {
    this.target = target;

    target.confirm_view = Utils.findRequiredViewAsType(source, R.id.confirm_view, "field 'confirm_view'", TextView.class);
    target.price_view = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'price_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiamondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_view = null;
    target.price_view = null;
  }
}
