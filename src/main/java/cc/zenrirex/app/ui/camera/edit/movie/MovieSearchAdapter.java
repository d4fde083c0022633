/*
 * Draws one row per Movie with the Chinese subtitle, the English subtitle when showEnglish is set,
 * and the source name, and colours every distinct keyword character in all three. The movies list
 * is the caller's own object, so rows appended there appear after notifyDataSetChanged. When
 * showCollection is set, the row's icon toggles the movie's collection flag. It posts a request on
 * the default EventBus, changes the flag in memory, adds or removes the cached copy in the local
 * subtitle table, and redraws. setKeyword must be given a non-null value before rows are drawn,
 * since getView trims it without a check.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import cc.zenrirex.app.util.StrUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MovieSearchAdapter extends BaseAdapter {

    public List<Movie> movies;
    public Context context;
    public boolean showCollection; //电影收藏模式，可能不显示收藏按钮
    public boolean showEnglish; //是否显示英文字幕
    public String keyword;
    /**
     * Buffer rebuilt for each drawn row; holds each keyword character once, as a one-letter
     * string.
     */
    public List<String> keywordChars = new ArrayList<>();

    public MovieSearchAdapter(List<Movie> movies,
                              Context context, boolean showCollection,
                              boolean showEnglish) {
        this.movies = movies;
        this.context = context;
        this.showCollection = showCollection;
        this.showEnglish = showEnglish;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Recycled rows carry their holder in the tag, so child views are looked up only when a
        // row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_camera_movie_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setVerticalScrollBarEnabled(true);
        }

        final String subtitleCN = movies.get(position).getSubtitleCN();
        final String subtitleEN = movies.get(position).getSubtitleEN();
        String sourceName = movies.get(position).getSourceName();

        holder.txtCN.setText(movies.get(position).getSubtitleCN());
        if (showEnglish) { //是英文模式
            holder.txtEN.setText(movies.get(position).getSubtitleEN());
        } else {
            // Once hidden, txtEN is never shown again. showEnglish is fixed for the adapter's
            // life, so every row follows the same mode.
            holder.txtEN.setVisibility(View.GONE);
        }

        holder.txtSource.setText(movies.get(position).getSourceName());

        if (!StrUtils.isBlank(keyword.trim())) {
            keywordChars.clear();
            // Spaces are dropped and repeats skipped: keyword "la la" yields the characters "l"
            // and "a".
            char[] chars = keyword.replaceAll(" ", "").toCharArray();
            for (char c : chars) {
                if (!keywordChars.contains(String.valueOf(c))) {
                    keywordChars.add(String.valueOf(c));
                }
            }
            for (String keywordChar : keywordChars) {
                highlightKeyword(keywordChar, context.getResources().getColor(R.color.darkSkyBlue), holder.txtCN);
                highlightKeyword(keywordChar, context.getResources().getColor(R.color.darkSkyBlue), holder.txtEN);
                highlightKeyword(keywordChar, context.getResources().getColor(R.color.darkSkyBlue), holder.txtSource);
            }
        }

        if (showCollection) {
            holder.imgCollection.setVisibility(View.VISIBLE);
            // "1" marks a collected movie; any other value shows the normal icon.
            if (movies.get(position).getIsCollection().equals("1")) {
                holder.imgCollection.setImageResource(R.drawable.movie_collection_press);
            } else {
                holder.imgCollection.setImageResource(R.drawable.movie_collection_normal);
            }

            // A new listener is set on each draw, so a recycled row acts on the position it now
            // shows.
            holder.imgCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request carries the user id, the token, "0" to remove or "1" to add, and
                    // the movie id.
                    if (movies.get(position).getIsCollection().equals("1")) {  //取消收藏
                        EventBus.getDefault().post(new CameraManager.MovieCollectRequest(UserHelper.getInstance().getUser().getUid() + "",
                                UserHelper.getInstance().getUser().getToken(),
                                "0", movies.get(position).getId() + ""));

                        movies.get(position).setIsCollection("0");
                        try {
                            // A failed database write is only printed; the in-memory flag and the
                            // posted request stand.
                            MovieSubtitleDaoImpl.getInstance().deleteById(movies.get(position).getId());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Redrawing swaps the icon to match the new flag.
                        notifyDataSetChanged();
                    } else { //添加收藏
                        EventBus.getDefault().post(new CameraManager.MovieCollectRequest(UserHelper.getInstance().getUser().getUid() + "",
                                UserHelper.getInstance().getUser().getToken(),
                                "1", movies.get(position).getId() + ""));
                        movies.get(position).setIsCollection("1");
                        try {
                            MovieSubtitleDaoImpl.getInstance().add(new MovieSubtitleCache(movies.get(position).getId(),
                                    movies.get(position).getSubtitleCN(),
                                    movies.get(position).getSubtitleEN(),
                                    movies.get(position).getSourceName(),
                                    System.currentTimeMillis()));
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        notifyDataSetChanged();
                    }

                }
            });
        } else {
            // INVISIBLE keeps the icon's space, so the row layout does not shift.
            holder.imgCollection.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.txt_cn)
        public TextView txtCN;

        @BindView(R.id.txt_en)
        public TextView txtEN;

        @BindView(R.id.txt_source)
        public TextView txtSource;

        @BindView(R.id.img_collection)
        public ImageView imgCollection;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public final void highlightKeyword(String keyword, int color, TextView tv) {
        // Wrapping the view's current text keeps spans set by earlier calls, so colours for
        // several characters add up.
        Spannable span = new SpannableString(tv.getText());
        int index = TextUtils.indexOf(span, keyword);
        int end;
        // Each search restarts at the end of the last match, so "banana" with "a" colours indexes
        // 1, 3 and 5. The keyword must be non-empty for index to move forward.
        while (index >= 0) {
            end = index + keyword.length();
            span.setSpan(new ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = TextUtils.indexOf(span, keyword, end);
        }
        tv.setText(span);
    }

    /**
     * The keyword is only stored; rows use it when they are next drawn.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


}
