/*
 * Connects DiamondFragment's view fields to the views of an inflated layout and releases them
 * again. The constructor looks up each view by its id under source and stores it on the target;
 * unbind clears the same fields so the fragment stops holding views that are gone. The constructor
 * must run after the layout is inflated, and unbind may be called only once for each binding.
 */
package cc.zenrirex.app.ui.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.recharge.FirstChargeLayout;
import cc.zenrirex.app.views.recharge.RechargeDiamondLayout;
import cc.zenrirex.app.views.recharge.VipLevelPrivileges;

public class DiamondFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while it is bound. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    public DiamondFragment target;

    public DiamondFragment_ViewBinding(DiamondFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing under source or
        // the view has a different type. A layout change therefore fails at bind time instead of
        // leaving a null field to fail later.
        target.vpVipLevelPack = Utils.findRequiredViewAsType(source, R.id.vp_vipLevel_pack, "field 'vpVipLevelPack'", ViewPager.class);
        target.vivAvatar = Utils.findRequiredViewAsType(source, R.id.viv_avatar, "field 'vivAvatar'", VertifyImageView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_count, "field 'tvDiamondCount'", TextView.class);
        target.tvRechargeChoice = Utils.findRequiredViewAsType(source, R.id.tv_recharge_choice, "field 'tvRechargeChoice'", TextView.class);
        target.tvRechargeMore = Utils.findRequiredViewAsType(source, R.id.tv_recharge_more, "field 'tvRechargeMore'", TextView.class);
        target.viewChargeDiamiond = Utils.findRequiredViewAsType(source, R.id.view_charge_diamiond, "field 'viewChargeDiamiond'", RechargeDiamondLayout.class);
        // line1 and line2 are looked up as plain View, so no type is checked for them.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.viewChargeFirst = Utils.findRequiredViewAsType(source, R.id.view_charge_first, "field 'viewChargeFirst'", FirstChargeLayout.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", ImageView.class);
        target.viewPrivileges = Utils.findRequiredViewAsType(source, R.id.view_privileges, "field 'viewPrivileges'", VipLevelPrivileges.class);
    }

    @Override
    public void unbind() {
        DiamondFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops the fragment before clearing its fields, so a repeated call cannot
        // reach the fragment again.
        this.target = null;

        target.vpVipLevelPack = null;
        target.vivAvatar = null;
        target.tvDes = null;
        target.tvDiamondCount = null;
        target.tvRechargeChoice = null;
        target.tvRechargeMore = null;
        target.viewChargeDiamiond = null;
        target.line1 = null;
        target.viewChargeFirst = null;
        target.line2 = null;
        target.container = null;
        target.ivCrown = null;
        target.viewPrivileges = null;
    }
}
