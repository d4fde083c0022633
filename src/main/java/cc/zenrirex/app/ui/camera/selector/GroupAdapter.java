/*
 * Grid adapter for albums: each cell shows the album name, its photo count and a thumbnail of the
 * file returned by getRecent, loaded through Universal Image Loader. Cells are recycled through a
 * ViewHolder kept in the view tag. The three child views are looked up only when a cell is first
 * inflated, while the text and image are reset on every call.
 */
package cc.zenrirex.app.ui.camera.selector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.selector.again.AlbumModel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    public static class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView count;
    }

    private List<AlbumModel> albums;
    protected LayoutInflater inflater;

    /**
     * Memory-only caching and one placeholder for loading, empty and failed images. Decoding is
     * EXIF-aware, and each view is reset before loading so a reused cell does not show the
     * previous album's thumbnail while the new one loads.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageForEmptyUri(R.drawable.loading_default)
            .showImageOnFail(R.drawable.loading_default)
            .resetViewBeforeLoading(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    public GroupAdapter(Context context, List<AlbumModel> albums) {
        this.albums = albums;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null album list is shown as an empty grid; getItem and getView are not null-checked
        // and rely on this.
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The suppression silences the lint warning about inflating with a null parent.
     */
    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_group_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.group_image);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            holder.count = (TextView) convertView.findViewById(R.id.group_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(albums.get(position).getName());
        // The count is converted to a string explicitly; setText with a bare int would be taken as
        // a string resource id.
        holder.count.setText(Integer.toString(albums.get(position).getCount()));
        ImageLoader.getInstance().displayImage("file://" + albums.get(position).getRecent(), holder.image, displayOptions);
        return convertView;
    }
}
