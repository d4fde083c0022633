/*
 * Shows a bottom sheet whose quick-recharge layout is filled from a diamond package list and a
 * source string. Close and recharge events are forwarded to a caller callback. A static field
 * tracks the shown dialog: showDialog does nothing while one is tracked, dismissDialog closes it
 * from anywhere, and the dismiss listener clears the field.
 */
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
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.views.recharge.QuickRechargeLayout;

import java.util.List;

public class DiamondsNotEnoughDialog extends Dialog {

    public static DiamondsNotEnoughDialog dialog;

    public DiamondsNotEnoughDialog(Context context) {
        super(context);
    }

    public DiamondsNotEnoughDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Does nothing when no dialog is tracked; the field is cleared by the dismiss listener, not
     * here.
     */
    public static void dismissDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * A null builder is ignored, and so is any call while a dialog is tracked; the builder passed
     * then is never built.
     */
    public static void showDialog(DiamondsNotEnoughDialog.Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        if (dialog == null) {
            dialog = builder.build();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialogInterface);
                    }

                    // Cleared after the caller's listener runs, so that listener still sees this
                    // dialog as current.
                    dialog = null;
                }
            });

            dialog.show();
        }
    }

    public static class Builder {
        public Context context;
        /**
         * Read each time an event fires, not at build time, so setting it after build still takes
         * effect.
         */
        public QuickRechargeLayout.Callback callback;
        public String source;

        public List<RechargeDefindedBean.DiamondBean> diamonds;

        public Builder(Context context) {
            this.context = context;
        }

        public DiamondsNotEnoughDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final DiamondsNotEnoughDialog dialog = new DiamondsNotEnoughDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_diamonds_not_enough, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            QuickRechargeLayout rechargeLayout = layout.findViewById(R.id.main);
            // diamonds and source are read here, so setDiamonds and setSource must be called
            // before build.
            rechargeLayout.setContent(diamonds,source);
            rechargeLayout.setCallback(new QuickRechargeLayout.Callback(){

                @Override
                public void onClose() {
                    if (callback != null){
                        callback.onClose();
                    }
                    // Closing forwards first and then dismisses; a recharge below leaves the
                    // dialog open.
                    dialog.dismiss();
                }

                @Override
                public void onRecharge(int type, int count) {
                    if (callback != null){
                        callback.onRecharge(type,count);
                    }
                }
            });

            float density = context.getResources().getDisplayMetrics().density;
            dialog.setContentView(layout);
            final Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A fixed height of 231 dp in pixels: at density 3.0 that is 693 px.
            layoutParams.height = (int) (density * 231);
            // Anchored to the bottom edge and given the bottom animation style.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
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
