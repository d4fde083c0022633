package cc.zenrirex.app.ui.spine.view;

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

/**
 * Full-screen confirmation dialog. The instance on show is kept in the static field.
 */
public class CloseSpineDialog extends Dialog {

    public static CloseSpineDialog dialog;

    public CloseSpineDialog(Context context) {
        super(context);
    }

    public CloseSpineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null builder does nothing. If a dialog is already tracked, it is dismissed and its
     * reference dropped, and a new one is built and shown.
     */
    public static void showDialog(CloseSpineDialog.Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        if (dialog == null) {
            dialog = builder.build();
            dialog.setOnDismissListener(dialogInterface -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }

                // Clearing the reference on dismiss lets the next showDialog build afresh; a
                // replaced dialog leaves the newer one tracked.
                if (dialog == dialogInterface) {
                    dialog = null;
                }
            });

            dialog.show();
        } else {
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (dialog.getWindow().getDecorView().getParent() != null) {
                dialog.dismiss();
            }
            dialog = null;
            showDialog(builder, dismissListener);
        }
    }

    /**
     * Build with a context that can inflate layouts and host a dialog.
     */
    public static class Builder {
        public Context context;
        public View.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public CloseSpineDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CloseSpineDialog dialog = new CloseSpineDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_close_spine, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A tap on the root area around the card dismisses the dialog.
            layout.setOnClickListener(view -> {
                dialog.dismiss();
            });

            // Consume clicks on the content so they don't dismiss the dialog
            layout.findViewById(R.id.bg_view).setOnClickListener(view -> {

            });

            // Confirm does not dismiss. The listener decides what happens next.
            layout.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
                notifyConfirm(view);
            });


            layout.findViewById(R.id.cancel_btn).setOnClickListener(view -> {
                dialog.dismiss();
            });


            // This second call sets the same layout again. The window attributes below then make
            // it fill the screen.
            dialog.setContentView(layout);
            final Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupShareAnimation);
            return dialog;
        }

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        private void notifyConfirm(View view) {
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        }


    }
}
