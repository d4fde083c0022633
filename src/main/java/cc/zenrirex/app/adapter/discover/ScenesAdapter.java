/*
 * Feeds a RecyclerView of scene tiles with an extra leading "all" tile. Adapter position 0 is that
 * tile, and position p shows scenes.get(p - 1). The sceneType given at construction decides which
 * fields fill a tile: PLACE shows the work name and work cover, and any other type shows the city
 * name and place cover. Each scene's highlight comes from its own select flag and the leading
 * tile's from selectAll. Taps go to the listener with the scene, or with null for the leading
 * tile.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.discover.ScenePagerEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScenesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ScenePagerEntity> scenes;
    DiscoverScenes sceneType;
    /**
     * Optional: when it is not set, taps on any tile do nothing.
     */
    OnItemClickLitener itemClickListener;
    private LayoutInflater inflater;
    /**
     * Controls only the highlight of the leading tile and is read when that row is bound.
     */
    private boolean selectAll = false;
    private Context context;

    public ScenesAdapter(Context context, List<ScenePagerEntity> scenes, DiscoverScenes sceneType) {
        inflater = LayoutInflater.from(context);
        if (scenes == null) {
            this.scenes = new ArrayList<ScenePagerEntity>();
        } else {
            this.scenes = scenes;
        }
        this.sceneType = sceneType;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        // One more than the list size to make room for the leading tile, so an empty list still
        // gives 1 row, the "all" tile.
        return scenes.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        if (position > 0) {
            // Shifts past the leading tile: position 3 reads scenes.get(2).
            ScenePagerEntity entity = scenes.get(position - 1);
            if (sceneType == DiscoverScenes.PLACE) {
                itemHolder.title.setText(entity.getWorkCName());
                if (entity.getWorkCoverImgUrl() != null) {
                    // When the disk cache hands back a file, the image is set straight from that
                    // file's path. Otherwise the URL goes through the loader, which fetches it
                    // asynchronously.
                    final File file = ImageLoader.getInstance().getDiskCache().get(entity.getWorkCoverImgUrl());
                    if (file == null) {
                        ImageLoader.getInstance().displayImage(entity.getWorkCoverImgUrl(), itemHolder.cover);
                    } else {
                        itemHolder.cover.setImageURI(Uri.parse(file.getAbsolutePath()));
                    }
                }
            } else {
                if (entity.getPlaceCoverImgUrl() != null) {
                    final File file = ImageLoader.getInstance().getDiskCache().get(entity.getPlaceCoverImgUrl());
                    if (file == null) {
                        ImageLoader.getInstance().displayImage(entity.getPlaceCoverImgUrl(), itemHolder.cover);
                    } else {
                        itemHolder.cover.setImageURI(Uri.parse(file.getAbsolutePath()));
                    }
                }
                itemHolder.title.setText(entity.getCityCName());
            }
            // Both branches set a background, so a recycled row never keeps the highlight of the
            // scene it showed before. Selected scenes get darkSkyBlue80 and the others a fixed
            // parsed color.
            if (entity.isSelect()) {
                itemHolder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.darkSkyBlue80));
            } else {
                itemHolder.selectBackground.setBackgroundColor(Color.parseColor("#33000000"));
            }
        } else {
            // first item is the "all" entry
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.scenes_all_cover, itemHolder.cover);
            itemHolder.title.setText(context.getString(R.string.all));
            // Same two backgrounds as the scene tiles, chosen here by selectAll instead of an
            // entity flag.
            if (selectAll) {
                itemHolder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.darkSkyBlue80));
            } else {
                itemHolder.selectBackground.setBackgroundColor(Color.parseColor("#33000000"));
            }
        }
        // Uses the position captured at bind time; position 0 sends null so the listener can tell
        // the leading tile from a real scene.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    if (position > 0) {
                        itemClickListener.onItemClick(scenes.get(position - 1));
                    } else {
                        itemClickListener.onItemClick(null);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_place_scenes, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickLitener(OnItemClickLitener itemClickLitener) {
        this.itemClickListener = itemClickLitener;
    }

    /**
     * Only stores the flag. The leading tile shows the new state only when its row is bound again.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public interface OnItemClickLitener {
        /**
         * Receives the tapped scene, or null when the leading "all" tile is tapped.
         */
        void onItemClick(ScenePagerEntity place);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        View selectBackground;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.textView);
            selectBackground = itemView.findViewById(R.id.select_bg);

        }
    }
}
