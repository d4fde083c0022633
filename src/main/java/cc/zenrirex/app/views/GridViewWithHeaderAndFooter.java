package cc.zenrirex.app.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views above its items: each header takes a whole row at the grid's full width
 * (the row's other cells stay empty). Its load-more footer is held by LoadMoreGridViewContainer below the grid.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> headers = new ArrayList<>();
    private ListAdapter original;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        FrameLayout row = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                        - GridViewWithHeaderAndFooter.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        row.addView(view);
        headers.add(row);
        if (original != null) setAdapter(original);
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        original = adapter;
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    private final class HeaderAdapter extends BaseAdapter {
        private final ListAdapter items;

        HeaderAdapter(ListAdapter items) {
            this.items = items;
        }

        private int headerCells() {
            return headers.size() * Math.max(getNumColumns(), 1);
        }

        @Override
        public int getCount() {
            return headerCells() + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : items.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : items.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return items.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : items.getItemViewType(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && items.isEnabled(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) return items.getView(position - headerCells(), convertView, parent);
            int columns = Math.max(getNumColumns(), 1);
            View header = headers.get(position / columns);
            if (position % columns == 0) return header;
            View empty = new View(getContext());
            empty.setMinimumHeight(header.getHeight());
            return empty;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            items.unregisterDataSetObserver(observer);
        }
    }
}
