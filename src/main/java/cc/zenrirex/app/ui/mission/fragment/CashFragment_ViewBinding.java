/*
 * Connects the five view fields of a CashFragment to the views with matching ids under the given
 * root, and clears them in unbind. Each lookup is required, so a layout missing any of these ids
 * fails in the constructor instead of later. unbind may run only once: it nulls target first, so a
 * second call finds null and throws IllegalStateException.
 */
package cc.zenrirex.app.ui.mission.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class CashFragment_ViewBinding implements Unbinder {
  public CashFragment target;

  public CashFragment_ViewBinding(CashFragment target, View source) {
    this.target = target;

    target.add_alipay = Utils.findRequiredViewAsType(source, R.id.add_alipay, "field 'add_alipay'", TextView.class);
    target.modify_account = Utils.findRequiredViewAsType(source, R.id.modify_account, "field 'modify_account'", TextView.class);
    target.click_view = Utils.findRequiredView(source, R.id.click_view, "field 'click_view'");
    target.confirm_view = Utils.findRequiredViewAsType(source, R.id.confirm_view, "field 'confirm_view'", TextView.class);
    target.number_view = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'number_view'", TextView.class);
  }

  @Override
  public void unbind() {
    CashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_alipay = null;
    target.modify_account = null;
    target.click_view = null;
    target.confirm_view = null;
    target.number_view = null;
  }
}
