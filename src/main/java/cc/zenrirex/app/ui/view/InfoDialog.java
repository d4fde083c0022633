package cc.zenrirex.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * Information dialog with a title, a message and up to two buttons; a cancel listener also runs
 * when the dialog is cancelled (back key or outside tap).
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText, negativeText, cancelText;
        private DialogInterface.OnClickListener positiveListener, negativeListener, cancelListener;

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

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** The listener runs on cancel; a non-empty text also shows it as a button. */
        public Builder setCancelListener(String text, DialogInterface.OnClickListener listener) {
            cancelText = text;
            cancelListener = listener;
            return this;
        }

        public InfoDialog create() {
            final InfoDialog dialog = new InfoDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            TextView positive = layout.findViewById(R.id.positiveButton);
            TextView negative = layout.findViewById(R.id.negativeButton);
            bind(dialog, positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            if (negativeText != null) {
                bind(dialog, negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            } else {
                bind(dialog, negative, cancelText == null || cancelText.isEmpty() ? null : cancelText,
                        cancelListener, DialogInterface.BUTTON_NEUTRAL);
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(d -> cancelListener.onClick(d, DialogInterface.BUTTON_NEUTRAL));
            }
            dialog.setContentView(layout);
            return dialog;
        }

        private static void bind(final Dialog dialog, TextView button, String text,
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
