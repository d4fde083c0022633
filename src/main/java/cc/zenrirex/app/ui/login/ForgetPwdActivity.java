/*
 * Runs a password-recovery screen in two steps. First the user enters an email or mobile number
 * and asks for a verification code. Then the user submits a four-character code for checking. Both
 * requests are posted as EventBus events, and the matching onEventMainThread handlers dismiss the
 * progress modal and then either move on or restore the inputs. A successful send starts a
 * one-second Timer whose CountdownTickTask posts to the Handler, so handleMessage updates the
 * button on the main thread.
 */
package cc.zenrirex.app.ui.login;

import cc.zenrirex.app.manager.login.LoginManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.login.LoginManager.ComVCodeRequest;
import cc.zenrirex.app.manager.login.LoginManager.ComVCodeResponse;
import cc.zenrirex.app.manager.login.LoginManager.ComVCodeResponseError;
import cc.zenrirex.app.manager.login.LoginManager.VCodeRequest;
import cc.zenrirex.app.manager.login.LoginManager.VCodeResponse;
import cc.zenrirex.app.manager.login.LoginManager.VCodeResponseError;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends EventActivity implements Handler.Callback{


	EditText edtSend;

	Button btnSend;

	EditText edtCode;

	Button btnSure;

	/**
	 * Created in initViews and cleared in onDestroy. CountdownTickTask reads it from the timer
	 * thread to route each tick back through handleMessage.
	 */
	Handler handler;
	private Timer timer;
	/**
	 * Seconds left before a resend is allowed. It is reset to 60 on each send and lowered by one
	 * on each tick.
	 */
	private int countdown = 60;
	/**
	 * Captured again at both send and verify, so ReSetPwdActivity receives the address as it was
	 * when the code was checked.
	 */
	private String mailPhone;


	private void returnToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// Passes the incoming Constant.EXTRA_LOGIN_MODE extra back to the login screen, with 1 when it is absent.
		intent.putExtra(Constant.EXTRA_LOGIN_MODE, getIntent().getIntExtra(Constant.EXTRA_LOGIN_MODE, 1));
		startActivity(intent);
		finish();
		overridePendingTransition(2131034151, 2131034154);
	}

	/**
	 * Input passes if it is either a valid email or a valid mobile number. The inputs stay
	 * disabled until a response arrives. A fresh timer is made here but is only scheduled once
	 * VCodeResponse reports status 0.
	 */
	void sendVCode() {
		mailPhone = edtSend.getText().toString();
		edtCode.setText("");
		if (!RegexUtils.checkEmail(mailPhone) && !RegexUtils.checkMobile(mailPhone)) {
			ToastUtil.show(this, 2131165311);
		} else {
			btnSend.setEnabled(false);
			edtSend.setEnabled(false);
            countdown = 60;
            if (timer != null) timer.cancel();
            timer = new Timer();
			ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
			EventBus.getDefault().post(new LoginManager.VCodeRequest(mailPhone));
		}
	}

	void close() {
		returnToLogin();
	}

	/**
	 * Only a non-empty code of exactly four characters is posted. For example, "12345" gets the
	 * same toast as an empty field, and nothing is sent.
	 */
	void verifyCode() {
		mailPhone = edtSend.getText().toString();
		if (!RegexUtils.checkEmail(mailPhone) && !RegexUtils.checkMobile(mailPhone)) {
			ToastUtil.show(this, 2131165311);
		} else if (RegexUtils.isEmpty(edtCode.getText().toString())) {
            ToastUtil.show(this, "验证码格式错误");
        } else if (!(edtCode.getText().toString().length() == 4)) {
            ToastUtil.show(this, "验证码格式错误");
        } else {
			ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
			EventBus.getDefault().post(new LoginManager.ComVCodeRequest(mailPhone, edtCode.getText().toString()));
		}
	}

	@Override public void initViews() {
		handler = new Handler(this);
	}

	@Override public int getLayout() {
		return 2130968640;
	}

	// Ticks the resend button down once per second, then re-enables input at zero
	@Override public boolean handleMessage(Message msg) {
		// Starting from a fresh send, ticks 1 through 60 show 60 down to 1 and leave countdown at
		// 0. The 61st tick re-enables the inputs, sets the idle label and drops the timer.
		if (countdown > 0 && countdown <= 60) {
            btnSend.setText(countdown + (getString(2131165372)));
            countdown --;
        } else if (countdown == 0 && timer != null) {
            btnSend.setEnabled(true);
            edtSend.setEnabled(true);
            btnSend.setText(getString(2131165364));
            timer.cancel();
            timer = null;
        }
		return false;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks, and nulling the handler makes a tick already running send
        // nothing.
        if (timer != null) timer.cancel();
        handler = null;
    }

    public void onEventMainThread(LoginManager.ComVCodeResponse r) {
		ProgressModal.getInstance().dismiss();
		// A non-zero status shows the returned error text. With status 0, only a check result of 1
		// moves on to the reset screen.
		if (r.getComVCode().getStatus() == 0) {
			if (r.getComVCode().getCheckresult() == 1) {
				Intent in = new Intent(this, ReSetPwdActivity.class);
				in.putExtra("mailphone", mailPhone);
				in.putExtra("code", edtCode.getText().toString());
				startActivity(in);
				finish();
				overridePendingTransition(2131034152, 2131034153);
			} else {
				ToastUtil.show(this, 2131165376);
			}
		} else {
			ToastUtil.show(this, r.getComVCode().getError());
		}
	}

	public void onEventMainThread(LoginManager.ComVCodeResponseError r) {
		ProgressModal.getInstance().dismiss();
		ToastUtil.show(this, r.getError());
	}

	public void onEventMainThread(LoginManager.VCodeResponse r) {
		ProgressModal.getInstance().dismiss();
        if (r.getCheck().getStatus() == 0) {
            // There is no initial delay, so the first tick, showing 60, arrives at once. This uses
            // the Timer created in sendVCode.
            timer.schedule(new CountdownTickTask(this), 0L, 1000L);
		} else {
			// On a failed send the inputs are unlocked for a retry, and no countdown runs.
			btnSend.setEnabled(true);
			edtSend.setEnabled(true);
			ToastUtil.show(this, r.getCheck().getError());
		}
	}

	public void onEventMainThread(LoginManager.VCodeResponseError r) {
		ProgressModal.getInstance().dismiss();
		btnSend.setEnabled(true);
		edtSend.setEnabled(true);
		ToastUtil.show(this, r.getError());
	}

	/**
	 * The back key always goes to the login screen and is consumed. Other keys get the default
	 * handling.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToLogin();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Runs on the Timer's background thread and only posts an empty message, which leaves all view
	 * changes to handleMessage.
	 */
	static class CountdownTickTask extends TimerTask {
	    final ForgetPwdActivity activity;

	    CountdownTickTask(ForgetPwdActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void run() {
	        // A tick already running when onDestroy clears the handler sends nothing.
	        android.os.Handler handler = this.activity.handler;
	        if (handler != null) {
	            handler.sendEmptyMessage(0);
	        }
	    }
	}
}
