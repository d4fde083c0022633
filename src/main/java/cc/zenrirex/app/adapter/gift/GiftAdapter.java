/*
 * Binds gift entries into quick-adapter rows. Each convert call first looks up the row's selection
 * frame, picture, count and price views into adapter fields, then fills them from the
 * GiftBean.ListBean. These fields are shared by every row and point only at the row converted
 * last, so bindData must run right after bindViews within the same call.
 */
package cc.zenrirex.app.adapter.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.gift.GiftBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftBean.ListBean, BaseViewHolder> {

    //勾选的布局 背景
    private ConstraintLayout selectLayout;
    private ImageView giftPicView;
    private TextView countView;
    private TextView diamondCostView;

    public GiftAdapter(List<GiftBean.ListBean> list) {
        super(R.layout.item_gift_gift, list);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean.ListBean item) {
        bindViews(helper);
        bindData(item, helper);
    }

    /**
     * 绑定控件
     */
    private void bindViews(BaseViewHolder helper) {
        selectLayout = helper.getView(R.id.cL_select);
        giftPicView = helper.getView(R.id.iv_giftPic);
        countView = helper.getView(R.id.tv_count);
        diamondCostView = helper.getView(R.id.tv_diamond_cost);
    }

    private void bindData(GiftBean.ListBean item, BaseViewHolder helper) {
        ImageLoader.getInstance().displayImage(item.getCoverUrl(), giftPicView);
        diamondCostView.setText(item.getPrice() + "");

        // The selection background follows the item's flag. The count badge appears only for a
        // positive number; zero or a negative number hides it.
        selectLayout.setSelected(item.isSelected());
        if (item.getNumber() > 0) {
            countView.setText(item.getNumber() + "");
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }

    }
}
