/*
 * Supplies the rows for one of CameraBottomView's three item lists. type picks the list: 0 is
 * marks, 1 is filters, anything else is hand items. The lists are read straight from the view's
 * fields, so the view must build them before any row is requested. getView binds an item to a
 * recycled or new row, records that row's container by position in itemViews, and attaches a click
 * listener. The listener reports the tapped position through the view's listeners. setHighlight,
 * setItemClick and resetBackgrounds later recolor the recorded containers by position.
 */
package cc.zenrirex.app.ui.camera;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.model.camera.CameraOptionItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CameraBottomView$BottomItemAdapter extends BaseAdapter {
    /**
     * Holds the item bound by the most recent getView call. It is shared across calls, not kept
     * per row.
     */
    private CameraOptionItem item;
    /**
     * Holds the row last bound to each position, or null where no row shows it. The highlight
     * methods index it by position.
     */
    private List<RelativeLayout> itemViews = new ArrayList();
    /**
     * Holds the holder of the row bound last. getView overwrites it on every call.
     */
    private CameraBottomView$BottomItemHolder holder;
    final CameraBottomView bottomView;
    int type = 0;

    public CameraBottomView$BottomItemAdapter(CameraBottomView bottomView, int type) {
        this.bottomView = bottomView;
        this.type = type;
    }

    @Override
    public int getCount() {
        // When markItems and filterItems are both null the count is 0 for every type, hand lists
        // included. Otherwise it is the size of the list that type picks; for example, type 2 with
        // six hand items gives 6.
        int count = 0;
        if ((bottomView.markItems == null) && (bottomView.filterItems == null))
            count = 0;
        else if (type == 0) {
            count = 0;
            if (bottomView.markItems != null)
                count = bottomView.markItems.size();
        } else {
            if (type == 1)
                count = bottomView.filterItems.size();
            else
                count = bottomView.handItems.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object listItem = null;
        // Follows the same list choice as getCount and returns null when both mark and filter
        // lists are null.
        if ((bottomView.markItems == null) && (bottomView.filterItems == null))
            return listItem;
        if (type == 0) {
            listItem = null;
            if (bottomView.markItems != null)
                listItem = bottomView.markItems.get(position);
        } else {
            if (type == 1)
                listItem = bottomView.filterItems.get(position);
            else
                listItem = bottomView.handItems.get(position);
        }
        return listItem;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell items apart.
        return 0L;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        View rowView;
        if (type == 0) {
            item = bottomView.markItems.get(i);
        } else if (type == 1) {
            item = bottomView.filterItems.get(i);
        } else {
            item = bottomView.handItems.get(i);
        }

        // A new row is inflated and its child views are cached in a holder kept as the row's tag.
        // A recycled row reads the holder back instead of looking the views up again.
        if (convertView == null) {
            holder = new CameraBottomView$BottomItemHolder();
            rowView = LayoutInflater.from(bottomView.context).inflate(2130968724, null);
            holder.icon = ((ImageView) rowView.findViewById(2131624236));

            holder.newBadge = ((ImageView) rowView.findViewById(2131624567));
            holder.label = ((TextView) rowView.findViewById(2131624248));
            // Keeps the label's inflated background in its own tag, so rows not chosen at step 200
            // can restore it after a recycled first row was recolored.
            holder.label.setTag(holder.label.getBackground());
            holder.container = ((RelativeLayout) rowView.findViewById(2131624534));
            holder.wrapper = ((LinearLayout) rowView.findViewById(2131624566));

            rowView.setTag(holder);
        } else {
            holder = (CameraBottomView$BottomItemHolder) convertView.getTag();
            rowView = convertView;
        }
        // A reused row leaves its old position and is stored at the position it now shows.
        int old = itemViews.indexOf(holder.container);
        // Example: a row that showed position 3 and is now reused for position 7 clears entry 3,
        // grows the list to 8 entries, and is stored at entry 7.
        if (old >= 0)
            itemViews.set(old, null);
        while (itemViews.size() <= i)
            itemViews.add(null);
        itemViews.set(i, holder.container);
        // The position is kept on the container so ItemClickListener can read it back when the row
        // is tapped.
        holder.container.setTag(Integer.valueOf(i));
        holder.container.setOnClickListener(new ItemClickListener(this));
        // A nonzero res loads the image by drawable id. With res 0 the item is loaded by its path
        // instead.
        if (item.getRes() != 0) {
            ImageLoader.getInstance().displayImage("drawable://" + item.getRes(), holder.icon, bottomView.options);
        } else {
            ImageLoader.getInstance().displayImage("assets://" + item.getlPath(), holder.icon, bottomView.options);
            // Paths starting with "http" are passed to the image loader as given. Any other path
            // is loaded from assets.
            if (item.getlPath().startsWith("http"))
                ImageLoader.getInstance().displayImage(item.getlPath(), holder.icon, bottomView.options);
            else
                ImageLoader.getInstance().displayImage("assets://" + item.getlPath(), holder.icon, bottomView.options);
        }

        // The row at position 0 gets the color that setHighlight and setItemClick use for a
        // highlighted row. Every other row gets the normal color.
        if (i == 0)
            holder.container.setBackgroundColor(bottomView.getResources().getColor(2131558531));
        else
            holder.container.setBackgroundColor(bottomView.getResources().getColor(2131558503));
        // In the mark and hand lists the first row's label gets a solid color. Every other row
        // gets its original background from the tag, which a recycled row needs.
        if (((type == 0) || (type == 2)) && (i == 0))
            holder.label.setBackgroundColor(bottomView.getResources().getColor(2131558413));
        else
            holder.label.setBackgroundDrawable((Drawable) holder.label.getTag());
        // Only isNew == 1 shows the badge. Any other value hides it.
        if (item.getIsNew() == 1)
            holder.newBadge.setVisibility(View.VISIBLE);
        else
            holder.newBadge.setVisibility(View.GONE);
        holder.label.setText(item.getDescription());

        return rowView;
    }

    /**
     * In the mark list (when markItems exists), entry 0 is reset and the leading entries after it
     * are skipped. markStyle 1 starts the reset loop at 3, keeping entries 1 and 2. Any other
     * style starts at 2, keeping entry 1. Other lists reset every entry from 0. Example: markStyle
     * 1 with 13 recorded rows resets entries 0 and 3 to 12.
     */
    private void resetBackgrounds() {
        if (itemViews != null) {
            int i;
            if ((type == 0) && (bottomView.markItems != null)) {
                if (bottomView.markStyle == 1)
                    i = 3;
                else
                    i = 2;
                setRowColor(0, 2131558503);
            } else {
                i = 0;
            }
            for (int k = i; k < itemViews.size(); k++)
                setRowColor(k, 2131558503);
        }
    }

    /**
     * Clears entry 0, then sets or clears position only. Other entries keep their color, and an
     * index beyond the recorded views throws.
     */
    public void setHighlight(int position, boolean highlighted) {
        setRowColor(0, 2131558503);

        if (highlighted)
            setRowColor(position, 2131558531);
        else
            setRowColor(position, 2131558503);
    }

    /**
     * Clicks reset colors as resetBackgrounds does, then highlight position. Leading mark entries
     * skipped by that reset keep whatever color they had.
     */
    public void setItemClick(int position) {
        if (itemViews != null) {
            resetBackgrounds();
            setRowColor(position, 2131558531);
        }
    }

    private void setRowColor(int position, int colorId) {
        // Entries that are null are skipped, because their row is not shown or has moved. An index
        // at or beyond the list size throws.
        RelativeLayout row = itemViews.get(position);
        if (row != null)
            row.setBackgroundColor(bottomView.getResources().getColor(colorId));
    }

    /**
     * Made per row by getView. It reads the position from the container's tag and reports the
     * matching item.
     */
    static class ItemClickListener implements View.OnClickListener {
        final CameraBottomView$BottomItemAdapter adapter;

        ItemClickListener(CameraBottomView$BottomItemAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // Any item tap first returns the optimize button to its not-optimized state.
            adapter.bottomView.resetOptimize();
            int position = (Integer) view.getTag();
            // Mark and filter taps go to listener, and hand taps go to listener1. A tap whose
            // listener is unset is dropped.
            if ((adapter.bottomView.listener != null) && (adapter.type == 0))
                adapter.bottomView.listener.onMarkSelected(adapter.bottomView.markItems.get(position), position);
            else if ((adapter.bottomView.listener != null) && (adapter.type == 1))
                adapter.bottomView.listener.onFilterSelected(adapter.bottomView.filterItems.get(position), position);
            if ((adapter.bottomView.listener1 != null) && (adapter.type == 2))
                adapter.bottomView.listener1.onHandSelected(adapter.bottomView.handItems.get(position), position);
        }
    }
}
