package cc.zenrirex.app.util.pay;

import android.app.Activity;

/** TEMP: the members GameActivity calls (the class is missing). */
public class AliPayUtil {
    public AliPayUtil(Activity activity) {
    }

    public void setAliPayListener(OnAliPayListener listener) {
    }

    public void payV2(String signed) {
    }

    public interface OnAliPayListener {
        void onPaySuccess(String resultInfo);
        void onPayFailure(String resultInfo);
    }
}
