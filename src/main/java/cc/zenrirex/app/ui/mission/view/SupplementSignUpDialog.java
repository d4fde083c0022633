/*
 * Builds and shows a full-screen dialog from the dialog_supplement_sign_up layout, with at most
 * one instance tracked at a time in static fields. showOnce creates the dialog through
 * Builder.create, stores it in current and its builder in pendingBuilder, and clears both when
 * that dialog is dismissed. A call made while a dialog is still tracked dismisses that one first.
 * The only wired tap target is main_content, which dismisses the dialog.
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

public class SupplementSignUpDialog extends Dialog {

    public SupplementSignUpDialog(Context context) {
        super(context);
    }

    public SupplementSignUpDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Dialog shown by the last showOnce call, or null when none is tracked.
     */
    public static SupplementSignUpDialog current;
    public static Builder pendingBuilder;

    /**
     * Does nothing for a null builder. Otherwise the shown dialog's dismiss listener calls the
     * caller's listener, if one was given, and then drops the static references only if they still
     * point at that dialog.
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
                // A replaced dialog that dismisses after current has moved to its successor leaves
                // the newer references in place.
                if (current == dialog) {
                    pendingBuilder = null;
                    current = null;
                }
            });
            current.show();
        } else {
            // Clearing current makes the recursive call build and show a new dialog. The earlier
            // dialog is dismissed here first.
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (current.getWindow().getDecorView().getParent() != null) {
                current.dismiss();
            }
            current = null;
            showOnce(builder, listener);
        }
    }

    public static class Builder {
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns a new dialog with a freshly inflated layout on each call, not yet shown. It has
         * no button callbacks, so it closes only through the main_content tap or by being
         * cancelled.
         */
        public SupplementSignUpDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SupplementSignUpDialog dialog = new SupplementSignUpDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_supplement_sign_up, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layout.findViewById(R.id.main_content).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupAnimation);
            return dialog;
        }
    }
}
