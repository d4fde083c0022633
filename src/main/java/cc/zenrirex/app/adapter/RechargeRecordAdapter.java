/*
 * Shows paged recharge records, one row per ListBean with name, date, a plus-prefixed amount and a
 * balance line; LoadMoreModule lets the list fetch further pages. For each row, convert first
 * stores the row's four TextViews in adapter fields and then writes the item's values into them.
 */
package cc.zenrirex.app.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.recharge.RechargeRecordBean;
import cc.zenrirex.app.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * These fields hold only the views of the row most recently bound, so setView is valid only
     * right after bindViews in the same convert call.
     */
    public TextView costText;
    public TextView timeText;
    public TextView addText;
    public TextView balanceText;

    public RechargeRecordAdapter(List<RechargeRecordBean.ListBean> data) {
        super(R.layout.item_recharge_record, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RechargeRecordBean.ListBean listBean) {
        bindViews(baseViewHolder);
        setView(listBean);
    }

    private void setView(RechargeRecordBean.ListBean listBean) {

        addText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        costText.setText(listBean.getName());
        timeText.setText(TimeUtils.getYMD(listBean.getCreateTime())+"日");
        addText.setText("+" + listBean.getAmount());
        balanceText.setText("余额" + listBean.getAmount());
    }

    public final void bindViews(BaseViewHolder baseViewHolder) {
        costText = baseViewHolder.getView(R.id.tv_cost);
        timeText = baseViewHolder.getView(R.id.tv_time);
        addText = baseViewHolder.getView(R.id.tv_add);
        balanceText = baseViewHolder.getView(R.id.tv_balance);
    }
}
