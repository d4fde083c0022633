package cc.zenrirex.app.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.album.vo.AlbumBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The signed-in user's albums in the older me page's grid: cover, title and post count per row.
 */
public class UserAlbumAdapter extends BaseAdapter {
    private Context context;
    private List<AlbumBean> albums;

    public UserAlbumAdapter(Context context, List<AlbumBean> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_user_album, parent, false);
        }
        AlbumBean album = albums.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(album.getTitle());
        ((TextView) view.findViewById(R.id.subtitle)).setText(album.getCount());
        ImageLoader.getInstance().displayImage(album.getImg(), (ImageView) view.findViewById(R.id.image), MainApp.imageOptions);
        return view;
    }
}
