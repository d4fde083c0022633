/*
 * Shows a grid of one album's photos or videos. The factory methods put the album, an "isVideo"
 * flag and a "showCamera" flag into the arguments. onActivityCreated reads them, starts the
 * AlbumPhotoCollection load and creates the adapter, and the collection then feeds cursors back
 * through onPhotosLoaded and onPhotosReset. The host must be an ImageSelectActivity that
 * implements CheckStateListener and carries a SelectionSpec in its intent. onDestroyView releases
 * the collection, which stops the load.
 */
package cc.zenrirex.gallery.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import cc.zenrirex.gallery.ImageSelectActivity;
import cc.zenrirex.app.R;
import cc.zenrirex.gallery.adapter.AlbumPhotoAdapter;
import cc.zenrirex.gallery.control.AlbumPhotoCollection;
import cc.zenrirex.gallery.model.Album;
import cc.zenrirex.gallery.model.SelectionSpec;
import cc.zenrirex.gallery.utils.BundleUtils;

public class PhotoGridFragment extends Fragment implements AlbumPhotoCollection.AlbumPhotoCallbacks {

    public static final String TAG = PhotoGridFragment.class.getSimpleName();
    public static final String KEY_ALBUM_ARGS = BundleUtils.buildKey(PhotoGridFragment.class, "ARGS_ALBUM");

    /**
     * One collection per fragment, attached again each time onActivityCreated runs.
     */
    public final AlbumPhotoCollection photoCollection = new AlbumPhotoCollection();

    public AlbumPhotoAdapter photoAdapter;
    public AlbumPhotoAdapter.CheckStateListener checkStateListener;
    public boolean isVideo;
    /**
     * Defaults to true and is overwritten from the arguments in onActivityCreated.
     */
    public boolean showCamera = true;
    public GridView gridView;

    /**
     * Same as newInstanceWithOptions with showCamera set to true.
     */
    public static PhotoGridFragment newInstance(Album album, boolean isVideo) {
        PhotoGridFragment fragment = new PhotoGridFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ALBUM_ARGS, album);
        args.putBoolean("isVideo", isVideo);
        args.putBoolean("showCamera", true);
        fragment.setArguments(args);
        return fragment;
    }

    public static PhotoGridFragment newInstanceWithOptions(Album album, boolean isVideo, boolean showCamera) {
        PhotoGridFragment fragment = new PhotoGridFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ALBUM_ARGS, album);
        args.putBoolean("isVideo", isVideo);
        args.putBoolean("showCamera", showCamera);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws the cells with the adapter's current data, e.g. after the selection changes
     * elsewhere.
     */
    public void refreshAdapter() {
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attach comes first because startLoading needs the loader manager it sets.
        photoCollection.attach(getActivity(), this);
        Album album = getArguments().getParcelable(KEY_ALBUM_ARGS);
        isVideo = getArguments().getBoolean("isVideo", false);
        showCamera = getArguments().getBoolean("showCamera", true);
        SelectionSpec spec = getActivity().getIntent().getParcelableExtra(ImageSelectActivity.EXTRA_SELECTION_SPEC);
        // The capture-enabled load runs only when all three hold: the album is the all-media
        // album, the spec enables capture and showCamera is set. With showCamera false, even the
        // all-media album takes loadAlbum.
        if (album.isAll() && spec.isCaptureEnabled() && showCamera) {
            photoCollection.startLoading(album, true, isVideo);
        } else {
            photoCollection.loadAlbum(album, isVideo);
        }
        // The adapter is built after the load starts; onPhotosLoaded ignores a cursor that comes
        // while photoAdapter is still null.
        photoAdapter = new AlbumPhotoAdapter(getActivity(), null, ((ImageSelectActivity)getActivity()).getCollection(), isVideo);
        gridView.setAdapter(photoAdapter);
        // The listener is set in onAttach.
        if (checkStateListener != null)
            photoAdapter.setCheckStateListener(checkStateListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails unless the host implements CheckStateListener, and it is rethrown
            // with a message naming the activity.
            checkStateListener = (AlbumPhotoAdapter.CheckStateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AlbumPhotoAdapter.CheckStateListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_grid, container, false);
        // gridView must be set here, because onActivityCreated attaches the adapter to it.
        gridView = rootView.findViewById(R.id.gridView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The loader is destroyed before the view is torn down.
        photoCollection.release();
        super.onDestroyView();
    }

    @Override
    public void onPhotosLoaded(Cursor cursor) {
        if (photoAdapter != null) {
            // A null cursor is skipped, so the grid keeps its previous data.
            if (cursor != null) {
                photoAdapter.swapCursor(cursor);
            }
        }
    }

    @Override
    public void onPhotosReset() {
        // A reset clears the adapter's cursor, leaving the grid empty.
        photoAdapter.swapCursor(null);
    }
}
