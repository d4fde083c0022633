/*
 * Lists stickers and fetches one at a time. Tapping a sticker with no sticker URL shows a spinner
 * in its row, records it in selectedPosition and locks further taps. Each unlocked tap reports the
 * sticker and its index to the listener, whether or not its sticker URL is present. setDataList
 * swaps in new data and unlocks taps. When a rebind finds that the recorded row now has a sticker
 * URL, it clears the record and reports that sticker again.
 */
package cc.zenrirex.app.ui.spine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.spine.StickerList;
import cc.zenrirex.app.ui.spine.view.CircleProgressBar;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpineStickerRecyclerViewAdapter
    extends RecyclerView.Adapter<SpineStickerRecyclerViewAdapter.IconClothesViewHolder> {

  public Context context;
  public List<StickerList.Sticker> stickers = new ArrayList<>();
  public SpineStickerInterface clickListener;
  /**
   * Index of the sticker being fetched, or -1; it drives no visual highlight.
   */
  public int selectedPosition = -1;
  // set while a sticker is downloading; further clicks are ignored until new data arrives
  public AtomicBoolean clickLocked = new AtomicBoolean(false);

  public SpineStickerRecyclerViewAdapter(Context context) {
    this.context = context;
  }

  @Override
  public IconClothesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_layout_spine_sticker, parent, false);
    return new IconClothesViewHolder(view);
  }

  @Override public void onBindViewHolder(IconClothesViewHolder holder, final int position) {

    // Every bind hides the spinner, so a row shows it only between the tap and its next rebind.
    holder.progressBar.setVisibility(View.GONE);
    holder.imageView.setVisibility(View.VISIBLE);
    holder.progressBar.stopAnimation();
    // The recorded row now has a sticker URL, so the record is cleared and the listener is told
    // from inside binding.
    if (selectedPosition==position&&!TextUtils.isEmpty( stickers.get(position).getStickerUrl())){
        selectedPosition = -1;
        if (clickListener!=null){
          clickListener.onStickerSelected(stickers.get(position),position);
        }
    }
    Glide.with(context).load(stickers.get(position).getImageUrl()).into(holder.imageView);

    // Taps are taken on the image only, and the position kept is the one bound here.
    holder.imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onItemClick(position,holder,view);
      }
    });
  }

  private void onItemClick(int position, IconClothesViewHolder holder, View view){
      if (!clickLocked.get()) {
        if (TextUtils.isEmpty(stickers.get(position).getStickerUrl())) {
          // When a different sticker is tapped, the previously recorded row is rebound so its
          // spinner is replaced by the image.
          if(selectedPosition >= 0) {
            if(selectedPosition != position) {
              notifyItemChanged(selectedPosition);
            }
          }
          selectedPosition = position;
          holder.progressBar.setVisibility(View.VISIBLE);
          holder.imageView.setVisibility(View.GONE);
          holder.progressBar.startAnimation();
          // Taps stay ignored until setDataList clears this flag.
          clickLocked.set(true);
        }
        if (clickListener != null) {
          clickListener.onStickerSelected(stickers.get(position), position);
        }
      }
  }

  @Override public int getItemCount() {
    return stickers != null ? stickers.size() : 0;
  }

  public void setDataList(List<StickerList.Sticker> data) {
    clickLocked.set(false);
    // Keeps the caller's list itself rather than a copy; a null list gives zero rows through
    // getItemCount.
    this.stickers = data;
    notifyDataSetChanged();
  }


  public void setClick(SpineStickerInterface clickListener) {
    this.clickListener = clickListener;
  }

  public class IconClothesViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public CircleProgressBar progressBar;

    public IconClothesViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.image_view);
      progressBar = view.findViewById(R.id.progress_bar);
    }
  }
  public interface SpineStickerInterface {
    void onStickerSelected(StickerList.Sticker response,int position);
  }
}
