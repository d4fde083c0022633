/*
 * Shows a full-screen dialog from a fixed layout, with static fields so that only one instance is
 * tracked at a time. showDialog builds the dialog from the given Builder, wraps the caller's
 * dismiss listener, and shows it. A later call first dismisses the tracked dialog if its window is
 * still attached, then creates a new one. The Builder inflates the layout, wires a tap on the main
 * content to dismiss, and sets the window to match-parent size with a popup animation.
 */
package cc.zenrirex.app.ui.mission.view;

import android.annotation.SuppressLint;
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

@SuppressLint("InflateParams")
public class GetCashDialog extends Dialog {

    /**
     * Set on each show and cleared when the tracked dialog is dismissed. The builder's Context
     * stays referenced for that whole time.
     */
    public static Builder builder;
    public static GetCashDialog current;

    /**
     * A null builder does nothing. If an instance is already tracked, it is dismissed, the reference
     * is cleared and the call repeats once, which creates and shows a dialog from the new builder.
     */
    public static void showDialog(Builder builder, OnDismissListener listener){
        if (builder == null){
            return;
        }
        if (current == null){
            GetCashDialog.builder = builder;
            current = builder.create();
            current.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (listener != null){
                        listener.onDismiss(dialogInterface);
                    }
                    // Only the dialog that is still tracked clears the statics. A dialog that was
                    // already replaced leaves the newer references in place.
                    if (current == dialogInterface){
                        GetCashDialog.builder = null;
                        current = null;
                    }
                }
            });
            current.show();
        }else {
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (current.getWindow().getDecorView().getParent() != null) {
                current.dismiss();
            }
            // After this reset the recursive call finds no tracked dialog and goes straight to
            // creation.
            current = null;
            showDialog(builder,listener);
        }
    }

    public GetCashDialog(Context context) {
        super(context);
    }

    public GetCashDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public GetCashDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final GetCashDialog dialog = new GetCashDialog(context,R.style.Dialog);
            View view = inflater.inflate(R.layout.dialog_get_cash, null);
            // This first call applies match-parent params to the root view before the click
            // handler is attached. The view is set again further down.
            dialog.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));


            view.findViewById(R.id.main_content).setOnClickListener(v -> {
                dialog.dismiss();
            });

            dialog.setContentView(view);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Setting width and height to match-parent on the window attributes before show makes
            // the dialog cover the screen, with the content centered by the gravity set next.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupAnimation);
            return dialog;
        }
    }
}
