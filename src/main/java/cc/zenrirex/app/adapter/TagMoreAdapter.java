/*
 * Supplies a list of tag rows, each showing the tag text between # marks and up to four square
 * preview images taken from the tag's post list. getView reuses convertView, with its ViewHolder
 * stored as the view's tag. It hides all four image slots, then shows and loads one slot per
 * available post, in order. Images are cached in memory and on disk and drawn with rounded
 * corners.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.TagMore;
import cc.zenrirex.app.views.DynamicImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class TagMoreAdapter extends BaseAdapter {

    /**
     * May be null; getCount then returns 0, so no row is requested.
     */
    public List<TagMore> tags;
    public Context context;
    public DisplayImageOptions imageOptions;

    public TagMoreAdapter(Context c, List<TagMore> datas) {
        context = c;
        tags = datas;
        // RoundedBitmapDisplayer(5, 0) rounds corners by 5 pixels with no margin.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.lightbg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(5, 0))
                .build();
    }

    @Override
    public TagMore getItem(int i) {
        return tags != null ? tags.get(i) : null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return tags != null ? tags.size() : 0;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates the layout and keeps its holder in the view's tag; a recycled row
        // gets its holder back from that tag.
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.item_tag_more, viewGroup, false);
            viewHolder = new ViewHolder(converView);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        TagMore tagMore = getItem(i);
        // e.g. tag text "food" is shown as "#food#".
        viewHolder.tagName.setText("#" + tagMore.getTagText() + "#");

        // getList() must be non-null; posts after the fourth are not shown.
        int size = tagMore.getList().size();
        // All slots are hidden first so a recycled row does not keep extra images. INVISIBLE
        // rather than GONE keeps their space in the layout.
        viewHolder.image.setVisibility(View.INVISIBLE);
        viewHolder.image1.setVisibility(View.INVISIBLE);
        viewHolder.image2.setVisibility(View.INVISIBLE);
        viewHolder.image3.setVisibility(View.INVISIBLE);
        // Slots fill in order: with size 2, image and image1 show posts 0 and 1, and image2 and
        // image3 stay hidden.
        if (size > 0) {
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.image.setAspectRatio(1f);
            ImageLoader.getInstance().displayImage(tagMore.getList().get(0).getPostImg(), viewHolder.image,
                    imageOptions);
        }
        if (size > 1) {
            viewHolder.image1.setVisibility(View.VISIBLE);
            viewHolder.image1.setAspectRatio(1f);
            ImageLoader.getInstance().displayImage(tagMore.getList().get(1).getPostImg(), viewHolder.image1,
                    imageOptions);
        }
        if (size > 2) {
            viewHolder.image2.setVisibility(View.VISIBLE);
            viewHolder.image2.setAspectRatio(1f);
            ImageLoader.getInstance().displayImage(tagMore.getList().get(2).getPostImg(), viewHolder.image2,
                    imageOptions);
        }
        if (size > 3) {
            viewHolder.image3.setVisibility(View.VISIBLE);
            viewHolder.image3.setAspectRatio(1f);
            ImageLoader.getInstance().displayImage(tagMore.getList().get(3).getPostImg(), viewHolder.image3,
                    imageOptions);
        }
        return converView;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the generated binding
     * class.
     */
    public static class ViewHolder {
        @BindView(R.id.tagName) public TextView tagName;
        @BindView(R.id.image) public DynamicImageView image;
        @BindView(R.id.image1) public DynamicImageView image1;
        @BindView(R.id.image2) public DynamicImageView image2;
        @BindView(R.id.image3) public DynamicImageView image3;
        @BindView(R.id.more) public ImageView more;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
