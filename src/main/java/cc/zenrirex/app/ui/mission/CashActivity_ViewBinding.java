/*
 * Assigns CashActivity's close view, tab indicator and pager from the given root view, and unbind
 * clears those fields again.
 */
package cc.zenrirex.app.ui.mission;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CashActivity_ViewBinding implements Unbinder {
  public CashActivity target;

  public CashActivity_ViewBinding(CashActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the typed lookups also check the
    // view's class.
    target.close_view = Utils.findRequiredView(source, R.id.close_view, "field 'close_view'");
    target.view_indicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'view_indicator'", MagicIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CashActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_view = null;
    target.view_indicator = null;
    target.view_pager = null;
  }
}
