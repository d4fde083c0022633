/*
 * ButterKnife binding for BottomPayFragment. The constructor looks up each annotated view in the
 * inflated layout by its id and assigns it to the matching public field, and unbind sets all eight
 * fields back to null. Utils.findRequiredViewAsType throws an exception naming the field when an
 * id is missing or its view has another type, so the layout must contain all eight views.
 */
package cc.zenrirex.app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class BottomPayFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null marks the bindings as already cleared.
   */
  public BottomPayFragment target;

  public BottomPayFragment_ViewBinding(BottomPayFragment target, View source) {
    this.target = target;

    target.payText = Utils.findRequiredViewAsType(source, R.id.pay_text, "field 'payText'", TextView.class);
    target.alipayCheck = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheck'", ImageView.class);
    target.wxCheck = Utils.findRequiredViewAsType(source, R.id.wx_check, "field 'wxCheck'", ImageView.class);
    target.alipayLine = Utils.findRequiredViewAsType(source, R.id.alipay_line, "field 'alipayLine'", RelativeLayout.class);
    target.wxLine = Utils.findRequiredViewAsType(source, R.id.wx_line, "field 'wxLine'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", LinearLayout.class);
    target.payNow = Utils.findRequiredViewAsType(source, R.id.pay_now, "field 'payNow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BottomPayFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payText = null;
    target.alipayCheck = null;
    target.wxCheck = null;
    target.alipayLine = null;
    target.wxLine = null;
    target.cancel = null;
    target.bottomSheetLayout = null;
    target.payNow = null;
  }
}
