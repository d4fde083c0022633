/*
 * Shows a cursor of albums as list rows, each with the album's display name and its photo count in
 * parentheses. newView inflates a row and stores a ViewHolder in its tag, and bindView reads that
 * tag back. bindView therefore only works on views that newView created. The content-observer flag
 * makes the adapter react to changes in the cursor's data.
 */
package cc.zenrirex.gallery.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import cc.zenrirex.app.R;
import cc.zenrirex.gallery.model.Album;

public class AlbumAdapter extends CursorAdapter {
    /**
     * Holds the holder of the row most recently created or bound; every newView and bindView call
     * overwrites it, so it is not per-row state.
     */
    public ViewHolder viewHolder;
    public LayoutInflater inflater;

    public AlbumAdapter(Context context, Cursor cursor) {
        super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        viewHolder = (ViewHolder) view.getTag();
        Album album = Album.fromCursor(cursor);
        viewHolder.folderName.setText(album.getDisplayName(context));
        // A count of 12 is shown as "( 12 )".
        viewHolder.photoCount.setText("( " + album.getCount() + " )");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.photopick_list_item, parent, false);

        viewHolder = new ViewHolder();
        viewHolder.folderName = (TextView) view.findViewById(R.id.foldName);
        viewHolder.photoCount = (TextView) view.findViewById(R.id.photoCount);
        view.setTag(viewHolder);
        return view;
    }

    public static class ViewHolder {
        public TextView folderName;
        public TextView photoCount;
    }
}
