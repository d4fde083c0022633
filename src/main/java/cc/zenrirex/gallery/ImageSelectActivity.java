package cc.zenrirex.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cc.zenrirex.app.R;
import cc.zenrirex.gallery.adapter.AlbumPhotoAdapter;
import cc.zenrirex.gallery.control.AlbumCollection;
import cc.zenrirex.gallery.fragment.PhotoGridFragment;
import cc.zenrirex.gallery.fragment.VideoSelectedFragment;
import cc.zenrirex.gallery.model.Album;
import cc.zenrirex.gallery.model.Item;
import cc.zenrirex.gallery.model.SelectedUriCollection;
import cc.zenrirex.gallery.model.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker ImageBuilder starts. Done returns the picks with RESULT_OK; the capture tile returns
 * them with ACTION_IMAGE_CAPTURE and RESULT_CANCELED (the caller opens the camera), or, in video
 * mode, with ACTION_TAKE_VIDEO and RESULT_OK. With includeVideo the picks are clips of a video
 * (photos and videos tabs, a strip of picks with their total length).
 */
public class ImageSelectActivity extends AppCompatActivity implements AlbumCollection.OnDirectorySelectListener,
        AlbumPhotoAdapter.CheckStateListener, VideoSelectedFragment.OnSelectedChangeListener {
    public static final String EXTRA_SELECTION_SPEC = "EXTRA_SELECTION_SPEC";
    public static final String EXTRA_RESUME_LIST = "EXTRA_RESUME_LIST";
    public static final String ACTION_IMAGE_CAPTURE = "cc.zenrirex.action.IMAGE_CAPTURE";
    public static final String ACTION_TAKE_VIDEO = "cc.zenrirex.action.TAKE_VIDEO";
    private static final String STATE_SELECTION = "STATE_SELECTION";

    public SelectionSpec spec;
    public SelectedUriCollection collection;
    public final AlbumCollection albumCollection = new AlbumCollection();
    public boolean isVideo;
    public ListView albumList;
    public TextView titleView;
    public TextView nextView;
    public TextView emptyView;
    public Album currentAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_activity_image_select);
        spec = getIntent().getParcelableExtra(EXTRA_SELECTION_SPEC);
        if (spec == null) {
            spec = new SelectionSpec();
            getIntent().putExtra(EXTRA_SELECTION_SPEC, spec);
        }
        collection = new SelectedUriCollection(spec);
        collection.setVideoMode(spec.includeVideo);
        List<Uri> resume = savedInstanceState != null ? savedInstanceState.<Uri>getParcelableArrayList(STATE_SELECTION)
                : getIntent().<Uri>getParcelableArrayListExtra(EXTRA_RESUME_LIST);
        if (resume != null) {
            for (Uri uri : resume) {
                collection.add(uri, durationOf(uri));
            }
        }
        albumList = findViewById(R.id.g_album_list);
        titleView = findViewById(R.id.g_title);
        nextView = findViewById(R.id.g_next);
        emptyView = findViewById(R.id.g_empty);
        findViewById(R.id.g_back).setOnClickListener(v -> onBackPressed());
        titleView.setOnClickListener(v -> albumList.setVisibility(albumList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        nextView.setOnClickListener(v -> {
            if (collection.count() > 0 && collection.count() >= spec.minCount) {
                finishSelection();
            }
        });
        View tabs = findViewById(R.id.g_tabs);
        tabs.setVisibility(spec.includeVideo ? View.VISIBLE : View.GONE);
        findViewById(R.id.g_tab_photo).setOnClickListener(v -> switchMedia(false));
        findViewById(R.id.g_tab_video).setOnClickListener(v -> switchMedia(true));
        findViewById(R.id.g_tab_photo).setSelected(true); // the photos open first
        albumCollection.attach(this, this, spec, albumList);
        if (savedInstanceState != null) {
            albumCollection.setStateCurrentSelection(savedInstanceState.getInt(AlbumCollection.KEY_CURRENT_SELECTION));
        }
        albumCollection.startLoading(isVideo);
        if (spec.includeVideo) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.g_selected_container, VideoSelectedFragment.newInstance(), VideoSelectedFragment.TAG)
                    .commit();
        }
        updateNext();
    }

    /** A handed-back pick's length as the first pick reads it: a video's from the media store, a photo's 3 s. */
    private long durationOf(Uri uri) {
        if (!uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            return 3 * 1000;
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DURATION}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private void switchMedia(boolean video) {
        if (video == isVideo) {
            return;
        }
        isVideo = video;
        findViewById(R.id.g_tab_photo).setSelected(!video);
        findViewById(R.id.g_tab_video).setSelected(video);
        albumCollection.startLoading(isVideo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        albumCollection.saveState(outState);
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(collection.asList()));
    }

    @Override
    protected void onDestroy() {
        albumCollection.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (albumList.getVisibility() == View.VISIBLE) {
            albumList.setVisibility(View.GONE);
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    public SelectedUriCollection getCollection() {
        return collection;
    }

    /** Back to the caller, which opens the still camera (the picks travel along). */
    public void startCapture() {
        Intent data = new Intent(ACTION_IMAGE_CAPTURE);
        data.putParcelableArrayListExtra(ImageBuilder.EXTRA_RESULT_SELECTION, new ArrayList<>(collection.asList()));
        setResult(RESULT_CANCELED, data);
        finish();
    }

    /** Back to the caller, which opens the video camera with the picks. */
    public void startVideoCapture() {
        Intent data = new Intent(ACTION_TAKE_VIDEO);
        data.putParcelableArrayListExtra(ImageBuilder.EXTRA_RESULT_SELECTION, new ArrayList<>(collection.asList()));
        setResult(RESULT_OK, data);
        finish();
    }

    public void finishSelection() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ImageBuilder.EXTRA_RESULT_SELECTION, new ArrayList<>(collection.asList()));
        setResult(RESULT_OK, data);
        finish();
    }

    private void showAlbum(Album album) {
        currentAlbum = album;
        emptyView.setVisibility(View.GONE);
        titleView.setText(album.getDisplayName(this));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.g_container, PhotoGridFragment.newInstance(album, isVideo), PhotoGridFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onAlbumsEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAlbumReady(Album album) {
        showAlbum(album);
    }

    @Override
    public void onAlbumSelected(Album album) {
        albumList.setVisibility(View.GONE);
        showAlbum(album);
    }

    @Override
    public void onSelectionChanged() {
        updateNext();
        Fragment strip = getSupportFragmentManager().findFragmentByTag(VideoSelectedFragment.TAG);
        if (strip instanceof VideoSelectedFragment) {
            ((VideoSelectedFragment) strip).refresh();
        }
    }

    /** A tap on a photo in multiple choice checks or unchecks it, within the count limit. */
    @Override
    public void onItemChecked(Item item) {
        Uri uri = item.getContentUri(isVideo);
        if (collection.isSelected(uri)) {
            collection.remove(uri);
        } else {
            collection.add(uri);
            if (collection.isCountOverLimit()) {
                collection.remove(uri);
            }
        }
        refreshGrid();
        updateNext();
    }

    @Override
    public void onSelectedChanged() {
        refreshGrid();
        updateNext();
    }

    private void refreshGrid() {
        Fragment grid = getSupportFragmentManager().findFragmentByTag(PhotoGridFragment.TAG);
        if (grid instanceof PhotoGridFragment && ((PhotoGridFragment) grid).photoAdapter != null) {
            ((PhotoGridFragment) grid).refreshAdapter();
        }
    }

    private void updateNext() {
        nextView.setText(getString(R.string.g_next_count, collection.count()));
        nextView.setEnabled(collection.count() > 0 && collection.count() >= spec.minCount);
    }
}
