/*
 * Shows tag entries in a RecyclerView, followed by one extra "more" footer cell. Item cells load
 * the tag image through ImageLoader, set the tag text and pass clicks to an optional listener. The
 * footer logs an analytics event and opens the tag list screen. The adapter holds either the
 * caller's list or a fresh one, and replaceTags refills that same list in place. The footer exists
 * only while at least one tag is present.
 */
package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.TagListActivity;
import cc.zenrirex.app.model.home.SquareData;
import cc.zenrirex.app.views.DynamicImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When the constructor gets a non-null list, this field is that same object, so replaceTags
     * also changes the caller's list.
     */
    private List<SquareData.TagsEntity> tags;
    private LayoutInflater inflater;
    OnItemClickLitener itemClickListener;
    Context context;
    /**
     * View types are chosen by position alone: positions below tags.size() are items and the
     * single position after them is the footer.
     */
    public static int FOOT_VIEW_TYPE = 1;
    public static int ITEM_VIEW_TYPE = 0;

    public interface OnItemClickLitener
    {
        void onItemClick(View view, SquareData.TagsEntity data);

    }
    /**
     * Null or empty input is ignored, so this method never empties the adapter. If the adapter's
     * own list is passed in, clearing it would wipe the source before addAll, so the copy is
     * skipped and only a refresh is signalled.
     */
    public void replaceTags(List<SquareData.TagsEntity> tags1) {
        if (tags1 != null && tags1.size() > 0) {
            if (tags1 != tags) {
                tags.clear();
                tags.addAll(tags1);
            }
            notifyDataSetChanged();
        }
    }


    public TagAdapter(Context c,
                      List<SquareData.TagsEntity> tag1) {

        inflater = LayoutInflater.from(c);
        if (tag1 == null) {
            tags = new ArrayList<>();
        } else {
            tags = tag1;
        }
        context=c;
    }

    @Override
    public int getItemCount() {

        // One extra slot is added for the footer. For example, 3 tags give 4 positions with the
        // footer at index 3, while 0 tags give 0 positions and no footer.
        return tags.size() ==0?0:tags.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < tags.size() ? ITEM_VIEW_TYPE : FOOT_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final SquareData.TagsEntity entity = tags.get(position);
            // The image view's tag holds the URL last loaded into it, so a recycled holder that
            // already shows this URL is not reloaded.
            String imgUrl = (String) itemHolder.image.getTag();
            try {
                // A null image URL is loaded like any other changed URL, replacing the previous
                // image and tag.
                if (imgUrl == null || !imgUrl.equals(entity.getImgUrl())) {
                    ImageLoader.getInstance().displayImage(entity.getImgUrl(),itemHolder.image);
                    itemHolder.image.setTag(entity.getImgUrl());
                }

            } catch (NullPointerException e) {

                e.printStackTrace();
            }
            itemHolder.tagText.setText(entity.getTagText());
            // Rows bound while no listener is set get no click handler. The handler reads the
            // field at click time, so it calls whichever listener is current.
            if (itemClickListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.itemView, entity);
                    }
                });


            }
        } else {
            ((FootViewHolder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter must be built with an Activity as its context, because the cast
                    // below fails for any other Context.
                    TCAgent.onEvent(context, "广场", "更多标签");

                    TagListActivity.start((Activity) context);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Footer rows use the "more" layout and every other view type uses the tag layout.
        if (viewType == FOOT_VIEW_TYPE) {
            View view = inflater.inflate(R.layout.item_more, parent, false);


            holder = new FootViewHolder(view);

            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_tag, parent, false);


            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener)
    {
        this.itemClickListener=listener;
    }

    /**
     * Holds the views of one tag cell, looked up once when the holder is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        DynamicImageView image;
        ImageView imageBg;
        TextView tagText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (DynamicImageView) itemView.findViewById(R.id.image);
            imageBg = (ImageView) itemView.findViewById(R.id.image_bg);
            tagText = (TextView) itemView.findViewById(R.id.tag_text);
        }
    }

    /**
     * Holds the clickable "more" area of the footer cell.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout moreLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.more);
        }
    }
}
