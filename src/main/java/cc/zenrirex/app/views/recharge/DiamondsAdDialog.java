/*
 * Shows a recharge prompt dialog and hands off to DiamondsNotEnoughDialog when the charge view is
 * tapped. Callers fill a Builder with context, diamond list, source and callback, then pass it to
 * showDialog, which builds the dialog through create() and stores it in the static currentDialog.
 * While that field is set, further showDialog calls do nothing; the dismiss listener clears it, so
 * the next call can show again. A tap on the root layout closes the dialog and reports onClose,
 * and a tap on the charge view dismisses it and opens the follow-up dialog with the same diamonds,
 * source and callback.
 */
package cc.zenrirex.app.views.recharge;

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
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.ui.spine.view.DiamondsNotEnoughDialog;

import java.util.List;

public class DiamondsAdDialog extends Dialog {

    // Only one instance is shown at a time.
    public static DiamondsAdDialog currentDialog;

    public DiamondsAdDialog(Context context) {
        super(context);
    }

    /**
     * Returns its argument so showDialog can chain the dismiss listener onto the newly stored
     * dialog; passing null frees the slot for the next showDialog call.
     */
    public static DiamondsAdDialog setCurrentDialog(DiamondsAdDialog dialog) {
        currentDialog = dialog;
        return currentDialog;
    }

    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) return;
        // If a dialog is already stored, the builder is dropped and dismissListener is never
        // called for it.
        if (currentDialog == null) {
            setCurrentDialog(builder.create()).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != dismissListener) {
                        dismissListener.onDismiss(dialog);
                    }
                    // Cleared after the caller's listener runs, so during that listener
                    // currentDialog still points at the closing dialog and a showDialog call made
                    // from inside it is ignored.
                    setCurrentDialog(null);
                }
            });
            currentDialog.show();
        }
    }

    public DiamondsAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public Context context;
        public String source;

        public List<RechargeDefindedBean.DiamondBean> diamonds;
        public QuickRechargeLayout.Callback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Serves as the dismiss listener of the follow-up dialog; the dialog argument is not read,
         * and the callback's onClose is the only thing reported.
         */
        private void onDismissed(DialogInterface dialog) {
            if (callback != null) {
                callback.onClose();
            }
        }

        private void onChargeClick(DiamondsAdDialog dialog, View view) {
            // Dismissing this dialog does not report onClose by itself; onClose reaches the
            // callback later, through onDismissed, once the follow-up dialog is dismissed.
            dialog.dismiss();
            DiamondsNotEnoughDialog.showDialog(new DiamondsNotEnoughDialog.Builder(context)
                    .setDiamonds(diamonds)
                    .setCallback(callback)
                    .setSource(source), dialog1 -> onDismissed(dialog1));
        }

        private void onCloseClick(DiamondsAdDialog dialog, View view) {
            dialog.dismiss();
            if (callback != null) {
                callback.onClose();
            }
        }

        public DiamondsAdDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final DiamondsAdDialog dialog = new DiamondsAdDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_diamonds_ad, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            layout.findViewById(R.id.charge_view).setOnClickListener(v -> {
                onChargeClick(dialog, v);
            });

            layout.setOnClickListener(v -> {
                onCloseClick(dialog, v);
            });

            // Consume clicks on the content so only taps outside it close the dialog.
            View bgView = layout.findViewById(R.id.bg_view);
            bgView.setOnClickListener(v -> {
            });


            float scale = context.getResources().getDisplayMetrics().density;

            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupAnimation);
            return dialog;
        }

        public Builder setCallback(QuickRechargeLayout.Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setDiamonds(List<RechargeDefindedBean.DiamondBean> diamonds) {
            this.diamonds = diamonds;
            return this;
        }

    }

}
