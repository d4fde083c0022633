/*
 * Renders a fixed set of three VIP privileges. The adapter position, not the Params item, picks
 * the icon and label. Params.selected only switches between the active look and the greyed-out
 * look.
 */
package cc.zenrirex.app.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipLevelPrivilegesAdapter extends BaseQuickAdapter<VipLevelPrivilegesAdapter.Params, BaseViewHolder> {
    public VipLevelPrivilegesAdapter(List<Params> data) {
        super(R.layout.item_vip_privileges, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Params params) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvVipLevel = holder.getView(R.id.tv_vip_level);

        // Positions 0, 1 and 2 each have their own icon pair and label; a position of 3 or more is
        // left as inflated, or as a recycled holder last drew it.
        if (holder.getAdapterPosition() == 0) {
            if (params.selected) {
                ivIcon.setImageResource(R.drawable.icon_privileges_dress);
                // Selected rows use near-black text #0B0B0B and unselected rows gray #A0A0A0,
                // together with the _no icon variant.
                tvVipLevel.setTextColor(Color.parseColor("#0B0B0B"));
            } else {
                ivIcon.setImageResource(R.drawable.icon_privileges_dress_no);
                tvVipLevel.setTextColor(Color.parseColor("#A0A0A0"));
            }
            tvVipLevel.setText("专属装扮");
        } else if (holder.getAdapterPosition() == 1) {
            if (params.selected) {
                ivIcon.setImageResource(R.drawable.icon_privileges_head);
                tvVipLevel.setTextColor(Color.parseColor("#0B0B0B"));
            } else {
                ivIcon.setImageResource(R.drawable.icon_privileges_head_no);
                tvVipLevel.setTextColor(Color.parseColor("#A0A0A0"));
            }
            tvVipLevel.setText("专属头像");
        } else if (holder.getAdapterPosition() == 2) {
            if (params.selected) {
                ivIcon.setImageResource(R.drawable.icon_privileges_kick);
                tvVipLevel.setTextColor(Color.parseColor("#0B0B0B"));
            } else {
                ivIcon.setImageResource(R.drawable.icon_privileges_kick_no);
                tvVipLevel.setTextColor(Color.parseColor("#A0A0A0"));
            }
            tvVipLevel.setText("防踢特权");
        }
    }

    /**
     * Per-item state; selected picks the active or dimmed look for the row at that position.
     */
    public static class Params {
        public boolean selected;
    }
}
