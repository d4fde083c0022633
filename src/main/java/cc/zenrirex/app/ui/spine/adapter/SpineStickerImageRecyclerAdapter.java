/*
 * Lists stickers with one highlighted selection and a two-step path for stickers whose sticker URL
 * is still empty. Tapping such a sticker records it in selected2Postion, shows a spinner and
 * notifies the listener. Once replaceSticker stores the filled-in sticker, the next bind of that
 * row promotes it to selectedPosition and notifies the listener again. Tapping a ready sticker
 * toggles the highlight and reports either the new sticker or a cleared selection. Each row shows
 * the image URL if present, else the sticker URL, else a spinner.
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
import cc.zenrirex.app.util.glide.GlideApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class SpineStickerImageRecyclerAdapter
    extends RecyclerView.Adapter<SpineStickerImageRecyclerAdapter.SpineStickerImageViewHolder> {

  public Context context;
  public List<StickerList.Sticker> stickers = new ArrayList<>();
  public SpineStickerImageInterface clickListener;
  /**
   * -1 means no row is highlighted.
   */
  public int selectedPosition = -1;
  /**
   * Index of a tapped sticker still waiting for its sticker URL; -1 when none is pending.
   */
  public int selected2Postion = -1;

  public SpineStickerImageRecyclerAdapter(Context context) {
    this.context = context;
  }

  @Override
  public SpineStickerImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_layout_spine_sticker_image, parent, false);
    return new SpineStickerImageViewHolder(view);
  }

  @Override public void onBindViewHolder(SpineStickerImageViewHolder holder, final int position) {
    // a pending sticker whose download has finished becomes the selection
    if (selected2Postion==position&&!TextUtils.isEmpty( stickers.get(position).getStickerUrl())){
      selectedPosition = position;
      selected2Postion = -1;
      if(clickListener != null){
        clickListener.onStickerSelected(stickers.get(position));
      }
    }
    // Checked after the promotion above, so a row promoted in this bind is drawn highlighted in
    // the same bind.
    holder.selectedImage.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    if (!TextUtils.isEmpty(stickers.get(position).getImageUrl())) {
      holder.progressBar.stopAnimation();
      holder.progressBar.setVisibility(View.GONE);
      holder.imageView.setVisibility(View.VISIBLE);
      GlideApp.with(holder.imageView).load(stickers.get(position).getImageUrl()).into(holder.imageView);
    }else if(!TextUtils.isEmpty( stickers.get(position).getStickerUrl())){
      holder.progressBar.stopAnimation();
      holder.progressBar.setVisibility(View.GONE);
      holder.imageView.setVisibility(View.VISIBLE);
      // Values starting with "http" load normally; any other value first clears the view's
      // previous request and then loads with the disk cache skipped.
      if(stickers.get(position).getStickerUrl().startsWith("http")) {
        GlideApp.with(holder.imageView).load(stickers.get(position).getStickerUrl()).into(holder.imageView);
      }else{
				GlideApp.with(holder.imageView).clear(holder.imageView);
        GlideApp.with(holder.imageView).load(stickers.get(position).getStickerUrl())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.imageView);
      }
    }else {
      // With neither URL set, a spinner stands in for the image until the row is bound with new
      // data.
      holder.progressBar.setVisibility(View.VISIBLE);
      holder.imageView.setVisibility(View.GONE);
      holder.progressBar.startAnimation();
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onItemClick(position,holder,view);
      }
    });
    // Scales 16dp to pixels, e.g. 48 px at density 3.0; only the last row gets this right inset.
    int rightPadding = (int) (16 * context.getResources().getDisplayMetrics().density);
    if (position == getItemCount() - 1) {
      holder.itemView.setPadding(0, 0, rightPadding, 0);
    } else {
      holder.itemView.setPadding(0, 0, 0, 0);
    }
  }

  private void onItemClick(int position, SpineStickerImageViewHolder holder, View view) {
    // A sticker with no sticker URL becomes pending instead of highlighted; the current highlight
    // stays until replaceSticker or another tap changes it.
    if (TextUtils.isEmpty(stickers.get(position).getStickerUrl())) {
      selected2Postion = position;
      holder.progressBar.setVisibility(View.VISIBLE);
      holder.imageView.setVisibility(View.GONE);
      holder.progressBar.startAnimation();
      if(clickListener != null) {
        clickListener.onStickerSelected(stickers.get(position));
      }
    } else {
      // Tapping the highlighted sticker again clears the highlight.
      if (selectedPosition == position) {
        selectedPosition = -1;
				notifyItemChanged(position);
        if(clickListener != null){
          clickListener.onSelectionCleared();
        }
      } else{
        int temp = selectedPosition;
        selectedPosition = position;
        // The old row is rebound only when one was highlighted, since -1 is not a row index.
        if (temp>=0){
          notifyItemChanged(temp);
        }
        notifyItemChanged(position);
        if(clickListener != null){
          clickListener.onStickerSelected(stickers.get(position));
        }
      }

    }
  }

  public void replaceSticker(int position, StickerList.Sticker data){
    if(stickers.size() > position && position >= 0){
      // Positions out of range are ignored. Clearing first rebinds the old highlight; binding the
      // new sticker then promotes it when position equals selected2Postion. Example: tapping row 2
      // with an empty sticker URL sets selected2Postion to 2; replaceSticker(2, s) with a URL sets
      // selectedPosition to -1, rebinds row 2, and the bind sets selectedPosition to 2 and
      // selected2Postion to -1.
      clearSelection();
      stickers.set(position,data);
      notifyItemChanged(position);
    }
  }

  public void clearSelection(){
    int temp = selectedPosition;
    selectedPosition = -1;
    if (temp>=0){
      notifyItemChanged(temp);
    }
  }

  /**
   * Returns the adapter's own list, so changes made through it are not announced to the
   * RecyclerView.
   */
  public List<StickerList.Sticker> getAllData() {
    return stickers;
  }

  public void setDataList(List<StickerList.Sticker> data) {
    // Contents are copied into the adapter's list; a null argument keeps the current stickers but
    // still rebinds every row. Neither selection index is reset here.
    if (data!=null) {
      stickers.clear();
      stickers.addAll(data);
    }
    notifyDataSetChanged();
  }

  public void setClick(SpineStickerImageInterface clickListener){
    this.clickListener = clickListener;
  }

  public int getSelected2() {
    return selected2Postion;
  }

  @Override public int getItemCount() {
    return stickers != null ? stickers.size() : 0;
  }

  public class SpineStickerImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView selectedImage;
    public CircleProgressBar progressBar;
    public ImageView imageView;

    public SpineStickerImageViewHolder(View view) {
      super(view);
      selectedImage = view.findViewById(R.id.selected_image);
      imageView = view.findViewById(R.id.image);
      progressBar = view.findViewById(R.id.progress_bar);
    }
  }
  public interface SpineStickerImageInterface {
    void onStickerSelected(StickerList.Sticker imageURL);

    void onSelectionCleared();
  }
}
