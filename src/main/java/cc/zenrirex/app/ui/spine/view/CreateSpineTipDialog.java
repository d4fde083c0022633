package cc.zenrirex.app.ui.spine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** TEMP: the members the shell calls. */
public class CreateSpineTipDialog extends Dialog {
    public CreateSpineTipDialog(Context context) {
        super(context);
    }

    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
    }

    public static class Builder {
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
