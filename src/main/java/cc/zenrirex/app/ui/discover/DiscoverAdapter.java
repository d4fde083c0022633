/*
 * Feeds a ListView whose rows each pass the whole container list and their own row index to a
 * DiscoverItemView. The row count is the list size divided by twelve. Views are recycled through a
 * holder stored in the view's tag. The click listener given at construction is attached again on
 * every bind.
 */
package cc.zenrirex.app.ui.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.DiscoverContainer;
import cc.zenrirex.app.ui.discover.view.DiscoverItemView;


import java.util.List;

public class DiscoverAdapter extends BaseAdapter {

    private List<DiscoverContainer> containers;
    private Context context;
    private DiscoverItemView.OnItemClick onItemClickListener;

    public DiscoverAdapter() {
        super();
    }

    public DiscoverAdapter(Context context, List<DiscoverContainer> containers,DiscoverItemView.OnItemClick onItemClickListener) {
        super();
        this.containers = containers;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // Integer division: 25 containers give 2 rows, and any count below 12 gives 0 rows. A null
        // list also gives 0.
        return containers != null ? containers.size() / 12 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoverAdapter$ViewHolder holder;
        // A new row is inflated once and its holder is stored as the view's tag. Recycled rows
        // take the holder back from that tag.
        if (convertView == null) {
            holder = new DiscoverAdapter$ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.discover_content_view, parent, false);
            holder.itemView = (DiscoverItemView) convertView.findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (DiscoverAdapter$ViewHolder) convertView.getTag();
        }
        // Both the listener and the data are set on every bind, for new and recycled rows alike,
        // so a recycled view does not keep its previous row's content.
        holder.itemView.setOnItemClick(onItemClickListener);
        holder.itemView.setData(containers,position);

        return convertView;
    }

}
