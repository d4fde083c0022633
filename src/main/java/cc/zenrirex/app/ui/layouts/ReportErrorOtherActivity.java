/*
 * Collects a free-text error report about a resource and posts it on the event bus. submitReport
 * first checks the network. Offline, it shows a toast and sends nothing. Online, it shows a
 * progress modal and posts a request of type "other", with the resource id read from the intent at
 * send time and the typed text in the last field. Both response handlers dismiss the modal, and
 * only success closes the screen.
 */
package cc.zenrirex.app.ui.layouts;

import android.widget.EditText;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ReportErrorOtherActivity extends EventActivity {

    EditText editText;

    void goBack(){
        finish();
    }

    void submitReport(){
        if(!CommonUtil.checkNetState(this)){
            ToastUtil.showNotNetwork(this);
        }else {
            ProgressModal.getInstance().show(getWindow(), R.string.sending);
            // Empty strings fill the location and other unused fields. The text is sent as
            // entered, even if it is empty.
            EventBus.getDefault().post(
                    new UserManager.ReportErrorRequest(
                            MainApp.getInstance().getLoginUser().getUid()+"",
                            MainApp.getInstance().getLoginUser().getToken(),
                            "other",
                            CardType.FOOTPRINT.getType(),
                            getIntent().getStringExtra("resourceId"),
                            "","","","","",editText.getText().toString()
                    )
            );
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_error_other;
    }

    /**
     * On success the modal is dismissed, a thank-you toast is shown and the screen closes.
     */
    public void onEventMainThread(UserManager.ReportErrorResponse response) {
        ProgressModal.getInstance().dismiss();

        ToastUtil.show(this, "非常感谢您的信息，我们尽快处理并回复.");
        finish();
    }

    /**
     * The error path reports the failure and keeps the screen open so the text can be sent again.
     */
    public void onEventMainThread(UserManager.ReportErrorResponseError error) {
        ToastUtil.show(this, "提交失败，请稍后重试.");

        ProgressModal.getInstance().dismiss();
    }
}
