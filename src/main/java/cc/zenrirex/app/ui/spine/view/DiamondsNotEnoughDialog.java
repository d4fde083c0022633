// TEMP (edit): stands in for cc.zenrirex.app.ui.spine.view.DiamondsNotEnoughDialog (Builder and showDialog); the real file returns when this commit is dropped.
package cc.zenrirex.app.ui.spine.view;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.views.recharge.QuickRechargeLayout;

public class DiamondsNotEnoughDialog {
    public static void showDialog(DiamondsNotEnoughDialog.Builder builder, DialogInterface.OnDismissListener dismissListener) {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setCallback(QuickRechargeLayout.Callback callback) {
            return this;
        }

        public Builder setSource(String source) {
            return this;
        }

        public Builder setDiamonds(List<RechargeDefindedBean.DiamondBean> diamonds) {
            return this;
        }
    }
}
