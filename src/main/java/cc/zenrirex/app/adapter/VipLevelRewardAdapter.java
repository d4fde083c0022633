/*
 * Lists the gift rewards of a VIP level, showing each item's image and its count as "x" followed
 * by the number. Items of type 4 are drawn into the separate dress image view and all others into
 * the regular icon. The view not in use is hidden, and Glide loads the URL into the visible one.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.gift.GiftItemBean;
import cc.zenrirex.app.util.glide.GlideApp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipLevelRewardAdapter extends BaseQuickAdapter<GiftItemBean, BaseViewHolder> {
    public int level = 1;
    /**
     * These fields hold the views of the row bound most recently, because convert overwrites them
     * on every bind.
     */
    public ImageView rewardIcon,rewardIconDress;
    public TextView rewardCount;
    public ConstraintLayout container;

    public void setLevel(int level) {
        this.level = level;
    }

    public VipLevelRewardAdapter(List<GiftItemBean> data) {
        super(R.layout.item_charge_vip_level,data);
    }

    @Override
    public void convert(BaseViewHolder holder, GiftItemBean vipLevelRewardBean) {
        rewardIcon = holder.getView(R.id.iv_reward_icon);
        rewardCount = holder.getView(R.id.tv_reward_count);
        container = holder.getView(R.id.cl_container);
        rewardIconDress = holder.getView(R.id.iv_reward_icon_dress);


        if (vipLevelRewardBean.getType() == 4) {
            // INVISIBLE keeps the space of both views, so rows of either type keep the same
            // layout.
            rewardIcon.setVisibility(View.INVISIBLE);
            rewardIconDress.setVisibility(View.VISIBLE);
            GlideApp.with(holder.itemView.getContext()).load(vipLevelRewardBean.getUrl()).into(rewardIconDress);
        }else {
            rewardIcon.setVisibility(View.VISIBLE);
            rewardIconDress.setVisibility(View.INVISIBLE);
            GlideApp.with(holder.itemView.getContext()).load(vipLevelRewardBean.getUrl()).into(rewardIcon);
        }

        // e.g. a count of 3 shows "x3".
        rewardCount.setText("x" + vipLevelRewardBean.getCount());
    }
}
