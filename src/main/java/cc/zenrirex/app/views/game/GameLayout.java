package cc.zenrirex.app.views.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cc.zenrirex.app.model.game.GameInviteInfo;
import cc.zenrirex.app.model.game.GameShareInfo;
import cc.zenrirex.app.model.game.GameShareRewardInfo;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;

import java.util.List;

/** The members GameActivity calls; the game board itself is not written yet (see README). */
public class GameLayout extends FrameLayout {
    public GameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showRecharge(List<RechargeDefindedBean.DiamondBean> diamonds, String title) {
    }

    public void setRewardData(GameShareRewardInfo rewardInfo) {
    }

    public void setShareExploitsData(GameShareInfo shareInfo) {
    }

    public void setShareInviteData(GameInviteInfo inviteInfo) {
    }

    public void setType(int type) {
    }

    public void setShareCallback(ShareCallback callback) {
    }

    public void setRewardCallback(RewardCallback callback) {
    }

    public void setQuickRechargeCallBack(QuickChargeCallback callback) {
    }

    public interface ShareCallback {
        void onShareDismiss();
        void onShareTypeClick(int type);
        void onShareFinish(boolean isSuccess);
    }

    public interface RewardCallback {
        void onDismiss();
    }

    public interface QuickChargeCallback {
        void onDismiss();
        void onPayChosen(int price, int productId);
    }
}
