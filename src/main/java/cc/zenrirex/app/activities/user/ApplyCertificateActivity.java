/*
 * Collects an email address and submits it to the verify endpoint. The apply button's selected
 * state tracks whether the typed text passes RegexUtils.checkEmail, and a click checks the text
 * again before sending it trimmed. On success a tips dialog names the address, and closing the
 * dialog finishes the screen; on failure the server message is toasted and the form stays open.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.core.view.TipsDialog;

public class ApplyCertificateActivity extends RxCoreActivity {
    private EditText accountEdit;
    private Button applyButton;
    private FpTitlebar titleBar;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ApplyCertificateActivity.class);
        activity.startActivity(intent);
    }

    /**
     * On success, a tips dialog shows the account inserted into the apply_tips format, and the
     * activity finishes once the dialog is dismissed.
     */
    private void requestVerification(String account) {
        blockingSubscribe( httpClient.verify(account), new ActionRespone<NoneResponse>() {
            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(NoneResponse noneResponse) {
                // account is read inside the callback to fill the apply_tips format, so the dialog
                // shows the exact address that was sent.
                Dialog dialog = new TipsDialog.Builder(
                        mContext,
                        String.format(getString(R.string.apply_tips), account)
                ).create();
                // Finishing from the dismiss listener closes the screen however the dialog is
                // dismissed, not only from one of its buttons.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_certificate);
        accountEdit = (EditText) findViewById(R.id.account_edit);
        applyButton = (Button) findViewById(R.id.apply);

        titleBar = (FpTitlebar) findViewById(R.id.fp_title_bar);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        accountEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Selection only changes the button's look; it does not disable clicks, which is
                // why the click handler validates again.
                if (RegexUtils.checkEmail(s.toString())) {
                    applyButton.setSelected(true);
                } else {
                    applyButton.setSelected(false);
                }
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs on the raw text, but the request sends it trimmed, so
                // surrounding spaces never reach the server; checkEmail alone decides whether such
                // input passes.
                if (RegexUtils.checkEmail(accountEdit.getText().toString())) {
                    requestVerification(accountEdit.getText().toString().trim());
                } else {
                    // An invalid address sends nothing and shows the email_error string.
                    toast(getString(R.string.email_error));
                }
            }
        });
    }
}
