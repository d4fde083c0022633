/*
 * Binds each recommendation to a search entry row: title and subtitle as text, the description
 * rendered from HTML, and the cover loaded into the row's image view by Universal Image Loader.
 */
package cc.zenrirex.app.activities.discover;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.CommonAdapter;
import cc.zenrirex.app.model.discover.RecommentEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class RecommendAdapter extends CommonAdapter<RecommentEntity> {
    final RecomendMoreActivity activity;

    RecommendAdapter(RecomendMoreActivity activity, Context context, List data, int layoutId){
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, RecommentEntity item, int position) {
        holder.setText(R.id.search_entry_item_title,item.getTitle());
        holder.setText(R.id.search_entry_item_subtitle,item.getSubtitle());
        // Html.fromHtml parses the markup, and appending "" turns the result into a plain string,
        // dropping its styling.
        holder.setText(R.id.search_entry_item_description, Html.fromHtml(item.getDescription()) + "");
        ImageLoader.getInstance().displayImage(item.getCoverImgUrl(),(ImageView) holder.findView(R.id.search_entry_item_img));
    }
}
