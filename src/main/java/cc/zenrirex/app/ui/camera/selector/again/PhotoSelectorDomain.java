package cc.zenrirex.app.ui.camera.selector.again;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import cc.zenrirex.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the local photos on a worker thread, grouped into albums by folder, newest first; the
 * first album holds all of them.
 */
public class PhotoSelectorDomain {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadAlbums(final OnLocalAlbumListener listener) {
        new Thread(() -> {
            final List<AlbumModel> albums = queryAlbums();
            mainHandler.post(() -> listener.onAlbumsLoaded(albums));
        }).start();
    }

    private List<AlbumModel> queryAlbums() {
        AlbumModel all = new AlbumModel(context.getString(R.string.g_album_all));
        Map<String, AlbumModel> byBucket = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PhotoModel photo = new PhotoModel(cursor.getString(0));
                String bucket = cursor.getString(1);
                AlbumModel album = byBucket.get(bucket);
                if (album == null) {
                    album = new AlbumModel(bucket);
                    byBucket.put(bucket, album);
                }
                album.addPhoto(photo);
                all.addPhoto(photo);
            }
            cursor.close();
        }
        List<AlbumModel> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(byBucket.values());
        return albums;
    }
}
