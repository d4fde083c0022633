// TEMP (edit): stands in for the missing cc.zenrirex.app.util.pay.AliPayUtil; a payment answers unpaid.
package cc.zenrirex.app.util.pay;

import android.app.Activity;

public class AliPayUtil {
    public interface OnAliPayListener {
        void onPaySuccess(String s);

        void onPayFailure(String s);
    }

    private OnAliPayListener listener;

    public AliPayUtil(Activity activity) {
    }

    public void setAliPayListener(OnAliPayListener listener) {
        this.listener = listener;
    }

    public void payV2(String signed) {
        if (listener != null) {
            listener.onPayFailure("unpaid");
        }
    }
}
