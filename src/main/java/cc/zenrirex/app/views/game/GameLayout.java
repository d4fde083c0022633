package cc.zenrirex.app.views.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.game.GameInviteInfo;
import cc.zenrirex.app.model.game.GameShareInfo;
import cc.zenrirex.app.model.game.GameShareRewardInfo;
import cc.zenrirex.app.model.gift.GiftItemBean;
import cc.zenrirex.app.model.mission.ResultsBean;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.views.RewardLayout;
import cc.zenrirex.app.views.recharge.QuickRechargeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game's bottom panel: by type 0 the reward won, 1 quick recharge, 2 the invite share, 3 the exploits share.
 * A share sends a snapshot of the panel to the platform tapped (or saves it) and reports the outcome.
 */
public class GameLayout extends FrameLayout {
    public QuickRechargeLayout rechargeView;
    public RewardLayout rewardView;
    public GameShareView shareView;
    public int type;
    public GameShareInfo shareInfo;
    public GameInviteInfo inviteInfo;
    public ShareCallback shareCallback;
    public RewardCallback rewardCallback;
    public QuickChargeCallback quickChargeCallback;

    public GameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_game, this);
        rechargeView = findViewById(R.id.view_quick_recharge);
        rewardView = findViewById(R.id.view_game_reward);
        shareView = findViewById(R.id.view_game_share);
        rechargeView.setCallback(new QuickRechargeLayout.Callback() {
            @Override
            public void onRecharge(int coast, int productCode) {
                if (quickChargeCallback != null) quickChargeCallback.onPayChosen(coast, productCode);
            }

            @Override
            public void onClose() {
                if (quickChargeCallback != null) quickChargeCallback.onDismiss();
            }
        });
        rewardView.setCallback(rewardId -> {
            if (rewardCallback != null) rewardCallback.onDismiss();
        });
        shareView.setCallBack(new GameShareView.CallBack() {
            @Override public void onWx() { share(Wechat.NAME); }
            @Override public void onPyq() { share(WechatMoments.NAME); }
            @Override public void onQq() { share(QQ.NAME); }
            @Override public void onZone() { share(QZone.NAME); }
            @Override public void onWeibo() { share(SinaWeibo.NAME); }
            @Override public void onSave() { share(null); }
        });
    }

    public void showRecharge(List<RechargeDefindedBean.DiamondBean> diamonds, String title) {
        rechargeView.setContent(diamonds, title);
    }

    public void setRewardData(GameShareRewardInfo rewardInfo) {
        List<GiftItemBean> gifts = new ArrayList<>();
        if (rewardInfo != null && rewardInfo.getResults() != null)
            for (ResultsBean result : rewardInfo.getResults()) {
                GiftItemBean gift = new GiftItemBean();
                gift.setUrl(result.getCoverUrl());
                gift.setCount(result.getNumber());
                gift.setType(result.getType());
                gifts.add(gift);
            }
        rewardView.setRewards(gifts, "");
    }

    public void setShareExploitsData(GameShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        shareView.setType(1);
    }

    public void setShareInviteData(GameInviteInfo inviteInfo) {
        this.inviteInfo = inviteInfo;
        shareView.setType(0);
    }

    /** Shows the part for the type: 0 reward, 1 recharge, 2 invite share, 3 exploits share. */
    public void setType(int type) {
        this.type = type;
        rewardView.setVisibility(type == 0 ? VISIBLE : GONE);
        rechargeView.setVisibility(type == 1 ? VISIBLE : GONE);
        shareView.setVisibility(type == 2 || type == 3 ? VISIBLE : GONE);
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public void setRewardCallback(RewardCallback callback) {
        this.rewardCallback = callback;
    }

    public void setQuickRechargeCallBack(QuickChargeCallback callback) {
        this.quickChargeCallback = callback;
    }

    /** The share type reported to the host: 0 invite, 1 exploits. */
    private void share(String platformName) {
        int shareType = type == 2 ? 0 : 1;
        if (shareCallback != null) shareCallback.onShareTypeClick(shareType);
        Bitmap snapshot = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(snapshot));
        String path = FileUtil.getSpineCaptureRootFile(getContext()) + File.separator + "game_share_" + System.currentTimeMillis() + ".png";
        FileUtil.saveBitmap(path, snapshot);
        if (platformName == null) {
            if (shareCallback != null) shareCallback.onShareFinish(new File(path).exists());
            return;
        }
        MobSDK.init(getContext());
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setImagePath(path);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                post(() -> finishShare(true));
            }

            @Override
            public void onError(Platform p, int action, Throwable error) {
                post(() -> finishShare(false));
            }

            @Override
            public void onCancel(Platform p, int action) {
                post(() -> finishShare(false));
            }
        });
        platform.share(params);
    }

    private void finishShare(boolean success) {
        if (shareCallback != null) shareCallback.onShareFinish(success);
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
