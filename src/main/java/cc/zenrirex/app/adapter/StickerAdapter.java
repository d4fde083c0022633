/*
 * Binds a RecyclerView of sticker choices, each with an image, a title, a new badge, a selection
 * divider and a paid label. onBindViewHolder picks how to load the image from the sticker's res
 * value, mirrors the sticker's select flag on the image and divider, and sends image clicks to the
 * OnItemClickLister set through setOnItemClickLitener. Images load through the shared ImageLoader
 * with displayOptions.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.edit.StickerEffect;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    public LayoutInflater inflater;
    public List<StickerEffect> stickers;
    public Context context;
    public OnItemClickLister listener;
    /**
     * 网络图片显示配置
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().considerExifParams(true)
            .showImageOnLoading(R.color.darkGrey).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();

    public StickerAdapter(Context context, List<StickerEffect> stickers) {
        this.inflater = LayoutInflater.from(context);
        this.stickers = stickers;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView stickerImage;

        public ImageView newImage;
        public TextView stickerText;
        public View divider;
        public TextView vipText;

        public ViewHolder(View aItemView) {
            super(aItemView);
            this.stickerImage = (ImageView) aItemView.findViewById(R.id.sticker);

            this.newImage = (ImageView) aItemView.findViewById(R.id.img_new);

            this.stickerText = (TextView) aItemView.findViewById(R.id.sticker_text);
            divider = aItemView.findViewById(R.id.line);
            vipText = (TextView) aItemView.findViewById(R.id.img_vip);
        }

    }

    public void setOnItemClickLitener(OnItemClickLister listener) {
        this.listener = listener;
    }

    public interface OnItemClickLister {
        void onItemClick(StickerEffect sticker);
    }

    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_sticker, parent, false);

        return new StickerAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StickerAdapter.ViewHolder holder, final int position) {
        final StickerEffect sticker = stickers.get(position);
        // The image is reloaded unless the view's tag already equals this sticker's image string;
        // a null tag always reloads.
        String tag = (String) holder.stickerImage.getTag();
        // The default background is restored on every bind, so a recycled view keeps no shop
        // background from a res 3 or 4 sticker.
        holder.stickerImage.setBackgroundResource(R.drawable.panel_bg_selector);
        if (tag == null || !tag.equals(sticker.getImage())) {
            if (sticker.getRes() == 0) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.home_theme_none, holder.stickerImage, displayOptions);
            } else if (sticker.getRes() == 1) {
                ImageLoader.getInstance().displayImage("drawable://" + sticker.getL_image(), holder.stickerImage, displayOptions);
            } else if (sticker.getRes() == 2) {
                ImageLoader.getInstance().displayImage(sticker.getL_image(), holder.stickerImage, displayOptions);
            } else if (sticker.getRes() == 3) {
                holder.stickerImage.setBackgroundResource(R.drawable.sticker_shop_icon);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.home_sticker_shop_more, holder.stickerImage, displayOptions);
            } else if (sticker.getRes() == 4) {
                holder.stickerImage.setBackgroundResource(R.drawable.sticker_shop_icon);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.home_sticker_shop_more, holder.stickerImage, displayOptions);
            }
        }
        holder.stickerText.setText(sticker.getTitle());
        holder.stickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until a listener has been set.
                if (listener != null) {
                    listener.onItemClick(sticker);
                }
            }
        });
        // setSelected is called only when the view's state differs from the model; the result
        // matches setting it every time.
        if (sticker.isSelect() != holder.stickerImage.isSelected()) {
            if (sticker.isSelect()) {
                holder.stickerImage.setSelected(true);

            } else {
                holder.stickerImage.setSelected(false);

            }
        }
        if (sticker.isSelect()) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        if (sticker.getIsNew() == 1) {
            holder.newImage.setVisibility(View.VISIBLE);
        } else {
            holder.newImage.setVisibility(View.GONE);
        }
        // The label text is set only for charged stickers; others hide the label, so text left
        // from an earlier sticker is never seen.
        if (sticker.isCharge()){
            holder.vipText.setVisibility(View.VISIBLE);
            if(sticker.isPay()){
                holder.vipText.setText("已购买");
            }else{
                holder.vipText.setText("VIP");
            }
        }else{
            holder.vipText.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onViewRecycled(StickerAdapter.ViewHolder holder) {
        // Only delegates to the base class; nothing is released here.
        super.onViewRecycled(holder);
    }
}
