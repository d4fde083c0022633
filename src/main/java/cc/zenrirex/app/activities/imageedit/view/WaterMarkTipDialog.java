/*
 * Builds and shows a full-screen, centred popup with two buttons. text_view1 and text_view3 close
 * it and then call the Builder's optional Click listener, while main_content only closes it.
 * showDialog builds the dialog from a Builder and keeps it in static fields, so only one dialog is
 * tracked at a time. Calling it again replaces the tracked dialog, and the dismiss listener clears
 * the fields. The handlers read clickListener when a button is tapped, so a null listener just
 * means dismiss with no callback.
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

public class WaterMarkTipDialog extends Dialog {
    public static Builder pendingBuilder;
    public static WaterMarkTipDialog currentDialog;

    public WaterMarkTipDialog(Context context) {
        super(context);
    }

    public WaterMarkTipDialog(Context context, int resId) {
        super(context, resId);
    }


    public static class Builder {
        public Context context;
        /**
         * Optional; while null, the confirm and cancel handlers only dismiss the dialog.
         */
        public Click clickListener;

        /**
         * Returns this so the call can be chained after the constructor.
         */
        public Builder setClickListener(Click clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public WaterMarkTipDialog build() {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final WaterMarkTipDialog dialog = new WaterMarkTipDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_water_mark_tip, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.MarginLayoutParams.FILL_PARENT,
                    ViewGroup.MarginLayoutParams.FILL_PARENT));

            // A tap on main_content calls neither onConfirm nor onCancel; only the
            // OnDismissListener given to showDialog sees every way the dialog closes.
            layout.findViewById(R.id.main_content).setOnClickListener(view -> dialog.dismiss());
            layout.findViewById(R.id.text_view1).setOnClickListener(view -> onConfirmClick(dialog, view));
            layout.findViewById(R.id.text_view3).setOnClickListener(view -> onCancelClick(dialog, view));
            dialog.setContentView(layout);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupAnimation);

            return dialog;
        }

        private void onConfirmClick(WaterMarkTipDialog dialog, View view) {
            dialog.dismiss();
            if (clickListener != null) clickListener.onConfirm();
        }

        private void onCancelClick(WaterMarkTipDialog dialog, View view) {
            dialog.dismiss();
            if (clickListener != null) clickListener.onCancel();
        }
    }


    /**
     * Button callbacks; each one runs after dismiss() has been called on the dialog.
     */
    public interface Click {
        void onCancel();
        void onConfirm();
    }


    /**
     * Shows the builder's dialog, replacing any tracked one; a null builder is ignored. The
     * caller's listener runs first inside the wrapper, before the static fields are cleared.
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
                // The fields are cleared only if they still point at this dialog, so a late
                // callback from a replaced dialog leaves the new one tracked.
                if (currentDialog == dialog) {
                    pendingBuilder = null;
                    currentDialog = null;
                }
            });

            currentDialog.show();
        } else {
            // Dismiss the previous dialog and show a fresh one
            WaterMarkTipDialog previous = currentDialog;
            // Clearing the field before dismissing means the previous dialog's listener finds a
            // different currentDialog and leaves the fields alone. The recursive call below then
            // takes the first branch.
            currentDialog = null;
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (previous.getWindow().getDecorView().getParent() != null) {
                previous.dismiss();
            }
            showDialog(builder, listener);
        }
    }
}
