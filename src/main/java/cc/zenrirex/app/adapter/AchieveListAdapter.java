/*
 * Adapts a mixed list of tab rows (type 0) and detail rows (type 1) for a RecyclerView, with
 * BaseMultiItemQuickAdapter picking each row's layout by its item type. Only detail rows get
 * per-bind work: convert hands them to updateSelectState, which styles the row at selectedPosition
 * differently from the rest. A change to selectedPosition shows only on rows bound after it.
 */
package cc.zenrirex.app.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cc.zenrirex.app.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AchieveListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public List<MultiItemEntity> items;
    /**
     * Adapter position of the highlighted detail row. It starts at 0, so a detail row at position
     * 0 is styled as selected until this is set.
     */
    public int selectedPosition;

    public AchieveListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_achieve_tab);
        addItemType(1, R.layout.item_achieve_tab_detail);
        this.items = data;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Tab rows get no per-bind work; only detail rows are restyled.
        if (helper.getItemViewType() != 0) {
            updateSelectState(helper, item);
        }
    }

    public final void updateSelectState(BaseViewHolder helper, MultiItemEntity item) {
        View line = helper.getView(R.id.view_line);
        ConstraintLayout cl_details = helper.getView(R.id.cl_details);

        // Both branches set the background and the divider, so a recycled holder never keeps the
        // previous row's look. The selected row gets the bottom-rounded background with its
        // divider hidden; every other detail row gets the plain white background with the divider
        // shown.
        if (helper.getAdapterPosition() != selectedPosition) {
            cl_details.setBackground(ContextCompat.getDrawable(line.getContext(), R.drawable.shape_empty_white));
            line.setVisibility(View.VISIBLE);
        } else {
            cl_details.setBackground(ContextCompat.getDrawable(line.getContext(), R.drawable.shape_12_fffef9_bottom));
            line.setVisibility(View.INVISIBLE);
        }
    }
}
