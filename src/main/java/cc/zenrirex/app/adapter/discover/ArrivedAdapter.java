/*
 * Binds ArrivedEntity.ListEntity items into rows of the layout id given by the caller, through
 * CommonAdapter's cached view lookup. Each row gets the name, the English address, the address and
 * a cover image, loaded through Universal Image Loader. The layout must contain every id used in
 * bindView.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.ArrivedEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ArrivedAdapter extends CommonAdapter<ArrivedEntity.ListEntity> {
    public ArrivedAdapter(Context context, List<ArrivedEntity.ListEntity> items, int layoutId) {
        super(context, items, layoutId);
    }

    public void bindView(CommonAdapter.ViewHolder viewHolder, ArrivedEntity.ListEntity item, int position) {
        // The last row gets no divider below it. Every other row shows it.
        if (position == this.items.size() - 1) {
            // Rows are recycled, so both branches set the divider; otherwise a reused last-row
            // view would keep its divider hidden elsewhere.
            viewHolder.findView(R.id.list_divider).setVisibility(View.GONE);
        } else {
            viewHolder.findView(R.id.list_divider).setVisibility(View.VISIBLE);
        }
        viewHolder.setText(R.id.search_entry_item_title, item.getCName());
        viewHolder.setText(R.id.search_entry_item_title_en, item.getAddressEnglish());
        viewHolder.setText(R.id.search_entry_item_city, item.getAddress());
        // The shared ImageLoader must be initialized before this runs, or displayImage throws.
        ImageLoader.getInstance().displayImage(item.getCoverImgUrl(), (ImageView) viewHolder.findView(R.id.search_entry_item_img));
    }
}
