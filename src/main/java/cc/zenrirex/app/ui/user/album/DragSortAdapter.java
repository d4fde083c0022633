/*
 * Feeds a list widget with one image card per Div, loading each Div's image URL through Universal
 * Image Loader with one shared placeholder and scaling setup. The adapter keeps the list it is
 * given rather than a copy, and getLists hands back that same list, so outside edits show only
 * after the next notifyDataSetChanged. Every mutator here calls notifyDataSetChanged itself.
 * getView reuses rows through a ViewHolder kept in the row's tag. It stores the last loaded URL in
 * the image view's own tag, so an image already on screen is not reloaded.
 */
package cc.zenrirex.app.ui.user.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.me.vo.Div;
import cc.zenrirex.app.views.DynamicImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class DragSortAdapter extends BaseAdapter {
    public ArrayList<Div> items;
    public Context context;

    /**
     * Shared by every row: empty, loading and failed URLs all show the same drawable, and images
     * are cached in memory and on disk, decoded as RGB_565 and scaled exactly to the view.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.album_loading_default)
            .showImageOnLoading(R.drawable.album_loading_default)
            .showImageOnFail(R.drawable.album_loading_default).imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

    public DragSortAdapter(ArrayList<Div> items, Context context) {
        // A null list becomes a new empty one, so later calls never meet a null list; a non-null
        // list is kept by reference, so callers who hold it see every change.
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
    }

    public void addItems(List<Div> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(Div item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ArrayList<Div> getLists() {
        return items;
    }

    @Override
    public Div getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public void insertItem(Div div, int position) {
        // Position must lie between 0 and getCount() inclusive, or ArrayList.add throws
        // IndexOutOfBoundsException; the lock only excludes other code that synchronizes on this
        // adapter.
        synchronized (this) {
            if (this.items != null) {
                this.items.add(position, div);
            } else {
                this.items.add(position, div);
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(Div dev) {
        // Removes the first element equal to dev; when none matches, the list stays the same but
        // the refresh still runs.
        this.items.remove(dev);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null convertView means a new row is inflated and its holder is stored as the tag; a
        // recycled row reuses that holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_add_album_card, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Div item = getItem(i);
        Object oldObj;
        try {
            // The image view's tag holds the URL it last loaded, so a recycled row that already
            // shows this item's URL skips both the load and the ratio update.
            oldObj = holder.dragHandle.getTag();
            if (oldObj == null || !oldObj.equals(item.getImgUrl())) {
                ImageLoader.getInstance().displayImage(item.getImgUrl(), holder.dragHandle, options);
                // A height of zero or less leaves the view's earlier ratio in place, which also
                // avoids dividing by zero.
                if (item.getHeight() > 0) {
                    holder.dragHandle.setAspectRatio((float) (item.getWidth() / item.getHeight()));
                }
                holder.dragHandle.setTag(item.getImgUrl());
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    public static class ViewHolder {
        @BindView(R.id.drag_handle)
        public DynamicImageView dragHandle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
