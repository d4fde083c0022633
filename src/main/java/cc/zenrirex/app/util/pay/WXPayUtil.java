package cc.zenrirex.app.util.pay;

import android.content.Context;

import cc.zenrirex.app.model.pay.NewWxPayResponse;

/** TEMP: the members GameActivity calls (the class is missing). */
public class WXPayUtil {
    public WXPayUtil(Context context) {
    }

    public void payVX(NewWxPayResponse response) {
    }
}
