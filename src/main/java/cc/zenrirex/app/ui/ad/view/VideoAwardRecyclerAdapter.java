/*
 * Lists award results as cells, each showing the result's cover image loaded through Glide and its
 * number prefixed with "x". The list is passed once to the constructor, and the class has no
 * method that replaces it. A null list shows no cells.
 */
package cc.zenrirex.app.ui.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.mission.ResultsBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class VideoAwardRecyclerAdapter
    extends RecyclerView.Adapter<VideoAwardRecyclerAdapter.VideoAwardViewHolder> {

  public Context context;

  public List<ResultsBean> items;

  public VideoAwardRecyclerAdapter(Context context, List<ResultsBean> items) {

    this.context = context;

    this.items = items;
  }

  @Override
  public VideoAwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_layout_video_award, parent, false);

    return new VideoAwardViewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(VideoAwardViewHolder holder, int position) {
    // The load is tied to the Context passed to the constructor rather than to the cell view, so
    // it follows that context's lifecycle.
    Glide.with(context)
        .load(items.get(position)
            .getCoverUrl())
        .into(holder.imageView);

    // For example, a number of 5 shows as x5.
    holder.numberView.setText("x" + items.get(position).getNumber());
  }

  public class VideoAwardViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView numberView;

    public VideoAwardViewHolder(View itemView) {
      super(itemView);

      imageView = (ImageView) itemView.findViewById(R.id.image_view);
      numberView = (TextView) itemView.findViewById(R.id.number_view);
    }
  }
}
