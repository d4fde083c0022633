// Stand-in for DynamicGrid's BaseDynamicGridAdapter: a list adapter whose items a DynamicGridView can reorder, with stable ids.
package org.askerovdynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Object> items = new ArrayList<>();
    private final HashMap<Object, Integer> ids = new HashMap<>();
    private int nextId;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        set(items);
    }

    public Context getContext() {
        return context;
    }

    public List<Object> getItems() {
        return items;
    }

    public void set(List<?> list) {
        clear();
        for (Object o : list) add(o);
        notifyDataSetChanged();
    }

    private void add(Object item) {
        if (!ids.containsKey(item)) ids.put(item, nextId++);
        items.add(item);
    }

    public void clear() {
        items.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        items.remove(item);
        ids.remove(item);
        notifyDataSetChanged();
    }

    /** Moves the item at originalPosition to newPosition. */
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < items.size()) {
            Collections.swap(items, originalPosition, newPosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Integer id = ids.get(items.get(position));
        return id == null ? -1 : id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
