/*
 * Lists coin transactions, each with its name, formatted creation time and a signed whole-number
 * amount. The sign is chosen from the entry's type, and a null list is treated as empty.
 */
package cc.zenrirex.app.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.user.CoinDetail;
import cc.zenrirex.app.util.TimeUtils;

import java.util.List;

public class UserCoinHistoryAdapter extends RecyclerView.Adapter<UserCoinHistoryAdapter.MyViewHolder> {

    public List<CoinDetail> coinDetails;
    public Context context;

    public UserCoinHistoryAdapter(List<CoinDetail> coinDetails, Context context) {
        this.coinDetails = coinDetails;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_coin_history, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        CoinDetail item = coinDetails.get(i);
        viewHolder.nameText.setText(item.getName());
        viewHolder.timeText.setText(TimeUtils.getTime(item.getCreateTime()));
        // Type 1 gets a plus sign and every other type a minus sign. The amount is truncated to an
        // int, so 12.7 shows as "+12币".
        if (item.getType() == 1){
            viewHolder.amountText.setText("+"+new Double(item.getAmount()).intValue()+"币");
        }else {
            viewHolder.amountText.setText("-"+new Double(item.getAmount()).intValue()+"币");
        }
    }

    @Override
    public int getItemCount() {
        if (coinDetails == null)
            return 0;
        return coinDetails.size();
    }


    /**
     * Each view is looked up once per holder and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView amountText;
        public TextView timeText;
        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            timeText = (TextView) itemView.findViewById(R.id.time);
            amountText = (TextView) itemView.findViewById(R.id.amount);
        }
    }
}
