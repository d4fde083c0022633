/*
 * Runs the screen that binds a mobile number to the account. The user picks a country code and
 * types a number, which is checked against the server while typing. The user then requests an SMS
 * code and submits phone, password and code together. Sending the code may first need a Geetest
 * challenge: the dialog result is posted to geetestHandler, which calls the verify endpoint.
 * Either way, a successful send sets codeSent and starts the 60-second countdown that blocks
 * resending. After a successful bind the real-name status decides whether the identity screen
 * opens (request code 200) before finishWithMobile returns a masked number to the caller. The
 * fields phone, password, captcha, region, mobileCheck and codeSent are shared state that the text
 * watchers and network callbacks keep in step.
 */
package cc.zenrirex.app.activities.user;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.CountryCodeActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.Region;
import cc.zenrirex.app.model.UserRealAuth;
import cc.zenrirex.app.model.user.MobileCheck;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.UserRealAuthActivity;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.gt.GtDialog;
import cc.zenrirex.app.util.gt.GtModel;
import cc.zenrirex.app.util.gt.GtVerifyModel;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import org.json.JSONObject;

public class BindMobileActivity extends RxCoreActivity {
    /**
     * Created in init, started after each successful code send and cancelled in onDestroy; while
     * it runs, codeSent stays true.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set by BindMobileActivity_ViewBinding from the same send_code view that init also stores in
     * sendCodeButton, so both fields refer to one view.
     */
    @BindView(R.id.send_code)
    public TextView sendCode;
    /**
     * Shows the seconds left before a new code may be requested, written by the countdown.
     */
    @BindView(R.id.send_time)
    public TextView sendTime;
    public KeyboardDetectorRelativeLayout keyboardLayout;
    public EditText accountEdit;
    public EditText passwordEdit;
    public EditText codeEdit;
    public ImageView logoView;
    public ImageButton accountRightIcon;
    public ImageButton passwordRightIcon;
    public LinearLayout passwordBar;
    public LinearLayout codeBar;
    public TextView countryCodeText;
    public TextView tipsText;
    public Button sendCodeButton;
    public Button nextButton;
    /**
     * Selected country, set to code 86 in onCreate and replaced by the CountryCodeActivity result.
     * Code 86 turns on the 11-digit rule in isValidPhone and the masking in finishWithMobile.
     */
    public Region region;
    public PhoneNumberUtil phoneNumberUtil;

    /**
     * Toggled by onClickPwRight; false means the password is masked.
     */
    public boolean passwordVisible = false;

    /**
     * phone, password and captcha are copies of the three inputs. readInputFields stores them
     * trimmed, while the password and code watchers store the raw text.
     */
    public String phone;
    public String password;
    public String captcha;

    /**
     * Last server answer for a number, tagged with that number through setPhoneStr so OnNextClick
     * can tell whether it still matches the current input.
     */
    public MobileCheck mobileCheck;


    /**
     * True from a successful send until the countdown finishes; sendCode returns early while it is
     * set.
     */
    public boolean codeSent = false;

