package cc.zenrirex.app.ui.mission.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.mission.CashExchangeInfo;
import cc.zenrirex.app.ui.mission.IncomeActivity;

import java.util.List;

/**
 * Adapter for the membership exchange options, with exactly one row highlighted as the current
 * selection.
 */
@SuppressLint("SetTextI18n")
public class CashPriceRecyclerAdapter extends RecyclerView.Adapter<CashPriceRecyclerAdapter.PriceViewHolder> {

    public Context context;
    public List<CashExchangeInfo.VipInfo> vipList;

    /**
     * Starts at 0, so the first option is highlighted and returned by getSelectedItem before any
     * tap. The getters treat a negative value as no selection.
     */
    public int selectedPosition = 0;

    public Click clickListener;

    public CashPriceRecyclerAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cash_price,viewGroup,false);
        return new PriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PriceViewHolder holder, int i) {
        // Highlight and text colours are set in both branches on every bind, so a recycled holder
        // drops the highlight of the row it last showed.
        holder.bgView.setSelected(selectedPosition == i);
        if (selectedPosition == i){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.greyishBrownTwo));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.greyishBrownTwo));
        }
        holder.titleView.setText("足记会员" + vipList.get(i).getTargetNumber() + "天");
        holder.contentView.setText("兑换价" + IncomeActivity.formatCents(vipList.get(i).getTargetPrice())+ "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectItem(i,v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vipList != null?vipList.size():0;
    }

    public void setClick(Click clickListener){
        this.clickListener = clickListener;
    }

    public void setDate(List<CashExchangeInfo.VipInfo> vipList){
        this.vipList = vipList;
        notifyDataSetChanged();
    }

    /**
     * Refreshes the previously selected row so it loses its highlight, then the new row, and only
     * then notifies the listener. Tapping the selected row again still calls the listener.
     */
    private void selectItem(int position,View view){
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition >= 0){
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);
        if (clickListener != null){
            clickListener.onSelected(vipList.get(position));
        }
    }

    public CashExchangeInfo.VipInfo getSelectedItem(){
        if (vipList == null){
            return null;
        }
        if (selectedPosition >= 0 && vipList.size() > selectedPosition){
            return vipList.get(selectedPosition);
        }
        return null;
    }

    /**
     * Returns "" when no list was set, but null when the position is outside the list, so callers
     * must handle both.
     */
    public String getSelectedItemName(){
        if (vipList == null){
            return "";
        }
        if (selectedPosition >= 0 && vipList.size() > selectedPosition){
            return "足记会员" + vipList.get(selectedPosition).getTargetNumber() + "天";
        }
        return null;
    }

    public interface Click{
        void onSelected(CashExchangeInfo.VipInfo vipInfo);
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder{

        public View bgView;
        public TextView titleView;
        public TextView contentView;

        public PriceViewHolder(View view){
            super(view);
            bgView = view.findViewById(R.id.bg_view);
            titleView = view.findViewById(R.id.title_view);
            contentView = view.findViewById(R.id.content_view);
        }
    }
}
