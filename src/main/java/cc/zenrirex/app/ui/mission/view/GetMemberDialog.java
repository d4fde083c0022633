/*
 * Shows a full-screen confirmation dialog whose message wraps the text given to the Builder in
 * brackets, and tracks one instance at a time through static fields. Callers set the text with
 * setText3 and then pass the Builder to showDialog. showDialog creates and shows the dialog,
 * chains the caller's dismiss listener, and clears the statics when the tracked dialog is
 * dismissed. Showing again while a dialog is tracked clears the reference, dismisses the old
 * dialog if its window is still attached, and then shows a new one.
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
import android.widget.TextView;

import cc.zenrirex.app.R;

public class GetMemberDialog extends Dialog {

    /**
     * Both fields stay set until the tracked dialog is dismissed, and the builder keeps its
     * Context reachable until then.
     */
    public static Builder builder;
    public static GetMemberDialog current;

    /**
     * A null builder does nothing. If an instance is already tracked, it is dismissed, the reference is cleared and
     * the call repeats once, which creates and shows a dialog from the new builder.
     */
    public static void showDialog(Builder builder, OnDismissListener listener){
        if (builder == null){
            return;
        }
        if (current == null){
            GetMemberDialog.builder = builder;
            current = builder.create();
            current.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (listener != null){
                        listener.onDismiss(dialogInterface);
                    }
                    // The comparison ensures that a dismiss arriving from a replaced dialog does
                    // not clear the fields of the dialog that replaced it.
                    if (current == dialogInterface){
                        GetMemberDialog.builder = null;
                        current = null;
                    }
                }
            });
            current.show();
        }else {
            // The reference is cleared before the old dialog is dismissed. So when the old
            // dialog's dismiss listener runs, it no longer matches the tracked dialog, and the
            // recursive call takes the creation branch.
            GetMemberDialog previous = current;
            current = null;
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (previous.getWindow().getDecorView().getParent() != null) {
                previous.dismiss();
            }
            showDialog(builder,listener);
        }
    }

    public GetMemberDialog(Context context) {
        super(context);
    }

    public GetMemberDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public Context context;
        /**
         * Null until setText3 is called. Java string concatenation then writes the word null
         * inside the brackets of the message.
         */
        public String text;

        public Builder(Context context) {
            this.context = context;
        }

        public GetMemberDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final GetMemberDialog dialog = new GetMemberDialog(context,R.style.Dialog);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.dialog_get_member, null);
            // The root view first gets match-parent params and is set again after the text and
            // click handler are in place.
            dialog.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));


            view.findViewById(R.id.main_content).setOnClickListener(v -> {
                dialog.dismiss();
            });

            ((TextView)view.findViewById(R.id.text_view)).setText("【" + text + "】兑换成功");

            dialog.setContentView(view);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Applied before show so that the window spans the screen rather than wrapping the
            // layout.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupAnimation);
            return dialog;
        }

        /**
         * create reads this value once when it builds the message, so setText3 must be called
         * before create or showDialog. It returns the builder so the calls can be chained.
         */
        public GetMemberDialog.Builder setText3(String text){
            this.text = text;
            return this;
        }
    }
}
