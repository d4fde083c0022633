package cc.zenrirex.app.ui.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** TEMP: the members the shell calls. */
public class VideoAwardDialog extends Dialog {
    public VideoAwardDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Context context;
        public String dataJson;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(String data) {
            this.dataJson = data;
            return this;
        }
    }

    public static void showSingle(Builder builder, DialogInterface.OnDismissListener dismissListener) {
    }
}
