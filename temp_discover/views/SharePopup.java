package cc.zenrirex.app.views;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cc.zenrirex.app.model.share.ShareData;

/** TEMP: widgets' SharePopup, only the members the discover screens call. */
public class SharePopup extends PopupWindow {
    public interface IOnShareItemClick {
        void onShare(ShareData shareData, String platName);

        void onReport();
    }

    public SharePopup(Activity activity) {
    }

    public void showShare(View parent, ShareData shareData) {
    }

    public void setOnShareItemClick(IOnShareItemClick listener) {
    }
}
