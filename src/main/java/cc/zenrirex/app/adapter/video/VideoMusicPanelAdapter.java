/*
 * Feeds a RecyclerView panel whose first three positions are fixed entries and whose later
 * positions are downloadable music items. Position 0 clears the selection, positions 1 and 2
 * forward to the host, and later rows show download state from musicDataMap, keyed by item id. A
 * later row becomes selected when tapped once its MusicData is in a state other than 1. Icons for
 * the fixed entries come from drawables and the rest from ImageLoader, and all clicks go to
 * OnItemClickLister and are ignored while it is null.
 */
package cc.zenrirex.app.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.model.video.MusicItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class VideoMusicPanelAdapter extends RecyclerView.Adapter<VideoMusicPanelAdapter.ViewHolder> {

    public List<MusicItem> musicItems;
    public LayoutInflater inflater;
    public long selectedId;
    public Context context;
    public OnItemClickLister clickListener;
    /**
     * Must not be null; the constructor keeps it as given and every bind and click reads it.
     */
    public HashMap<Long, MusicData> musicDataMap;
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * selectId sets the initial selection marker; -1 is the value position 0 uses for no
     * selection.
     */
    public VideoMusicPanelAdapter(Context context, List<MusicItem> musicItems, HashMap<Long, MusicData> musicDataMap, long selectId) {
        this.inflater = LayoutInflater.from(context);
        this.musicItems = musicItems;
        this.context = context;
        this.musicDataMap = musicDataMap;
        this.selectedId = selectId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = inflater.inflate(R.layout.list_video_music_panel_filter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MusicItem musicItem = musicItems.get(position);

        MusicData musicData = null;

        if (musicDataMap.containsKey(musicItem.getId())) {
            musicData = musicDataMap.get(musicItem.getId());
        }


        holder.nameText.setText(musicItem.getName());

        // The background is reset to transparent on every bind because positions 1 and 2 set their
        // own background, and a reused holder would otherwise carry it to another row.
        holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        // Positions 0–2 are drawn as fixed entries whatever musicItems holds there; their icons
        // are centered, while loaded thumbnails are cropped to fill the view.
        if (position == 0) {
            holder.imageView.setImageResource(R.drawable.original_off);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
        }else if(position == 1){
            holder.imageView.setBackgroundResource(R.drawable.video_more_music);
            holder.imageView.setImageResource(R.drawable.music_more);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
        }else if(position == 2){
            holder.imageView.setBackgroundResource(R.drawable.local_music_bg);
            holder.imageView.setImageResource(R.drawable.video_local_music);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            ImageLoader.getInstance().displayImage(musicItem.getImgUrl(), holder.imageView, imageOptions);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (musicItem.isIsNew()) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

        // All status views are hidden first so a reused holder shows no leftovers. State 1 then
        // shows the progress bar with waiting text, and any other state shows the completed mark.
        if (musicData == null) {
            holder.downingText.setVisibility(View.GONE);
            holder.completeIcon.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
        } else {
            holder.completeIcon.setVisibility(View.GONE);
            holder.downingText.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
            if (musicData.getState() == 1) {
                holder.downloadProgress.setVisibility(View.VISIBLE);
                holder.downingText.setVisibility(View.VISIBLE);
                holder.downloadProgress.setProgress(musicData.getProgress());
            } else {
                holder.completeIcon.setVisibility(View.VISIBLE);
            }
        }

        // Both branches set visibility so a recycled holder does not keep an old marker.
        if (musicItem.getId() == selectedId) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    // position is the bind-time value captured by this handler.
                    if (position == 0) {
                        // The selection becomes -1 and the list refreshes before the host is told,
                        // so the marker disappears from every row.
                        updateSelectId(-1);
                        notifyDataSetChanged();
                        clickListener.onMoreNoneClick();
                    } else if(position == 1){
                        clickListener.onMoreItemClick();
                    }else if(position == 2){
                        clickListener.onLocalMusicClick();
                    }else {
                        // Looked up again at click time: no entry asks for a download and state 1
                        // asks to cancel. Any other state selects the item by its music id,
                        // notifies the host and refreshes.
                        MusicData musicData = null;
                        if (musicDataMap.containsKey(musicItem.getId())) {
                            musicData = musicDataMap.get(musicItem.getId());
                        }
                        if (musicData == null) {
                            clickListener.OnItemDownClick(musicItem, position);
                        } else {
                            if (musicData.getState() == 1) {
                                //取消下载
                                clickListener.onItemCancelDownClick(musicData);
                            } else {
                                updateSelectId(musicData.getMusicId());
                                clickListener.onItemClick(musicData);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicItems.size();
    }

    public long getSelectId() {
        return selectedId;
    }

    public void setSelectId(long selectId) {
        this.selectedId = selectId;
    }

    /**
     * Looks up each child view of R.layout.list_video_music_panel_filter once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView imageView;
        public ImageView newIcon;
        public ImageView completeIcon;
        public ProgressBar downloadProgress;
        public View selectView;
        public RelativeLayout musicPanel;
        public TextView downingText;

        public ViewHolder(View view) {
            super(view);
            musicPanel = (RelativeLayout) view.findViewById(R.id.music_pan);
            this.nameText = (TextView) view.findViewById(R.id.text);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.newIcon = (ImageView) view.findViewById(R.id.img_new);
            this.completeIcon = (ImageView) view.findViewById(R.id.music_complete);
            this.downloadProgress = (ProgressBar) view.findViewById(R.id.down_progressbar);
            this.selectView = view.findViewById(R.id.selectView);
            this.downingText = (TextView) view.findViewById(R.id.downing);
        }
    }

    public void setOnItemClickLitener(OnItemClickLister clickLitener) {
        this.clickListener = clickLitener;
    }

    public interface OnItemClickLister {
        void OnItemDownClick(MusicItem musicItem, int position);

        void onItemClick(MusicData musicData);

        void onItemCancelDownClick(MusicData musicData);

        void onMoreNoneClick();

        void onMoreItemClick();

        void onLocalMusicClick();
    }

    /**
     * Sets selectedId and returns the same value.
     */
    private long updateSelectId(long id){
        this.selectedId = id;
        return id;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
