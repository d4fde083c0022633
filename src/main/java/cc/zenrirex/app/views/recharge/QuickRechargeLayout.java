// TEMP (edit): stands in for cc.zenrirex.app.views.recharge.QuickRechargeLayout (its Callback); the real file returns when this commit is dropped.
package cc.zenrirex.app.views.recharge;

public class QuickRechargeLayout {
    public interface Callback {
        void onRecharge(int coast, int productCode);

        void onClose();
    }
}
