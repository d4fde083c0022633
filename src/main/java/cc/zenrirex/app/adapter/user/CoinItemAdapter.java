/*
 * Shows a list of Coin entries in a list widget, one row per coin, with its name and amount
 * formatted from string resources. Rows are reused through a ViewHolder kept in the row's tag, and
 * a null list counts as empty.
 */
package cc.zenrirex.app.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.user.Coin;

import java.util.ArrayList;
import java.util.List;

public class CoinItemAdapter extends BaseAdapter {

    public Context context;
    public List<Coin> coins;

    public CoinItemAdapter(Context context, ArrayList<Coin> coins) {
        this.context = context;
        this.coins = coins;
    }

    @Override
    public int getCount() {
        return coins == null ? 0 : coins.size();
    }

    @Override
    public Object getItem(int position) {
        return coins == null ? null : coins.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the layout_ attributes of the layout's root are not applied to
            // the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coin_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Coin coin = coins.get(position);
        holder.a.setText(String.format(context.getString(R.string.coin_a), coin.getName()));
        // The amount is turned into a String before formatting, so an amount of 30 reaches the
        // coin_money placeholder as "30".
        holder.monney.setText(String.format(context.getString(R.string.coin_money), coin.getAmount() + ""));
        return convertView;
    }

    public static class ViewHolder {

        @BindView(R.id.monney)
        public TextView monney;
        @BindView(R.id.a)
        public TextView a;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
