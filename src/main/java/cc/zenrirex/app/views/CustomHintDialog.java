/*
 * Builds a hint dialog from a layout the caller supplies. create inflates the layout, wires
 * optional cancel and confirm views to the stored listeners, and starts a three-second countdown
 * that closes the dialog when the layout has a countdown text. The setters only store values, so
 * they must be called before create. With no layout set, create returns a bare themed dialog with
 * no content and no wiring.
 */
package cc.zenrirex.app.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class CustomHintDialog extends Dialog {

    public CustomHintDialog(Context context) {
        super(context);
    }

    public CustomHintDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Context context;
        public View contentView;
        public int layoutResId = 0;
        /**
         * Applied only through setCanceledOnTouchOutside in create, so it decides whether tapping
         * outside closes the dialog.
         */
        public Boolean cancelable = true;
        public DialogInterface.OnClickListener
                positiveListener,
                negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }
        /**
         * The confirm button does not dismiss; closing is left to the positive listener or the
         * countdown.
         */
        private void onPositiveClick(final CustomHintDialog dialog, View view) {
            if(positiveListener != null){
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }
        private void onNegativeClick(final CustomHintDialog dialog, View view) {
            if(negativeListener != null){
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
            // The cancel button always dismisses, after the negative listener if one was set.
            dialog.dismiss();
        }
        public Builder setContentLayout(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public CustomHintDialog create() {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomHintDialog dialog = new CustomHintDialog(this.context, R.style.custom_hint_dialog);
            if(this.layoutResId != 0){
                this.contentView = inflater.inflate(this.layoutResId,null);
                dialog.setContentView(this.contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.setCanceledOnTouchOutside(this.cancelable);
                // Both button ids are optional; a layout without them just gets no click wiring.
                View cancelButton = contentView.findViewById(R.id.cancel_action);
                if(cancelButton != null){
                    cancelButton.setOnClickListener((view)->{
                        onNegativeClick(dialog,view);
                    });
                }
                View confirmButton = this.contentView.findViewById(R.id.confirm_action);
                if(confirmButton != null){
                    confirmButton.setOnClickListener((view)->{
                        onPositiveClick(dialog,view);
                    });
                }
                //倒计时显示剩余秒数，结束后自动关闭
                TextView countTime = (TextView) this.contentView.findViewById(R.id.count_time);
                if(countTime != null){
                    // The timer starts inside create, not when the dialog is shown, and it
                    // dismisses the dialog when it finishes whether or not a button was pressed.
                    // The label is whole seconds left plus one: 2500 ms left shows 3S, 1500 shows
                    // 2S and 500 shows 1S.
                    new CountDownTimer(3000,1000){
                        @Override
                        public void onTick(long l) {
                            countTime.setText((l/1000+1) + "S");
                        }

                        @Override
                        public void onFinish() {
                            dialog.dismiss();
                        }
                    }.start();
                }
                dialog.setContentView(this.contentView);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setGravity(Gravity.CENTER);
                //设置动画
                dialogWindow.setWindowAnimations(R.style.Animation_OnScreenHint);
            }
            return  dialog;
        }


    }
}
