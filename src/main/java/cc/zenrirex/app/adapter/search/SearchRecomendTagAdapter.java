package cc.zenrirex.app.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.search.SearchRecommendRespone;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Lists recommended tags: image and tag text (R.layout.item_search_result); clicks are left to the list's item click listener. */
public class SearchRecomendTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<SearchRecommendRespone.TagsEntity> items;

    public SearchRecomendTagAdapter(Context context, List<SearchRecommendRespone.TagsEntity> items) {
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
        SearchRecommendRespone.TagsEntity item = items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.search_image);
        ImageLoader.getInstance().displayImage(item.getImgUrl(), image);
        ((TextView) convertView.findViewById(R.id.search_title)).setText(item.getTagText());
        ((TextView) convertView.findViewById(R.id.search_desc)).setText("");
        return convertView;
    }
}
