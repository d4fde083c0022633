// TEMP (edit): stands in for the missing cc.zenrirex.app.util.pay.WXPayUtil; a payment answers unpaid.
package cc.zenrirex.app.util.pay;

import android.app.Activity;

import cc.zenrirex.app.model.pay.NewWxPayResponse;

public class WXPayUtil {
    public WXPayUtil(Activity activity) {
    }

    public void payVX(NewWxPayResponse response) {
    }
}
