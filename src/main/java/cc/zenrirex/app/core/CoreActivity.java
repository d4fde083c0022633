/*
 * Abstract base activity that ties the ad helper to the lifecycle: each onResume hands this
 * activity to AdHelper, and each onStop asks it to check the splash ad. toast shows text through
 * ToastUtil with the mContext inherited from FpActivity.
 */
package cc.zenrirex.app.core;

import android.content.Intent;

import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.core.FpActivity;

public abstract class CoreActivity extends FpActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        AdHelper.getInstance().onActivityResumed(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        AdHelper.getInstance().checkSplashAd();
    }


    /*------------- 一 下面是小型成员方法 start ------------- */

    public void toast(String msg) {
        ToastUtil.show(mContext, msg);
    }

    /*------------- 一 下面是小型成员方法 end ------------- */


}
