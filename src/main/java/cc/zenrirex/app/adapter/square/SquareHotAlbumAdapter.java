/*
 * Shows hot albums in a RecyclerView as cover rows with descriptions, followed by one footer row
 * when any albums exist. The kind of each row follows its position: indexes below the album count
 * are albums, and the one after them is the footer. Covers load through one shared
 * DisplayImageOptions. Taps open HotAlbumPagerActivity directly. An album tap passes every album
 * id with the tapped position, and a footer tap calls startMore.
 */
package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.home.SquareData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SquareHotAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Built once in the constructor and reused for every cover load.
    */
   private  DisplayImageOptions displayOptions;
   private SquareHotAlbumAdapter$OnItemClickLitener listener;
    private List<SquareData.HotAlbumEntity.AlbumListItemDtosEntity> albums;

    private LayoutInflater inflater;
    Context context;


    public static int typeItem = 0;
    public static int typeFoot = 1;



    public SquareHotAlbumAdapter(Context context, List<SquareData.HotAlbumEntity.AlbumListItemDtosEntity> albums) {
        inflater = LayoutInflater.from(context);
        this.albums = albums;
        this.context = context;
        // Covers show the 640x640 default drawable while loading, are cached on disk but not in
        // memory, and decode as RGB_565, which uses half the memory of ARGB_8888. They also follow
        // the EXIF orientation.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_640x640)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Collects every album id in list order with no filtering, so index i is the album at position
     * i, which the tap handler relies on.
     */
    final ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        for(SquareData.HotAlbumEntity.AlbumListItemDtosEntity entity: albums)
        {
            list.add(entity.getAlbumId());
        }
        return list;
    }


    @Override
    public int getItemViewType(int position) {
        // With 2 albums, positions 0 and 1 are albums and position 2 is the footer.
        if(position < albums.size())
            return typeItem;
        else
            return typeFoot;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == typeItem) {
            View view = inflater.inflate(R.layout.item_square_hotalbum, parent, false);
            viewHolder = new SquareHotAlbumAdapter$ItemViewHolder(view);
        }
        else
        {
            View view = inflater.inflate(R.layout.layout_bottom_morelayout, parent, false);
            viewHolder = new SquareHotAlbumAdapter$FootViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(position < albums.size()){
            SquareData.HotAlbumEntity.AlbumListItemDtosEntity   album = albums.get(position);
            SquareHotAlbumAdapter$ItemViewHolder h = (SquareHotAlbumAdapter$ItemViewHolder)holder;

            // Both sides must be non-zero; otherwise the ratio falls back to 1.3333334f, that is
            // 4:3.
            if(album.getWidth() != 0 && album.getHeight() != 0)
                h.image.setAspectRatio(album.getWidth() / album.getHeight());
            else
                h.image.setAspectRatio(1.3333334f);

            ImageLoader.getInstance().displayImage(album.getHomePic(), h.image,displayOptions);

            h.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // No listener is needed here; the pager opens directly with all album
                            // ids and this position.
                            HotAlbumPagerActivity.start(context, new AlbumList(getList(),position));
                        }
                    });

            h.description.setText(album.getDescription());
        }
        else
        {
            ((SquareHotAlbumAdapter$FootViewHolder)holder).footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is cast to Activity here, so the adapter must be built with an
                    // Activity context or this tap throws a ClassCastException.
                    HotAlbumPagerActivity.startMore((Activity)context);
                }
            });
        }
    }


    /**
     * Zero albums give zero rows, which hides the footer; 5 albums give 6 rows.
     */
    @Override
    public int getItemCount() {

        // one extra row for the footer when there are albums
        return albums.size() == 0 ? 0: (albums.size() + 1);
    }

    public void setOnItemClickLitener(SquareHotAlbumAdapter$OnItemClickLitener listener) {
        this.listener = listener;
    }


}
