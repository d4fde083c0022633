/*
 * Assigns IncomeActivity's close and save views, income list, earnings text and balance text from
 * the given root view, and unbind clears those same five fields.
 */
package cc.zenrirex.app.ui.mission;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  public IncomeActivity target;

  public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source. The RecyclerView and TextView lookups
    // also check the view's class, while close_view and save_view stay plain Views.
    target.close_view = Utils.findRequiredView(source, R.id.close_view, "field 'close_view'");
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", RecyclerView.class);
    target.save_view = Utils.findRequiredView(source, R.id.save_view, "field 'save_view'");
    target.earning_view = Utils.findRequiredViewAsType(source, R.id.earning_view, "field 'earning_view'", TextView.class);
    target.balance_view = Utils.findRequiredViewAsType(source, R.id.balance_view, "field 'balance_view'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_view = null;
    target.content_view = null;
    target.save_view = null;
    target.earning_view = null;
    target.balance_view = null;
  }
}
