/*
 * Shows follow types as square cover tiles with titles, and the user taps a tile to toggle whether
 * it is selected. onBindViewHolder shows or hides the selected overlay and like icon from the
 * model's selected flag. The click handler flips that flag on the same FollowType object, updates
 * both views in place and then reports the new state to the optional OnItemtClickLister. Because
 * the flag lives on the model, a recycled tile is rebound with the state the user last chose.
 */
package cc.zenrirex.app.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.FollowType;
import cc.zenrirex.app.views.DynamicRelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InterestedPostAdapter extends RecyclerView.Adapter<InterestedPostAdapter.MyViewHolder> {

    /**
     * Optional; when it is null, taps still toggle selection but no one is notified.
     */
    public OnItemtClickLister listener;

    /**
     * Called once per tap, after the FollowType's selected flag has already been flipped:
     * onItemSelected or onItemDeselected, matching the new state.
     */
    public interface OnItemtClickLister{
        void onItemSelected(FollowType followType);
        void onItemDeselected(FollowType followType);
    }


    public List<FollowType> items;

    public InterestedPostAdapter(List<FollowType> items, Context context) {
        this.items = items;
    }

    /**
     * The click handler reads the listener through this at tap time, so it sees whichever listener
     * is set then, not the one set at bind time.
     */
    public static OnItemtClickLister getClickListenerOf(InterestedPostAdapter adapter) {
        return adapter.listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View readAlbumView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_interested_post, viewGroup, false);
        return new MyViewHolder(readAlbumView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, int i) {
        // The handler set below captures this FollowType and holder; it keeps acting on them until
        // the holder is bound again and its listener is replaced.
        final FollowType followType = items.get(i);
        // An aspect ratio of 1 keeps each tile square.
        viewHolder.ratioLayout.setAspectRatio(1);
        ImageLoader.getInstance().displayImage(followType.getCoverUrl(), viewHolder.coverImage);
        viewHolder.titleText.setText(followType.getName());
        // Both branches set both views because a recycled holder keeps the visibility it had for
        // its previous item.
        if(followType.isSelected()){
            viewHolder.selectedCover.setVisibility(View.VISIBLE);
            viewHolder.likeIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.selectedCover.setVisibility(View.GONE);
            viewHolder.likeIcon.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are changed directly, without notifyItemChanged, so the tile updates
                // at once with no rebind.
                if(followType.isSelected()) {
                    followType.setSelected(false);
                    viewHolder.selectedCover.setVisibility(View.GONE);
                    viewHolder.likeIcon.setVisibility(View.GONE);
                    if(getClickListenerOf(InterestedPostAdapter.this) != null){
                        getClickListenerOf(InterestedPostAdapter.this).onItemDeselected(followType);
                    }
                }else {
                    followType.setSelected(true);
                    viewHolder.selectedCover.setVisibility(View.VISIBLE);
                    viewHolder.likeIcon.setVisibility(View.VISIBLE);
                    if(getClickListenerOf(InterestedPostAdapter.this) != null){
                        getClickListenerOf(InterestedPostAdapter.this).onItemSelected(followType);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public TextView titleText;
        public DynamicRelativeLayout ratioLayout;
        public ImageView selectedCover;
        public ImageView likeIcon;
        public MyViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.image);
            titleText = (TextView) itemView.findViewById(R.id.text);
            ratioLayout = (DynamicRelativeLayout) itemView.findViewById(R.id.dynamicRelativeLayout);
            selectedCover = (ImageView) itemView.findViewById(R.id.image_cover);
            likeIcon = (ImageView) itemView.findViewById(R.id.image_great);
        }
    }

    public OnItemtClickLister getOnItemtClickLister() {
        return listener;
    }

    public void setOnItemtClickLister(OnItemtClickLister listener) {
        this.listener = listener;
    }
}
