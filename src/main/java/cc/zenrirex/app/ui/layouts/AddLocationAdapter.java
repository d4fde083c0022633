/*
 * Adapts POI results for the location picker, optionally preceded by one header row, with each row
 * showing a title and a snippet. The header exists only while title is non-empty, as set through
 * setHeader. When the header is present, getCount, getItem and getView all shift POI indexes by
 * one. The list is held by reference, so changes the owner makes to it appear after
 * notifyDataSetChanged.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zenrirex.app.R;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class AddLocationAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> poiItems;
    /**
     * Text for the header row. Whether title is empty decides whether the header exists at all.
     */
    private String title;
    private String snippet;

    public AddLocationAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }

    public void setHeader (String title, String snippet){
        this.snippet = snippet;
        this.title = title;
    }

    @Override
    public int getCount() {
        // the header row only exists when a title is set
        return poiItems != null ? poiItems.size() + (title != null && !title.equals("") ? 1 : 0) : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a header, position 0 yields the header title string rather than a PoiItem.
        return poiItems != null ? (title != null && !title.equals("")) ? ((position == 0) ? title : poiItems.get(position - 1)) : poiItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflated against the parent without attaching it, so the row's layout parameters
            // resolve for the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.add_location_adapter, parent, false);
            viewHolder.snippetView = (TextView) convertView.findViewById(R.id.txt_snippet);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For example, with 3 POIs and a header, getCount is 4 and position 2 shows poiItems[1].
        if(title != null && !title.equals("")) {
            if(position == 0){
                if(title != null)
                viewHolder.titleView.setText(title);
                // The header's second line is whatever snippet setHeader received.
                viewHolder.snippetView.setText(snippet);
            }else{
                viewHolder.titleView.setText(poiItems.get(position - 1).getTitle());
                viewHolder.snippetView.setText(poiItems.get(position - 1).getSnippet());
            }
        } else {
            viewHolder.titleView.setText(poiItems.get(position).getTitle());
            viewHolder.snippetView.setText(poiItems.get(position).getSnippet());
        }

        return convertView;
    }

    public static class ViewHolder
    {
        TextView titleView;
        TextView snippetView;
    }
}
