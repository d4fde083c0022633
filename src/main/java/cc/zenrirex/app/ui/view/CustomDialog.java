package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * Alert dialog with a title, a message or a content view, and up to two buttons; built by Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /** Builds the dialog; a button without a listener just closes it. */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            TextView titleView = layout.findViewById(R.id.title);
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            TextView messageView = layout.findViewById(R.id.message);
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                FrameLayout content = layout.findViewById(R.id.content);
                content.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setButton(dialog, (TextView) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (TextView) layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private static void setButton(final CustomDialog dialog, TextView button, String text,
                                      final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}
