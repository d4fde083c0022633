/*
 * Drives a password reset screen for an account that arrives in the launching Intent, either an
 * email address or a mobile number with a country code. The user asks for a verification code,
 * then types the code and a new password. A mobile code request may come back with a value of 1,
 * which opens a captcha dialog. The dialog's result is posted to resultHandler and then verified
 * on the server. The codeSent flag and a 60-second countdown together gate resending and back
 * navigation. After a successful reset the activity logs in with the new password, stores the
 * user, opens the tab screen and finishes.
 */
package cc.zenrirex.app.activities.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.gt.GtDialog;
import cc.zenrirex.app.util.gt.GtModel;
import cc.zenrirex.app.util.gt.GtVerifyModel;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;

import org.json.JSONObject;

public class ForgetPasswordActivity extends RxCoreActivity {
    /**
     * Filled from the Intent in onCreate and used only on the mobile paths and in the tip text.
     */
    public String countryCode = "";
    public String accountStr;
    /**
     * Selects the email or mobile branch in sendCode, OnNextClick and the tip text.
     */
    public boolean isEmail = false;
    public boolean passwordVisible = false;
    public String password;
    public String code;
    /**
     * True while a code is treated as pending. startCountdown and sendEmailCode set it; the
     * countdown finishing, a captcha failure or a captcha start error clears it. While it is true,
     * sendCode and the back button do nothing.
     */
    public boolean codeSent = false;
    @BindView(R.id.send_time)
    public TextView sendTime;
    @BindView(R.id.send_code)
    public TextView sendCode;
    /**
     * Created in init as a 60-second timer; onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;
    public Button nextButton;
    public EditText passwordEdit;
    public EditText codeEdit;
    public TextView tipsView;
    public ImageView logoView;
    public ImageButton passwordToggle;
    public KeyboardDetectorRelativeLayout keyboardContainer;

    // 12: 极验验证成功, 13: 极验初始化失败
    @SuppressLint("HandlerLeak")
    public Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12: {
                    // optString yields an empty string for any missing key, and a JSON parse
                    // failure is only logged, so no verify request is sent.
                    String result = msg.getData().getString("result");
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Verifies the captcha for this screen's own country code and account,
                        // with the request type "reset".
                        verifyGtCaptcha(countryCode + "", accountStr, "reset", obj.optString("geetest_challenge"), obj.optString("geetest_validate"),
                                obj.optString("geetest_seccode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 13: {
                    toast(getString(R.string.gt_fail));
                }
                break;

            }
        }
    };

    private void setSendCode(boolean noEnabled) {
        // Both states show the same label; only the background differs. The gray drawable is used
        // while a code is pending and the dark sky blue color otherwise.
        if (noEnabled) {
            sendCode.setText(getString(R.string.refresh_send_code));
            sendCode.setBackgroundResource(R.drawable.send_code_bg_gray);
        } else {
            sendCode.setText(getString(R.string.refresh_send_code));
            sendCode.setBackgroundColor(getResources().getColor(R.color.darkSkyBlue));
        }
    }

    /**
     * The three extras must use the same keys that onCreate reads back.
     */
    public static void start(Context context, String countryCode, boolean isEmail, String accountStr) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("isEmail", isEmail);
        intent.putExtra("accountStr", accountStr);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed during the countdown, so the user stays on the screen until onFinish
        // clears codeSent.
        if (codeSent) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pw);
        countryCode = getIntent().getStringExtra("countryCode");
        accountStr = getIntent().getStringExtra("accountStr");
        isEmail = getIntent().getBooleanExtra("isEmail", false);
        // init must run before the next lines, because it looks up tipsView and creates
        // countDownTimer.
        init();
        String helpTips = getString(R.string.forget_code_tips);
        // An email account is appended as it is. For a mobile account, countryCode "1" and account
        // "5550100" append "+ 1 5550100".
        tipsView.setText(helpTips + (isEmail ? accountStr : "+ " + countryCode + " " + accountStr));
        // The countdown starts as soon as the screen opens, so resending and back are blocked for
        // the first 60 seconds.
        startCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (resultHandler != null) {
            // Drops queued captcha messages, so a pending result does not start a verify request
            // after the activity is gone.
            resultHandler.removeCallbacksAndMessages(null);
        }
        // Stops the ticks that would keep writing to sendTime.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.send_code)
    public void sendCode() {
        // A click during the countdown is ignored.
        if (codeSent) {
            return;
        }
        readInputs();
        if (isEmail) {
            sendEmailCode();
        } else {
            sendMobileCode();
        }
    }

    public final void readInputs() {
        // These values are trimmed here, while the text watchers in init store the raw text.
        password = passwordEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
    }

    public final void resetSendCode() {
        codeSent = false;
        setSendCode(false);
    }

    public final void startGtCaptcha() {
        // The blocking progress left up by sendMobileCode is dismissed here. The server's success
        // value of 1 becomes the dialog's boolean flag.
        bind(httpClient.gtCaptchStart(), new ActionRespone<GtModel>() {
            @Override
            public void onNext(GtModel model) {
                dismissBlockingProgress();
                // A null model shows no dialog, and codeSent is left as it was.
                if (model != null) {
                    showGtDialog(mContext, model.getGt(), model.getChallenge(), model.getSuccess() == 1);
                }

            }

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                codeSent = false;
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void verifyGtCaptcha(String countryCode, String mobile, String type, String challenge, String validate, String seccode) {
        showBlockingProgress(null);
        // A successful verify counts as a sent code and starts the countdown. A failure leaves
        // codeSent unchanged.
        bind(httpClient.gtCaptchVerify(countryCode, mobile, type, challenge, validate, seccode), new ActionRespone<GtVerifyModel>() {
            @Override
            public void onNext(GtVerifyModel model) {
                dismissBlockingProgress();
                toast(getString(R.string.code_send_sucess));
                startCountdown();
            }

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void loginWithEmail() {
        showBlockingProgress(null);
        String email = accountStr;
        // Logs in with the password just set. The mobile preference is marked only when the user
        // has a bound mobile number.
        bind(httpClient.loginEmail(email, password), new ActionRespone<User>() {
            @Override
            public void onNext(User user) {
                dismissBlockingProgress();
                if (user.isBindMobileNo()) {
                    PreferencesHelper.setMobile(mContext, "1");
                }
                onLoginSuccess(user);
            }

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void loginWithMobile() {
        showBlockingProgress(null);
        bind(httpClient.loginMobile(countryCode + "", accountStr, password), new ActionRespone<User>() {
            @Override
            public void onNext(User user) {
                dismissBlockingProgress();
                // A mobile login always marks the mobile preference, because the account itself is
                // a mobile number.
                PreferencesHelper.setMobile(mContext, "1");
                onLoginSuccess(user);
            }

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * 创建验证码Dialog并设置监听
     */
    public void showGtDialog(Context context, String gt, String challenge, boolean success) {
        // The captcha outcome reaches the activity through three listener callbacks. A success
        // posts message 12 and a failure clears codeSent. If the dialog reports it is not ready,
        // the dialog is closed and message 13 is posted.
        final GtDialog dialog = new GtDialog(context, gt, challenge, success);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissBlockingProgress();
            }
        });
        dialog.setGtListener(new GtDialog.GtListener() {

            @Override
            public void gtResult(boolean success, String result) {
                if (success) {
                    // The result travels through resultHandler, so verifyGtCaptcha runs on that
                    // handler's looper instead of inside the dialog callback.
                    Message msg = new Message();
                    msg.what = 12;
                    Bundle b = new Bundle();
                    b.putString("result", result);
                    msg.setData(b);
                    resultHandler.sendMessage(msg);
                } else {
                    codeSent = false;
                }
            }

            @Override
            public void gtCallReady(Boolean status) {
                dismissBlockingProgress();
                if (!status) {
                    dialog.stopLoading();
                    dialog.dismiss();
                    // Message 13 only shows the gt_fail toast.
                    resultHandler.sendEmptyMessage(13);
                }
            }

            @Override
            public void gtCallClose() {
                dismissBlockingProgress();
            }
        });
        dialog.show();
    }


    public void OnNextClick(View view) {
        // Both reset paths check the password first and then the code before any request is sent.
        if (isEmail) {
            resetPasswordByEmail();
        } else {
            resetPasswordByMobile();
        }
    }

    public final void sendEmailCode() {
        showBlockingProgress(null);
        bind(httpClient.resetEmailCaptcha(accountStr), new ActionRespone<String>() {

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(String integer) {
                dismissBlockingProgress();
                // Also set by startCountdown just below; the email path has no captcha branch.
                codeSent = true;
                toast(getString(R.string.code_send_sucess));
                startCountdown();
            }
        });
    }

    public final void sendMobileCode() {
        showBlockingProgress(null);
        bind(httpClient.resetMobileCaptcha(countryCode + "", accountStr), new ActionRespone<Integer>() {
            @Override
            public void onNext(Integer integer) {
                int haggle = integer;
                // A reply of 1 means a captcha is required first, and the progress stays up until
                // startGtCaptcha gets its parameters. Any other value is treated as a sent code
                // and starts the countdown.
                if (haggle == 1) {
                    startGtCaptcha();
                } else {
                    dismissBlockingProgress();
                    toast(getString(R.string.code_send_sucess));
                    startCountdown();
                }
            }

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                toast(errors.getResponeMessage());
            }
        });
    }

    public final boolean isCodeValid() {
        // Only checks that the code is not blank; its length is not checked here.
        if (StrUtils.isBlank(code)) {
            toast(getString(R.string.captcha_no_empty));
            return false;
        }
        return true;
    }

    public final boolean isPasswordValid() {
        if (StrUtils.isBlank(password)) {
            toast(getString(R.string.pw_no_empty));
            return false;
        }
        // The minimum is six characters: "12345" fails and "123456" passes.
        if (password.length() < 6) {
            toast(getString(R.string.pw_length));
            return false;
        }
        return true;
    }


    public final void resetPasswordByEmail() {
        if (!isPasswordValid())
            return;
        if (!isCodeValid())
            return;
        // A successful reset is followed immediately by an email login with the same password.
        blockingSubscribe(httpClient.resetPasswordEmail(accountStr, password, code), new ActionRespone<String>() {
            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(String userInfoRespone) {
                loginWithEmail();
            }
        });
    }

    public final void resetPasswordByMobile() {
        if (!isPasswordValid())
            return;
        if (!isCodeValid())
            return;
        // Unlike the other mobile calls, countryCode is passed as it is, without the ""
        // concatenation.
        blockingSubscribe(httpClient.resetPasswordMobile(countryCode, accountStr, password, code), new ActionRespone<String>() {
            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(String info) {
                loginWithMobile();
            }
        });
    }

    public final void startCountdown() {
        // Sets the flag and the gray button before starting the timer; onFinish undoes both.
        codeSent = true;
        setSendCode(true);
        countDownTimer.start();
    }

    public final void onLoginSuccess(User user) {
        // Stores the logged-in user and clears the interested-first flag before opening the tab
        // screen. finish() then removes this screen.
        UserHelper.getInstance().setUser(user);
        PreferencesHelper.setInterestedFirst(mContext, false);
        TabActivity.openTabActivity((Activity) mContext);
        finish();
    }

    public final void updateNextButtonState() {
        // The enabled look needs a code of at least 3 characters and a password of at least 6. For
        // example, "123" with "abcdef" is enabled, but "123" with "abcde" is not.
        if (!StrUtils.isBlank(code) && code.length() >= 3 & !StrUtils.isBlank(password) && password.length() >= 6) {
            setNextButtonBg(true);
        } else {
            setNextButtonBg(false);
        }
    }

    public void init() {
        codeEdit = findViewById(R.id.code_edit);
        passwordEdit = findViewById(R.id.password_edit);
        passwordToggle = (ImageButton) findViewById(R.id.password_right_icon);
        tipsView = findViewById(R.id.tips);
        logoView = findViewById(R.id.logo);
        nextButton = findViewById(R.id.next);
        keyboardContainer = findViewById(R.id.container);
        // The logo is hidden while the soft keyboard is shown, which frees space for the form.
        keyboardContainer.addKeyboardListener(new KeyboardDetectorRelativeLayout.IKeyboardChanged() {
            @Override
            public void onKeyboardShown() {
                logoView.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                logoView.setVisibility(View.VISIBLE);
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps password in step with the field on every edit, so the button look updates
                // as the user types.
                password = passwordEdit.getText().toString().toString();
                updateNextButtonState();
            }
        });
        codeEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                code = codeEdit.getText().toString().toString();
                // The button look is refreshed only for codes longer than 3 characters.
                if (s.length() > 3) {
                    updateNextButtonState();
                }

            }

        });
        // Runs 60,000 ms with 1,000 ms ticks. onTick shows whole seconds left by integer division,
        // so 59,400 ms shows "(59)".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTime.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                sendTime.setText("(60)");
                // Resets the label and clears codeSent, which allows resending and back again.
                resetSendCode();
            }

        };
    }

    public void setNextButtonBg(boolean enabled) {
        if (enabled) {
            nextButton.setBackgroundResource(R.drawable.login_btn_enable_bg);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextButton.setBackgroundResource(R.drawable.login_btn_disable_bg);
            // The disabled look pairs the disabled drawable with light gray text.
            nextButton.setTextColor(Color.parseColor("#dbdbdb"));
        }

    }

    public void onClickPwRight(View view) {

        // Toggles between plain and masked text and keeps passwordVisible and the toggle's
        // selected state in step. Each branch then moves the cursor to the end, because replacing
        // the transformation method can move the selection.
        if (!this.passwordVisible) {
            this.passwordVisible = true;
            this.passwordToggle.setSelected(true);
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Editable etable = this.passwordEdit.getText();
            Selection.setSelection(etable, etable.length());
            return;
        }
        this.passwordVisible = false;
        this.passwordToggle.setSelected(false);
        this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Editable etableB = this.passwordEdit.getText();
        Selection.setSelection(etableB, etableB.length());
    }
}
