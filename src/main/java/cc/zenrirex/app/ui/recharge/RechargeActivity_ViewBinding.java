/*
 * Connects RechargeActivity's five view fields to the views under source and clears them again in
 * unbind. Each lookup throws with the quoted field name if the id is missing or the view has
 * another type.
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RechargeActivity_ViewBinding implements Unbinder {
    public RechargeActivity target;

    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
        target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.tv_recharge_record, "field 'tvRechargeRecord'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks this binding as released, so any later call
        // fails at the check above.
        this.target = null;

        target.ivBack = null;
        target.clTitle = null;
        target.viewIndicator = null;
        target.viewPager = null;
        target.tvRechargeRecord = null;
    }
}
