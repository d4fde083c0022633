/*
 * A dialog with a title and an optional single OK button, assembled through the nested Builder.
 * Callers set the title and button text on the Builder, then call create. create inflates the
 * layout, fills the views and returns a dialog styled with R.style.Dialog without showing it. The
 * Builder only holds values and no view exists until create runs, so Builder calls made after
 * create do not affect a dialog already returned.
 */
package cc.zenrirex.app.views.discover;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class CustomDialogEx extends Dialog {
    public CustomDialogEx(Context context){
        super(context);
    }
    public CustomDialogEx(Context context, int theme){
        super(context, theme);
    }
    public static class Builder {
        public Context context;
        public String title;
        public String okText;
        public DialogInterface.OnClickListener okListener;
        public Builder(Context context){
            this.context =context;
        }
        public Builder setTitle(String Title){
            this.title=Title;
            return this;
        }
        public Builder setOkButton(String okText,
                                   DialogInterface.OnClickListener listener) {
            this.okText = okText;
            this.okListener = listener;
            return this;
        }


        public CustomDialogEx create(){
            // The inflater comes from the builder's context. The layout is inflated with a null
            // parent, so it has no layout params until it is added to the dialog below.
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialogEx dialog = new CustomDialogEx(context, R.style.Dialog);
            View layout = layoutInflater.inflate(R.layout.custom_dialog,null);
            // FILL_PARENT is the older name for MATCH_PARENT, so the content spans the dialog's
            // width and wraps its height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.txt_title)).setText(title);
            // A null okText hides the button with GONE. A text without a listener shows the button
            // but attaches no click handler here.
            if (okText != null){
                ((Button) layout.findViewById(R.id.btn_ok)).setText(okText);
                if (okListener != null) {
                    ((Button) layout.findViewById(R.id.btn_ok))
                            .setOnClickListener(new android.view.View.OnClickListener() {
                                public void onClick(View v) {
                                    // Forwards the tap as BUTTON_POSITIVE with the dialog as the
                                    // interface argument. Nothing here dismisses the dialog, so
                                    // the listener must do that if it is wanted.
                                    okListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                                }
                            });
                }
            }else {
                layout.findViewById(R.id.btn_ok).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
