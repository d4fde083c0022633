/*
 * Receives WeChat payment results: the activity hands each incoming intent to the WeChat API,
 * which calls back onReq or onResp, and onResp turns a payment response into an EventBus event
 * before closing the activity.
 */
package cc.zenrirex.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.pay.WXPayEvent;
import cc.zenrirex.core.common.utils.L;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	public IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
        
    	api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Stored so that getIntent matches the intent just handled when the activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		L.log("WXPayEntryActivity onReq" + req);
        req.getType();
	}

	/**
	 * Success posts OnPaySuccess, while failure and cancel post OnPayError with the code; any
	 * other code or response type posts nothing, but the activity still finishes.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// 5: pay-by-WeChat command
		if (resp.getType() == 5) {
			//支付成功
			if (resp.errCode == 0) {
				EventBus.getDefault().post(new WXPayEvent.OnPaySuccess());
				//支付失败
			}else if (resp.errCode == -1) {
				EventBus.getDefault().post(new WXPayEvent.OnPayError(resp.errStr, resp.errCode));
				//取消支付
			}else if (resp.errCode == -2) {
				EventBus.getDefault().post(new WXPayEvent.OnPayError("取消支付", resp.errCode));
			}
		}
		finish();
	}
}
