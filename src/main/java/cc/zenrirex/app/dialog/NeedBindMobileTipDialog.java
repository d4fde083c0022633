// TEMP (edit): stands in for cc.zenrirex.app.dialog.NeedBindMobileTipDialog (checkBind, show, dispose, Builder); the real file returns when this commit is dropped.
package cc.zenrirex.app.dialog;

import android.content.Context;

import cc.zenrirex.app.network.Errors;

public class NeedBindMobileTipDialog {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setCallBack(CallBack callBack) {
            return this;
        }
    }

    public interface CallBack {
        void onConfirm();

        void cancelClick();
    }

    public interface CheckMobile {
        void onNeedBind();

        void onError2(Errors e);

        void onPass();
    }

    public static void checkBind(Context context, CheckMobile checkMobile, boolean needShowMobile) {
        checkMobile.onPass();
    }

    public static void show(Builder builder) {
    }

    public static void dispose() {
    }
}
