/*
 * Shows one full-screen tip dialog. Its create button opens the spine maker, and its close button
 * or outer area dismiss it. A static field tracks the shown dialog, and showDialog does nothing
 * while one is tracked. The dismiss listener clears the field so the next call can show again.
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
import cc.zenrirex.app.ui.spine.MakeSpineActivity;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;

public class CreateSpineTipDialog extends Dialog {

    public static CreateSpineTipDialog dialog;

    public CreateSpineTipDialog(Context context) {
        super(context);
    }

    public CreateSpineTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }



    /**
     * A null builder is ignored. If a dialog is already tracked it is kept, and the new builder is
     * never built.
     */
    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        if (dialog == null) {
            dialog = builder.build();
            dialog.setOnDismissListener(dialogInterface -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }

                // Runs after the caller's listener, so the caller still sees this dialog tracked
                // during its own callback.
                dialog = null;
            });

            dialog.show();
        }
    }

    public static class Builder {
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CreateSpineTipDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CreateSpineTipDialog dialog = new CreateSpineTipDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_create_spine_tip, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            dialog.findViewById(R.id.create_view).setOnClickListener(view -> {
                startMakeSpine(dialog, view);
            });


            dialog.findViewById(R.id.close_view).setOnClickListener(view->{
                dialog.dismiss();
            });

            // The root view covers the window, so a tap outside the content panels dismisses.
            dialog.findViewById(R.id.main).setOnClickListener(view->{
                dialog.dismiss();
            });
            // Consume clicks on the content so they don't dismiss the dialog
            dialog.findViewById(R.id.bg_view).setOnClickListener(view->{

            });

            // An empty listener consumes taps on the icon so they don't reach the root and
            // dismiss.
            dialog.findViewById(R.id.icon_view).setOnClickListener(view->{

            });

            dialog.setContentView(layout);
            final Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // A full-screen window, so the layout's root receives taps outside the content.
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupShareAnimation);
            return dialog;
        }

        /**
         * Opens the maker with the SPINE page type, then closes the tip.
         */
        private void startMakeSpine(CreateSpineTipDialog dialog, View view) {
            MakeSpineActivity.launch(context, SpinePageTypeEnum.SPINE);
            dialog.dismiss();
        }
    }
}
