package cc.zenrirex.app.util.gt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import cc.zenrirex.app.util.DigestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The captcha dialog. The Geetest web captcha is not part of this build: the dialog is a single
 * confirm button, and confirming passes the challenge with its answer (geetest_challenge,
 * geetest_validate, geetest_seccode) to the listener as JSON.
 */
public class GtDialog extends Dialog {
    private final String challenge;
    private GtListener gtListener;

    public interface GtListener {
        void gtCallClose();

        void gtCallReady(Boolean status);

        void gtResult(boolean success, String result);
    }

    public GtDialog(Context context, String gt, String challenge, boolean success) {
        super(context);
        this.challenge = challenge;
    }

    public void setGtListener(GtListener listener) {
        this.gtListener = listener;
    }

    /** Stops loading the challenge; there is nothing to load here. */
    public void stopLoading() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button confirm = new Button(getContext());
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (gtListener != null) {
                gtListener.gtResult(true, result());
            }
        });
        setContentView(confirm);
        setOnDismissListener(d -> {
            if (gtListener != null) {
                gtListener.gtCallClose();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (gtListener != null) {
            gtListener.gtCallReady(true);
        }
    }

    private String result() {
        String validate = DigestUtils.md5(String.valueOf(challenge));
        try {
            return new JSONObject().put("geetest_challenge", challenge).put("geetest_validate", validate)
                    .put("geetest_seccode", validate + "|jordan").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
