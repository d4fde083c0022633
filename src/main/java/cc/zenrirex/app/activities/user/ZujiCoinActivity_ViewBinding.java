/*
 * Assigns ZujiCoinActivity's five view fields from the layout by id and clears them on unbind; a
 * missing id or a mismatched view type makes the constructor throw, naming the field in the
 * message.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;

public class ZujiCoinActivity_ViewBinding implements Unbinder {
  public ZujiCoinActivity target;

  public ZujiCoinActivity_ViewBinding(ZujiCoinActivity target, View source) {
    this.target = target;

    target.fpTitleBar = Utils.findRequiredViewAsType(source, R.id.fp_title_bar, "field \'fpTitleBar\'", FpTitlebar.class);
    target.accoutDetail = Utils.findRequiredViewAsType(source, R.id.accout_detail, "field \'accoutDetail\'", TextView.class);
    target.charge = Utils.findRequiredViewAsType(source, R.id.charge, "field \'charge\'", RelativeLayout.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field \'coin\'", TextView.class);
    target.applyVip = Utils.findRequiredViewAsType(source, R.id.apply_vip, "field \'applyVip\'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZujiCoinActivity target = this.target;
    // Reads and clears target before nulling the fields, so unbind works once and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; the click listeners were set by the activity itself, not by this
    // binding, so none are removed here.
    target.fpTitleBar = null;
    target.accoutDetail = null;
    target.charge = null;
    target.coin = null;
    target.applyVip = null;
  }
}
