/*
 * Shows RenderDisplyer entries in a RecyclerView. Position 0 always uses a separate "none" layout,
 * and every other position uses the full panel with an icon and a new badge. The selection is
 * tracked by id in selectedId rather than by position. A tap stores the tapped item's id, redraws
 * every row so the selection mark moves, then hands the item to the registered listener. When no
 * listener is set, taps change nothing, not even the selection.
 */
package cc.zenrirex.app.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.video.RenderDisplyer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoTmpPanelAdapter extends
        RecyclerView.Adapter<VideoTmpPanelAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static int viewTypeNone = 0;
    public static int viewTypeItem = 1;
    public LayoutInflater inflater;

    public OnItemClickLister itemClickListener;

    public List<RenderDisplyer> items;

    /**
     * Compared with each item's id using String equality, so the initId given to the constructor
     * decides which row is marked first.
     */
    public String selectedId = "0";

    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    public Context context;

    public VideoTmpPanelAdapter(Context context, List<RenderDisplyer> templates,String initId) {
        inflater = LayoutInflater.from(context);
        this.items = templates;
        selectedId = initId;
        this.context = context;
    }

    public interface OnItemClickLister {
        void onItemClick(RenderDisplyer t);
    }

    public void setOnItemClickLitener(OnItemClickLister itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView newBadge;
        public ImageView imageView;
        public RelativeLayout musicPanel;
        public View selectedMark;

        public ViewHolder(View view) {
            super(view);
            musicPanel = (RelativeLayout) view.findViewById(R.id.music_pan);
            textView = (TextView) view.findViewById(R.id.text);
            imageView = (ImageView)view.findViewById(R.id.image);
            newBadge = (ImageView)view.findViewById(R.id.img_new);
            selectedMark = view.findViewById(R.id.selectView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, so whatever item sits at index 0 is bound in the none
        // layout, without icon or badge.
        if (position == 0)
            return viewTypeNone;
        return viewTypeItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        if (viewType == viewTypeItem){
            view=inflater.inflate(R.layout.video_tmp_panel, viewGroup,false);
        }else{
            view=inflater.inflate(R.layout.video_tmp_none_panel, viewGroup,false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        final RenderDisplyer item = items.get(i);
        int type = getItemViewType(i);
        // The name and the selection mark are set for both layouts, so both must contain the text
        // and selectView ids; only item-type rows touch the badge and icon.
        viewHolder.textView.setText(item.getName());
        if (selectedId.equals(item.getId())){
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.selectedMark.setVisibility(View.GONE);
        }

        if (type == viewTypeItem){
            if (item.isNew())
                viewHolder.newBadge.setVisibility(View.VISIBLE);
            else
                viewHolder.newBadge.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file://"+item.getIcon(),viewHolder.imageView,displayOptions);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every visible row, hiding the old mark and showing
                // the new one before the listener runs.
                if (itemClickListener != null) {
                    selectedId = item.getId();
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(item);
                }

            }
        });
    }
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

}
