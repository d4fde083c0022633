/*
 * Assigns MissionActivity's rvMission list, viewReward layout and the close_view, income_view and
 * income_tip views from the given root view, and unbind clears those same five fields.
 */
package cc.zenrirex.app.ui.mission;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.RewardLayout;

public class MissionActivity_ViewBinding implements Unbinder {
  public MissionActivity target;

  public MissionActivity_ViewBinding(MissionActivity target, View source) {
    this.target = target;

    // Lookups run in this order and each throws if its id is absent from source; only the list and
    // reward layout are checked against a class.
    target.rvMission = Utils.findRequiredViewAsType(source, R.id.rv_mission, "field 'rvMission'", RecyclerView.class);
    target.viewReward = Utils.findRequiredViewAsType(source, R.id.view_reward, "field 'viewReward'", RewardLayout.class);
    target.close_view = Utils.findRequiredView(source, R.id.close_view, "field 'close_view'");
    target.income_view = Utils.findRequiredView(source, R.id.income_view, "field 'income_view'");
    target.income_tip = Utils.findRequiredView(source, R.id.income_tip, "field 'income_tip'");
  }

  @Override
  public void unbind() {
    MissionActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMission = null;
    target.viewReward = null;
    target.close_view = null;
    target.income_view = null;
    target.income_tip = null;
  }
}
