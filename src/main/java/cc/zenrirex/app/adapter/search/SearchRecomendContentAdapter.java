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

/** Lists recommended posts: image, text and author (R.layout.item_search_result); clicks are left to the list's item click listener. */
public class SearchRecomendContentAdapter extends BaseAdapter {
    private final Context context;
    private final List<SearchRecommendRespone.PostsEntity> items;

    public SearchRecomendContentAdapter(Context context, List<SearchRecommendRespone.PostsEntity> items) {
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
        SearchRecommendRespone.PostsEntity item = items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.search_image);
        ImageLoader.getInstance().displayImage(item.getPostImg(), image);
        ((TextView) convertView.findViewById(R.id.search_title)).setText(item.getText());
        ((TextView) convertView.findViewById(R.id.search_desc)).setText(item.getUserName());
        return convertView;
    }
}
