/*
 * Binds a list of first-charge reward items, showing each item's image and its count.
 * BaseQuickAdapter inflates item_charge_first for each row and calls convert with that row's
 * holder and item.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.gift.GiftItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FirstChargeAdapter extends BaseQuickAdapter<GiftItemBean,BaseViewHolder> {
    /**
     * These three fields are overwritten on every convert call, so they only point at the views of
     * the row bound last.
     */
    public ImageView rewardIcon;
    public ImageView rewardIconDress;
    public TextView rewardCount;
    public FirstChargeAdapter(List<GiftItemBean> data) {
        super(R.layout.item_charge_first, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftItemBean item) {
        rewardIcon=helper.getView(R.id.iv_reward_icon);
        rewardIconDress=helper.getView(R.id.iv_reward_icon_dress);
        rewardCount=helper.getView(R.id.tv_reward_count);

        // Type 4 items load their image into the dress view and hide the plain icon; all other
        // types do the reverse. Setting both visibilities each time keeps a reused row from
        // showing both views.
        if (item.getType()== 4) {
            rewardIcon.setVisibility(View.INVISIBLE);
            rewardIconDress.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getUrl(), rewardIconDress);
        } else {
            rewardIcon.setVisibility(View.VISIBLE);
            rewardIconDress.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(item.getUrl(), rewardIcon);
        }

        // A count of 5 shows as "x5".
        rewardCount.setText("x"+item.getCount()+"");



    }
}
