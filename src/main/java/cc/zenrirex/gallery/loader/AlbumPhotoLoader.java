package cc.zenrirex.gallery.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import cc.zenrirex.gallery.ImageSelectActivity;
import cc.zenrirex.gallery.model.Album;
import cc.zenrirex.gallery.model.Item;
import cc.zenrirex.gallery.model.SelectionSpec;

/** The photos (or videos) of one album within the spec's file size range, newest first, optionally after a capture tile row. */
public class AlbumPhotoLoader extends CursorLoader {
    private static final String[] IMAGE_PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
    private static final String[] VIDEO_PROJECTION = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
    private static final String ORDER = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    public final boolean enableCapture;
    public final boolean isVideo;

    public AlbumPhotoLoader(Context context, Uri uri, String[] projection, String selection, String[] args, boolean isVideo, boolean enableCapture) {
        super(context, uri, projection, selection, args, ORDER);
        this.isVideo = isVideo;
        this.enableCapture = enableCapture;
    }

    public static AlbumPhotoLoader newInstance(Context context, Album album, boolean isVideo) {
        return newInstanceWithCapture(context, album, isVideo, false);
    }

    public static AlbumPhotoLoader newInstanceWithCapture(Context context, Album album, boolean isVideo, boolean enableCapture) {
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = isVideo ? VIDEO_PROJECTION : IMAGE_PROJECTION;
        SelectionSpec spec = ((ImageSelectActivity) context).spec; // the picker AlbumPhotoCollection is attached to
        String size = MediaStore.MediaColumns.SIZE + ">=? AND " + MediaStore.MediaColumns.SIZE + "<=?";
        String min = String.valueOf(spec.minSize), max = String.valueOf(spec.maxSize);
        if (album.isAll()) {
            return new AlbumPhotoLoader(context, uri, projection, size, new String[]{min, max}, isVideo, enableCapture);
        }
        return new AlbumPhotoLoader(context, uri, projection, Album.COLUMN_BUCKET_ID + "=? AND " + size, new String[]{album.getId(), min, max}, isVideo, enableCapture);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor result = super.loadInBackground();
        if (!enableCapture) {
            return result;
        }
        String[] columns = isVideo ? VIDEO_PROJECTION : IMAGE_PROJECTION;
        MatrixCursor capture = new MatrixCursor(columns);
        capture.addRow(isVideo ? new Object[]{Item.ITEM_ID_CAPTURE, "capture", 0} : new Object[]{Item.ITEM_ID_CAPTURE, "capture"});
        return result == null ? capture : new MergeCursor(new Cursor[]{capture, result});
    }
}
