/*
 * Lists AbroadEntity rows in the select_city_item layout, each showing its city name, and shows a
 * group header only where a new group begins. Rows are recycled, with a ViewHolder kept in each
 * view's tag, so lookups by id happen once per inflated row. A row shows its header and line only
 * when its header differs from the previous entry's. Entries of one group must therefore sit next
 * to each other, or the same header appears more than once.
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

public class AbroadAdapter extends BaseAdapter {
    private List<AbroadEntity> entities;
    private LayoutInflater inflater;
    /**
     * When false, getView hides every header and line, whatever the grouping.
     */
    private boolean showHeaders = true;

    public AbroadAdapter(Context context, List<AbroadEntity> entities) {
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
    }

    /**
     * The list is held by reference, and a position outside 0 to size - 1 throws from List.get.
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
        // The id is just the position, so it does not follow an entity if the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating against parent without attaching lets the list's layout params apply while the
        // list adds the view itself.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.select_city_item, parent, false);
            holder = new ViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
            holder.columnTitle = (TextView) convertView.findViewById(R.id.column_title);
            holder.groupLine = convertView.findViewById(R.id.group_Line);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps whatever visibility it had before, so both branches below must
            // set it.
            holder = (ViewHolder) convertView.getTag();
        }
        AbroadEntity entity = getEntity(position);
        holder.columnTitle.setText(entity.getCityCName());
        String currentHeader = entity.getGroupHeader();
        // The blank sentinel for row 0 differs from any real header, so the first row shows its
        // header; with headers "a", "a", "b", rows 0 and 2 show "A" and "B".
        String lastHeader = " ";
        if (position - 1 >= 0) {
            lastHeader = getEntity(position - 1).getGroupHeader();
        }
        // The group header is shown only on the first item of each group
        if (!this.showHeaders || lastHeader.equals(currentHeader)) {
            holder.groupTitle.setVisibility(View.GONE);
            holder.groupLine.setVisibility(View.GONE);
        } else {
            holder.groupTitle.setVisibility(View.VISIBLE);
            // The header is shown upper-cased, so "b" displays as "B".
            holder.groupTitle.setText(currentHeader.toUpperCase());
            holder.groupLine.setVisibility(View.VISIBLE);
        }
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
