package cc.zenrirex.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** TEMP: the members the shell calls. */
public class NoticeInfoDialog extends Dialog {
    public NoticeInfoDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public Activity activity;
        public View.OnClickListener confirmListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }
    }

    public static boolean shouldShowNotice(Context context) {
        return false;
    }

    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
    }
}
