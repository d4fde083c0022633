/*
 * Supplies the tiles of the sortable album grid: each AlbumSortBean becomes a row showing its
 * picture, a 1-based number and a move-out button. Rows are reused through a ViewHolder kept in
 * the view's tag. The image view's own tag holds the URL last loaded into it, so a reused row
 * reloads only when its post changes. The item list, ordering and removal belong to
 * BaseDynamicGridAdapter.
 */
package cc.zenrirex.app.ui.user.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.AlbumSortBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import org.askerovdynamicgrid.BaseDynamicGridAdapter;

public class SortAlbumAdapter extends BaseDynamicGridAdapter {

    public DisplayImageOptions displayOptions;
    public Context context;



    {
        // Shared by all rows: images are cached in memory and on disk, the default loading
        // drawable covers empty, loading and failed URLs, and RGB_565 uses two bytes per pixel.
        displayOptions =
                new DisplayImageOptions.Builder().cacheInMemory(true).
                        cacheOnDisk(true).
                        showImageForEmptyUri(R.drawable.loading_default).
                        showImageOnLoading(R.drawable.loading_default).
                        showImageOnFail(R.drawable.loading_default).
                        displayer(new FadeInBitmapDisplayer(0)).
                        imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).
                        considerExifParams(true).build();

    }


    public SortAlbumAdapter(Context context, List<AlbumSortBean> items, int columnCount) {
        super(context, items, columnCount);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.adapter_album_sort, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows the index the post had when the screen opened, plus one, so numbers stay fixed
        // while tiles move; the first post shows "1".
        holder.txtSrotIndex.setText("" + (((AlbumSortBean) getItem(position)).index + 1));
        String bigUrl = (String) holder.imgPicture.getTag();

        try {
            // Skips reloading when the view already shows this URL; a null URL makes equals throw
            // NullPointerException, which leads to the fallback below.
            if (bigUrl == null || !(((AlbumSortBean) getItem(position)).postBean.getBigUrl()).equals(bigUrl)) {
                ImageLoader.getInstance().displayImage(((AlbumSortBean) getItem(position)).postBean.getBigUrl(), holder.imgPicture, displayOptions);
                holder.imgPicture.setTag(((AlbumSortBean) getItem(position)).postBean.getBigUrl());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            // A null URI shows the empty-URI drawable, and the cleared tag makes the next bind
            // load again.
            ImageLoader.getInstance().displayImage(null, holder.imgPicture, displayOptions);
            holder.imgPicture.setTag(null);
        }

        holder.btnMoveout.setTag(position);
        holder.btnMoveout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was drawn, so it removes the item at
                // that position as of the last bind.
                remove(getItem(position));
            }
        });
        return convertView;
    }


    public static class ViewHolder {
        @BindView(R.id.img_picture)
        public ImageView imgPicture;
        @BindView(R.id.txt_srot_index)
        public TextView txtSrotIndex;
        @BindView(R.id.btn_moveout)
        public Button btnMoveout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
