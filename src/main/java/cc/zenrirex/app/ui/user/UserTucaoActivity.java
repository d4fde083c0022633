/*
 * Sends user feedback, tagged with the login user's uid and token, as a request event, and handles
 * its reply events. Text that is empty after trimming only shows a toast; otherwise the keyboard
 * is hidden and a progress modal stays up until a reply or error arrives. Success shows a toast
 * and closes the screen, a failed status shows the server's error text, and a request error shows
 * the no-network toast.
 */
package cc.zenrirex.app.ui.user;

import android.os.Build;
import android.widget.EditText;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class UserTucaoActivity extends EventActivity {

	EditText suggestionText;

	@Override
	public int getLayout() {
		return R.layout.activity_tucao;
	}

	void back() {
		this.finish();
	}

	// Sends the feedback text with the client platform and version appended
	void sendTucao() {
		// Trimming only gates the check; the untrimmed text is what gets sent.
		if (suggestionText.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "说点什么吧!");
		} else {
			SoftInputUtil.hideKeyBoard(this);

			ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
			// The body is the text followed by a suffix. For input "hi" it becomes "hi" +
			// "android-" + Build.VERSION.RELEASE + "-" + Build.MODEL + "-44".
			EventBus.getDefault().post(
					new UserManager.TuCaoRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser()
							.getToken(), suggestionText.getText().toString() + "android-" + Build.VERSION.RELEASE + "-"
							+ Build.MODEL + "-44"));
		}
	}

	public void onEventMainThread(UserManager.TuCaoResponse e) {
		if (e.getCheck().getStatus() == 0) {
			ToastUtil.show(this, "吐槽成功");
			back();
		} else {
			ToastUtil.show(this, e.getCheck().getError());
		}
		ProgressModal.getInstance().dismiss();
	}

	public void onEventMainThread(UserManager.TuCaoResponseError e) {
		ProgressModal.getInstance().dismiss();
		ToastUtil.showNotNetwork(this);
	}
}
