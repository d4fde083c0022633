/*
 * Full-screen dialog that shows a red-packet amount inside fixed congratulatory text. It uses the
 * same static single-instance pattern as the other dialogs: a new showDialog call dismisses any
 * tracked dialog, then builds and shows a fresh one. The Builder carries only the amount string
 * and turns it into the text.
 */
package cc.zenrirex.app.ui.mission.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class ShowRedPacketDialog extends Dialog {

    /**
     * Shared across callers, and reset to null by the dismiss listener once the tracked dialog
     * goes away.
     */
    public static ShowRedPacketDialog current;
    public static Builder currentBuilder;

    public ShowRedPacketDialog(Context context) {
        super(context);
    }

    public ShowRedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null builder is ignored. Otherwise exactly one dialog is built and shown on each call.
     */
    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        if (current == null) {
            currentBuilder = builder;
            current = builder.build();
            // The caller's listener runs first, then the static fields are cleared, if they still
            // refer to this dialog, so the next showDialog builds a fresh dialog.
            current.setOnDismissListener((dialog) -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                if (current == dialog) {
                    currentBuilder = null;
                    current = null;
                }
            });
            current.show();
        } else {
            // With the reference cleared, the recursive call takes the first branch, so the
            // recursion goes only one level deep.
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (current.getWindow().getDecorView().getParent() != null) {
                current.dismiss();
            }
            current = null;
            showDialog(builder, dismissListener);
        }
    }

    public static class Builder {

        public Context context;
        public String amount;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Stores the amount as given; formatting is left to the caller, and only an empty value is
         * replaced in build.
         */
        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * build writes the default back into the builder's own amount field, so later builds from
         * the same builder also read it.
         */
        public ShowRedPacketDialog build() {
            LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ShowRedPacketDialog dialog = new ShowRedPacketDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_show_red_packet, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Only the main content view closes the dialog here; this layout has no background tap
            // handler.
            layout.findViewById(R.id.main_content).setOnClickListener(view -> dialog.dismiss());

            // A null or empty amount becomes "0.00", so the text never shows a missing value.
            if (TextUtils.isEmpty(amount)) {
                amount = "0.00";
            }
            ((TextView)layout.findViewById(R.id.amount_view)).setText("恭喜获得" + "\n" + amount + "元红包");

            dialog.setContentView(layout);

            Window dialogWindow = dialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);

            return dialog;
        }
    }

}
