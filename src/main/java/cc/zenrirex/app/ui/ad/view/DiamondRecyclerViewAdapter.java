/*
 * Shows a row of ad-watching steps, each AdVideo as a cell with a connector line between
 * neighbours, and tracks which steps are done. setList replaces the list and redraws it. A cell
 * that has results shows the first result's cover and number under a mask; otherwise it shows its
 * 1-based step number, and the mask is hidden once finishStatus is non-zero. updateFinishStatus
 * marks one step done (2) or not done (0), and getNextEventId and getNextWatchPosition both look
 * for the first step still at 0.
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
import cc.zenrirex.app.model.mission.AdVideoList;
import cc.zenrirex.app.util.glide.GlideApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class DiamondRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public Context context;

  /**
   * Null until setList is called; getCount and getItemCount treat null as an empty list.
   */
  public List<AdVideoList.AdVideo> items;

  public DiamondRecyclerViewAdapter(Context context) {
    this.context = context;
  }

  public void updateFinishStatus(int position, boolean isSuccess) {
    // Positions at or past the list size are ignored. With no list, getCount is 0, so every call
    // returns here.
    if (getCount() <= position) {
      return;
    }
    // onBindViewHolder and the next-step searches treat any non-zero status as finished.
    items.get(position).setFinishStatus(isSuccess ? 2 : 0);
    // Adapter positions interleave items with connector lines
    notifyItemChanged(position * 2);
  }

  public class LineRecyclerViewHolder extends RecyclerView.ViewHolder {

    public LineRecyclerViewHolder(View itemView) {
      super(itemView);
    }
  }

  public class DiamondRecyclerViewHolder extends RecyclerView.ViewHolder {

    public View bgView;
    public TextView textView;
    public TextView numberView;
    public View maskView;
    public ImageView imageView;

    public DiamondRecyclerViewHolder(View itemView) {
      super(itemView);

      bgView = itemView.findViewById(R.id.bg_view);
      textView = (TextView) itemView.findViewById(R.id.text_view);
      numberView = (TextView) itemView.findViewById(R.id.number_view);
      maskView = itemView.findViewById(R.id.mask_view);
      imageView = (ImageView) itemView.findViewById(R.id.image_view);
    }
  }

  /**
   * Counts steps, whereas getItemCount counts rows including the connector lines.
   */
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  // One row per item plus a connector line between neighbouring items
  @Override
  public int getItemCount() {
    int count = items != null ? items.size() : 0;
    // For example, 3 items give 3 * 2 - 1 = 5 rows (item, line, item, line, item), and a single
    // item gives 1 row with no line.
    return count > 0 ? count * 2 - 1 : 0;
  }

  // Even positions are items (0), odd positions are connector lines (1)
  @Override
  public int getItemViewType(int position) {
    return position % 2;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof DiamondRecyclerViewHolder) {

      // Maps an even adapter position back to an item index: (p + 1) / 2 rounds down for even p,
      // so position 4 gives index 2.
      position = (position + 1) / 2;

      if (items.get(position) != null && items.get(position).getResults() != null && !items.get(
          position).getResults().isEmpty()) {
        ((DiamondRecyclerViewHolder) holder).maskView.setVisibility(View.VISIBLE);
        ((DiamondRecyclerViewHolder) holder).textView.setVisibility(View.VISIBLE);
        ((DiamondRecyclerViewHolder) holder).numberView.setVisibility(View.GONE);

        ((DiamondRecyclerViewHolder) holder).textView.setText(
            items.get(position).getResults().get(0).getNumber());

        GlideApp.with(((DiamondRecyclerViewHolder) holder).imageView)
            .load(items.get(position).getResults().get(0)
                .getCoverUrl())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(((DiamondRecyclerViewHolder) holder).imageView);
      } else {
        ((DiamondRecyclerViewHolder) holder).maskView.setVisibility(View.GONE);
        ((DiamondRecyclerViewHolder) holder).textView.setVisibility(View.GONE);
        ((DiamondRecyclerViewHolder) holder).numberView.setVisibility(View.VISIBLE);

        ((DiamondRecyclerViewHolder) holder).numberView.setText("" + (position + 1));
      }

      // This runs after the branch above, so a finished step hides the mask even when having
      // results made it visible.
      if (items.get(position).getFinishStatus() != 0) {
        ((DiamondRecyclerViewHolder) holder).maskView.setVisibility(View.GONE);
      } else {
        ((DiamondRecyclerViewHolder) holder).maskView.setVisibility(View.VISIBLE);
      }
    }
  }

  public void setList(List<AdVideoList.AdVideo> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Returns the first item whose status is 0, or null when every step is done or the list is
   * empty.
   */
  public AdVideoList.AdVideo getNextEventId() {
    if (getCount() > 0) {
      for (int i = 0; i < getCount(); i++) {
        if (items.get(i).getFinishStatus() == 0) {
          return items.get(i);
        }
      }
    }
    return null;
  }

  public int getNextWatchPosition() {
    if (getCount() > 0) {
      for (int i = 0; i < getCount(); i++) {
        if (items.get(i).getFinishStatus() == 0) {
          return i;
        }
      }
      // Every step is done, so the result is one past the last index, e.g. 3 for three finished
      // steps. An empty list falls through to 0.
      return getCount();
    }
    return 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // View type 1 comes from odd positions, which are the connector lines.
    if (viewType == 1) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_layout_diamond_ad_line, parent, false);

      return new LineRecyclerViewHolder(itemView);
    } else {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_layout_diamond_ad, parent, false);

      return new DiamondRecyclerViewHolder(itemView);
    }
  }
}
