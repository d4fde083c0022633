package cc.zenrirex.app.util.pay;

import android.content.Context;

import cc.zenrirex.app.model.pay.WxPayRespone;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a server-signed order to WeChat. The result comes back to WXPayEntryActivity, which
 * posts a WXPayEvent.
 */
public class WXPayUtil {

    /** The app id WXPayEntryActivity registers with. */
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    private final IWXAPI api;

    public WXPayUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    public void payVX(WxPayRespone order) {
        PayReq req = new PayReq();
        req.appId = order.getAppid() != null ? order.getAppid() : APP_ID;
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.packageValue = order.getPackageValue();
        req.sign = order.getSign();
        api.sendReq(req);
    }
}
