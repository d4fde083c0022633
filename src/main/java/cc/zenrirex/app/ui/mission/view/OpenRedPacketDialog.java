/*
 * Full-screen dialog for opening a red packet, shown through a static showDialog that keeps at
 * most one instance in the current and currentBuilder fields. Showing another while one is tracked
 * dismisses the old one first. The dismiss listener clears the static fields only when they still
 * point at the dialog being dismissed. The Builder inflates the layout and makes taps on its
 * content or background close it.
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

public class OpenRedPacketDialog extends Dialog {

    /**
     * Static fields shared by every caller. They hold the live dialog and its builder until that
     * dialog is dismissed or replaced.
     */
    public static OpenRedPacketDialog current;
    public static Builder currentBuilder;

    public OpenRedPacketDialog(Context context) {
        super(context);
    }

    public OpenRedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null builder is ignored. The caller's dismiss listener runs before the static fields are
     * cleared.
     */
    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        if (current == null) {
            currentBuilder = builder;
            current = builder.build();
            current.setOnDismissListener((dialog) -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                // A replaced dialog's dismiss callback can arrive after current already points to
                // its successor. This identity check keeps the successor's references in place.
                if (current == dialog) {
                    currentBuilder = null;
                    current = null;
                }
            });
            current.show();
        } else {
            // Clearing the reference sends the recursive call to the first branch, so the
            // recursion goes only one level deep. The earlier dialog is dismissed first.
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
        public String userId;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the builder, so calls can be chained.
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public OpenRedPacketDialog build() {
            LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            OpenRedPacketDialog dialog = new OpenRedPacketDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_open_red_packet, null);
            // The layout is first set with match-parent params, then set again below without
            // params; both calls use the same view.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            layout.findViewById(R.id.main_content).setOnClickListener(view -> dialog.dismiss());
            layout.findViewById(R.id.bg_view).setOnClickListener(view -> dialog.dismiss());

            dialog.setContentView(layout);

            Window dialogWindow = dialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window attributes are asked to fill the screen, centred, with the popup
            // animation style for entering and leaving.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);

            return dialog;
        }
    }

}
