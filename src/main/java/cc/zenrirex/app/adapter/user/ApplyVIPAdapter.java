/*
 * Lists Coin options as PayItemView rows in a RecyclerView and tracks one chosen row in
 * selectedPosition, where -1 means none. Binding shows each coin's name and amount, checks only
 * the selected row, and hides the divider on the last row. A tap unchecks the rows on screen
 * through the stored RecyclerView before updating the choice. getSelectedMoney and getCheckedCode
 * read the chosen coin back.
 */
package cc.zenrirex.app.adapter.user;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.model.user.Coin;
import cc.zenrirex.app.views.PayItemView;

import java.util.List;

public class ApplyVIPAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Coin> coins;
    public RecyclerView recyclerView;
    public int selectedPosition = -1;

    public ApplyVIPAdapter(Context context, List<Coin> coins, RecyclerView recyclerView) {
        this.context = context;
        this.coins = coins;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PayItemView payItem = new PayItemView(context);
        // The row spans the list; unset, the list gives it only the size of its words.
        payItem.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(payItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PayItemView payItem = (PayItemView) holder.itemView;
        // The name and amount are joined as HTML and parsed, so only the amount takes the #24A5E5
        // colour, followed by the character 元.
        payItem.setTipText(Html.fromHtml(coins.get(position).getName() + "<font color='#24A5E5'>" + coins.get(position).getAmount() + "</font>元"));
        payItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every on-screen row is cleared first. The tapped row then becomes checked and
                // selected, unless it still reports checked, in which case it is unchecked and
                // selectedPosition keeps its value.
                uncheckAll();
                if (payItem.getChecked()) {
                    payItem.setChecked(false);
                } else {
                    // This is the position captured when the row was bound.
                    selectedPosition = position;
                    payItem.setChecked(true);
                }
            }
        });
        // Binding row 0 selects it only while nothing is selected; each row shows checked only when it is the selected one.
        if (position == 0 && selectedPosition == -1) {
            selectedPosition = position;
        }
        payItem.setChecked(position == selectedPosition);
        // Only the last row hides its divider: with three coins, row 2 has none.
        if (position == coins.size() - 1) {
            payItem.setDividerVisible(false);
        } else {
            payItem.setDividerVisible(true);
        }
    }

    @Override
    public int getItemCount() {
        return coins == null ? 0 : coins.size();
    }

    public final void uncheckAll() {
        // Walks child slots up to the coin count. Slots past the attached children return null and
        // fail the instanceof check, so rows off screen get their state from setChecked when they
        // are rebound.
        for (int i = 0; i < coins.size(); i++) {
            if (recyclerView.getChildAt(i) instanceof PayItemView) {
                ((PayItemView) recyclerView.getChildAt(i)).setChecked(false);
            }
        }
    }

    public int getSelectedMoney() {
        if (getCheckedPosition() == -1) {
            return -1;
        }
        // Returns the selected coin's amount, or -1 when that list entry is null.
        return coins.get(selectedPosition) == null ? -1 : coins.get(selectedPosition).getAmount();
    }

    public int getCheckedCode() {
        if (getCheckedPosition() == -1) {
            return -1;
        }
        return coins.get(selectedPosition).getCode();
    }

    public int getCheckedPosition() {
        return selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
