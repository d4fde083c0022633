/*
 * Shows selectable background products, each with a cover image, a name and a marker on the
 * selected one. Clicking a cover moves the marker and passes the chosen background to the
 * listener. The initial selection is found during binding: while nothing is selected, the first
 * bound row whose id equals defaultSkinId becomes selected. defaultSkinId therefore needs to be
 * set before rows are bound to take effect, and it never moves an existing selection.
 */
package cc.zenrirex.app.ui.spine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.recharge.ProductBackground;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SpineMainBgRecyclerViewAdapter extends RecyclerView.Adapter<SpineMainBgRecyclerViewAdapter.SpineMainBgViewHolder> {

    public List<ProductBackground> backgrounds;
    public Context context;
    /**
     * -1 means nothing is selected yet; onBindViewHolder may replace it with the row matching
     * defaultSkinId.
     */
    public int selectedPosition=-1;
    public  SpineMainBgInterface listener;
    /**
     * Read only while selectedPosition is negative; once a row is selected, changing it has no
     * visible effect.
     */
    public String defaultSkinId;

    public SpineMainBgRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clicking the selected row again still notifies it and calls the listener.
     */
    private void onItemClick(int pos, View view) {
        int lastSelectedPosition = selectedPosition;
        selectedPosition = pos;
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
        if (listener != null) {
            listener.onBackgroundSelected(backgrounds.get(pos));
        }
    }

    public String getDefaultSkinId() {
        return defaultSkinId;
    }

    public void setDefaultSkinId(String defaultSkinId) {
        this.defaultSkinId = defaultSkinId;
    }

    public void setDataList(List<ProductBackground> backgrounds) {
        this.backgrounds = backgrounds;
        notifyDataSetChanged();
    }

    public void setClick(SpineMainBgInterface listener) {
        this.listener = listener;
    }

    @Override
    public SpineMainBgViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_spine_main_bg, viewGroup, false);
        return new SpineMainBgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpineMainBgViewHolder holder, int position) {
        // Covers with a value are cached on disk as the decoded resource
        // (DiskCacheStrategy.RESOURCE), while an empty cover goes through the AUTOMATIC branch.
        if(TextUtils.isEmpty(backgrounds.get(position).getCover())){
            String path = backgrounds.get(position).getCover();
            Glide.with(context)
                    .load(path).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.getCoverView(holder));
        }else {
            Glide.with(context)
                    .load(backgrounds.get(position).getCover()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.getCoverView(holder));
        }
        // The check runs before the marker visibility is set, so the matching row shows its marker
        // in the same bind. Example: with defaultSkinId "7" and ids ["3", "7"], binding row 1 sets
        // selectedPosition to 1, and row 0 was drawn unmarked.
        if(selectedPosition<0&&backgrounds.get(position).getId().equals(defaultSkinId)){
            selectedPosition=position;
        }
        // Unselected rows use GONE, so their marker takes no space.
        holder.getSelectImageView(holder).setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.getNameView(holder).setText(backgrounds.get(position).getName());
        // Only the cover image is clickable; the name text is not.
        holder.getCoverView(holder).setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return backgrounds != null ? backgrounds.size() : 0;
    }

    public class SpineMainBgViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public ImageView selectImageView;
        public TextView nameView;

        public SpineMainBgViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.image_view);
            selectImageView = itemView.findViewById(R.id.select_image_view);
            nameView = itemView.findViewById(R.id.name_view);
        }

        public ImageView getCoverView(SpineMainBgViewHolder holder) {
            return holder.coverView;
        }

        public ImageView getSelectImageView(SpineMainBgViewHolder holder) {
            return holder.selectImageView;
        }

        public TextView getNameView(SpineMainBgViewHolder holder) {
            return holder.nameView;
        }
    }

    public interface SpineMainBgInterface {
        void onBackgroundSelected(ProductBackground backgroundsBean);
    }
}
