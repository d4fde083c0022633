/*
 * Binds discover entries into full-width wall items that show an image, a mask, a subtitle and a
 * title. The first item always gets the max style, meaning a larger height, larger text and
 * different alphas; every other item gets the normal style on its first bind. Each entry's
 * DiscoverTag records the style applied to it, and ViewHolder.setMax and setNormal update both the
 * views and the tag, so a rebind restores whatever style was last set. The style values are loaded
 * from resources into static fields that the adapter and ViewHolder share. A click logs an
 * analytics event and then, depending on the content type, opens a detail activity or calls the
 * places callback.
 */
package cc.zenrirex.app.ui.discover;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.ArticleActivity;
import cc.zenrirex.app.activities.discover.PersonActivity;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.activities.discover.SubjectActicity;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.model.discover.DiscoverMain;
import cc.zenrirex.app.model.discover.DiscoverTag;
import cc.zenrirex.app.util.ImageLoadTool;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {
    Context context;
    List<DiscoverMain.ListEntity> list;
    private boolean first = true;
    /**
     * Must be set through setPlacesCallBack before an item of content type 5 is clicked, because
     * the click handler calls it directly.
     */
    PlacesCallBack placesCallBack;

    /**
     * Loads heights, text sizes and alphas into static fields, so every adapter and holder uses
     * the values from the most recently constructed adapter.
     */
    public MyAdapter(Context context, List<DiscoverMain.ListEntity> list) {
        this.context = context;
        this.list = list;
        maxHeight = (int) context.getResources().getDimension(R.dimen.item_max_height);
        normalHeight = (int) context.getResources().getDimension(R.dimen.item_normal_height);
        normalTextSize = context.getResources().getDimension(R.dimen.item_normal_font_size);
        maxTextSize = context.getResources().getDimension(R.dimen.item_max_font_size);
        normalMarkAlpha = context.getResources().getFraction(R.fraction.item_normal_mask_alpha, 1, 1);
        normalTitleAlpha = context.getResources().getFraction(R.fraction.text_normal_mask_alpha, 1, 1);
        maxMarkAlpha = context.getResources().getFraction(R.fraction.item_max_mask_alpha, 1, 1);
        maxTitleAlpha = context.getResources().getFraction(R.fraction.text_max_mask_alpha, 1, 1);
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout's root params are not applied; bindViewHolder
        // always sets full-width params with an explicit height.
        View wallView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wall, null);
        return new ViewHolder(wallView);
    }

    private static int maxHeight, normalHeight;
    private static float normalMarkAlpha, normalTitleAlpha;
    private static float maxMarkAlpha, maxTitleAlpha;
    private static float normalTextSize, maxTextSize;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void bindViewHolder(final ViewHolder holder, final int position) {

        // The tag keeps each item's current style across view recycling, and isSetTag marks that
        // the tag already holds values.
        DiscoverTag tag = list.get(position).getDiscoverTag();
        // Position 0 always gets the max style, and its tag is overwritten whatever it held
        // before.
        if (position == 0) {
            first = false;
            holder.setMarkAlpha(maxMarkAlpha);
            tag.setMark_alpha(maxMarkAlpha);
            holder.setTitleAlpha(maxTitleAlpha);
            tag.setTitle_alpha(maxTitleAlpha);
            holder.setTextSize(maxTextSize);
            tag.setText_size(maxTextSize);
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
            tag.setItem_height(maxHeight);
            list.get(position).setSetTag(true);
        } else {
            // A tagged item gets back its stored alpha, text size and height, which setMax or
            // setNormal may have changed since its first bind.
            if (list.get(position).isSetTag()) {
                holder.setMarkAlpha(tag.getMark_alpha());
                holder.setTitleAlpha(tag.getTitle_alpha());
                holder.setTextSize(tag.getText_size());
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tag.getItem_height()));
            } else {
                holder.setMarkAlpha(normalMarkAlpha);
                tag.setMark_alpha(normalMarkAlpha);
                holder.setTitleAlpha(normalTitleAlpha);
                tag.setTitle_alpha(normalTitleAlpha);
                holder.setTextSize(normalTextSize);
                tag.setText_size(normalTextSize);
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, normalHeight));
                tag.setItem_height(normalHeight);
                list.get(position).setSetTag(true);
            }
        }


        // Only position 1 with content type 5 shows the triangle drawable and hides the subtitle;
        // the else branch undoes both because a recycled holder may still carry them.
        if (position == 1 && list.get(position).getContentType().equals("5")) {
            holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.triangle, 0, 0, 0);
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }


        holder.title.setText(list.get(position).getSubtitle());
        holder.text.setText(list.get(position).getTitle());
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), holder.image, ImageLoadTool.defaultOptions);
        // For that same entry, a null or empty image URL falls back to a local drawable, which is
        // set after the loader call.
        if (position == 1 && list.get(position).getContentType().equals("5") && (list.get(position).getImgUrl() == null || list.get(position).getImgUrl().equals(""))) {
            holder.image.setImageResource(R.drawable.user_myself_bg);
        }

        // The listener captures the position at bind time, and context must be an Activity because
        // the target screens are started from it.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When item 1 has content type 5, positions 2 and 3 log the labels that positions
                // 1 and 2 log otherwise; otherwise position 3 logs nothing, and neither does any
                // position from 4 up.
                if (position == 0) {
                    TCAgent.onEvent(context, "发现首页", "第一个banner");
                } else if (position == 1) {
                    if (list.get(position).getContentType().equals("5"))
                        TCAgent.onEvent(context, "发现首页", "城市");
                    else
                        TCAgent.onEvent(context, "发现首页", "第2个banner");
                } else if (position == 2) {
                    if (list.get(1).getContentType().equals("5"))
                        TCAgent.onEvent(context, "发现首页", "第2个banner");
                    else
                        TCAgent.onEvent(context, "发现首页", "第3个banner");
                } else if (position == 3) {
                    if (list.get(1).getContentType().equals("5"))
                        TCAgent.onEvent(context, "发现首页", "第3个banner");
                }


                // Types 0 to 4 open a detail screen with the item's content id, type 5 calls the
                // places callback, and any other type gets only the logging above.
                switch (list.get(position).getContentType()) {
                    case "0":
                        WorksActivity.start((Activity) context, list.get(position).getContentId());
                        break;
                    case "1":
                        PersonActivity.start((Activity) context, list.get(position).getContentId());
                        break;
                    case "2":
                        PlaceActivity.start((Activity) context, list.get(position).getContentId());
                        break;
                    case "3":
                        ArticleActivity.start((Activity) context, list.get(position).getContentId());
                        break;
                    case "4":
                        SubjectActicity.start((Activity) context, list.get(position).getContentId());
                        break;
                    case "5":
                        placesCallBack.onPlacesClick();
                        break;
                }
            }
        });
    }


    /**
     * Holds one wall item's views and applies the max or normal style values to them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public View mark;
        public TextView text;
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            mark = view.findViewById(R.id.mark);
            text = (TextView) view.findViewById(R.id.text);
            title = (TextView) view.findViewById(R.id.title);
        }

        public void setMarkAlpha(float alpha) {
            mark.setAlpha(alpha);
        }

        public void setTitleAlpha(float alpha) {
            title.setAlpha(alpha);
        }

        /**
         * Changes only the views; setMax and setNormal also write the values into the tag so that
         * a later bind restores them.
         */
        public void applyMaxStyle() {
            setMarkAlpha(maxMarkAlpha);
            setTitleAlpha(maxTitleAlpha);
            setTextSize(maxTextSize);
            setItemViewHeight(maxHeight);
        }

        public void applyNormalStyle() {
            setMarkAlpha(normalMarkAlpha);
            setTitleAlpha(normalTitleAlpha);
            setTextSize(normalTextSize);
            setItemViewHeight(normalHeight);
        }

        /**
         * The size is set in raw pixels because the values come from getDimension.
         */
        public void setTextSize(float size) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        public void setMax(DiscoverTag tag) {
            applyMaxStyle();
            tag.setMark_alpha(MyAdapter.maxMarkAlpha);
            tag.setTitle_alpha(MyAdapter.maxTitleAlpha);
            tag.setText_size(MyAdapter.maxTextSize);
            tag.setItem_height(MyAdapter.maxHeight);
        }

        public void setNormal(DiscoverTag tag) {
            applyNormalStyle();
            tag.setMark_alpha(MyAdapter.normalMarkAlpha);
            tag.setTitle_alpha(MyAdapter.normalTitleAlpha);
            tag.setText_size(MyAdapter.normalTextSize);
            tag.setItem_height(MyAdapter.normalHeight);
        }

        /**
         * Edits the existing params in place, so the item view must already have params, as
         * bindViewHolder sets; calling setLayoutParams again requests a new layout.
         */
        public void setItemViewHeight(int height) {
            itemView.getLayoutParams().height = height;
            itemView.setLayoutParams(itemView.getLayoutParams());
        }

    }

    public void setPlacesCallBack(PlacesCallBack placesCallBack) {
        this.placesCallBack = placesCallBack;
    }

    public interface PlacesCallBack {
        void onPlacesClick();
    }

}
