/*
 * Binds a phone number to the logged-in user in two steps, both driven by one button whose label
 * records which step is current. The first press checks the number's format and posts a code
 * request on the event bus; a successful reply starts a one-second timer whose ticks reach
 * handleMessage through the Handler to run the resend countdown. The second press posts the
 * entered code for checking, and a positive check posts the bind request. A successful bind stores
 * the number on the login user and in preferences, then finishes with RESULT_OK.
 */
package cc.zenrirex.app.ui.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.login.LoginManager;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class UserTelephoneBindActivity extends EventActivity implements Handler.Callback, View.OnClickListener {

	/**
	 * initView dereferences these views, so they must be populated before it runs.
	 */
	EditText editTelephone;
	EditText editCode;
	RelativeLayout codeLayout;
	TextView sendAgainText;
	RelativeLayout sendAgainLayout;
	Button resultButton;

	/**
	 * A new timer is made on each first-step press, nulled when the countdown ends, and cancelled
	 * in onDestroy.
	 */
	private Timer timer;
	/**
	 * Built with this activity as callback, so ticks are handled by handleMessage on the thread
	 * that created it; cleared in onDestroy so later ticks are dropped.
	 */
	Handler handler;
	// Seconds left before the verification code may be requested again
	private int countdown = 60;
	private String telephone;
	private String code;

	@Override
	public void initView() {
		super.initView();

		handler = new Handler(this);
		codeLayout.setVisibility(View.GONE);
		sendAgainLayout.setVisibility(View.GONE);
		resultButton.setText("下一步");
		// Until a countdown finishes, the resend text is the only view shown here that routes
		// clicks to onClick.
		sendAgainText.setOnClickListener(this);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_telephone_bind;
	}

	// First step requests a verification code, second step checks the entered code
	void nextStep() {
		if (!CommonUtil.checkNetState(this)) {
			ToastUtil.showNotNetwork(this);
			return;
		}

		// The button label doubles as the step flag, so the labels set in initView, nextStep and
		// onClick must match this literal exactly.
		if (resultButton.getText().toString().equals("下一步")) {
			telephone = editTelephone.getText().toString();
			if (RegexUtils.checkMobile(telephone)) {
				countdown = 60;
				// A cancelled Timer cannot be scheduled again, so a fresh one is made for the code
				// reply to schedule ticks on.
				if (timer != null) timer.cancel();
				timer = new Timer();

				ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
				EventBus.getDefault().post(new LoginManager.VCodeRequest(telephone));

				// The form switches to the code step before the reply arrives; a failed request
				// leaves it there, and the user returns through the resend link.
				codeLayout.setVisibility(View.VISIBLE);
				sendAgainLayout.setVisibility(View.VISIBLE);
				resultButton.setText("完成");
				editTelephone.setEnabled(false);
			} else {
				ToastUtil.show(this, "手机号码格式不正确!");
			}
		} else {
			code = editCode.getText().toString();
			if (RegexUtils.isEmpty(code)) {
				ToastUtil.show(this, "请输入验证码!");
			} else {
				ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
				// Uses the number saved in the first step, since the phone field is disabled while
				// the code step is shown.
				EventBus.getDefault().post(new LoginManager.ComVCodeRequest(telephone, code));
			}
		}
	}

	void cancel() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (timer != null) {
			timer.cancel();
		}
		handler = null;
	}

	// Called once per second by the timer to update the resend countdown
	@Override
	public boolean handleMessage(Message msg) {
		// With countdown at 60, ticks show 60 down to 1 over sixty ticks, and the sixty-first
		// tick, at countdown 0, re-enables the link and stops the timer.
		if (countdown <= 60 && countdown > 0) {

			sendAgainText.setText("重新发送(" + countdown + "s)");
			sendAgainText.setOnClickListener(null);
			sendAgainText.setTextColor(getResources().getColor(R.color.home_address));

			--countdown;
		} else if (countdown == 0 && timer != null) {

			sendAgainText.setText("重新发送");
			sendAgainText.setOnClickListener(this);
			sendAgainText.setTextColor(getResources().getColor(R.color.link_color));

			timer.cancel();
			timer = null;
		}
		return false;
	}

	// "Send again" resets the form back to the phone number step
	@Override
	public void onClick(View v) {
		editTelephone.setEnabled(true);
		codeLayout.setVisibility(View.GONE);
		sendAgainLayout.setVisibility(View.GONE);
		editCode.setText("");
		resultButton.setText("下一步");
	}

	public void onEventMainThread(LoginManager.VCodeResponse e) {
		ProgressModal.getInstance().dismiss();

		// Status 0 counts as success; the first tick runs at once, then one every 1000 ms.
		if (e.getCheck().getStatus() == 0) {
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// A tick already running when onDestroy clears the handler sends nothing.
					Handler tickHandler = handler;
					if (tickHandler != null) {
						tickHandler.sendEmptyMessage(0);
					}
				}
			}, 0, 1000);
		} else {
			ProgressModal.getInstance().dismiss();
			ToastUtil.show(this, e.getCheck().getError());
		}
	}

	public void onEventMainThread(LoginManager.VCodeResponseError e) {
		ProgressModal.getInstance().dismiss();
		ToastUtil.show(this, e.getError());
	}

	public void onEventMainThread(LoginManager.ComVCodeResponse e) {
		if (e.getComVCode().getStatus() == 0) {
			if (e.getComVCode().getCheckresult() == 1) {

				// The progress modal stays up through this request and is dismissed by the bind
				// reply handlers.
				EventBus.getDefault().post(
						new UserManager.UserBindPhoneRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance()
								.getLoginUser().getToken(), telephone));
			} else {
				ProgressModal.getInstance().dismiss();
				ToastUtil.show(this, R.string.v_code_error);
			}
		} else {
			ProgressModal.getInstance().dismiss();
			ToastUtil.show(this, e.getComVCode().getError());
		}
	}

	public void onEventMainThread(LoginManager.ComVCodeResponseError e) {
		ProgressModal.getInstance().dismiss();
		ToastUtil.show(this, e.getError());
	}

	public void onEventMainThread(UserManager.UserBindPhoneResponse e) {
		if (e.getCheck().getStatus() == 0) {
			setResult(Activity.RESULT_OK);
			MainApp.getInstance().getLoginUser().setTelephone(telephone);

			SharedPreferences.Editor editor = MainApp.getInstance().getPreferences().edit();
			editor.putString("telephone", telephone);
			// commit writes synchronously before finish closes the screen.
			editor.commit();

			finish();
		} else {
			ToastUtil.show(this, e.getCheck().getError());
		}

		ProgressModal.getInstance().dismiss();
	}

	public void onEventMainThread(UserManager.UserBindPhoneResponseError e) {
		ToastUtil.show(this, R.string.server_error);
		ProgressModal.getInstance().dismiss();
	}
}
