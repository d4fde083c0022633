/*
 * Shows a dialog with one line of text; tapping that text copies a separate string to the
 * clipboard, shows a confirmation toast and closes the dialog. Callers create a Builder with the
 * context, the display text and the copy text, then call build. build inflates dialog_copy, wires
 * the click and returns the dialog without showing it.
 */
package cc.zenrirex.app.ui.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.ToastUtil;

public class CopyDialog extends Dialog {

    public CopyDialog(Context context, int theme) {
        super(context, theme);
    }

    public CopyDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        public Context context;
        public String text;
        /**
         * The value placed on the clipboard, which can differ from the displayed text.
         */
        public String copyText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, String text, String copyText) {
            this.context = context;
            this.text = text;
            this.copyText = copyText;
        }

        /**
         * Each call creates a new dialog with the Dialog style; the caller still has to call
         * show().
         */
        public CopyDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CopyDialog dialog = new CopyDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_copy, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the message to display
            ((TextView) layout.findViewById(R.id.txt_copy)).setText(text);
            ((TextView) layout.findViewById(R.id.txt_copy)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipBoard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Whitespace at both ends is trimmed before the text is put on the clipboard.
                    clipBoard.setText(copyText.trim());
                    ToastUtil.show(context, context.getString(R.string.copy_success));
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
