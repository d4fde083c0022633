/*
 * Shows a list of moods as image-and-name cells and reports the tapped mood through the Click
 * interface. The adapter keeps the caller's list and reads it on every bind, so the caller must
 * notify the adapter after changing it. A null list yields no cells.
 */
package cc.zenrirex.app.ui.mission.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.mission.MoodListBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoodRecyclerViewAdapter extends RecyclerView.Adapter<MoodRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<MoodListBean.Mood> moods;
    /**
     * Stays null until setClick is called; taps made before then are ignored.
     */
    public Click clickListener;

    public MoodRecyclerViewAdapter(Context context, List<MoodListBean.Mood> moods) {
        this.context = context;
        this.moods = moods;
    }

    public void setClick(Click clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_mood, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // If the image fails to load, Glide shows a circle shape drawable instead.
        Glide.with(context)
                .load(moods.get(position).getUrl())
                .error(R.drawable.shape_circle_d8d8d8)
                .into(holder.imageView);
        holder.nameView.setText(moods.get(position).getName());
        // Only the image is clickable, not the name. The position is captured at bind time and
        // used to look up the mood when the tap happens.
        holder.imageView.setOnClickListener((view) -> {onMoodClick(position, view);});
    }

    private void onMoodClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onMoodSelected(moods.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind ever reads it.
        return moods != null ? moods.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.name_view);
        }
    }

    public interface Click {
        void onMoodSelected(MoodListBean.Mood mood);
    }
}
