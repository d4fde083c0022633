// Stand-in for baoyz's com.baoyz.swipemenulistview.SwipeMenuListView: each row slides left to show its menu buttons;
// a row left more than half open snaps open, otherwise closed.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        onMenuItemClickListener = l;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener l) {
        onMenuStateChangeListener = l;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(position, adapter.getView(position, null, parent));
            }
        });
    }

    private View row(final int position, View content) {
        final SwipeMenu menu = new SwipeMenu();
        if (menuCreator != null) menuCreator.create(menu);
        final HorizontalScrollView scroller = new HorizontalScrollView(getContext());
        scroller.setHorizontalScrollBarEnabled(false);
        LinearLayout line = new LinearLayout(getContext());
        line.addView(content, new LinearLayout.LayoutParams(getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int menuWidth = 0;
        for (int i = 0; i < menu.items.size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.title);
            button.setTextColor(item.titleColor);
            if (item.titleSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setBackground(item.background);
            button.setOnClickListener(v -> {
                scroller.smoothScrollTo(0, 0);
                if (onMenuItemClickListener != null) onMenuItemClickListener.onMenuItemClick(position, menu, index);
            });
            line.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.width;
        }
        scroller.addView(line);
        final int openWidth = menuWidth;
        scroller.setOnTouchListener((v, ev) -> {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                boolean open = scroller.getScrollX() > openWidth / 2;
                scroller.post(() -> scroller.smoothScrollTo(open ? openWidth : 0, 0));
                if (onMenuStateChangeListener != null) {
                    if (open) onMenuStateChangeListener.onMenuOpen(position);
                    else onMenuStateChangeListener.onMenuClose(position);
                }
            }
            return false;
        });
        return scroller;
    }
}
