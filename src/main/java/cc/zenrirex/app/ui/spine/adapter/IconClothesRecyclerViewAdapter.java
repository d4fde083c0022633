/*
 * Shows clothing-category covers split into two groups: items whose catType is "FACE" and all
 * others. Only the group matching faceMode is visible. Each group remembers its own selected
 * position in facePosition or nonFacePosition, and selectPosition is whichever one is active;
 * setFace switches between them. Group membership and the default selection are learned in
 * onBindViewHolder as rows get bound, so they only cover rows bound so far. setDataList resets all
 * of this when a different list object is passed.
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
import cc.zenrirex.app.model.spine.SpineShopCatList;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.Set;

public class IconClothesRecyclerViewAdapter extends RecyclerView.Adapter<IconClothesRecyclerViewAdapter.IconClothesViewHolder> {

    /**
     * -1 means nothing is selected.
     */
    public int selectPosition = -1;
    public int nonFacePosition=-1;
    public int facePosition=-1;
    public boolean faceMode=false;

    public IconClothesRecyclerViewAdapter.IconClothesInterface listener;
    public Context context;
    public SpineShopCatList dataList;
    /**
     * Filled during binding with the positions of each group; onItemClick uses faceItems to decide
     * which group's remembered position to update.
     */
    public Set<Integer> nonFaceItems=new HashSet<>();
    public Set<Integer> faceItems=new HashSet<>();



    public IconClothesRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Unlike a no-op on re-click, clicking the selected row again still notifies it and calls the
     * listener. The old row is notified only when it was a valid position.
     */
    private void onItemClick(int pos, View view) {
        int lastSelectedPosition = selectPosition;
        selectPosition = pos;
        if (lastSelectedPosition >= 0) {
            notifyItemChanged(lastSelectedPosition);
        }
        if(faceItems.contains(pos)){
            facePosition=pos;
        }else {
            nonFacePosition=pos;
        }
        notifyItemChanged(selectPosition);
        if (listener != null) {
            listener.onItemSelected(pos,dataList.getList().get(pos));
        }
    }
    @Override
    public IconClothesRecyclerViewAdapter.IconClothesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_icon_clothes, viewGroup, false);
        return new IconClothesRecyclerViewAdapter.IconClothesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IconClothesViewHolder holder, int position) {
        String type=dataList.getList().get(position).getCatType();
        // A null or empty type, or any value other than "FACE", counts as non-face. The first
        // non-face row bound becomes both nonFacePosition and selectPosition, while the first face
        // row only sets facePosition. Example: for types [TOP, FACE, HAT] bound in order,
        // nonFacePosition=0, selectPosition=0 and facePosition=1.
        if(TextUtils.isEmpty(type)||!type.equals("FACE")){
            nonFaceItems.add(position);
            if(nonFacePosition<0) {
                nonFacePosition=position;
                selectPosition=position;
            }
            // Rows of the inactive group hide their image with GONE rather than leaving the
            // adapter, so positions stay the same across both modes.
            holder.getImageView(holder).setVisibility(!faceMode?View.VISIBLE:View.GONE);
        }else {
            faceItems.add(position);
            if(facePosition<0) {
                facePosition=position;
            }
            holder.getImageView(holder).setVisibility(faceMode?View.VISIBLE:View.GONE);
        }
        Glide.with(context)
                .load(dataList.getList().get(position).getCoverUrl())
                .into(new GlideSelectDrawableImageViewTarget(holder.getImageView(holder),selectPosition==position));
        // The click listener is placed on the image, which is GONE for rows of the inactive group.
        holder.getImageView(holder).setOnClickListener(view -> onItemClick(position, view));

    }


    @Override
    public int getItemCount() {
        return dataList != null&&dataList.getList()!=null ? dataList.getList().size() : 0;
    }


    public int getSelectPosition() {
        return selectPosition;
    }

    public class IconClothesViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public IconClothesViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }

        public ImageView getImageView(IconClothesViewHolder holder) {
            return holder.imageView;
        }

    }

    public void setIconClothesInterface(IconClothesRecyclerViewAdapter.IconClothesInterface listener) {
        this.listener = listener;
    }

    /**
     * The comparison is by reference: passing the same list object again keeps the groups and
     * selections and only redraws.
     */
    public void setDataList(SpineShopCatList dataList){
        if(this.dataList!=dataList){
            nonFaceItems.clear();
            faceItems.clear();
            selectPosition=-1;
            nonFacePosition=-1;
            facePosition=-1;
        }
        this.dataList=dataList;
        notifyDataSetChanged();
    }

    /**
     * selectPosition takes the group's remembered position, which is -1 if no row of that group
     * has been bound yet.
     */
    public void setFace(boolean face){
        this.faceMode=face;
        if(faceMode) {
            selectPosition=facePosition;
        }else {
            selectPosition=nonFacePosition;
        }
        notifyDataSetChanged();

    }
    public interface IconClothesInterface {
        void onItemSelected(int position, SpineShopCatList.SpineShopCatBean spineShopCatBean);
    }
}
