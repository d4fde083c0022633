package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

import cc.zenrirex.app.model.gift.GiftItemBean;

/** TEMP (coins): the members the coins packages call. */
public class RewardLayout extends FrameLayout {
    public interface CallBack {
        void onRewardClick(String rewardId);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRewards(List<GiftItemBean> gifts, String rewardId) {
    }

    public void setCallback(CallBack callback) {
    }
}
