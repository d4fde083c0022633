/*
 * Runs the login screen: a panel that slides over an auto-scrolling image grid and takes the user
 * through phone or email login, phone registration with an SMS code, password reset, and
 * third-party login through ShareSDK. A LoginTypeState holds the current and previous LoginType.
 * Most handlers change it and then call refreshLoginView, which shows or hides bars to match. Text
 * watchers read the fields into account, password and captchaCode and restyle the next button.
 * Server calls go through httpClient and end in completeLogin, which stores the user and opens the
 * tab screen. The sendingCode flag is shared by the code countdown, the captcha dialog and the
 * panel animation, and blocks back presses, drag gestures and new code requests while set.
 */
package cc.zenrirex.app.activities.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.CountryCodeActivity;
import cc.zenrirex.app.adapter.LoginBAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.Region;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.user.LoginB;
import cc.zenrirex.app.model.user.MobileCheck;
import cc.zenrirex.app.model.user.ThirdRegister;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.ChannelUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ShareSDKLoginUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.gt.GtDialog;
import cc.zenrirex.app.util.gt.GtModel;
import cc.zenrirex.app.util.gt.GtVerifyModel;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.core.common.utils.LocalDisplay;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baoyz.actionsheet.ActionSheet;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LoginActivity extends RxCoreActivity {
    public TouchInterceptionFrameLayout scrollWrapper;

    public Button nextButton;
    public LinearLayout fullLoginView;
    public LinearLayout moveView;
    public View loginBg;
    public RelativeLayout bottomLoginView;
    public KeyboardDetectorRelativeLayout keyboardContainer;
    public Button forgetPasswordButton;
    public LinearLayout thirdLoginBar;
    public ImageButton passwordRightIcon;
    public ImageButton accountRightIcon;
    public LinearLayout accountBar;
    public LinearLayout passwordBar;
    public LinearLayout codeBar;

    public EditText accountEdit;
    public EditText passwordEdit;
    public EditText codeEdit;
    public ImageView emailIcon;
    public PhoneNumberUtil phoneNumberUtil;
    public TextView tipsView;
    public TextView countryCodeView;

    /**
     * Country used for phone numbers. onCreate sets it to code 86 and the country picker result
     * replaces it. Many checks branch on code 86.
     */
    public Region region;
    /**
     * Trimmed snapshots of the three text fields, refreshed by readInputFields. The password and
     * code watchers also overwrite password and captchaCode with the untrimmed text.
     */
    public String account;
    public String password;
    public String captchaCode;

    public ThirdRegister thirdRegister;
    /**
     * Result of the last number check, tagged with the phone it was made for, so OnNextClick can
     * ignore a result that no longer matches the typed account.
     */
    public MobileCheck mobileCheck;
    /**
     * True when the account field is in email mode. Set by setEditEmail and by showSendCodeDialog,
     * and read by the reset and resend paths to choose the email or the mobile request.
     */
    public boolean isEmailLogin = false;
    public boolean passwordVisible = false;
    /**
     * Platform tag sent with a third-party login. onOtherLoginClick sets it before authorization
     * starts, so the later server call carries the platform the user tapped.
     */
    public String thirdLoginType = "0";
    public ProgressWheel progressWheel;
    public ShareSDKLoginUtil shareLoginUtil;
    /**
     * Executor for the image grid auto-scroll. startSlideShow replaces it each time and
     * stopSlideShow shuts it down.
     */
    public ScheduledExecutorService slideShowExecutor;


    /**
     * Duration in milliseconds of the switches between the full view and the input form.
     */
    public int animDuration = 800;
    /**
     * Translation of the panel when it is pushed down to show the grid. It stays zero until
     * computeMoveMax runs after the first layout, and moveLoginPanel divides by it.
     */
    public int maxMoveOffset;
    /**
     * Drag distance that decides, on release, whether the panel returns up or slides down.
     */
    public int minMoveOffset = LocalDisplay.dpToPx(100);

    /**
     * Countdown shown next to the send-code button. It is created in init, so any refreshLoginView
     * state that cancels it must not run before that.
     */
    public CountDownTimer sendCodeTimer;
    public LoginTypeState loginState = new LoginTypeState();
    /**
     * Busy flag. It is set while a code request, captcha or countdown is in progress, and also
     * during animateToInputForm. While it is true, back presses are ignored, sendCode returns
     * early and the drag gesture is not intercepted.
     */
    public boolean sendingCode = false;
    /**
     * Created with the activity, so the slide-show executor and captcha callbacks can hand work to
     * the UI thread through it. onDestroy clears its queue, which also drops pending number-check
     * retries.
     */
    public Handler messageHandler = new MyHandler();
    public ConnectionChangeReceiver connectionReceiver;

    /**
     * Images for the background grid, filled by initThirdLoginItems before the adapter is created.
     */
    public List<LoginB> loginBList = new ArrayList<>();

    public ImageView logoView;

    @BindView(R.id.user_agreement_layout)
    public View user_agreement_layout;

    /**
     * Opens the login screen on top of the caller's task.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds NEW_TASK together with CLEAR_TASK. The login screen starts a fresh task and every
     * activity already in that task is removed, so back leaves the app instead of returning to
     * them.
     */
    public static void startLoginActivityClearTop(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.check_user_agreement)
    public ImageView check_user_agreement;

    @BindView(R.id.sina)
    public ImageView sina;
    @BindView(R.id.other_tips)
    public TextView other_tips;
    @BindView(R.id.qq)
    public ImageView qq;
    @BindView(R.id.wechat)
    public ImageView wechat;
    @BindView(R.id.send_code)
    public TextView sendCode;
    @BindView(R.id.send_time)
    public TextView sendTime;

    @BindView(R.id.user_agreement)
    public TextView user_agreement;

    public RecyclerView recyclerView;

    /**
     * Scans every installed package for an exact match with the QQ client's package name. A null
     * list counts as not installed. Called before QQ authorization.
     */
    public static boolean hasQqInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> infos = manager.getInstalledPackages(0);
        if (infos == null) {
            return false;
        }
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).packageName.equals("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same exact-name scan as hasQqInstalled, for the WeChat client's package, used before WeChat
     * authorization.
     */
    public static boolean hasWechatInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> infos = manager.getInstalledPackages(0);
        if (infos == null) {
            return false;
        }
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).packageName.equals("com.tencent.mm")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the email check and then the password check. Each shows its own toast and stops the
     * submit on the first failure.
     */
    public final void submitEmailLogin() {
        readInputFields();
        if (!checkEmailValid()) return;
        if (!checkPasswordValid()) return;
        requestEmailLogin();
    }

    /**
     * Sends account and password as an email login. On success it records the mobile flag only
     * when the account already has a phone bound, then completes the login. Also reached after an
     * email password reset, using the new password.
     */
    public final void requestEmailLogin() {
        showBlockingProgress(null);
        bind(httpClient.loginEmail(account, password), new ActionRespone<User>() {
            @Override
            public void onNext(User data) {
                dismissBlockingProgress();
                if (data.isBindMobileNo()) {
                    PreferencesHelper.setMobile(mContext, "1");
                }
                completeLogin(data);
            }

            @Override
            public void onError(Errors e) {
                dismissBlockingProgress();
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * Same order as the email submit but with the phone check, which for code 86 needs 11
     * characters starting with 1.
     */
    public final void submitMobileLogin() {
        readInputFields();
        if (!checkPhoneValid()) return;
        if (!checkPasswordValid()) return;
        requestMobileLogin();
    }

    /**
     * Sends the country code as a string, for example "86", together with number and password.
     * Every successful mobile login marks the phone as bound. Also used after registration and
     * after a mobile reset.
     */
    public final void requestMobileLogin() {
        showBlockingProgress(null);
        bind(httpClient.loginMobile(region.getCountrycode() + "", account, password), new ActionRespone<User>() {
            @Override
            public void onNext(User data) {
                dismissBlockingProgress();
                PreferencesHelper.setMobile(mContext, "1");
                completeLogin(data);
            }

            @Override
            public void onError(Errors e) {
                dismissBlockingProgress();
                toast(e.getResponeMessage());
            }
        });
    }


    /**
     * Marks the number right or wrong. For a plausible number it asks the server whether the
     * number is registered: registered numbers go to INPUT_PW, others to INPUT_PW_CODE, which adds
     * the code bar for registration.
     */
    public final void checkMobileNumber(final String phone) {
        if (isPhoneAccount(phone)) {
            setAccountRightIcon(true);
        } else {
            setAccountRightIcon(false);
            return;
        }
        // The phone is captured per call, so each response is tagged with the number it was made
        // for, even if the user keeps typing.
        bind(httpClient.mobileCheck(region.getCountrycode() + "", phone), new ActionRespone<MobileCheck>() {
            @Override
            public void onNext(MobileCheck data) {
                data.setPhoneStr(phone);
                mobileCheck = data;
                if (mobileCheck.isIsRegistered()) {
                    loginState.setType(LoginType.INPUT_PW);
                    refreshLoginView();
                } else {
                    loginState.setType(LoginType.INPUT_PW_CODE);
                    refreshLoginView();
                }
            }

            @Override
            public void onError(Errors e) {
                // A no-network error only shows a toast, and the connectivity receiver repeats the
                // check once a connection returns. Other errors retry after 400 ms, but only while
                // the field still holds the same number, and the retry reads the account as it is
                // at that moment.
                if (e.getStatus() == Errors.NO_NETWORK) {
                    toast(e.getResponeMessage());
                } else if (account.equals(phone)) {
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkMobileNumber(account);
                        }
                    }, 400);
                }
            }
        });
    }


    /**
     * Shows the captcha dialog. Cancel clears the busy flag. A failed ready callback closes the
     * dialog and posts MSG_GT_FAIL for a toast. A successful result is posted as MSG_GT with the
     * result text under "result", and the handler then verifies it with the server.
     */
    public void showGtDialog(Context mContext, String gt, String challenge, boolean isSuccess) {
        final GtDialog dialog = new GtDialog(mContext, gt, challenge, isSuccess);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissBlockingProgress();
                sendingCode = false;
            }
        });
        dialog.setGtListener(new GtDialog.GtListener() {
            @Override
            public void gtCallClose() {
                dismissBlockingProgress();
            }

            @Override
            public void gtCallReady(Boolean status) {
                dismissBlockingProgress();
                if (!status) {
                    dialog.stopLoading();
                    dialog.dismiss();
                    messageHandler.sendEmptyMessage(MyHandler.MSG_GT_FAIL);
                }
            }

            @Override
            public void gtResult(boolean success, String result) {
                if (success) {
                    Message message = new Message();
                    message.what = MyHandler.MSG_GT;
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    message.setData(bundle);
                    messageHandler.sendMessage(message);
                } else {
                    sendingCode = false;
                }
            }
        });
        dialog.show();
    }


    /**
     * Registration needs a valid phone, a password and a non-empty code. After the server accepts
     * it, the same account and password are used for an immediate mobile login.
     */
    public final void submitMobileRegister() {
        readInputFields();
        if (!checkPhoneValid()) return;
        if (!checkPasswordValid()) return;
        if (!checkCaptchaNotEmpty()) return;
        showBlockingProgress(null);
        bind(httpClient.registerMobile(region.getCountrycode() + "", account, captchaCode, password, ChannelUtil.getChannel(mContext)), new ActionRespone<String>() {
            @Override
            public void onError(Errors e) {
                dismissBlockingProgress();
                toast(e.getResponeMessage());
            }

            @Override
            public void onNext(String data) {
                dismissBlockingProgress();
                requestMobileLogin();
            }
        });
    }


    /**
     * Dispatches the next button by state. In INPUT_PW_CODE it acts only when the cached number
     * check is for the current account and that number is unregistered. INPUT_FORGOT asks for
     * confirmation before sending a code. INPUT_FORGOT_RESET resets the password by email or
     * mobile according to isEmailLogin.
     */
    public void OnNextClick(View v) {
        if (loginState.getType() == LoginType.INPUT_PW_CODE) {
            if (mobileCheck == null || !mobileCheck.getPhoneStr().equals(account)) return;
            if (mobileCheck != null && !mobileCheck.isIsRegistered()) {
                submitMobileRegister();
            }
        } else if (loginState.getType() == LoginType.INPUT_PW) {
            submitMobileLogin();
        } else if (loginState.getType() == LoginType.INPUT_EMAIL_LOGIN) {
            submitEmailLogin();
        } else if (loginState.getType() == LoginType.INPUT_FORGOT) {
            showSendCodeDialog();
        } else if (loginState.getType() == LoginType.INPUT_FORGOT_RESET) {
            if (isEmailLogin) {
                resetPasswordByEmail();
            } else {
                resetPasswordByMobile();
            }
        }
    }

    /**
     * Sends thirdLoginType, the channel, and the platform user id, token, name and avatar from
     * ShareSDK's stored data. The progress wheel shown here is hidden on either outcome.
     */
    public final void loginWithThirdPlatform(Platform platform, HashMap<String, Object> res) {
        final PlatformDb db = platform.getDb();
        progressWheel.setVisibility(View.VISIBLE);
        httpClient.loginThird(thirdLoginType, db.getUserId(), db.getToken(), db.getUserName(), db.getUserIcon(), ChannelUtil.getChannel(mContext)).subscribe(new ActionRespone<User>() {
            @Override
            public void onNext(User data) {
                progressWheel.setVisibility(View.GONE);
                if (data.isBindMobileNo()) {
                    PreferencesHelper.setMobile(mContext, "1");
                }
                completeLogin(data);
            }

            @Override
            public void onError(Errors e) {
                progressWheel.setVisibility(View.GONE);
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * Requests a new email code. In INPUT_FORGOT, success opens ForgetPasswordActivity with the
     * country code, the mode and the account; in other states it starts the countdown.
     */
    public final void resendEmailCaptcha() {
        showBlockingProgress(null);
        bind(httpClient.resetEmailCaptcha(account), new ActionRespone<String>() {
            @Override
            public void onError(Errors e) {
                dismissBlockingProgress();
                toast(e.getResponeMessage());
            }

            @Override
            public void onNext(String data) {
                dismissBlockingProgress();
                if (loginState.getType() == LoginType.INPUT_FORGOT) {
                    ForgetPasswordActivity.start(mContext, "" + region.getCountrycode(), isEmailLogin, account);
                } else {
                    startSendCodeCountdown();
                }
                toast(getString(R.string.code_send_sucess));
            }
        });
    }


    /**
     * Requests a new mobile code. A reply of 1 leads to startGtCaptcha, which leaves dismissing
     * the progress to that call. Any other value counts as sent and follows the same
     * INPUT_FORGOT-or-countdown split as the email path.
     */
    public final void resendMobileCaptcha() {
        showBlockingProgress(null);
        bind(httpClient.resetMobileCaptcha(region.getCountrycode() + "", account), new ActionRespone<Integer>() {

            @Override
            public void onNext(Integer data) {
                if (data == 1) {
                    startGtCaptcha();
                } else {
                    dismissBlockingProgress();
                    toast(getString(R.string.code_send_sucess));
                    if (loginState.getType() == LoginType.INPUT_FORGOT) {
                        ForgetPasswordActivity.start(mContext, "" + region.getCountrycode(), isEmailLogin, account);
                    } else {
                        startSendCodeCountdown();
                    }
                }
            }

            @Override
            public void onError(Errors e) {
                dismissBlockingProgress();
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * Uses account, password and captchaCode as they were last read. A successful reset logs in by
     * email at once with the new password.
     */
    public final void resetPasswordByEmail() {
        if (!checkEmailValid()) return;
        if (!checkCaptchaNotEmpty()) return;
        blockingSubscribe(httpClient.resetPasswordEmail(account, password, captchaCode), new ActionRespone<String>() {
            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
            }

            @Override
            public void onNext(String data) {
                requestEmailLogin();
            }
        });

    }

    /**
     * Mobile variant: after the server accepts the reset, requestMobileLogin signs in with the new
     * password.
     */
    public final void resetPasswordByMobile() {
        if (!checkPasswordValid()) return;
        if (!checkCaptchaNotEmpty()) return;
        blockingSubscribe(httpClient.resetPasswordMobile(region.getCountrycode() + "", account, password, captchaCode), new ActionRespone<String>() {
            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
            }

            @Override
            public void onNext(String data) {
                requestMobileLogin();
            }
        });
    }

    /**
     * Clears the busy flag and restores the button background. Used when the countdown ends.
     */
    public final void resetSendCodeState() {
        sendingCode = false;
        setSendCode(false);
    }


    /**
     * Also stops a running countdown and restores the button label. Called whenever the view
     * enters INPUT or INPUT_FORGOT.
     */
    public final void resetSendCodeUi() {
        sendCodeTimer.cancel();
        sendingCode = false;
        setSendCode(false);
        sendCode.setText(getString(R.string.send_code));
    }

    /**
     * true gives the gray background used during the countdown; false gives the blue one.
     */
    private void setSendCode(boolean sending) {
        if (sending) {
            sendCode.setText(getString(R.string.refresh_send_code));
            sendCode.setBackgroundResource(R.drawable.send_code_bg_gray);
        } else {
            sendCode.setText(getString(R.string.refresh_send_code));
            sendCode.setBackgroundColor(getResources().getColor(R.color.darkSkyBlue));
        }
    }


    /**
     * Email is the only extra option, so index 0 selects email login. From FULL the panel is also
     * animated into the input form; otherwise only the view is redrawn.
     */
    public final void showLoginActionSheet() {
        ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                .setCancelButtonTitle(mContext.getString(R.string.cancel))
                .setOtherButtonTitles(mContext.getString(R.string.email)).setOtherButtonIcons(R.drawable.login_icon_email)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    // dismissed
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    // item at index selected
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            if (loginState.getType() == LoginType.FULL) {
                                loginState.setType(LoginType.INPUT_EMAIL_LOGIN);
                                refreshLoginView();
                                animateToInputForm();
                            } else {
                                loginState.setType(LoginType.INPUT_EMAIL_LOGIN);
                                refreshLoginView();
                            }
                        } else {
                            if (shareLoginUtil == null) shareLoginUtil = new ShareSDKLoginUtil(mContext);
                        }
                    }
                }).show();
    }


    /**
     * Offsets above maxMoveOffset are clamped, and the background fades in proportion. With
     * maxMoveOffset 1200 and offset 300, alpha is 1 - 300/1200 = 0.75, and at the maximum it
     * reaches 0.
     */
    public final void moveLoginPanel(float newOffset, boolean isAtTop) {
        if (newOffset > maxMoveOffset) newOffset = maxMoveOffset;
        ViewHelper.setTranslationY(moveView, newOffset);
        ViewHelper.setAlpha(loginBg, 1 - newOffset / maxMoveOffset);

    }

    /**
     * Drives the drag gesture on the wrapper: moves follow the finger, and release settles the
     * panel either back up or down.
     */
    public TouchInterceptionFrameLayout.TouchInterceptionListener touchListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {

        // touch down
        @Override
        public void onDownMotionEvent(MotionEvent ev) {
        }

        // touch move
        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
            // diffY is the distance since the drag began and is used directly as the new
            // translation.
            moveLoginPanel(diffY, true);
        }

        // touch released or cancelled
        @Override
        public void onUpOrCancelMotionEvent(MotionEvent ev) {
            // Example with minMoveOffset at 300 px. A release at 120 px springs the panel back up.
            // A release at 500 px switches the state to FULL and slides the panel to
            // maxMoveOffset. Only an exact 300 hides the keyboard and restarts the slide show
            // without animating.
            final float offset = ViewHelper.getTranslationY(moveView);
            if (offset > minMoveOffset) {
                if (loginState.getType() != LoginType.FULL) {
                    loginState.setType(LoginType.FULL);
                    refreshLoginView();
                }
            }
//            如果 移动小于
            if (offset < minMoveOffset) {
                animatePanelIn();
            } else if (offset != minMoveOffset) {
                SoftInputUtil.hideKeyBoard((Activity) mContext);
                animatePanelOut();
            } else {
                SoftInputUtil.hideKeyBoard((Activity) mContext);
                startSlideShow();
            }
        }

        // whether to intercept the touch
        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
            // Only downward drags are captured, and only when the input form is up and no code
            // request or form animation is running.
            return !sendingCode && loginState.getType() != LoginType.FULL && moving && diffY > 0;
        }
    };

    /**
     * Stops any running executor first so only one auto-scroll task runs. After 30 ms it posts
     * MSG_SLIDE every 40 ms, and each message scrolls the grid by 2 px, about 50 px per second.
     */
    public void startSlideShow() {
        stopSlideShow();
        slideShowExecutor = Executors.newSingleThreadScheduledExecutor();
        slideShowExecutor.scheduleAtFixedRate(new SlideShowTask(), 30, 40,
                TimeUnit.MILLISECONDS);
    }

    public void stopSlideShow() {
        if (slideShowExecutor != null && !slideShowExecutor.isShutdown()) {
            slideShowExecutor.shutdown();
        }
    }


    /**
     * A null name, as from the "more" button, does nothing. WeChat and QQ first require their app
     * to be installed; other platforms go straight to ShareSDK. The wheel stays up until
     * authorization fails or the server login answers.
     */
    public final void authorizeThirdParty(String NAME) {
        if (NAME == null) return;
        if (NAME.equals(Wechat.NAME) && !hasWechatInstalled(mContext)) {
            toast(getString(R.string.no_insatll_weixin));
            return;
        }
        if (NAME.equals(QQ.NAME) && !hasQqInstalled(mContext)) {
            toast(getString(R.string.no_insatll_qq));
            return;
        }
        progressWheel.setVisibility(View.VISIBLE);
        shareLoginUtil.authorize(ShareSDK.getPlatform(NAME), new ShareSDKLoginUtil.ShareLoginLister() {
            @Override
            public void onComplete(String plat, HashMap<String, Object> res) {
                loginWithThirdPlatform(ShareSDK.getPlatform(plat), res);
            }

            @Override
            public void onError() {
                progressWheel.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Stores the user, clears the interest flag, opens the tab screen and finishes, so the login
     * screen leaves the back stack.
     */
    public final void completeLogin(User data) {
        UserHelper.getInstance().setUser(data);
        PreferencesHelper.setInterestedFirst(mContext, false);
        TabActivity.openTabActivity((Activity) mContext);
        finish();
    }

    /**
     * Rejects blank or whitespace-only codes. Length is not checked here; only the button styling
     * looks at it.
     */
    public final boolean checkCaptchaNotEmpty() {
        if (StrUtils.isBlank(captchaCode)) {
            toast(getString(R.string.captcha_no_empty));
            return false;
        }
        return true;
    }

    public final boolean checkEmailValid() {
        if (!RegexUtils.checkEmail(account)) {
            toast(getString(R.string.email_error));
            return false;
        }
        return true;
    }

    /**
     * Rejects blank passwords and those under six characters: "12345" fails and "123456" passes.
     * updateNextButtonState uses the same minimum.
     */
    public final boolean checkPasswordValid() {
        if (StrUtils.isBlank(password)) {
            toast(getString(R.string.pw_no_empty));
            return false;
        }
        if (password.length() < 6) {
            toast(getString(R.string.pw_length));
            return false;
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Default region is China with country code 86, which turns on the strict 11-digit checks.
        region = new Region("CN", 86, "CN", "", mContext);
        phoneNumberUtil = PhoneNumberUtil.getInstance();
        init();
        // The connectivity receiver registered here is removed in onDestroy.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, filter);
    }


    public void init() {
        fullLoginView = (LinearLayout) findViewById(R.id.full_login);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        accountBar = (LinearLayout) findViewById(R.id.account_bar);
        accountEdit = (EditText) findViewById(R.id.account_edit);
        codeEdit = (EditText) findViewById(R.id.code_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        passwordBar = (LinearLayout) findViewById(R.id.password_bar);
        codeBar = (LinearLayout) findViewById(R.id.code_bar);
        loginBg = findViewById(R.id.login_bg);
        // An empty click listener makes the background consume taps so they do not fall through to
        // the views beneath.
        loginBg.setOnClickListener((view) -> {
        });
        bottomLoginView = (RelativeLayout) findViewById(R.id.bootom_login);
        forgetPasswordButton = (Button) findViewById(R.id.forget_password);
        thirdLoginBar = (LinearLayout) findViewById(R.id.third);
        countryCodeView = (TextView) findViewById(R.id.country_code);
        emailIcon = (ImageView) findViewById(R.id.email_icon);
        passwordRightIcon = (ImageButton) findViewById(R.id.password_right_icon);
        tipsView = (TextView) findViewById(R.id.tips);
        accountRightIcon = (ImageButton) findViewById(R.id.account_right_icon);
        logoView = (ImageView) findViewById(R.id.logo);
        nextButton = (Button) findViewById(R.id.next);
        thirdRegister = new ThirdRegister();
        shareLoginUtil = new ShareSDKLoginUtil(mContext);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two vertical columns of images with varying heights for the auto-scrolling grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        initThirdLoginItems();
        LoginBAdapter loginBAdapter = new LoginBAdapter(loginBList);
        recyclerView.setAdapter(loginBAdapter);
        moveView = (LinearLayout) findViewById(R.id.move_view);
        keyboardContainer = (KeyboardDetectorRelativeLayout) findViewById(R.id.container);
        findViewById(R.id.bootom_login).setOnClickListener((v) -> onBottomLoginClick(v));
        check_user_agreement.setOnClickListener((v) -> onAgreementCheckClick(v));
        // Phone mode allows at most 11 characters; setEditEmail raises this to 111 for email.
        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        scrollWrapper = (TouchInterceptionFrameLayout) findViewById(R.id.scroll_wrapper);
        scrollWrapper.setScrollInterceptionListener(touchListener);
        // Heights are known only after layout, so the maximum offset is computed here and the
        // panel starts pushed down to it, showing the grid.
        ScrollUtils.addOnGlobalLayoutListener(scrollWrapper, new Runnable() {
            @Override
            public void run() {
                computeMoveMax();
                ViewHelper.setTranslationY(moveView, maxMoveOffset);
            }
        });
        // Hides the logo while the keyboard is up to leave room for the form.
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

        // Moves between INPUT and the password states as the field fills or empties, keeps the
        // next button in step, and triggers number checks.
        accountEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The first character typed in INPUT reveals the password bar. Clearing the field
                // in a password state goes back to INPUT.
                if (loginState.getType() == LoginType.INPUT && s.length() > 0) {
                    loginState.setType(LoginType.INPUT_PW);
                    refreshLoginView();
                } else if (((loginState.getType() == LoginType.INPUT_PW || loginState.getType() == LoginType.INPUT_PW_CODE) && s.length() == 0)) {
                    loginState.setType(LoginType.INPUT);
                    refreshLoginView();
                }
                if (loginState.getType() == LoginType.INPUT_FORGOT || loginState.getType() == LoginType.INPUT_EMAIL_LOGIN) {
                    readInputFields();
                    updateNextButtonState();
                }
                if (loginState.getType() == LoginType.INPUT || loginState.getType() == LoginType.INPUT_PW || loginState.getType() == LoginType.INPUT_PW_CODE) {
                    readInputFields();
                    updateNextButtonState();
                    // For code 86 the check fires only at exactly 11 characters. Shorter text
                    // hides the icon and drops the code bar by returning to INPUT_PW. Other
                    // regions check on every change from six characters on, so typing a 9-digit
                    // number sends checks at 6, 7, 8 and 9.
                    if (region.getCountrycode() == 86) {
                        if (account.length() == 11)
                            checkMobileNumber(account);
                        else {
                            accountRightIcon.setVisibility(View.GONE);
                            if (loginState.getType() == LoginType.INPUT_PW_CODE) {
                                loginState.setType(LoginType.INPUT_PW);
                                refreshLoginView();
                            }
                        }
                    } else {
                        if (account.length() >= 6)
                            checkMobileNumber(account);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text, without the trim that readInputFields applies.
                password = passwordEdit.getText().toString();
                updateNextButtonState();
            }
        });

        codeEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                captchaCode = codeEdit.getText().toString();
                // The button is refreshed only from the fourth character on.
                if (s.length() > 3)
                    updateNextButtonState();
            }
        });
        // 59 000 + 1000 = 60 000 ms, with one tick per second. With 42 500 ms left the label reads
        // "(42)". On finish it shows "(60)" again and clears the busy flag.
        sendCodeTimer = new CountDownTimer(59 * 1000 + 1000, 1000) {
            @Override
            public void onFinish() {
                sendTime.setText("(60)");
                resetSendCodeState();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                sendTime.setText("(" + millisUntilFinished / 1000 + ")");
            }
        };
        // Puts the field in phone mode before the first refresh draws the FULL state.
        setEditEmail(false);
        refreshLoginView();
        user_agreement.setOnClickListener((v) -> onUserAgreementClick(v));
        user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        user_agreement.getPaint().setAntiAlias(true);
        TextView private_policy = (TextView) findViewById(R.id.private_policy);
        TextView and_view = (TextView) findViewById(R.id.and_view);
        private_policy.setOnClickListener((v) -> onPrivatePolicyClick(v));
        private_policy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        private_policy.getPaint().setAntiAlias(true);
        and_view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        and_view.getPaint().setAntiAlias(true);
    }

    private void onPrivatePolicyClick(View v) {
        WebActivity.start(mContext, "http://www.service.example/static/html/apple_private.html", false);
    }

    private void onUserAgreementClick(View v) {
        WebActivity.start(mContext, "http://service.example/html/user_agreement.htm", false);
    }


    /**
     * Applies the current LoginType to the views. Each branch sets only what it changes, so
     * visibility set by an earlier branch or animation carries over. Calling setText("") on the
     * account field runs its watcher at once, with the new state already set.
     */
    public final void refreshLoginView() {
        if (loginState.getType() == LoginType.FULL) {
            bottomLoginView.setVisibility(View.VISIBLE);
            accountBar.setAlpha(0);
            accountBar.setVisibility(View.GONE);
            fullLoginView.setVisibility(View.VISIBLE);
            fullLoginView.setAlpha(1);
            other_tips.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            thirdLoginBar.setVisibility(View.VISIBLE);
            forgetPasswordButton.setVisibility(View.GONE);
            codeBar.setVisibility(View.GONE);
            passwordBar.setVisibility(View.GONE);
            accountRightIcon.setVisibility(View.GONE);
            accountEdit.setText("");
            user_agreement_layout.setVisibility(View.VISIBLE);
            user_agreement_layout.setAlpha(1);
            passwordEdit.setText("");
            countryCodeView.setVisibility(View.VISIBLE);
            emailIcon.setVisibility(View.GONE);
            accountEdit.setHint(getString(R.string.register_hit));
            tipsView.setVisibility(View.GONE);
        } else if (loginState.getType() == LoginType.CHANGE_FULL) {
            bottomLoginView.setVisibility(View.VISIBLE);
            accountBar.setAlpha(0);
            accountRightIcon.setVisibility(View.GONE);
            accountBar.setVisibility(View.GONE);
            fullLoginView.setVisibility(View.VISIBLE);
            fullLoginView.setAlpha(1);
            user_agreement_layout.setVisibility(View.VISIBLE);
            user_agreement_layout.setAlpha(1);
            nextButton.setVisibility(View.GONE);
            setNextButtonBg(false);
            thirdLoginBar.setVisibility(View.VISIBLE);
            other_tips.setVisibility(View.VISIBLE);
            forgetPasswordButton.setVisibility(View.GONE);
            codeBar.setVisibility(View.GONE);
            passwordBar.setVisibility(View.GONE);
            countryCodeView.setVisibility(View.VISIBLE);
            emailIcon.setVisibility(View.GONE);
            accountEdit.setHint(getString(R.string.register_hit));
            tipsView.setVisibility(View.GONE);
        } else if (loginState.getType() == LoginType.INPUT) {
            user_agreement_layout.setVisibility(View.GONE);
            bottomLoginView.setVisibility(View.VISIBLE);
            accountRightIcon.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            thirdLoginBar.setVisibility(View.VISIBLE);
            other_tips.setVisibility(View.VISIBLE);
            forgetPasswordButton.setVisibility(View.GONE);
            codeBar.setVisibility(View.GONE);
            passwordBar.setVisibility(View.GONE);
            countryCodeView.setVisibility(View.VISIBLE);
            accountEdit.setText("");
            passwordEdit.setText("");
            setEditEmail(false);
            resetSendCodeUi();
            emailIcon.setVisibility(View.GONE);
            accountEdit.setHint(getString(R.string.register_hit));
            codeEdit.setText("");
            accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_CLASS_PHONE);
            tipsView.setVisibility(View.GONE);
        } else if (loginState.getType() == LoginType.INPUT_PW) {
            passwordBar.setVisibility(View.VISIBLE);
            codeBar.setVisibility(View.GONE);
            forgetPasswordButton.setVisibility(View.VISIBLE);
            thirdLoginBar.setVisibility(View.GONE);
            other_tips.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            countryCodeView.setVisibility(View.VISIBLE);
            emailIcon.setVisibility(View.GONE);
            accountEdit.setHint(getString(R.string.register_hit));
            tipsView.setVisibility(View.GONE);
        } else if (loginState.getType() == LoginType.INPUT_PW_CODE) {
            passwordBar.setVisibility(View.VISIBLE);
            codeBar.setVisibility(View.VISIBLE);
            forgetPasswordButton.setVisibility(View.VISIBLE);
            thirdLoginBar.setVisibility(View.GONE);
            other_tips.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            countryCodeView.setVisibility(View.VISIBLE);
            emailIcon.setVisibility(View.GONE);
            accountEdit.setHint(getString(R.string.register_hit));
            tipsView.setVisibility(View.GONE);
        } else if (loginState.getType() == LoginType.INPUT_EMAIL_LOGIN) {
            countryCodeView.setVisibility(View.GONE);
            emailIcon.setVisibility(View.VISIBLE);
            accountEdit.setText("");
            accountEdit.setHint(getString(R.string.email_hint));
            passwordBar.setVisibility(View.VISIBLE);
            codeBar.setVisibility(View.GONE);
            setNextButtonBg(false);
            setEditEmail(true);
            forgetPasswordButton.setVisibility(View.VISIBLE);
            thirdLoginBar.setVisibility(View.GONE);
            other_tips.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        } else if (loginState.getType() == LoginType.INPUT_FORGOT) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(getString(R.string.forget_pw));
            countryCodeView.setVisibility(View.VISIBLE);
            bottomLoginView.setVisibility(View.VISIBLE);
            accountRightIcon.setVisibility(View.VISIBLE);
            accountEdit.setHint(getString(R.string.register_hit));
            if (loginState.getPreviousType() == LoginType.INPUT_PW || loginState.getPreviousType() == LoginType.INPUT_PW_CODE) {
                accountRightIcon.setImageResource(R.drawable.login_toggle_phone);
                countryCodeView.setVisibility(View.VISIBLE);
                emailIcon.setVisibility(View.GONE);
                setEditEmail(false);
                readInputFields();
                if (isPhoneAccount(account)) {
                    setNextButtonBg(true);
                }
            } else if (loginState.getPreviousType() == LoginType.INPUT_EMAIL_LOGIN) {
                accountRightIcon.setImageResource(R.drawable.login_toggle_email);
                countryCodeView.setVisibility(View.GONE);
                emailIcon.setVisibility(View.VISIBLE);
                accountEdit.setHint(getString(R.string.register_mail));
                setEditEmail(true);
                readInputFields();
                if (isEmailAccount()) {
                    setNextButtonBg(true);
                }
            } else {
                accountRightIcon.setImageResource(R.drawable.login_toggle_phone);
                setEditEmail(false);
                accountEdit.setText("");
                emailIcon.setVisibility(View.GONE);
                setNextButtonBg(false);
            }
            passwordBar.setVisibility(View.GONE);
            codeBar.setVisibility(View.GONE);
            forgetPasswordButton.setVisibility(View.GONE);
            resetSendCodeUi();
            thirdLoginBar.setVisibility(View.GONE);
            other_tips.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            updateNextButtonState();
        } else if (loginState.getType() == LoginType.INPUT_FORGOT_RESET) {
            bottomLoginView.setVisibility(View.GONE);
            // The tip ends with the account: "+ 86 13800000000" for a phone, or the plain address
            // for email.
            tipsView.setText(getString(R.string.forget_code_tips) + (isEmailLogin ? account : "+ " + region.getCountrycode() + " " + account));
            countryCodeView.setVisibility(View.VISIBLE);
            codeEdit.setText("");
            passwordEdit.setText("");
            codeBar.setVisibility(View.VISIBLE);
            passwordBar.setVisibility(View.VISIBLE);
            setNextButtonBg(false);
        } else if (loginState.getType() == LoginType.CHANGE_FULL) {

        }
    }

    /**
     * The selection state of the check image is the agreement flag; setChecked keeps the flag and
     * the image in step.
     */
    public boolean isAgreementChecked() {
        return check_user_agreement.isSelected();
    }

    /**
     * A blank account gets its own message before the format check.
     */
    public final boolean checkPhoneValid() {
        if (StrUtils.isBlank(account)) {
            toast(getString(R.string.register_no_empty));
            return false;
        }
        if (!isPhoneAccount(account)) {
            toast(getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    public final boolean isEmailAccount() {
        return RegexUtils.checkEmail(account);
    }

    /**
     * A null region or any code other than 86 accepts any string. For 86 the trimmed text must be
     * 11 characters and start with "1": "13800000000" passes, while "23800000000" and "1380000000"
     * fail.
     */
    public final boolean isPhoneAccount(String phone) {
        if (region == null) return true;
        if (region.getCountrycode() != 86) {
            return true;
        }
        return (phone.trim().length() == 11) && (phone.trim().startsWith("1"));
    }

    /**
     * Only styles the button; the submit paths repeat their own checks. Thresholds are a password
     * of at least 6 characters, a code of at least 3, and a forgot-password account of more than
     * 3, plus phone or email format where the state needs it.
     */
    public final void updateNextButtonState() {
        if (loginState.getType() == LoginType.INPUT_PW) {
            if (isPhoneAccount(this.account) && !StrUtils.isBlank(password) && password.length() >= 6) {
                setNextButtonBg(true);
            } else {
                setNextButtonBg(false);
            }
        } else if (loginState.getType() == LoginType.INPUT_PW_CODE) {
            if (isPhoneAccount(this.account) && !StrUtils.isBlank(password) && password.length() >= 6 & !StrUtils.isBlank(captchaCode) && captchaCode.length() >= 3) {
                setNextButtonBg(true);
            } else {
                setNextButtonBg(false);
            }
        } else if (loginState.getType() == LoginType.INPUT_FORGOT_RESET) {
            if (!StrUtils.isBlank(captchaCode) && captchaCode.length() >= 3 & !StrUtils.isBlank(password) && password.length() >= 6) {
                setNextButtonBg(true);
            } else {
                setNextButtonBg(false);
            }
        } else if (loginState.getType() == LoginType.INPUT_EMAIL_LOGIN) {
            if (isEmailAccount() && !StrUtils.isBlank(password) && password.length() >= 6) {
                setNextButtonBg(true);
            } else {
                setNextButtonBg(false);
            }
        } else if (loginState.getType() == LoginType.INPUT_FORGOT) {
            if (account.length() > 3) {
                setNextButtonBg(true);
            } else {
                setNextButtonBg(false);
            }
        }
    }

    public final void showCountryCode() {
        countryCodeView.setText("+" + region.getCountrycode());
    }

    /**
     * Keeps the selected flag, read by isAgreementChecked, and the checked or unchecked image in
     * step.
     */
    public void setChecked(boolean check) {
        check_user_agreement.setSelected(check);
        if (check) {
            check_user_agreement.setImageResource(R.drawable.list_checked);
        } else {
            check_user_agreement.setImageResource(R.drawable.list_uncheck);
        }
    }

    /**
     * Copies trimmed text from all three fields into the shared fields. Callers run it before
     * validating so the checks see the current input.
     */
    public final void readInputFields() {
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        captchaCode = codeEdit.getText().toString().trim();
    }

    private void onAgreementCheckClick(View v) {
        setChecked(!isAgreementChecked());
    }


    @OnClick(R.id.area)
    public void aera() {
        // Request code 1 is matched in onActivityResult.
        CountryCodeActivity.launchForResult(LoginActivity.this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 1 changes the region. The label is updated, but
        // the typed account is not checked again here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            region = (Region) data.getSerializableExtra("region");
            showCountryCode();
            region.getCountrycode();
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters. A visible wheel is hidden first without leaving, and while the busy flag
        // is set the key does nothing. INPUT animates to FULL, every other non-FULL state returns
        // to INPUT, and only FULL reaches the system back.
        if (progressWheel.getVisibility() == View.VISIBLE) {
            progressWheel.setVisibility(View.GONE);
            return;
        }
        if (sendingCode)
            return;
        if (loginState.getType() == LoginType.INPUT_EMAIL_LOGIN) {
            loginState.setType(LoginType.INPUT);
            refreshLoginView();
        } else if (loginState.getType() == LoginType.INPUT_FORGOT || loginState.getType() == LoginType.INPUT_PW_CODE || loginState.getType() == LoginType.INPUT_PW) {
            loginState.setType(LoginType.INPUT);
            refreshLoginView();
        } else if (loginState.getType() == LoginType.INPUT) {
            loginState.setType(LoginType.FULL);
            animateToFullLogin();
        } else if (loginState.getType() == LoginType.INPUT_FORGOT_RESET) {
            loginState.setType(LoginType.INPUT);
            refreshLoginView();
        } else if (loginState.getType() != LoginType.INPUT && loginState.getType() != LoginType.FULL) {
            loginState.setType(LoginType.INPUT);
            refreshLoginView();
        } else {
            super.onBackPressed();
        }
    }

    // toggles the forgot-password account field between phone and email
    public void onClickEditRight(View v) {
        // The country-code label's visibility doubles as the phone-or-email flag, here and in
        // showSendCodeDialog. Each toggle clears the field and dims the button.
        if (loginState.getType() == LoginType.INPUT_FORGOT) {
            setNextButtonBg(false);
            if (countryCodeView.getVisibility() == View.VISIBLE) {
                setEditEmail(true);
                emailIcon.setVisibility(View.VISIBLE);
                countryCodeView.setVisibility(View.GONE);
                emailIcon.setVisibility(View.VISIBLE);
                accountRightIcon.setImageResource(R.drawable.login_toggle_email);
                accountEdit.setText("");
                accountEdit.setHint(getString(R.string.email_hint));
            } else {
                setEditEmail(false);
                countryCodeView.setVisibility(View.VISIBLE);
                emailIcon.setVisibility(View.GONE);
                accountEdit.setText("");
                accountRightIcon.setImageResource(R.drawable.login_toggle_phone);
                accountEdit.setHint(getString(R.string.register_hit));
            }
        }
    }


    /**
     * Validates the phone before the busy check. In INPUT_PW_CODE it marks busy before the
     * request: a reply of 1 leads into the captcha, and any other reply starts the countdown. In
     * INPUT_FORGOT_RESET it resends by email or mobile according to isEmailLogin. Other states do
     * nothing after validation.
     */
    @OnClick(R.id.send_code)
    public void sendCode() {
        readInputFields();
        if (!checkPhoneValid()) return;
        if (sendingCode) return;
        if (loginState.getType() == LoginType.INPUT_PW_CODE) {
            showBlockingProgress(null);
            sendingCode = true;
            bind(httpClient.mobileCaptcha(region.getCountrycode() + "", account), new ActionRespone<Integer>() {
                @Override
                public void onNext(Integer data) {
                    if (data == 1) {
                        startGtCaptcha();
                    } else {
                        dismissBlockingProgress();
                        toast(getString(R.string.code_send_sucess));
                        startSendCodeCountdown();
                    }
                }

                @Override
                public void onError(Errors e) {
                    dismissBlockingProgress();
                    sendingCode = false;
                    toast(e.getResponeMessage());
                }
            });
        } else if (loginState.getType() == LoginType.INPUT_FORGOT_RESET) {
            if (isEmailLogin) {
                resendEmailCaptcha();
            } else {
                resendMobileCaptcha();
            }
        }
    }


    /**
     * Opens the forgot-password step. The current state becomes its previous state, which
     * refreshLoginView reads to keep phone or email input.
     */
    public void onClickForgetPw(View v) {
        loginState.setType(LoginType.INPUT_FORGOT);
        refreshLoginView();
    }

    /**
     * Switches between masked and plain text, flips the icon's selected state, and places the
     * cursor at the end of the text each time.
     */
    public void onClickPwRight(View v) {
        if (passwordVisible) {
            passwordVisible = false;
            passwordRightIcon.setSelected(false);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Editable text = passwordEdit.getText();
            Selection.setSelection(text, text.length());
        } else {
            passwordVisible = true;
            passwordRightIcon.setSelected(true);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Editable text = passwordEdit.getText();
            Selection.setSelection(text, text.length());
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops pending handler messages and stops the countdown so no callback touches views
        // after destruction, then unregisters the receiver from onCreate.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        sendCodeTimer.cancel();
        unregisterReceiver(connectionReceiver);
        L.log("LoginActivity" + "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll runs only while the screen is visible: it pauses here and restarts in
        // onResume.
        stopSlideShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides a wheel left over from third-party authorization before restarting the
        // auto-scroll.
        progressWheel.setVisibility(View.GONE);
        startSlideShow();
    }


    /**
     * Registered in onCreate and unregistered in onDestroy; it reacts to every connectivity
     * broadcast while the activity exists.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = manager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = manager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            // Either network info must exist and be connected. Then the phone states
            // repeat the number check that may have failed offline.
            if ((mobNetInfo != null && mobNetInfo.isConnected()) ||
                    (wifiNetInfo != null && wifiNetInfo.isConnected())) {
                readInputFields();
                if (loginState.getType() == LoginType.INPUT || loginState.getType() == LoginType.INPUT_PW || loginState.getType() == LoginType.INPUT_PW_CODE) {
                    readInputFields();
                    checkMobileNumber(account);
                }
            }
        }
    }

    /**
     * Runs posted work on the UI thread: slide steps from the executor, captcha results, and
     * captcha-failure toasts.
     */
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {

        public static final int MSG_SLIDE = 11;
        public static final int MSG_GT = 12;
        public static final int MSG_GT_FAIL = 13;

        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SLIDE:
                    recyclerView.scrollBy(0, 2);
                    break;
                case MSG_GT:
                    // The result text is parsed as JSON, and its challenge, validate and seccode
                    // values are sent for verification: "reset" in INPUT_FORGOT and "bind" in
                    // INPUT_PW_CODE. Other states drop the result, and parse errors are only
                    // printed.
                    String result = msg.getData().getString("result");
                    try {
                        JSONObject object = new JSONObject(result);
                        if (loginState.getType() == LoginType.INPUT_FORGOT) {
                            verifyGtCaptcha(region.getCountrycode() + "", account, "reset",
                                    object.optString("geetest_challenge"),
                                    object.optString("geetest_validate"),
                                    object.optString("geetest_seccode")
                            );
                        } else if (loginState.getType() == LoginType.INPUT_PW_CODE) {
                            verifyGtCaptcha(region.getCountrycode() + "", account, "bind",
                                    object.optString("geetest_challenge"),
                                    object.optString("geetest_validate"),
                                    object.optString("geetest_seccode")
                            );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_GT_FAIL:
                    toast(getString(R.string.gt_fail));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the executor thread, so it only posts a message and leaves the scrolling to the
     * handler.
     */
    public class SlideShowTask implements Runnable {

        private SlideShowTask() {
        }

        @Override
        public void run() {
            messageHandler.sendEmptyMessage(MyHandler.MSG_SLIDE);
        }

    }


    /**
     * Chooses phone or email mode from the country label, validates the account, and asks for
     * confirmation before sending. The message ends with, for example, "+ 86 13800000000", or with
     * the address alone.
     */
    public final void showSendCodeDialog() {
        readInputFields();
        if (countryCodeView.getVisibility() == View.VISIBLE) {
            if (!checkPhoneValid()) return;
            isEmailLogin = false;
        } else {
            if (!checkEmailValid()) return;
            isEmailLogin = true;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getString(R.string.send_code_dialog) + "\n" + (isEmailLogin ? "" : "+ " + region.getCountrycode() + " ") + account);
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isEmailLogin) {
                            resendEmailCaptcha();
                        } else {
                            resendMobileCaptcha();
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Asks the server for captcha parameters and opens the dialog, passing success == 1 as the
     * dialog's flag. A null result closes the progress without showing a dialog.
     */
    public final void startGtCaptcha() {
        bind(httpClient.gtCaptchStart(), new ActionRespone<GtModel>() {
            @Override
            public void onNext(GtModel data) {
                dismissBlockingProgress();
                if (data != null) {
                    showGtDialog(mContext, data.getGt(), data.getChallenge(), data.getSuccess() == 1 ? true : false);
                }
            }

            @Override
            public void onError(Errors e) {
                dismissBlockingProgress();
                sendingCode = false;
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * Once the server accepts the captcha, the code counts as sent: INPUT_FORGOT opens
     * ForgetPasswordActivity and other states start the countdown. Errors clear the busy flag.
     */
    public final void verifyGtCaptcha(String code, String mobileOrEmail, String type, String challenge, String validate, String seccode) {
        showBlockingProgress(null);
        bind(httpClient.gtCaptchVerify(code, mobileOrEmail, type, challenge, validate, seccode), new ActionRespone<GtVerifyModel>() {
            @Override
            public void onNext(GtVerifyModel data) {
                dismissBlockingProgress();
                toast(getString(R.string.code_send_sucess));
                if (loginState.getType() == LoginType.INPUT_FORGOT) {
                    ForgetPasswordActivity.start(mContext, "" + region.getCountrycode(), isEmailLogin, account);
                } else {
                    startSendCodeCountdown();
                }
            }

            @Override
            public void onError(Errors e) {
                dismissBlockingProgress();
                sendingCode = false;
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * The busy flag stays set until the timer's onFinish or a reset clears it.
     */
    public final void startSendCodeCountdown() {
        sendingCode = true;
        setSendCode(true);
        sendCodeTimer.start();
    }

    public final void animateToFullLogin() {
        SoftInputUtil.hideKeyBoard((Activity) mContext);
        // Slides the panel to container height minus panel height minus 59 dp, for example 1920 -
        // 600 - 177 = 1143 px at density 3. At the same time it fades the account bar out and the
        // full view in, then hides the bar and restarts the slide show.
        ObjectAnimator moveLoginPanelAnim = ObjectAnimator.ofFloat(moveView, "translationY", keyboardContainer.getHeight() - moveView.getHeight() - LocalDisplay.dpToPx(59)).setDuration(animDuration);
        ObjectAnimator showFullAnim = ObjectAnimator.ofFloat(fullLoginView, "alpha", new float[]{1f}).setDuration(animDuration);
        ObjectAnimator hideBgAnim = ObjectAnimator.ofFloat(loginBg, "alpha", new float[]{0f}).setDuration(animDuration);
        ObjectAnimator hideInput = ObjectAnimator.ofFloat(user_agreement_layout, "alpha", new float[]{1f}).setDuration(animDuration);
        ObjectAnimator animatorSet = ObjectAnimator.ofFloat(accountBar, "alpha", new float[]{0f});
        animatorSet.setDuration(animDuration);
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(showFullAnim, animatorSet, hideBgAnim, moveLoginPanelAnim, hideInput);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // runs when the animation has finished
            @Override
            public void onAnimationEnd(Animator animation) {
                accountBar.setVisibility(View.GONE);
                startSlideShow();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }


    /**
     * Sets the busy flag for the animation so drags, back presses and code requests wait; the flag
     * clears only in onAnimationEnd. The account bar is made visible at alpha 0 first so it can
     * fade in.
     */
    public final void animateToInputForm() {
        stopSlideShow();
        sendingCode = true;
        ViewPropertyAnimator.animate(moveView).setDuration(animDuration).translationY(0);
        ObjectAnimator hideFullAnim = ObjectAnimator.ofFloat(fullLoginView, "alpha", new float[]{0f}).setDuration(animDuration);
        ObjectAnimator showBgAnim = ObjectAnimator.ofFloat(loginBg, "alpha", new float[]{1f}).setDuration(animDuration);
        ObjectAnimator hideInput = ObjectAnimator.ofFloat(user_agreement_layout, "alpha", new float[]{0f}).setDuration(animDuration);
        accountBar.setAlpha(0);
        accountBar.setVisibility(View.VISIBLE);
        ObjectAnimator animatorSet = ObjectAnimator.ofFloat(accountBar, "alpha", new float[]{1f});
        animatorSet.setDuration(animDuration);
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(hideFullAnim, animatorSet, showBgAnim, hideInput);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // runs when the animation has finished
            @Override
            public void onAnimationEnd(Animator animation) {
                sendingCode = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * Snaps back to the top in 200 ms with the background fully shown. The slide show stays
     * stopped while the form is up.
     */
    public final void animatePanelIn() {
        stopSlideShow();
        ViewPropertyAnimator.animate(moveView).setDuration(200).translationY(0);
        ViewPropertyAnimator.animate(loginBg).setDuration(200).alpha(1);
    }

    /**
     * Slides back to maxMoveOffset and fades the background out; the slide show resumes once the
     * slide ends.
     */
    public final void animatePanelOut() {
        ObjectAnimator moveLoginPanelAnim = ObjectAnimator.ofFloat(moveView, "translationY", maxMoveOffset).setDuration(200);
        ViewPropertyAnimator.animate(loginBg).setDuration(200).alpha(0);
        moveLoginPanelAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // runs when the animation has finished
            @Override
            public void onAnimationEnd(Animator animation) {
                startSlideShow();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        moveLoginPanelAnim.start();
    }

    /**
     * Keeps the current LoginType and the one before it; INPUT_FORGOT reads the previous one to
     * keep phone or email mode. Setting the same type twice still overwrites the previous one.
     */
    public static class LoginTypeState {
        public LoginType currentType = LoginType.FULL;
        public LoginType previousType;

        private LoginTypeState() {
        }

        // stores the new type and returns the one it replaced
        public LoginType setType(LoginType newLoginType) {
            previousType = currentType;
            currentType = newLoginType;
            return previousType;
        }

        public LoginType getType() {
            return currentType;
        }

        public LoginType getPreviousType() {
            return previousType;
        }
    }

    /**
     * The agreement box must be ticked before the input form opens.
     */
    private void onBottomLoginClick(View v) {
        if (!isAgreementChecked()) {
            toast(getResources().getString(R.string.permission_login));
            return;
        }
        loginState.setType(LoginType.INPUT);
        animateToInputForm();
    }

    /**
     * 登录界面类型
     */
    public enum LoginType {
        FULL, CHANGE_FULL, INPUT, INPUT_PW, INPUT_PW_CODE, INPUT_EMAIL_LOGIN, INPUT_FORGOT, INPUT_FORGOT_RESET
    }

    /**
     * Computed once; later calls keep the first nonzero value. Example: container 1920 px, panel
     * 600 px, and 30 dp = 90 px at density 3, giving 1230 px.
     */
    public final void computeMoveMax() {
        if (maxMoveOffset == 0) {
            maxMoveOffset = keyboardContainer.getHeight() - moveView.getHeight() - LocalDisplay.dpToPx(30);
        }
    }

    /**
     * Returns when CommonUtil.isFastDoubleClick(2000) reports a repeat, and requires the
     * agreement. The "more" button opens the sheet and leaves platform null, so
     * authorizeThirdParty returns without acting.
     */
    @OnClick({R.id.login_more, R.id.qq, R.id.sina, R.id.wechat})
    public void onOtherLoginClick(View v) {
        if (CommonUtil.isFastDoubleClick(2000))
            return;
        if (!isAgreementChecked()) {
            toast(getResources().getString(R.string.permission_login));
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.login_more) {
            showLoginActionSheet();
        }
        if (shareLoginUtil == null) shareLoginUtil = new ShareSDKLoginUtil(mContext);
        String platform = null;
        if (viewId == R.id.qq) {
            thirdLoginType = "qq";
            platform = QQ.NAME;
        } else if (viewId == R.id.sina) {
            thirdLoginType = "weibo";
            platform = SinaWeibo.NAME;
        } else if (viewId == R.id.wechat) {
            thirdLoginType = ("weixin");
            platform = Wechat.NAME;
        }
        authorizeThirdParty(platform);
    }

    /**
     * Adds sixteen images, each with a ratio value of 1, 16/9 or 3/4, in the order the grid shows
     * them.
     */
    public final void initThirdLoginItems() {
        loginBList.add(new LoginB(R.drawable.login_11_1, 1f));
        loginBList.add(new LoginB(R.drawable.login_169_1, 16F / 9f));
        loginBList.add(new LoginB(R.drawable.login_43_1, 3F / 4f));
        loginBList.add(new LoginB(R.drawable.login_169_2, 16F / 9f));
        loginBList.add(new LoginB(R.drawable.login_11_2, 1f));
        loginBList.add(new LoginB(R.drawable.login_169_3, 16F / 9f));
        loginBList.add(new LoginB(R.drawable.login_43_2, 3F / 4f));
        loginBList.add(new LoginB(R.drawable.login_169_4, 16F / 9f));
        loginBList.add(new LoginB(R.drawable.login_11_3, 1f));
        loginBList.add(new LoginB(R.drawable.login_169_5, 16F / 9f));
        loginBList.add(new LoginB(R.drawable.login_43_3, 3F / 4f));
        loginBList.add(new LoginB(R.drawable.login_169_6, 16F / 9f));
        loginBList.add(new LoginB(R.drawable.login_43_4, 3F / 4f));
        loginBList.add(new LoginB(R.drawable.login_169_7, 16F / 9f));
        loginBList.add(new LoginB(R.drawable.login_169_8, 16F / 9f));
        loginBList.add(new LoginB(R.drawable.login_169_9, 16F / 9f));
    }

    /**
     * Visual only. true gives the enabled background with white text; false gives the disabled
     * background with light gray text.
     */
    public void setNextButtonBg(boolean isLogin) {
        if (isLogin) {
            nextButton.setBackgroundResource(R.drawable.login_btn_enable_bg);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextButton.setBackgroundResource(R.drawable.login_btn_disable_bg);
            nextButton.setTextColor(Color.parseColor("#dbdbdb"));
        }
    }

    /**
     * Makes the icon visible in both cases, with a check mark for a plausible number and an error
     * mark otherwise.
     */
    public void setAccountRightIcon(boolean isRight) {
        accountRightIcon.setVisibility(View.VISIBLE);
        if (isRight) {
            accountRightIcon.setImageResource(R.drawable.login_info_check);
        } else {
            accountRightIcon.setImageResource(R.drawable.login_info_incorrect);
        }
    }

    /**
     * Also updates isEmailLogin, so switching mode here changes which reset and resend requests
     * are used. Email allows 111 characters, phone 11.
     */
    public void setEditEmail(boolean isEmail) {
        this.isEmailLogin = isEmail;
        if (isEmail) {
            accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(111)});
            accountEdit.setHint(getString(R.string.email_hint));
        } else {
            accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_CLASS_PHONE);
            accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            accountEdit.setHint(getString(R.string.register_hit));
        }
    }

}
