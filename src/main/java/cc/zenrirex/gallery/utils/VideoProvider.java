/*
 * Queries every row of the external video media table through the context's ContentResolver,
 * ordered by modification date, and turns each row into a Video. It returns null when the context
 * is null or the query gives no cursor, and an empty list when the table has no rows.
 */
package cc.zenrirex.gallery.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cc.zenrirex.gallery.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 *  读取视频的内容提供者
 */
public class VideoProvider {

    /**
     * May be null: getList checks it, and the constructor does not.
     */
    private Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    public List<Video> getList() {
        List<Video> list = null;
        if (context!=null){
            // A null projection requests all columns and a null selection matches all rows.
            // DATE_MODIFIED with no direction sorts ascending, the SQL default.
            final Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null,MediaStore.Video.Media.DATE_MODIFIED);
            if (cursor != null) {
                list = new ArrayList<Video>();
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent, which ends the whole call with that exception.
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                    String display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String mime_type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // Read with getInt and then widened to long before it is stored.
                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    list.add(new Video(id, title, album, artist, display_name,
                            mime_type, path, size, duration));
                }
                // Reached only after moveToNext has returned false, that is, after every row has
                // been read.
                cursor.close();
            }
        }
        return list;
    }
}
