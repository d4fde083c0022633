package cc.zenrirex.app.views.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cc.zenrirex.app.model.gift.GiftBean;

/** TEMP: the members the shell calls. */
public class GiftLayout extends FrameLayout {
    public GiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
    }

    public void setDiamondCount(long count) {
    }

    public void bindData(GiftBean bean, String toAvatar, String toUid, String toNickname) {
    }

    public void sendGift() {
    }

    public interface CallBack {
        void onRecharge();
        void onSendGift(GiftBean.ListBean data, String toUid);
        void onClose();
    }
}
