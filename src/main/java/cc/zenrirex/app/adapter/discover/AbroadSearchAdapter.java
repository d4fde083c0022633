/*
 * Shows search results as a flat list of AbroadEntity city names, using the same select_city_item
 * layout as the grouped list. It recycles rows through a ViewHolder in the view tag, and it hides
 * the group title and line on every row. Entries therefore appear in plain list order.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.AbroadEntity;

import java.util.List;

public class AbroadSearchAdapter extends BaseAdapter {
    private List<AbroadEntity> entities;
    private LayoutInflater inflater;

    public AbroadSearchAdapter(Context context, List<AbroadEntity> entities) {
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
    }

    /**
     * A position outside 0 to size - 1 throws from List.get.
     */
    public AbroadEntity getEntity(int position) {
        return this.entities.get(position);
    }

    public int getCount() {
        return this.entities.size();
    }

    public Object getItem(int position) {
        return getEntity(position);
    }

    public long getItemId(int position) {
        // The id is the position, so it does not stay with an entity across list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a recycled view, the row is inflated without attaching, and the holder is saved
        // in the tag for later reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.select_city_item, parent, false);
            holder = new ViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
            holder.groupLine = convertView.findViewById(R.id.group_Line);
            holder.columnTitle = (TextView) convertView.findViewById(R.id.column_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AbroadEntity entity = getEntity(position);
        holder.columnTitle.setText(entity.getCityCName());
        // Hiding on each bind, not only at inflation, means no row shows a header, whatever state
        // a reused view arrived in.
        holder.groupTitle.setVisibility(View.GONE);
        holder.groupLine.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView columnTitle;
        View groupLine;
        TextView groupTitle;

        private ViewHolder() {
        }
    }
}
