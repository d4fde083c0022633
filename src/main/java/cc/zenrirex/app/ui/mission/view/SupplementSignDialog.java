/*
 * Builds and shows a full-screen dialog from the dialog_supplement_sign layout and keeps at most
 * one instance tracked at a time in static fields. Builder.create inflates the layout and wires
 * three tap targets: one only dismisses the dialog, and the other two call the optional Click
 * callback and then dismiss. showOnce stores the created dialog in current and its builder in
 * pendingBuilder. It dismisses any dialog still tracked before showing a new one, and clears both
 * fields when the tracked dialog is dismissed.
 */
package cc.zenrirex.app.ui.mission.view;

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

public class SupplementSignDialog extends Dialog {

    public SupplementSignDialog(Context context) {
        super(context);
    }

    public SupplementSignDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Dialog shown by the last showOnce call, or null once it has been dismissed or replaced. It
     * is static, so it outlives the screen that created it.
     */
    public static SupplementSignDialog current;
    public static Builder pendingBuilder;

    /**
     * A null builder is ignored. The caller's listener runs before the static references are
     * cleared, so inside it current still points at the closing dialog unless a newer one
     * replaced it.
     */
    public static void showOnce(Builder builder, final DialogInterface.OnDismissListener listener) {
        if (builder == null) return;
        if (current == null) {
            pendingBuilder = builder;
            current = builder.create();
            current.setOnDismissListener(dialog -> {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
                // Keeps a newer dialog tracked: when A is replaced by B, A's dismissal finds
                // current null or set to B. Only the caller's listener then runs for A, and the
                // fields are left alone.
                if (current == dialog) {
                    pendingBuilder = null;
                    current = null;
                }
            });
            current.show();
        } else {
            // The tracked dialog is dismissed and its reference dropped. Because current is
            // now null, the recursive call takes the first branch and returns after one step.
            SupplementSignDialog previous = current;
            current = null;
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (previous.getWindow().getDecorView().getParent() != null) {
                previous.dismiss();
            }
            showOnce(builder, listener);
        }
    }

    /**
     * Callbacks for the two action views; each runs before the dialog is dismissed.
     */
    public interface Click {
        public void apply();

        public void onVideoClick();
    }

    public static class Builder {
        public Context context;
        public Click clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener is read when the tap happens, so a listener set through setClickListener
         * after create still takes effect. The dialog dismisses whether or not a listener is set.
         */
        private void onApplyClick(SupplementSignDialog dialog, View view) {
            if (clickListener != null) {
                clickListener.apply();
            }
            dialog.dismiss();
        }

        /**
         * Same order as onApplyClick: the callback runs first, then the dialog is dismissed.
         */
        private void onVideoClick(SupplementSignDialog dialog, View view) {
            if (clickListener != null) {
                clickListener.onVideoClick();
            }
            dialog.dismiss();
        }

        public Builder setClickListener(Click clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and returns a new dialog themed with R.style.Dialog
         * that is not yet shown. showOnce is what shows and tracks it.
         */
        public SupplementSignDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SupplementSignDialog dialog = new SupplementSignDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_supplement_sign, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A tap on main_content closes the dialog without calling either callback.
            layout.findViewById(R.id.main_content).setOnClickListener(v -> dialog.dismiss());
            layout.findViewById(R.id.apply_vip).setOnClickListener(v -> onApplyClick(dialog, v));
            layout.findViewById(R.id.video_view).setOnClickListener(v -> onVideoClick(dialog, v));
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.Popup_Animation_Alpha);
            return dialog;
        }
    }

}
