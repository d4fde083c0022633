/*
 * Backs a grid of a user's posts, binding each Div item to a recycled row view. getView picks the
 * content text in order of post text, then venue, then the creation date. It sizes and loads the
 * image only when a URL exists, and shows the chosen marker from the item's isChoose flag. The
 * adapter reads the list it was given and does not copy it, so callers change that list and then
 * call notifyDataSetChanged. getList flattens the current items to their ids.
 */
package cc.zenrirex.app.ui.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.me.vo.Div;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.RegexUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserDetailsAdapter extends BaseAdapter {

    /**
     * Used only to inflate row layouts; the caller supplies it and the adapter does not release
     * it.
     */
    public Context context;
    /**
     * Shared by reference with the owning fragment, which appends to it and toggles isChoose on
     * its items; null is allowed and shows as an empty list.
     */
    public List<Div> divs;

    /**
     * Shared by every row: it caches in memory and on disk and shows the same placeholder while
     * loading, on failure and for an empty URL, so recycled rows never keep a stale picture.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.loading_default)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageOnFail(R.drawable.loading_default)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(400))
            .considerExifParams(true)
            .build();

    public UserDetailsAdapter(Context context, List<Div> divs) {
        this.context = context;
        this.divs = divs;
    }

    /**
     * A null list counts as zero rows, so the grid can be attached before any data arrives.
     */
    @Override
    public int getCount() {
        if (divs != null) {
            return divs.size();
        }
        return 0;

    }

    /**
     * Returns null instead of throwing when the list is null; a position outside the list still
     * throws.
     */
    @Override
    public Object getItem(int i) {

        if (divs != null) {
            return divs.get(i);
        }
        return null;
    }

    /**
     * Returns 0 for every position, so callers must identify items by position or through getItem.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each call reads divs.get(position) again, so the list must not shrink between getCount and
     * getView.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        UserDetailsAdapter.ViewHolder holder;
        // The holder pattern: views are looked up once per inflated row and stored in its tag, so
        // recycled rows skip findViewById.
        if (null == view) {
            holder = new UserDetailsAdapter.ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_user_details_adapter, null);
            holder.image = (DynamicHeightImageView) view.findViewById(R.id.img_content);
            holder.contentText = (EmojiconTextView) view.findViewById(R.id.txt_content);
            holder.loveCount = (TextView) view.findViewById(R.id.txt_lovess);
            holder.commentCount = (TextView) view.findViewById(R.id.txt_commentss);
            holder.typeIcon = (ImageView) view.findViewById(R.id.img_type);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.ly_item);
            holder.timeText = (TextView) view.findViewById(R.id.txt_time);
            holder.chooseIcon = (ImageView) view.findViewById(R.id.choose_image);
            view.setTag(holder);
        } else {
            holder = (UserDetailsAdapter.ViewHolder) view.getTag();
        }
        // Empty post text falls back to the venue, and an empty venue falls back to the item's
        // date.
        if (RegexUtils.isEmpty(divs.get(position).getText())) {
            if (RegexUtils.isEmpty(divs.get(position).getVenue())) {
                Date date = new Date(divs.get(position).getTimestamp());
                // Date.getYear counts from 1900 and getMonth from 0, so both are offset to give
                // the calendar year and month.
                holder.contentText.setText((date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月" + (date.getDate()) + "日");
            } else {
                holder.contentText.setText(divs.get(position).getVenue());
            }
        } else {
            holder.contentText.setText(divs.get(position).getText());
        }
        holder.commentCount.setText(divs.get(position).getCommentCount());
        holder.loveCount.setText(divs.get(position).getWishOrLikeCount());
        holder.timeText.setText(DateUtil.compareDateTime(divs.get(position).getTimestamp()));

        // Without an image the text may wrap to three lines. With one, the text is held to a
        // single line under the picture.
        if (RegexUtils.isEmpty(divs.get(position).getImgUrl())) {
            holder.image.setVisibility(View.GONE);
            holder.contentText.setSingleLine(false);
            holder.contentText.setMaxLines(3);
        } else {
            holder.contentText.setSingleLine(true);
            holder.image.setVisibility(View.VISIBLE);
            // The view's height follows this ratio of the item's height to its width.
            holder.image.setHeightRatio(divs.get(position).getHeight() / divs.get(position).getWidth());
            // The URL last loaded into this image view is kept in its tag. A recycled view showing
            // the same URL is not reloaded, which avoids a flicker on every scroll.
            String imgUrl = (String) holder.image.getTag();
            try {
                if (imgUrl == null || !imgUrl.equals(divs.get(position).getImgUrl())) {
                    ImageLoader.getInstance().displayImage(divs.get(position).getImgUrl(), holder.image, imageOptions);
                    holder.image.setTag(divs.get(position).getImgUrl());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Items whose type matches the post card type get the love icon; every other type gets the
        // favorite icon.
        if (divs.get(position).getType().equals(CardType.POST.getType())) {
            holder.typeIcon.setImageResource(R.drawable.user_love);
        } else {
            holder.typeIcon.setImageResource(R.drawable.user_favorite);
        }

        // Both branches set visibility, so a recycled row never keeps the marker of the item it
        // showed before.
        if (divs.get(position).isChoose()) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.chooseIcon.setVisibility(View.GONE);
        }

        return view;

    }

    public static class ViewHolder {

        public DynamicHeightImageView image;
        public EmojiconTextView contentText;
        public TextView loveCount;
        public TextView commentCount;
        public LinearLayout itemLayout;
        public ImageView typeIcon;
        public TextView timeText;
        public ImageView chooseIcon;


    }

    /**
     * Returns the ids of all items in list order, chosen or not; the list must be non-null.
     */
    public List<String> getList() {

        List<String> mList = new ArrayList<String>();
        for (Div div : divs)
            mList.add(div.getId());
        return mList;
    }
}
