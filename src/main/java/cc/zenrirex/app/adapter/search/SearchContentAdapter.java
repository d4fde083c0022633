package cc.zenrirex.app.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.search.SearchContent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists posts found by text: image, text and author (R.layout.item_search_result); clicks are left to the
 * list's item click listener. The other search lists show other fields of the same rows.
 */
public class SearchContentAdapter extends BaseAdapter {
    private final Context context;
    private final List<SearchContent> items;

    public SearchContentAdapter(Context context, List<SearchContent> items) {
        this.context = context;
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        }
        SearchContent item = items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.search_image);
        ImageLoader.getInstance().displayImage(item.getImgUrl(), image);
        ((TextView) convertView.findViewById(R.id.search_title)).setText(title(item));
        ((TextView) convertView.findViewById(R.id.search_desc)).setText(desc(item));
        return convertView;
    }

    protected String title(SearchContent item) {
        return item.getText();
    }

    protected String desc(SearchContent item) {
        return item.getNickName();
    }
}
