/*
 * Builds and shows a full-screen, centred popup. Its main_content and text_view1 only close it,
 * while text_view2 closes it and also saves true through PreferencesHelper.setPayForWaterMark.
 * Callers create a Builder with a Context and pass it to showDialog, which builds the dialog and
 * keeps it in static fields, so only one dialog is tracked at a time. A second call replaces the
 * tracked dialog, and the dismiss listener clears the fields again.
 */
package cc.zenrirex.app.activities.imageedit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.PreferencesHelper;

public class AlwaysPayDiamondDialog extends Dialog {
    /**
     * Builder of the dialog held in currentDialog; it is set and cleared together with it.
     */
    public static Builder pendingBuilder;
    /**
     * The single dialog showDialog treats as on screen, or null when none is tracked.
     */
    public static AlwaysPayDiamondDialog currentDialog;

    public AlwaysPayDiamondDialog(Context context) {
        super(context);
    }

    public AlwaysPayDiamondDialog(Context context, int resId) {
        super(context, resId);
    }


    public static class Builder {
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AlwaysPayDiamondDialog build() {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlwaysPayDiamondDialog dialog = new AlwaysPayDiamondDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_always_pay_diamond, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.MarginLayoutParams.FILL_PARENT,
                    ViewGroup.MarginLayoutParams.FILL_PARENT));

            // Only text_view2 does more than dismiss, so the preference below changes only when
            // that view is tapped.
            layout.findViewById(R.id.main_content).setOnClickListener(view -> dialog.dismiss());
            layout.findViewById(R.id.text_view1).setOnClickListener(view -> dialog.dismiss());
            layout.findViewById(R.id.text_view2).setOnClickListener(view -> onDontShowAgainClick(dialog, view));
            dialog.setContentView(layout);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupAnimation);

            return dialog;
        }

        private void onDontShowAgainClick(AlwaysPayDiamondDialog dialog, View view) {
            dialog.dismiss();
            PreferencesHelper.setPayForWaterMark(context, true);
        }
    }


    /**
     * Shows the builder's dialog, first replacing any tracked one; a null builder does nothing.
     * The caller's listener is wrapped rather than replaced, so it runs on every close of this
     * dialog, whichever view caused it.
     */
    public static void showDialog(Builder builder, DialogInterface.OnDismissListener listener) {
        if (builder == null) return;
        if (currentDialog == null) {
            pendingBuilder = builder;
            currentDialog = builder.build();

            currentDialog.setOnDismissListener(dialog -> {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
                // The identity check stops a dismiss callback from an older, replaced dialog from
                // wiping the fields that now describe its replacement.
                if (currentDialog == dialog) {
                    pendingBuilder = null;
                    currentDialog = null;
                }
            });

            currentDialog.show();
        } else {
            // Dismiss the previous dialog and show a fresh one
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (currentDialog.getWindow().getDecorView().getParent() != null) {
                currentDialog.dismiss();
            }
            // With the field cleared, the recursive call takes the first branch, so the recursion
            // goes only one level deep.
            currentDialog = null;
            showDialog(builder, listener);
        }
    }

}
