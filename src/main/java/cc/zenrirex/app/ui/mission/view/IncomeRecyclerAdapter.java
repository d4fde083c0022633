/*
 * Renders a transaction history as a list framed by a header row and a footer row. getItemViewType
 * maps position 0 to type 1, the last position to type 2, and every other position to type 0.
 * onCreateViewHolder inflates the matching layout for each type. onBindViewHolder fills only
 * record rows, subtracting one from the position to skip the header. setList swaps in a new record
 * list and redraws all rows.
 */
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
import cc.zenrirex.app.model.mission.CashListBean;
import cc.zenrirex.app.ui.mission.IncomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IncomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Starts as an empty list, so the header and footer show before setList is called. If setList
     * is given null, getItemCount still returns two rows.
     */
    public List<CashListBean.Bean> records;

    /**
     * Shared by every row. The pattern puts colons between year, month and day as well as between
     * the time fields, and formats with the China locale.
     */
    public SimpleDateFormat dateFormat;

    public IncomeRecyclerAdapter(Context context){
        this.context = context;
        records = new ArrayList<>();
        dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINA);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // The type codes come from getItemViewType: 1 is the header, 2 the footer, and anything
        // else a record row.
        if (i == 1){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_income_header,viewGroup,false);
            return new HeaderView(view);
        }else if (i == 2){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_income_footer,viewGroup,false);
            return new FooterView(view);
        }
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_income_content,viewGroup,false);
        return new ContentView(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ContentView){
            // Adapter position 1 is the first record because position 0 is the header. With 3
            // records, positions 1 to 3 read records 0 to 2, and position 4 is the footer.
            i--;
            ContentView contentView = (ContentView)viewHolder;
            // The timestamp goes to Date as milliseconds since the epoch. Appending an empty
            // string leaves the formatted text unchanged.
            contentView.timeView.setText(dateFormat.format(new Date(records.get(i).getTimestamp())) + "");
            // Types 0 and 4 show the amount in the highlight color with a plus sign; types 1 to 3
            // use the neutral color with no sign. Any other type sets nothing, so a recycled
            // holder keeps its previous text and color.
            switch (records.get(i).getType()){
                case 0:
                    contentView.contentView.setText("红包收入");
                    contentView.amountView.setTextColor(context.getResources().getColor(R.color.grapefruit));
                    contentView.amountView.setText("+" + IncomeActivity.formatCents(records.get(i).getAmount()) + "元");
                    break;
                case 1:
                    contentView.contentView.setText("提现");
                    contentView.amountView.setTextColor(context.getResources().getColor(R.color.greyishBrownTwo));
                    contentView.amountView.setText(IncomeActivity.formatCents(records.get(i).getAmount()) + "元");
                    break;
                case 2:
                    contentView.contentView.setText("兑换会员");
                    contentView.amountView.setTextColor(context.getResources().getColor(R.color.greyishBrownTwo));
                    contentView.amountView.setText(IncomeActivity.formatCents(records.get(i).getAmount()) + "元");
                    break;
                case 3:
                    contentView.contentView.setText("兑换钻石");
                    contentView.amountView.setTextColor(context.getResources().getColor(R.color.greyishBrownTwo));
                    contentView.amountView.setText(IncomeActivity.formatCents(records.get(i).getAmount()) + "元");
                    break;
                case 4:
                    contentView.contentView.setText("拒绝转账");
                    contentView.amountView.setTextColor(context.getResources().getColor(R.color.grapefruit));
                    contentView.amountView.setText("+" + IncomeActivity.formatCents(records.get(i).getAmount()) + "元");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero records, and the two increments below add the header and
        // footer. With 3 records this gives 5.
        int count = records != null?records.size():0;
        // one extra item each for the header and the footer
        count++;
        count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return 1;
        }
        // With no records the count is 2, so position 1 is the footer and no record rows exist.
        // The header check runs first, so a one-item count is never possible.
        if (position + 1 == getItemCount()){
            return 2;
        }
        return 0;
    }

    public void setList(List<CashListBean.Bean> records){
        // The list reference is stored as given and every row is redrawn. Later changes the caller
        // makes to the same list show only after another refresh.
        this.records = records;
        notifyDataSetChanged();
    }

    public class ContentView extends RecyclerView.ViewHolder{

        public TextView timeView;
        public TextView contentView;
        public TextView amountView;

        public ContentView(View view){
            super(view);
            contentView = view.findViewById(R.id.content_view);
            timeView = view.findViewById(R.id.time_view);
            amountView = view.findViewById(R.id.amount_view);
        }
    }

    /**
     * The header and footer holders have no fields because their layouts are shown as inflated and
     * are never bound.
     */
    public class HeaderView extends RecyclerView.ViewHolder{

        public HeaderView(View view){
            super(view);
        }
    }

    public class FooterView extends RecyclerView.ViewHolder{

        public FooterView(View view){
            super(view);
        }
    }
}
