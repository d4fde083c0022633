/*
 * List adapter over the same album list object that SelectAlbumActivity fills and whose selection
 * it toggles before calling notifyDataSetChanged. Each row shows the cover through Universal Image
 * Loader, the title, the description when it is not empty, and a background colour marking
 * selection. Rows are recycled through a ViewHolder kept in the view tag.
 */
package cc.zenrirex.app.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.util.RegexUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectAlbumAdapter extends BaseAdapter {
    public Context context;
    public List<AlbumBean> albums;
    /**
     * Covers are cached in memory and on disk; empty or failed URLs show the default album cover,
     * with a loading image while fetching.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageOnFail(R.drawable.album_default_cover)
            .cacheInMemory(true)
            .cacheOnDisk(true).build();

    public SelectAlbumAdapter(Context context, List<AlbumBean> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public AlbumBean getItem(int position) {
        // Returns null only when the list is null; otherwise position must be in range.
        return albums != null ? albums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // Inflated with a null parent, so the root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_album, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AlbumBean bean = albums.get(position);
        // The tag holds the URL last loaded into this image view; on a recycled row it is the
        // previous album's URL.
        String url = (String)viewHolder.albumImage.getTag();
        // An album with a null image URL is always sent to the loader, which shows the default
        // cover.
        try {
            // A matching URL skips the reload, so a recycled row showing the same cover is left as
            // is.
            if (bean.getImg() == null || !bean.getImg().equals(url)) {
                ImageLoader.getInstance().displayImage(bean.getImg(), viewHolder.albumImage, displayOptions);
                viewHolder.albumImage.setTag(bean.getImg());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        viewHolder.albumTitle.setText(bean.getTitle());
        // The description line is hidden when RegexUtils.isEmpty reports it empty, and shown with
        // its text otherwise.
        if (RegexUtils.isEmpty(bean.getDescription())) {
            viewHolder.albumDescribe.setVisibility(View.GONE);
        } else {
            viewHolder.albumDescribe.setVisibility(View.VISIBLE);
            viewHolder.albumDescribe.setText(bean.getDescription());
        }
        // Selection is shown only through the container's background colour.
        if (bean.isSelect()) {
            viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.selected));
        } else {
            viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.offWhite));
        }
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind when the holder is created.
     */
    public static class ViewHolder {
        @BindView(R.id.album_image)
        public DynamicHeightImageView albumImage;

        @BindView(R.id.album_title)
        public TextView albumTitle;

        @BindView(R.id.container)
        public RelativeLayout container;

        @BindView(R.id.album_describe)
        public TextView albumDescribe;

        @BindView(R.id.checkbox)
        public ImageView checkbox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
