/*
 * Shows a list of albums, each row with a cover image, a title and a "(count/9)" fill level, and
 * lets at most one row be marked as selected. The selection is held in selectPosition. getView,
 * the click listener attached to each row and the public getter and setter all share it. A tap
 * toggles the selection and calls notifyDataSetChanged so every visible row redraws its marker. A
 * row whose album count has reached 9 cannot be selected and shows a toast instead. Covers load
 * through the shared ImageLoader using displayOptions.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.util.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class AddContentAdapter extends BaseAdapter {

    Context context;
    List<AlbumBean> albums;

    public AddContentAdapter(Context context, List<AlbumBean> albums) {
        this.context = context;
        this.albums = albums;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * -1 means no album is selected. Any other value is a position in albums, compared with each
     * row's position in getView.
     */
    int selectPosition = -1;

    /**
     * Shared by every row. Null or empty URLs and failed loads show album_default_cover, and
     * loading_default shows while loading. Images are cached in memory and on disk, and EXIF
     * orientation is honoured.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .cacheInMemory(true)
            .showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageOnFail(R.drawable.album_default_cover).cacheOnDisk(true).build();

    @Override
    public int getCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albums != null ? albums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell albums apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_add_content_album, null);
            holder = new ViewHolder(convertView);
            // The holder rides in the view's tag so a recycled row skips inflating and binding.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //图片
        holder.imgContent.setHeightRatio(0.75);
        // The image view's tag holds the URL last sent to it, so a recycled row that already shows
        // this URL is not reloaded. An album with a null image URL is always sent to the loader,
        // which shows the default cover.
        String tag_url = (String) holder.imgContent.getTag();
        try {
            if (albums.get(position).getImg() == null || !albums.get(position).getImg().equals(tag_url)) {
                ImageLoader.getInstance().displayImage(albums.get(position).getImg(), holder.imgContent, displayOptions);
                holder.imgContent.setTag(albums.get(position).getImg());
            }
        } catch (NullPointerException er) {
            er.printStackTrace();
        }

        holder.txtName.setText(albums.get(position).getTitle());

        // Both branches set the drawable explicitly, because a recycled row may still carry the
        // pressed image from another position.
        if(position ==selectPosition){
            holder.imgSelect.setImageResource(R.drawable.login_recommen_press);
        }else{
            holder.imgSelect.setImageResource(R.drawable.login_recommen_normal);
        }

        // The count is shown against a fixed limit of 9, e.g. a count of "4" shows "(4/9)".
        holder.txtCount.setText("("+albums.get(position).getCount()+"/9)");

        // A fresh listener is attached on every bind and captures this row's position, so a
        // recycled view always acts on the album it currently shows.
        holder.imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is parsed as an int, so it must be numeric. At 9 or more only the
                // "limit reached" toast appears and the selection is left unchanged.
                if(Integer.parseInt(albums.get(position).getCount())>=9){
                        ToastUtil.show(context,"已达上限");
                }else {
                    TCAgent.onEvent(context, "发布页", "选择影集");
                    // Tapping the selected row clears the selection, and tapping another row moves
                    // it. For example, with selectPosition at 2, tapping row 2 gives -1 and
                    // tapping row 5 gives 5. The refresh that follows redraws the previously
                    // marked row as normal.
                    if (selectPosition == position) {
                        selectPosition = -1;
                        notifyDataSetChanged();
                    } else {
                        selectPosition = position;
                        notifyDataSetChanged();
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind from the row view.
     */
    static class ViewHolder {
        DynamicHeightImageView imgContent;
        TextView txtName;
        ImageView imgSelect;
        TextView txtCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
