/*
 * Binds a list of stickers into RecyclerView cells and routes each tap to one of three callbacks.
 * Each cell shows a thumbnail loaded through Universal Image Loader, a new badge, a selected
 * marker for ids in selectedIds and a label for charged stickers. The id sets are held by
 * reference, so changes the owner makes show up on the next bind. The click listener is static, so
 * one listener is shared by every instance.
 */
package cc.zenrirex.app.activities.imageedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.activities.StickerDataBena;
import cc.zenrirex.app.views.DynamicRelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;

public class StickerShopRecyclerAdapter extends RecyclerView.Adapter<StickerShopRecyclerAdapter.ViewHolder> {


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView newBadge;
        public ImageView stickerImage;
        public DynamicRelativeLayout itemLayout;
        public TextView vipLabel;
        public View selectView;


        public ViewHolder(View itemView) {
            super(itemView);
            newBadge = (ImageView) itemView.findViewById(R.id.item_sticker_shop_new);
            stickerImage = (ImageView) itemView.findViewById(R.id.iv_sticker_shop);
            selectView = itemView.findViewById(R.id.select_view);
            vipLabel = (TextView) itemView.findViewById(R.id.img_vip);
            itemLayout = (DynamicRelativeLayout) itemView.findViewById(R.id.item_sticker_shop);

        }


    }



    public interface OnItemClickLister {
        void onStickerChosen(StickerDataBena bena);
        void onStickerApplied(StickerDataBena bena);
        void onStickerPurchaseRequired(StickerDataBena stickerDataBena);

    }

    /**
     * Static: setting it through any instance replaces the listener for all instances.
     */
    public static OnItemClickLister itemClickListener;
    public LayoutInflater inflater;
    public List<StickerDataBena> stickerList;
    /**
     * Shared load options: the view is cleared before each load so a recycled cell does not show
     * the previous sticker, EXIF orientation is applied, and images are cached in memory and on
     * disk.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true).build();
    public HashSet<Long> selectedIds;
    public HashSet<Long> adVideoIds;
    public StickerShopRecyclerAdapter(Context context, List<StickerDataBena> stickerList,HashSet<Long> selectedStickerIds,HashSet<Long> adVideoStickerIds) {
        this.inflater = LayoutInflater.from(context);
        this.stickerList = stickerList;
        this.selectedIds = selectedStickerIds;
        this.adVideoIds = adVideoStickerIds;
    }
    /**
     * Decision order: an id already in selectedIds goes to onStickerChosen; otherwise a charged,
     * unpaid sticker not in adVideoIds goes to onStickerPurchaseRequired unless the user is VIP;
     * everything else goes to onStickerApplied. A charged, unpaid, non-ad sticker for a non-VIP
     * user takes the purchase path. Nothing happens without a listener.
     */
    private void onItemClicked(int i,View view) {
        if (itemClickListener != null) {
            if (selectedIds.contains(stickerList.get(i).getStickerId())){
                itemClickListener.onStickerChosen(stickerList.get(i));
                return;
            }
            if(!adVideoIds.contains(stickerList.get(i).getStickerId())&&stickerList.get(i).isCharge()&&!stickerList.get(i).isPay()&&!UserHelper.getInstance().isVip()){
                itemClickListener.onStickerPurchaseRequired(stickerList.get(i));
                return;
            }
            itemClickListener.onStickerApplied(stickerList.get(i));

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Only getIsNew equal to 1 shows the badge; every other value hides it, which also clears
        // the badge on recycled cells.
        if (stickerList.get(position).getIsNew() == 1) {
            viewHolder.newBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newBadge.setVisibility(View.GONE);
        }
        viewHolder.itemLayout.setAspectRatio(1.0F);
        ImageLoader.getInstance().displayImage(stickerList.get(position).getSmallPic(), viewHolder.stickerImage, displayOptions);

        // The handler captures the position bound here.
        viewHolder.itemView.setOnClickListener(view ->onItemClicked(position,view));
        // Both branches set visibility and selection so a recycled cell never keeps an earlier
        // item's state.
        if (selectedIds.contains(stickerList.get(position).getStickerId())) {
            viewHolder.selectView.setVisibility(View.VISIBLE);
            viewHolder.itemLayout.setSelected(true);
        }else{
            viewHolder.selectView.setVisibility(View.GONE);
            viewHolder.itemLayout.setSelected(false);
        }
        // The label appears only for charged stickers, with one text when paid and "VIP"
        // otherwise.
        if (stickerList.get(position).isCharge()){
            viewHolder.vipLabel.setVisibility(View.VISIBLE);
            if (stickerList.get(position).isPay()){
                viewHolder.vipLabel.setText("已购买");
            }else {
                viewHolder.vipLabel.setText("VIP");
            }
        }else {
            viewHolder.vipLabel.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return stickerList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker_shop, viewGroup, false);
        return new ViewHolder(view);
    }


    public void setOnItemClickLister(OnItemClickLister itemClickListener) {
        StickerShopRecyclerAdapter.itemClickListener = itemClickListener;
    }



}
