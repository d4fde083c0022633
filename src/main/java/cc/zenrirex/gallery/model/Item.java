package cc.zenrirex.gallery.model;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** One grid cell: a photo or video row, or the capture tile (id ITEM_ID_CAPTURE). */
public class Item {
    public static final long ITEM_ID_CAPTURE = -1;

    public final long id;
    public final long duration;

    public Item(long id, long duration) {
        this.id = id;
        this.duration = duration;
    }

    public static Item fromImageCursor(Cursor cursor) {
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)), 0);
    }

    public static Item fromVideoCursor(Cursor cursor) {
        int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID)),
                durationIndex < 0 || cursor.isNull(durationIndex) ? 0 : cursor.getLong(durationIndex));
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public long getDuration() {
        return duration;
    }

    public Uri getContentUri(boolean isVideo) {
        return ContentUris.withAppendedId(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }
}
