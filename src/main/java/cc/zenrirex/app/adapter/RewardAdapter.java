/*
 * Lists gifts, each with an icon loaded from its URL through the shared ImageLoader and its count
 * after an x, so a count of 3 shows "x3".
 */
package cc.zenrirex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.gift.GiftItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<GiftItemBean, BaseViewHolder> {

    public RewardAdapter(List<GiftItemBean> data) {
        super(R.layout.item_reward, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GiftItemBean giftItemBean) {
        ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
        TextView tv_count = baseViewHolder.getView(R.id.tv_count);
        // No display options are passed, so the loader's default options apply.
        ImageLoader.getInstance().displayImage(giftItemBean.getUrl(), iv_icon);
        tv_count.setText("x" + giftItemBean.getCount());
    }
}
