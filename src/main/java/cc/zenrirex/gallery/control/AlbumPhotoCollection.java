/*
 * Runs loader id 2 to fetch the media of one album and passes the resulting cursor to a callbacks
 * object. attach sets the context, loader manager and callbacks and must come before startLoading.
 * The album, a capture flag and an "isVideo" flag travel in the loader args and are read back in
 * onCreateLoader to pick a loader factory. release destroys the loader and clears the callbacks.
 */
package cc.zenrirex.gallery.control;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cc.zenrirex.gallery.loader.AlbumPhotoLoader;
import cc.zenrirex.gallery.model.Album;
import cc.zenrirex.gallery.utils.BundleUtils;

import java.lang.ref.WeakReference;

public class AlbumPhotoCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String KEY_ALBUM_ARGS = BundleUtils.buildKey(AlbumPhotoCollection.class, "ARGS_ALBUM");
    public static final String KEY_ENABLE_CAPTURE = BundleUtils.buildKey(AlbumPhotoCollection.class, "ARGS_ENABLE_CAPTURE");

    public WeakReference<Context> contextRef;
    public LoaderManager loaderManager;
    public AlbumPhotoCallbacks callbacks;

    /**
     * Same as startLoading with capture turned off.
     */
    public void loadAlbum(Album album, boolean isVideo) {
        startLoading(album, false, isVideo);
    }

    public void startLoading(Album album, boolean enableCapture, boolean isVideo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ALBUM_ARGS, album);
        bundle.putBoolean(KEY_ENABLE_CAPTURE, enableCapture);
        bundle.putBoolean("isVideo", isVideo);
        // restartLoader replaces any earlier load under id 2, so picking a new album abandons the
        // previous album's load.
        loaderManager.restartLoader(2, bundle, this);
    }

    public void attach(FragmentActivity activity, AlbumPhotoCallbacks callbacks) {
        this.contextRef = new WeakReference<Context>(activity);
        this.loaderManager = activity.getSupportLoaderManager();
        this.callbacks = callbacks;
    }

    /**
     * The null check lets release run even when attach never did; the callbacks are cleared only
     * in that case.
     */
    public void release() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(2);
            this.callbacks = null;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        Album album = args.getParcelable(KEY_ALBUM_ARGS);
        // Without an album in the args no loader is created.
        if (album == null) {
            return null;
        }
        boolean enableCapture = args.getBoolean(KEY_ENABLE_CAPTURE, false);
        boolean isVideo = args.getBoolean("isVideo", false);
        // Only the capture path uses newInstanceWithCapture; the enableCapture passed there is
        // always true.
        if (enableCapture) {
            return AlbumPhotoLoader.newInstanceWithCapture(context, album, isVideo, enableCapture);
        } else {
            return AlbumPhotoLoader.newInstance(context, album, isVideo);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // The cursor is passed on as delivered, null included.
        callbacks.onPhotosLoaded(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        callbacks.onPhotosReset();
    }

    public interface AlbumPhotoCallbacks {
        void onPhotosLoaded(Cursor cursor);

        void onPhotosReset();
    }
}
