/*
 * Loads the device's albums through loader id 1, shows them in a ListView through a cursor
 * adapter, and reports to a listener which album to show or which one was tapped. attach must run
 * before startLoading, because it sets the context, loader manager, adapter and click listener.
 * release destroys the loader and drops the listener. The "isVideo" flag travels in the loader
 * args, is stored in onCreateLoader and later decides which album onLoadFinished reports. The last
 * tapped album lives in a static field, so every instance shares it and release leaves it in
 * place.
 */
package cc.zenrirex.gallery.control;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cc.zenrirex.gallery.adapter.AlbumAdapter;
import cc.zenrirex.gallery.loader.AlbumLoader;
import cc.zenrirex.gallery.model.Album;
import cc.zenrirex.gallery.model.SelectionSpec;
import cc.zenrirex.gallery.utils.BundleUtils;
import cc.zenrirex.gallery.utils.HandlerUtils;

import java.lang.ref.WeakReference;

public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    /**
     * Bundle key that saveState writes currentSelection under; BundleUtils builds it from this
     * class and the given name.
     */
    public static final String KEY_CURRENT_SELECTION = BundleUtils.buildKey(AlbumCollection.class, "STATE_CURRENT_SELECTION");

    /**
     * Held weakly so the collection does not keep the activity alive; each loader callback returns
     * early once the reference is cleared.
     */
    public WeakReference<Context> contextRef;
    public LoaderManager loaderManager;
    public OnDirectorySelectListener directorySelectListener;
    public SelectionSpec selectionSpec;
    public ListView listView;
    public AlbumAdapter albumAdapter;
    /**
     * Only saveState, getCurrentSelection and setStateCurrentSelection touch this index; nothing
     * here applies it to the list.
     */
    public int currentSelection;
    /**
     * Set from the loader args in onCreateLoader and read later by the runnable posted in
     * onLoadFinished.
     */
    public boolean isVideo;
    /**
     * Album from the last tap; for non-video loads onLoadFinished reports it instead of the first
     * row.
     */
    public static Album selectedAlbum = null;

    /**
     * restartLoader with id 1 drops any earlier load under that id, so switching between photo and
     * video mode reloads the list with the new flag.
     */
    public void startLoading(boolean isVideo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideo", isVideo);
        loaderManager.restartLoader(1, bundle, this);
    }

    /**
     * The adapter starts with no cursor; onLoadFinished fills it once the loader delivers.
     */
    public void attach(FragmentActivity activity, OnDirectorySelectListener directorySelectListener, SelectionSpec selectionSpec, ListView listView) {
        this.contextRef = new WeakReference<Context>(activity);
        this.loaderManager = activity.getSupportLoaderManager();
        this.directorySelectListener = directorySelectListener;
        this.selectionSpec = selectionSpec;
        this.listView = listView;
        albumAdapter = new AlbumAdapter(activity, null);
        listView.setAdapter(albumAdapter);
        listView.setOnItemClickListener(this);
    }

    public void release() {
        loaderManager.destroyLoader(1);
        // With the listener cleared, later posted runnables and taps report nothing.
        this.directorySelectListener = null;
    }

    /**
     * Writes only the index; the caller restores it through setStateCurrentSelection.
     */
    public void saveState(Bundle outState) {
        outState.putInt(KEY_CURRENT_SELECTION, currentSelection);
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        // Stored so the posted runnable in onLoadFinished knows which mode this load was for.
        isVideo = args.getBoolean("isVideo");
        return AlbumLoader.newInstance(context, selectionSpec, isVideo);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        albumAdapter.swapCursor(cursor);
        // Reports the first album, or the album picked last, once the albums are loaded
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main handler. An empty cursor reports onAlbumsEmpty. Otherwise
                // only the first row is read, e.g. a photo load whose first row counts 5 reports
                // selectedAlbum if one was tapped, else that first row.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Album album = Album.valueOf(cursor);
                    // Video mode reports the first row whatever its count and ignores
                    // selectedAlbum.
                    if (isVideo) {
                        if (directorySelectListener != null) {
                            directorySelectListener.onAlbumReady(album);
                        }
                        return;
                    }
                    // Only the first row's count decides. If it is 0, onAlbumsEmpty is reported
                    // even when later rows hold items.
                    if (album.getCount() > 0) {
                        if (directorySelectListener != null) {
                            if (selectedAlbum != null) {
                                directorySelectListener.onAlbumReady(selectedAlbum);
                            } else {
                                directorySelectListener.onAlbumReady(album);
                            }
                        }
                    } else {
                        if (directorySelectListener != null) {
                            directorySelectListener.onAlbumsEmpty();
                        }
                    }
                } else {
                    if (directorySelectListener != null) {
                        directorySelectListener.onAlbumsEmpty();
                    }
                }
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        albumAdapter.swapCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (directorySelectListener != null) {
            // The cast expects the adapter's item to be the cursor moved to the tapped row, which
            // Album.valueOf then reads.
            Cursor cursor = (Cursor) parent.getItemAtPosition(position);
            selectedAlbum = Album.valueOf(cursor);
            directorySelectListener.onAlbumSelected(selectedAlbum);
        }
    }

    /**
     * onAlbumsEmpty and onAlbumReady come from the runnable that onLoadFinished posts;
     * onAlbumSelected comes from a tap in the list.
     */
    public interface OnDirectorySelectListener {
        void onAlbumsEmpty();

        void onAlbumReady(Album album);

        void onAlbumSelected(Album album);
    }
}
