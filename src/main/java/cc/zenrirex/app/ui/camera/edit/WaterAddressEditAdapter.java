/*
 * Supplies list rows showing each PoiItem's title and snippet. It holds the list by reference, so
 * the owner can append items and call notifyDataSetChanged without passing in a new list. Recycled
 * row views keep a ViewHolder in their tag, so inflation and view binding happen once per row
 * view.
 */
package cc.zenrirex.app.ui.camera.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class WaterAddressEditAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> items;

    public WaterAddressEditAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries the holder set in the branch below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_water_address_edit, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.txtTitle.setText(items.get(position).getTitle());
        holder.txtSnippet.setText(items.get(position).getSnippet());
        return convertView;
    }

    static class ViewHolder {
        TextView txtTitle;
        TextView txtSnippet;

        public ViewHolder(View v) {
            // ButterKnife fills txtTitle and txtSnippet from the row view.
            ButterKnife.bind(this, v);
        }
    }
}
