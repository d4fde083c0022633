package cc.zenrirex.gallery.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import cc.zenrirex.gallery.model.Album;
import cc.zenrirex.gallery.model.SelectionSpec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lists the buckets holding photos (or videos) within the spec's file size range: first a row for
 * all of them (Album.ID_ALL), then one row per bucket, newest first.
 */
public class AlbumLoader extends CursorLoader {
    private static final String[] PROJECTION = {MediaStore.MediaColumns._ID, Album.COLUMN_BUCKET_ID, Album.COLUMN_NAME};
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, Album.COLUMN_BUCKET_ID, Album.COLUMN_NAME, Album.COLUMN_COUNT};

    public AlbumLoader(Context context, Uri uri, String selection, String[] args) {
        super(context, uri, PROJECTION, selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    public static AlbumLoader newInstance(Context context, SelectionSpec spec, boolean isVideo) {
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return new AlbumLoader(context, uri, MediaStore.MediaColumns.SIZE + ">=? AND " + MediaStore.MediaColumns.SIZE + "<=?",
                new String[]{String.valueOf(spec.minSize), String.valueOf(spec.maxSize)});
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        if (media != null) {
            while (media.moveToNext()) {
                String bucket = media.getString(media.getColumnIndex(Album.COLUMN_BUCKET_ID));
                names.put(bucket, media.getString(media.getColumnIndex(Album.COLUMN_NAME)));
                Integer c = counts.get(bucket);
                counts.put(bucket, c == null ? 1 : c + 1);
                total++;
            }
            media.close();
        }
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        long row = 0;
        albums.addRow(new Object[]{row++, Album.ID_ALL, null, total});
        for (Map.Entry<String, String> e : names.entrySet()) {
            albums.addRow(new Object[]{row++, e.getKey(), e.getValue(), counts.get(e.getKey())});
        }
        return albums;
    }
}
