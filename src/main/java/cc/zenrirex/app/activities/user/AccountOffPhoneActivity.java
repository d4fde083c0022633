/*
 * Checks an SMS code before closing the account. getOffCode starts a 60-second countdown that
 * swaps the get-code button for a seconds label and asks the server to send a code. confirmClick
 * passes a non-empty entered code to verifyCode, and success there opens a confirm dialog.
 * Confirming calls requestAccountOff, whose success dialog signs the user out when dismissed.
 * hintDialog holds whichever dialog is showing and is cleared by each dialog's dismiss listener;
 * countDownTimer is created in init and cancelled in onDestroy.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.CustomHintDialog;

public class AccountOffPhoneActivity extends RxCoreActivity {
    @BindView(R.id.get_code)
    public TextView getCode;
    @BindView(R.id.send_time)
    public TextView sendTime;
    @BindView(R.id.code_edit)
    public EditText codeEdit;
    public CustomHintDialog hintDialog;
    /**
     * Created in init from onCreate; getOffCode relies on it being non-null by the time of a
     * click.
     */
    public CountDownTimer countDownTimer;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountOffPhoneActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.confirm_btn)
    public void confirmClick() {
        String code = codeEdit.getText().toString();
        // An empty field sends no request and shows no message.
        if (!TextUtils.isEmpty(code)) {
            verifyCode(code);
        }
    }


    /**
     * On error the server message is toasted and no dialog opens, so the user can edit the code
     * and confirm again.
     */
    public final void verifyCode(String code) {
        bind(httpClient.getWrittenOffCaptcha(code), new ActionRespone<String>() {
            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(String response) {
                dismissBlockingProgress();
                showConfirmDialog();
            }
        });
    }

    public final void showConfirmDialog() {
        // The guard stops a second confirm dialog from stacking when verification succeeds again
        // while one is open.
        if (hintDialog == null) {
            hintDialog = new CustomHintDialog.Builder(mContext)
                    .setContentLayout(R.layout.dialog_custom_hint_off_confirm)
                    .setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestAccountOff();
                        }
                    })
                    .create();
            hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field is what lets requestAccountOff's success branch build its
                    // dialog.
                    hintDialog = null;
                }
            });
            hintDialog.show();
        }
    }

    public final void requestAccountOff() {
        bind(httpClient.getWrittenOffDo(), new ActionRespone<String>() {
            @Override
            public void onError(Errors errors) {
                AccountOffPhoneActivity.this.dismissBlockingProgress();
                toast(errors.getResponeMessage());

            }

            @Override
            public void onNext(String response) {
                AccountOffPhoneActivity.this.dismissBlockingProgress();
                // The success dialog appears only when no other dialog is held. Its dismissal
                // signs out to the login screen.
                if (hintDialog == null) {
                    hintDialog = new CustomHintDialog.Builder(mContext)
                            .setContentLayout(R.layout.dialog_custom_hint_off_success)
                            .setCancelable(Boolean.FALSE)
                            .create();
                    hintDialog.setOnDismissListener(
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    hintDialog = null;
                                    goToUserSettings();
                                }
                            });
                    hintDialog.show();
                }
            }
        });
    }

    public final void goToUserSettings() {
        UserSettingActivity.logout2(this);
    }

    @OnClick(R.id.get_code)
    public void getOffCode() {
        // The countdown starts before the send request, so the get-code button stays hidden for
        // the full 60 seconds whatever the request's outcome.
        countDownTimer.start();
        bind(httpClient.getWrittenOffSend(), new ActionRespone<String>() {
            @Override
            public void onError(Errors errors) {
                AccountOffPhoneActivity.this.dismissBlockingProgress();
                toast(errors.getResponeMessage());

            }

            @Override
            public void onNext(String response) {
                AccountOffPhoneActivity.this.dismissBlockingProgress();
                // A toast confirms the send, because the countdown alone does not show whether it
                // succeeded.
                toast(getString(R.string.code_send_sucess));
            }
        });
    }

    public final void init() {
        // 60000 ms in total, ticking every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTime.setVisibility(View.VISIBLE);
                getCode.setVisibility(View.INVISIBLE);
                // Integer division drops the partial second and the +1 rounds up: with 59500 ms
                // left, 59500 / 1000 = 59, plus 1 gives "60S". The addition runs before string
                // concatenation because the left operands are numbers.
                sendTime.setText(millisUntilFinished / 1000 + 1 + "S");
            }

            @Override
            public void onFinish() {
                // Restores the get-code button and hides the label; the text is reset for the next
                // countdown.
                getCode.setVisibility(View.VISIBLE);
                sendTime.setVisibility(View.GONE);
                sendTime.setText("60S");

            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_off_phone);
        init();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks, which would otherwise touch the views after the screen
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
