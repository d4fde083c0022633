/*
 * Connects the view fields of RechargeRecordActivity to views found under a given root view and
 * clears them again later. The constructor looks up each id in source, checks the view's type and
 * assigns it to the target; ButterKnife's findRequiredViewAsType throws when a view is missing,
 * naming the quoted field in its message. unbind nulls each bound field and the target reference.
 */
package cc.zenrirex.app.ui.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  public RechargeRecordActivity target;

  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    RechargeRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlTitle = null;
    target.rvRecord = null;
    target.multiStateView = null;
    target.refresh = null;
  }
}