    // Receives the Geetest result and verifies it with the server
    public final Handler geetestHandler = new Handler() {
        // Only what 12 is handled, which gtResult posts with the dialog's JSON string under the
        // key result. optString does not throw on a missing key, and a parse failure is only
        // printed, so nothing is sent in that case.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12:
                    String result = msg.getData().getString("result");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The country code is turned into a string by concatenation; the action
                        // passed to the server is bind.
                        verifyGeetestCaptcha("" + region.getCountrycode(), phone, "bind", jsonObject.optString("geetest_challenge"),
                                jsonObject.optString("geetest_validate"), jsonObject.optString("geetest_seccode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };


    /**
     * Opens this screen for a result; on success the caller receives RESULT_OK with a mobile extra
     * built by finishWithMobile.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindMobileActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Checks only numbers under country code 86: after trimming they must have 11 characters and a
     * leading 1, so 13800000000 passes and 2380000000 fails. Any other region, or a null region,
     * accepts every string. Under code 86 the argument must not be null, since trim is called on
     * it.
     */
    public final boolean isValidPhone(String phoneUnFormatNum) {
        if (region != null && region.getCountrycode() == 86) {
            return phoneUnFormatNum.trim().length() == 11 && phoneUnFormatNum.trim().startsWith("1");
        }
        return true;
    }

    /**
     * Changes only the look of the next button; OnNextClick still runs its own checks. The enabled
     * look needs a valid phone, a non-blank password of at least 6 characters and a non-blank code
     * of at least 3.
     */
    public final void updateNextButton() {
        boolean enabled = isValidPhone(phone) && !StrUtils.isBlank(password) && password.length() >= 6 && !StrUtils.isBlank(captcha) && captcha.length() >= 3;
        setNextButtonBg(enabled);
    }

    public final void updateCountryCodeLabel() {
        countryCodeText.setText("+" + region.getCountrycode());
    }


    /**
     * Must run before any validate method or request that reads phone, password or captcha, since
     * those methods read the fields, not the views.
     */
    public final void readInputFields() {
        phone = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        captcha = codeEdit.getText().toString().trim();
    }

    /**
     * For code 86 with a number longer than 6 characters, the middle is masked: 13812345678 gives
     * 86 138****5678 (first three and last four kept). Otherwise the extra is the code, a space
     * and the full number. region must not be null here.
     */
    public final void finishWithMobile() {
        Intent intent = new Intent();
        if (phone.length() > 6 && region.getCountrycode() == 86) {
            intent.putExtra("mobile", "" + region.getCountrycode() + " " + phone.substring(0, 3)
                    + "****" + phone.substring(phone.length() - 4));
        } else {
            intent.putExtra("mobile", "" + region.getCountrycode() + " " + phone);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Asks the server for challenge parameters and opens GtDialog with them, passing getSuccess()
     * == 1 as the dialog's success flag. It dismisses the progress that sendCode showed on both
     * outcomes. A null model just closes the progress without a dialog.
     */
    public final void startGeetestCaptcha() {
        bind(httpClient.gtCaptchStart(), new ActionRespone<GtModel>() {
            public void onNext(GtModel gtModel) {
                dismissBlockingProgress();
                if (gtModel != null) {
                    showGeetestDialog(mContext, gtModel.getGt(), gtModel.getChallenge(), gtModel.getSuccess() == 1);
                }
            }

            public void onError(Errors error) {
                dismissBlockingProgress();
                toast(error.getResponeMessage());
            }
        });
    }

    /**
     * The phone parameter hides the field of the same name. On success it takes the same steps as
     * a direct send in sendCode: it sets codeSent, shows a toast, grays the button and starts the
     * countdown.
     */
    public final void verifyGeetestCaptcha(String countrycode, String phone, String userAction, String geetestChallenge, String geetestValidate, String geetestSecCode) {
        showBlockingProgress(null);

        bind(httpClient.gtCaptchVerify(countrycode, phone, userAction, geetestChallenge, geetestValidate, geetestSecCode), new ActionRespone<GtVerifyModel>() {
            public void onError(Errors error) {
                dismissBlockingProgress();
                toast(error.getResponeMessage());
            }

            public void onNext(GtVerifyModel mobileCaptcha) {
                dismissBlockingProgress();
                codeSent = true;
                toast(getString(R.string.code_send_sucess));
                sendCodeButton.setBackgroundColor(getResources().getColor(R.color.gray));
                countDownTimer.start();
            }
        });
    }

    /**
     * Binds using the trimmed fields and the region code. On success the progress stays up,
     * because getUserRealAuth dismisses it once that second request ends.
     */
    public final void submitBindMobile() {
        showBlockingProgress(null);
        bind(httpClient.bindMobile("" + region.getCountrycode(), phone, password, captcha), new ActionRespone<String>() {
            public void onError(Errors error) {
                dismissBlockingProgress();
                toast(error.getResponeMessage());
            }

            public void onNext(String confirm) {
                toast(getString(R.string.bind_sucess));
                getUserRealAuth();
            }
        });
    }

    /**
     * An invalid number only gets the incorrect icon and sends no request. A valid number shows
     * the check icon at once, then the server answer decides. A registered number hides the
     * password and code bars and offers to clear the input; a free number shows both bars. The
     * text watcher and the retry pass showError as true; OnNextClick passes false.
     */
    public final void checkMobile(final String phoneNum, final boolean showError) {
        if (isValidPhone(phoneNum)) {
            setAccountRightIcon(true);
            bind(httpClient.mobileCheck("" + region.getCountrycode(), phoneNum), new ActionRespone<MobileCheck>() {
                public void onError(Errors error) {
                    // A missing network is reported whatever showError says.
                    if (error.getStatus() == Errors.NO_NETWORK) {
                        toast(error.getResponeMessage());
                    } else if (showError) {
                        refreshInputFields(BindMobileActivity.this);
                        // Retry once more if the number was not changed meanwhile
                        if (getPhone(BindMobileActivity.this).equals(phoneNum)) {
                            getGeetestHandler(BindMobileActivity.this).postDelayed(new Runnable() {
                                public void run() {
                                    triggerMobileCheck(BindMobileActivity.this, getPhone(BindMobileActivity.this), true);
                                }
                            }, 100L);
                        }
                    } else {
                        toast(error.getResponeMessage());
                    }
                }

                public void onNext(MobileCheck mobileCheck) {
                    // Tags the answer with the number it was for; OnNextClick compares this tag
                    // with the current input.
                    mobileCheck.setPhoneStr(phoneNum);
                    setMobileCheck(BindMobileActivity.this, mobileCheck);
                    if (mobileCheck.isIsRegistered()) {
                        setAccountRightIcon(false);
                        getPasswordBar(BindMobileActivity.this).setVisibility(View.GONE);
                        getCodeBar(BindMobileActivity.this).setVisibility(View.GONE);
                        CustomDialog.Builder builder = new CustomDialog.Builder(getHostContext(BindMobileActivity.this));
                        builder.setTitle(getString(R.string.tips));
                        builder.setMessage(getString(R.string.aleary_regisgter));
                        builder.setNegativeButton(getDialogContext(BindMobileActivity.this).getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(getCallbackContext(BindMobileActivity.this).getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // setText fires the account watcher, which re-reads phone and,
                                // with an empty input, hides the icon and both bars; setPhone then
                                // clears the field directly as well.
                                getAccountEdit(BindMobileActivity.this).setText("");
                                setPhone(BindMobileActivity.this, "");
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        setAccountRightIcon(true);
                        getPasswordBar(BindMobileActivity.this).setVisibility(View.VISIBLE);
                        getCodeBar(BindMobileActivity.this).setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            setAccountRightIcon(false);
        }
    }


    /**
     * Cancel and close do nothing, so codeSent stays false and the user can tap send again. Only a
     * successful gtResult continues the flow: it wraps the result string in a message with what 12
     * and hands it to geetestHandler, which runs verifyGeetestCaptcha.
     */
    public void showGeetestDialog(Context context, String gtServer, String challenge, boolean success) {
        GtDialog gtDialog = new GtDialog(context, gtServer, challenge, success);
        gtDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });

        gtDialog.setGtListener(new GtDialog.GtListener() {
            public void gtCallClose() {
            }

            public void gtCallReady(Boolean status) {
                // Closes any progress still shown once the challenge has loaded.
                dismissBlockingProgress();
                if (status) {
                }
            }

            public void gtResult(boolean success, String result) {
                if (success) {
                    try {
                        Message msg = new Message();
                        msg.what = 12;
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        msg.setData(bundle);
                        getGeetestHandler(BindMobileActivity.this).sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
        gtDialog.show();
    }


    /**
     * Works in two steps. When the last mobileCheck was for exactly the current phone, a
     * registered number is refused; otherwise the password and code are validated and the bind is
     * submitted. With no check yet, or a check for another number, the tap only runs checkMobile
     * with showError false. Errors are then toasted, and a second tap is needed to submit.
     */
    public void OnNextClick(View view) {
        readInputFields();
        if (!validatePhone()) return;
        if (mobileCheck != null && mobileCheck.getPhoneStr().equals(phone)) {
            // The repeated null test cannot fail here, because the outer condition already
            // required a non-null mobileCheck.
            if (mobileCheck != null && mobileCheck.isIsRegistered()) {
                toast(getString(R.string.aleary_regisgter));
                return;
            }
            if (!validatePassword()) return;
            if (!validateCaptcha()) return;
            submitBindMobile();
            return;
        }
        checkMobile(phone, false);
    }


    /**
     * Only blankness is checked here; the minimum length of 3 affects only the button look in
     * updateNextButton.
     */
    public final boolean validateCaptcha() {
        if (StrUtils.isBlank(captcha)) {
            toast(getString(R.string.captcha_no_empty));
            return false;
        }
        return true;
    }

    /**
     * Blankness is checked before length, so an empty field reports pw_no_empty rather than
     * pw_length; 5 characters fail and 6 pass.
     */
    public final boolean validatePassword() {
        if (StrUtils.isBlank(password)) {
            toast(getString(R.string.pw_no_empty));
            return false;
        } else if (password.length() < 6) {
            toast(getString(R.string.pw_length));
            return false;
        }
        return true;
    }

    /**
     * Toasts the first failing rule: a blank number gives register_no_empty, and a number failing
     * isValidPhone gives phone_error.
     */
    public final boolean validatePhone() {
        if (StrUtils.isBlank(phone)) {
            toast(getString(R.string.register_no_empty));
            return false;
        } else if (!isValidPhone(phone)) {
            toast(getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    @OnClick({R.id.country_code})
    public void aera() {
        // Request code 1 is matched in onActivityResult to take the chosen region.
        CountryCodeActivity.launchForResult(this, 1);
    }

    /**
     * Looks up every view the binding class does not set and installs the listeners. It needs
     * setContentView to have run first. The keyboard listener hides the logo while the keyboard is
     * shown and restores it when the keyboard is hidden.
     */
    public void init() {
        accountEdit = (EditText) findViewById(R.id.account_edit);
        sendCodeButton = (Button) findViewById(R.id.send_code);
        codeEdit = (EditText) findViewById(R.id.code_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        countryCodeText = (TextView) findViewById(R.id.country_code);
        passwordBar = (LinearLayout) findViewById(R.id.password_bar);
        codeBar = (LinearLayout) findViewById(R.id.code_bar);
        passwordRightIcon = (ImageButton) findViewById(R.id.password_right_icon);
        tipsText = (TextView) findViewById(R.id.tips);
        accountRightIcon = (ImageButton) findViewById(R.id.account_right_icon);
        logoView = (ImageView) findViewById(R.id.logo);
        nextButton = (Button) findViewById(R.id.next);
        keyboardLayout = (KeyboardDetectorRelativeLayout) findViewById(R.id.container);
        keyboardLayout.addKeyboardListener(new KeyboardDetectorRelativeLayout.IKeyboardChanged() {
            @Override
            public void onKeyboardShown() {
                getLogoView(BindMobileActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                getLogoView(BindMobileActivity.this).setVisibility(View.VISIBLE);
            }
        });

        // Each edit re-reads all three fields and refreshes the button. For code 86 the server
        // check runs only at exactly 11 characters; for other regions it runs at 6 or more, so
        // every further keystroke sends another check. Shorter input hides the account icon and
        // both bars, so the password and code rows appear only after a check finds the number
        // free.
        accountEdit.addTextChangedListener(new TextWatcherAdapter() {
            public void afterTextChanged(Editable s) {
                refreshInputFields(BindMobileActivity.this);
                refreshNextButton(BindMobileActivity.this);
                if (getRegion(BindMobileActivity.this).getCountrycode() == 86) {
                    if (getPhone(BindMobileActivity.this).length() == 11) {
                        triggerMobileCheck(BindMobileActivity.this, getPhone(BindMobileActivity.this), true);
                    } else {
                        getAccountRightIcon(BindMobileActivity.this).setVisibility(View.GONE);
                        getPasswordBar(BindMobileActivity.this).setVisibility(View.GONE);
                        getCodeBar(BindMobileActivity.this).setVisibility(View.GONE);
                    }
                } else if (getPhone(BindMobileActivity.this).length() >= 6) {
                    triggerMobileCheck(BindMobileActivity.this, getPhone(BindMobileActivity.this), true);
                } else {
                    getAccountRightIcon(BindMobileActivity.this).setVisibility(View.GONE);
                    getPasswordBar(BindMobileActivity.this).setVisibility(View.GONE);
                    getCodeBar(BindMobileActivity.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Stores the untrimmed text; OnNextClick re-reads it trimmed before validating.
        passwordEdit.addTextChangedListener(new TextWatcherAdapter() {
            public void afterTextChanged(Editable s) {
                setPassword(BindMobileActivity.this, getPasswordEdit(BindMobileActivity.this).getText().toString());
                refreshNextButton(BindMobileActivity.this);
            }
        });
        // The button look is refreshed only when the code is longer than 3 characters; at shorter
        // lengths it keeps its previous look.
        codeEdit.addTextChangedListener(new TextWatcherAdapter() {
            public void afterTextChanged(Editable s) {
                setCaptcha(BindMobileActivity.this, getCodeEdit(BindMobileActivity.this).getText().toString());
                if (s.length() > 3)
                    refreshNextButton(BindMobileActivity.this);
            }
        });
        // Runs 60 s with a tick each second, and onTick shows the whole seconds left (42500 ms
        // shows (42)). onFinish resets the label to (60), clears codeSent so sendCode works again,
        // and restores the button text and colour.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTime.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                sendTime.setText("(60)");
                codeSent = false;
                sendCode.setText(getString(R.string.refresh_send_code));
                sendCodeButton.setBackgroundColor(getResources().getColor(R.color.darkSkyBlue));
            }
        };
    }

    /**
     * Request 1 is the country picker: its region extra replaces the region and the label. Request
     * 200 is the real-name screen, after which the bind result is returned. Canceled results and
     * other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.region = (Region) data.getSerializableExtra("region");
            updateCountryCodeLabel();
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            this.finishWithMobile();
        }

    }


    /**
     * Switches between the masked and the plain password and updates the icon's selected state.
     * Each branch then puts the cursor at the end of the text.
     */
    public void onClickPwRight(View view) {
        if (passwordVisible) {
            passwordVisible = false;
            passwordRightIcon.setSelected(false);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Editable etext = passwordEdit.getText();
            Selection.setSelection(etext, etext.length());
        } else {
            passwordVisible = true;
            passwordRightIcon.setSelected(true);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Editable etext = passwordEdit.getText();
            Selection.setSelection(etext, etext.length());
        }
    }

    /**
     * The default region is code 86. init runs after setContentView because it looks up the views
     * by id.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        this.region = new Region("CN", 86, "CN", "", mContext);
        this.phoneNumberUtil = PhoneNumberUtil.getInstance();
        init();

    }

    /**
     * Removes pending messages, including the retry runnable that checkMobile posts to
     * geetestHandler, and stops the countdown, so none of them reach the views after destruction.
     */
    public void onDestroy() {
        if (geetestHandler != null) {
            geetestHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Returns at once while codeSent is true or the phone fails validation. Any answer other than
     * 1 means the code was sent, so the countdown starts here. The progress shown here is
     * dismissed by whichever path ends the flow.
     */
    @OnClick(R.id.send_code)
    public void sendCode() {
        readInputFields();
        if (!validatePhone() || codeSent) return;
        showBlockingProgress(null);

        bind(httpClient.mobileCaptcha("" + region.getCountrycode(), phone), new ActionRespone<Integer>() {
            public void onNext(Integer statusInteger) {
                // 1: the server asks for a Geetest check before sending the code
                if (statusInteger == 1) {

                    requestGeetestCaptcha(BindMobileActivity.this);

                } else {
                    dismissBlockingProgress();
                    codeSent = true;
                    toast(getString(R.string.code_send_sucess));
                    sendCodeButton.setBackgroundColor(getResources().getColor(R.color.gray));
                    countDownTimer.start();
                }

            }

            public void onError(Errors error) {
                dismissBlockingProgress();
                toast(error.getResponeMessage());
            }
        });
    }

    /**
     * Always makes the icon visible: true shows the check image, false the incorrect image.
     */
    public void setAccountRightIcon(boolean correct) {
        accountRightIcon.setVisibility(View.VISIBLE);
        if (correct) {
            accountRightIcon.setImageResource(R.drawable.login_info_check);
        } else {
            accountRightIcon.setImageResource(R.drawable.login_info_incorrect);
        }
    }

    /**
     * Changes only the background and text colour; it does not change the button's enabled state.
     */
    public void setNextButtonBg(boolean isEnable) {
        if (isEnable) {
            nextButton.setBackgroundResource(R.drawable.login_btn_enable_bg);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextButton.setBackgroundResource(R.drawable.login_btn_disable_bg);
            nextButton.setTextColor(Color.parseColor("#dbdbdb"));
        }
    }

    /**
     * Runs after a successful bind. If the account is marked as user-auth, the real-name screen
     * opens with request code 200 and this screen finishes later in onActivityResult. Otherwise,
     * or on any error, it finishes at once with the number. Either way the bind's progress is
     * dismissed.
     */
    private void getUserRealAuth() {
        bind(httpClient.getUserRealAuth(), new ActionRespone<UserRealAuth>() {
            public void onNext(UserRealAuth userRealAuth) {
                if (userRealAuth != null && userRealAuth.isUserAuth()) {
                    UserRealAuthActivity.start8(BindMobileActivity.this, userRealAuth, 200);
                } else {
                    finishWithMobile();
                }
                dismissBlockingProgress();
            }

            public void onError(Errors error) {
                dismissBlockingProgress();
                finishWithMobile();
            }
        });
    }

    /**
     * Static helpers from here down forward to members of the given activity; the listeners above
     * call several of them instead of using the fields directly.
     */
    public static void triggerMobileCheck(BindMobileActivity bindMobileActivity, String phone, boolean showError) {
        bindMobileActivity.checkMobile(phone, showError);
    }

    public static ImageButton getAccountRightIcon(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.accountRightIcon;
    }

    public static LinearLayout getPasswordBar(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.passwordBar;
    }

    public static LinearLayout getCodeBar(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.codeBar;
    }

    public static Region getRegion(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.region;
    }

    public static String getPhone(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.phone;
    }

    /**
     * Each set helper stores the value and returns it unchanged.
     */
    public static String setPassword(BindMobileActivity bindMobileActivity, String password) {
        bindMobileActivity.password = password;
        return password;
    }

    public static String setPhone(BindMobileActivity bindMobileActivity, String phone) {
        bindMobileActivity.phone = phone;
        return phone;
    }

    public static EditText getPasswordEdit(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.passwordEdit;
    }

    public static String setCaptcha(BindMobileActivity bindMobileActivity, String captcha) {
        bindMobileActivity.captcha = captcha;
        return captcha;
    }

    public static EditText getCodeEdit(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.codeEdit;
    }

    public static boolean setCodeSent(BindMobileActivity bindMobileActivity, boolean flag) {
        bindMobileActivity.codeSent = flag;
        return flag;
    }

    public static Button getSendCodeButton(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.sendCodeButton;
    }

    public static Handler getGeetestHandler(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.geetestHandler;
    }

    public static MobileCheck setMobileCheck(BindMobileActivity bindMobileActivity, MobileCheck mobileCheck) {
        bindMobileActivity.mobileCheck = mobileCheck;
        return mobileCheck;
    }

    /**
     * getDialogContext, getCallbackContext, getHostContext and getGtContext all return the same
     * mContext.
     */
    public static Context getDialogContext(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.mContext;
    }

    public static void verifyGeetestFromHandler(BindMobileActivity bindMobileActivity, String countrycode, String phone, String userAction, String geetestChallenge, String geetestValidate, String geetestSecCode) {
        bindMobileActivity.verifyGeetestCaptcha(countrycode, phone, userAction, geetestChallenge, geetestValidate, geetestSecCode);
    }

    public static Context getCallbackContext(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.mContext;
    }

    public static Context getHostContext(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.mContext;
    }

    public static EditText getAccountEdit(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.accountEdit;
    }

    public static void dismissBindProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static void fetchRealAuthStatus(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.getUserRealAuth();
    }

    public static void closeWithMobile(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.finishWithMobile();
    }

    public static void dismissAuthProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static void dismissAuthErrorProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static void dismissCaptchaErrorProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static void requestGeetestCaptcha(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.startGeetestCaptcha();
    }

    public static void dismissCaptchaSentProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static ImageView getLogoView(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.logoView;
    }

    public static CountDownTimer getCountDownTimer(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.countDownTimer;
    }

    public static void dismissGtStartErrorProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static void dismissGtStartProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static Context getGtContext(BindMobileActivity bindMobileActivity) {
        return bindMobileActivity.mContext;
    }

    public static void dismissGtVerifyErrorProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static void dismissGtVerifyProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static void dismissGtReadyProgress(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.dismissBlockingProgress();
    }

    public static void refreshInputFields(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.readInputFields();
    }

    public static void refreshNextButton(BindMobileActivity bindMobileActivity) {
        bindMobileActivity.updateNextButton();
    }
}
