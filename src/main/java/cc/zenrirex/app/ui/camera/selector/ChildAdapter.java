/*
 * Grid adapter that shows one thumbnail per PhotoModel, loading the file at each photo's original
 * path through Universal Image Loader into a recycled cell. getView reuses convertView with a
 * ViewHolder tag, so findViewById runs only when a cell is first inflated.
 */
package cc.zenrirex.app.ui.camera.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.selector.again.PhotoModel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ChildAdapter extends BaseAdapter {

    public static class ViewHolder {
        public ImageView image;
    }

    /**
     * Thumbnails are cached in memory only and follow EXIF orientation. One placeholder shows
     * while loading, for empty paths and on failure. Each view is reset first so a recycled cell
     * does not keep the previous image.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageForEmptyUri(R.drawable.loading_default)
            .showImageOnFail(R.drawable.loading_default)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .resetViewBeforeLoading(true)
            .build();

    private List<PhotoModel> photos;
    protected LayoutInflater inflater;

    public ChildAdapter(Context context, List<PhotoModel> photos) {
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid never asks getItem or getView for a position.
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoModel item = photos.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_child_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.child_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage("file://" + item.getOriginalPath(), holder.image, displayOptions);
        return convertView;
    }
}
