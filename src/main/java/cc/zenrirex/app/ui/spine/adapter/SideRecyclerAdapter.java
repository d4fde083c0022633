package cc.zenrirex.app.ui.spine.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.user.OtherUser;
import cc.zenrirex.app.ui.ad.WatchAdActivity;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.glide.GlideApp;

import java.util.List;

public class SideRecyclerAdapter extends RecyclerView.Adapter<SideRecyclerAdapter.SideViewHolder> {

    /**
     * Set by setDataList; null means zero rows.
     */
    public List<OtherUser.SideBarList> sideBars;
    public Activity activity;
    public SideAdapter listener;


    public SideRecyclerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSideAdapter(SideAdapter listener) {
        this.listener = listener;
    }

    /**
     * Content is matched against exact strings in order, and only when none match is it treated as
     * an external URI.
     */
    private void onItemClick(int pos, View view) {
        if(sideBars.get(pos).getContent().equals("zenrirex://imageSourceSelect")){
            UIhelper.intoCamare(activity, false, true, 10240, 1, 4);

        }else if(sideBars.get(pos).getContent().equals("zenrirex://diamondindex")){
            WatchAdActivity.start(activity);
        }else if(sideBars.get(pos).getContent().equals("zenrirex://sharepet")){
            // The share action goes through the listener, so with no listener set this item's
            // click has no effect.
            if (listener != null) {
                listener.onSharePet();
            }
        }else {
            // Any other scheme or link is parsed and handed to whichever installed app handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sideBars.get(pos).getContent()));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can open this URI; the click does nothing.
            }
        }

    }

    /**
     * Stores the reference as given and redraws every row.
     */
    public void setDataList(List<OtherUser.SideBarList> sideBars) {
        this.sideBars = sideBars;
        notifyDataSetChanged();
    }

    @Override
    public SideViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_side, viewGroup, false);
        return new SideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SideViewHolder holder, int position) {
        GlideApp.with(activity)
                .load(sideBars.get(position).getCoverUrl())
                .into(holder.getImageView(holder));
        // The whole row is clickable, and the position is captured when the row is bound.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return sideBars != null ? sideBars.size() : 0;
    }

    public class SideViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public SideViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);

        }

        public ImageView getImageView(SideViewHolder holder) {
            return holder.imageView;
        }


    }

    public interface SideAdapter {
        void onSharePet();
    }
}
