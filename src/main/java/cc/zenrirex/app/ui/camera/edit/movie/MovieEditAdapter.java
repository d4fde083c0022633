/*
 * List adapter that shows one row per Movie subtitle: the Chinese line, an optional English line
 * and the source name. When collectable is set, each row also gets an icon for marking the
 * subtitle as collected. Rows are recycled through a ViewHolder stored in the view's tag. Tapping
 * the icon flips the movie's flag between "1" and "0". It posts a collect request on the EventBus
 * with the user id and token, updates the in-memory Movie, adds or deletes the local
 * MovieSubtitleCache row, notifies the optional OnCollectListener and redraws the list.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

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
import cc.zenrirex.app.db.dao.impl.MovieSubtitleDaoImpl;
import cc.zenrirex.app.db.model.MovieSubtitleCache;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.camera.CameraManager;
import cc.zenrirex.app.manager.camera.vo.Movie;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MovieEditAdapter extends BaseAdapter {

    /**
     * The list may be null, in which case getCount reports 0 and getItem returns null; the adapter
     * reads and mutates its Movie entries directly.
     */
    public List<Movie> movies;

    public Context context;
    public boolean collectable;
    public boolean showEnglish;

    public OnCollectListener collectListener;

    /** Both subtitle lines shown. */
    public MovieEditAdapter(List<Movie> movies, Context context, boolean collectable) {
        this(movies, context, collectable, true);
    }

    public MovieEditAdapter(List<Movie> movies, Context context, boolean collectable, boolean show) {
        this.movies = movies;
        this.context = context;
        this.collectable = collectable;
        this.showEnglish = show;
    }


    @Override
    public int getCount() {
        if (movies == null) {
            return 0;
        }
        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        if (movies == null) {
            return null;
        }
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay attached to a movie when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag set below, so the layout is
        // inflated and bound only for new rows.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The parent supplies layout parameters, but attachToRoot false leaves attaching the
            // row to the list itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_camera_movie_edit, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setVerticalScrollBarEnabled(true);
        }
        holder.txtCN.setText(movies.get(position).getSubtitleCN());

        if (showEnglish) {
            holder.txtEN.setText(movies.get(position).getSubtitleEN());
        } else {
            holder.txtEN.setVisibility(View.GONE);
        }

        holder.txtSource.setText(movies.get(position).getSourceName());

        // When not collectable, the icon is INVISIBLE rather than GONE, so it still keeps its
        // space in the row.
        if(collectable){
            holder.imgCollection.setVisibility(View.VISIBLE);
            // "1" means collected and selects the pressed drawable; any other value shows the
            // normal one.
            if(movies.get(position).getIsCollection().equals("1")){
                holder.imgCollection.setImageResource(R.drawable.movie_collection_press);
            }else {
                holder.imgCollection.setImageResource(R.drawable.movie_collection_normal);
            }
            // The listener captures position, so each rebind of a recycled row replaces it with
            // one for that row's current item.
            holder.imgCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!movies.get(position).getIsCollection().equals("1")){
                        // Here the listener fires before the flag changes to "1", whereas in the
                        // uncollect branch it fires after the flag is set to "0".
                        if(collectListener != null) collectListener.onCollectionChanged();

                        //发起请求
                        EventBus.getDefault().post(new CameraManager.MovieCollectRequest(""+ UserHelper.getInstance().getUser().getUid(),
                                UserHelper.getInstance().getUser().getToken(),"1",""+ movies.get(position).getId()));

                        //改变数据源的状态
                        movies.get(position).setIsCollection("1");

                        //缓存到数据库中
                        try {
                            // The cache row is keyed by the movie id, copies both subtitles and
                            // the source name, and is stamped with the current time in
                            // milliseconds.
                            MovieSubtitleCache cache = new MovieSubtitleCache(movies.get(position).getId(),
                                    movies.get(position).getSubtitleCN(),movies.get(position).getSubtitleEN(),movies.get(position).getSourceName(),System.currentTimeMillis());
                           MovieSubtitleDaoImpl.getInstance().add(cache);
                        } catch (SQLException e) {
                            // A database failure is only printed; the flag and the posted request
                            // stay as they are, and the list still refreshes.
                            e.printStackTrace();
                        }
                        //刷新界面
                        notifyDataSetChanged();
                    }else {
                        //发起请求
                        EventBus.getDefault().post(new CameraManager.MovieCollectRequest(""+ UserHelper.getInstance().getUser().getUid(),
                                UserHelper.getInstance().getUser().getToken(),"0",""+ movies.get(position).getId()));
                         //改变本地状态
                        //改变数据源的状态
                        movies.get(position).setIsCollection("0");
                        if(collectListener != null) collectListener.onCollectionChanged();
                        //删除本地数据
                        try {
                            // Uncollecting removes the cache row by the same movie id used when
                            // adding it.
                            MovieSubtitleDaoImpl.getInstance().deleteById(movies.get(position).getId());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        //刷新界面
                        notifyDataSetChanged();
                    }

                }
            });
        }else {
            holder.imgCollection.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    /**
     * Only one listener is held: a later call replaces the earlier one, and passing null turns
     * notifications off.
     */
    public void setOnCollectListener(OnCollectListener listener) {
        this.collectListener = listener;
    }

    public static class ViewHolder {

        @BindView(R.id.txt_cn)
        public TextView txtCN;

        @BindView(R.id.txt_en)
        public TextView txtEN;

        @BindView(R.id.txt_source)
        public TextView txtSource;


        @BindView(R.id.img_collection)public ImageView imgCollection;


        /**
         * Binding fills the four annotated fields from the row view, and the generated binding
         * requires every id to be present.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with no arguments on every toggle, so a listener that needs the new state must read
     * it from the movie list.
     */
    public interface OnCollectListener {
        void onCollectionChanged();
    }

}
