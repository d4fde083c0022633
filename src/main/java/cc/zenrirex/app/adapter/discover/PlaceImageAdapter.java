/*
 * Binds place images into RecyclerView rows, each loaded from its small URL into a
 * DynamicImageView given a 4:3 ratio. Tapping any image logs an analytics event through TCAgent
 * and opens PicturesActivity with the whole entity list and the tapped index, so the viewer pages
 * through the same images this adapter shows.
 */
package cc.zenrirex.app.adapter.discover;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PicturesActivity;
import cc.zenrirex.app.model.ImgsEntity;
import cc.zenrirex.app.model.PicturesRequest;
import cc.zenrirex.app.views.DynamicImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class PlaceImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after construction, because a null argument becomes an empty list, so
     * getItemCount and get can rely on it. This same list object is handed to PicturesRequest when
     * a row is tapped.
     */
    List<ImgsEntity> entities;
    private OnItemClickLitener itemClickListener;
    private LayoutInflater inflater;
    /**
     * Used for the analytics call and, cast to Activity, to start the picture viewer, so the
     * adapter must be built with an Activity.
     */
    Context context;

    public PlaceImageAdapter(Context context, List<ImgsEntity> entities) {
        inflater = LayoutInflater.from(context);
        if (entities == null) {
            this.entities = new ArrayList<ImgsEntity>();
        } else {
            this.entities = entities;
        }
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final ImgsEntity entity = entities.get(position);
        // Casting 4 to float before dividing makes this float division, giving about 1.333 rather
        // than the integer result 1.
        itemHolder.image.setAspectRatio((float) 4 / 3);
        ImageLoader.getInstance().displayImage(entity.getImgSmallUrl(), itemHolder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "发现地点详情", "地点图片");
                // The position is the value captured when this row was bound; together with the
                // list it tells the viewer which image to show first.
                PicturesActivity.startWithRequest((Activity) context, new PicturesRequest(position, entities));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_place_image, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickLitener(OnItemClickLitener itemClickLitener) {
        this.itemClickListener = itemClickLitener;
    }


    public interface OnItemClickLitener {
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        DynamicImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the row is created and reused on every later bind of that row.
            image = (DynamicImageView) itemView.findViewById(R.id.image);
        }
    }
}
