package cc.zenrirex.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * Dialog showing a place's name and phone number; "call" opens the dialer with the number.
 */
public class PhoneDialog extends Dialog {

    public PhoneDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    public static class Builder {
        private final Activity activity;
        private final String phone;
        private final String venue;

        public Builder(Activity activity, String phone, String venue) {
            this.activity = activity;
            this.phone = phone;
            this.venue = venue;
        }

        public PhoneDialog create() {
            final PhoneDialog dialog = new PhoneDialog(activity, R.style.Dialog);
            View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_custom, null);
            ((TextView) layout.findViewById(R.id.title)).setText(venue);
            ((TextView) layout.findViewById(R.id.message)).setText(phone);
            TextView call = layout.findViewById(R.id.positiveButton);
            call.setText(R.string.phone_call);
            call.setOnClickListener(v -> {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                dialog.dismiss();
            });
            TextView cancel = layout.findViewById(R.id.negativeButton);
            cancel.setText(R.string.cancel);
            cancel.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
