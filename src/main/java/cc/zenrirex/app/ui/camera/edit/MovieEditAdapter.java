/*
 * Lists Movie entries in a list view, showing each one's two subtitle strings in a recycled row
 * built from item_filter_edit.
 */
package cc.zenrirex.app.ui.camera.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.camera.vo.Movie;

import java.util.List;

public class MovieEditAdapter extends BaseAdapter {
    private List<Movie> movies;
    private Context context;

    public MovieEditAdapter(List<Movie> movies, Context context) {
        this.movies = movies;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView for a row in that case.
        return movies == null ? 0 : movies.size();
    }

    @Override
    public Object getItem(int position) {
        return movies == null ? null : movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MovieEditAdapter$ViewHolder holder = null;
        // A recycled row already carries its holder as a tag, so only new rows are inflated and
        // bound; the tag set below keeps that true for later reuse.
        if (convertView != null) {
            holder = (MovieEditAdapter$ViewHolder)convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_edit, parent, false);
            holder = new MovieEditAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.txtCN.setText(movies.get(position).getSubtitleCN());
        holder.txtEN.setText(movies.get(position).getSubtitleEN());
        return convertView;
    }
}
