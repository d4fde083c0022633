/*
 * Lets the user order and trim a set of picked images and videos in a draggable grid and return
 * their URIs. One placeholder item of type 10 is appended to the list and opens the picker. Picker
 * results are parsed in the background by ParseUrlsAsyncTask, and onParseComplete replaces the
 * whole list and re-appends the placeholder. Tapping an item marks it and tapping it again removes
 * it; a long press starts drag mode and a drop ends it. The done button returns the URIs only when
 * at least one is present and their summed duration reaches 4500.
 */
package cc.zenrirex.app.activities.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.video.VideoSortAdapter;
import cc.zenrirex.app.async_tasks.ParseUrlsAsyncTask;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.video.MediaItem;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.core.view.TipsDialog;
import cc.zenrirex.gallery.ImageBuilder;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

import org.askerovdynamicgrid.DynamicGridView;

public class VideoSortActivity extends RxCoreActivity implements ParseUrlsAsyncTask.OnParseUrlsListener {
    public FpTitlebar titleBar;
    public DynamicGridView gridView;
    public TextView doneButton;
    public LinearLayout container;
    public List<MediaItem> mediaItems;
    public VideoSortAdapter adapter;
    public ParseUrlsAsyncTask parseTask;

    /**
     * Summed duration of the non-placeholder items, recomputed by each getListUrl call.
     */
    public long totalDuration = 0;
    /**
     * items must be an ArrayList, since it is cast to one for the extra.
     */
    public static void launch(Activity activity, List<MediaItem> items, int requestCode) {
        Intent launchIntent = new Intent(activity, VideoSortActivity.class);
        launchIntent.putParcelableArrayListExtra("list_data", (ArrayList<MediaItem>) items);
        activity.startActivityForResult(launchIntent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_sort);

        // A missing extra yields an empty list, so the placeholder can still be appended.
        mediaItems = getIntent().getParcelableArrayListExtra("list_data");
        if (mediaItems == null) {
            mediaItems = new ArrayList<>();
        }
        // trailing item of type 10 opens the media picker
        MediaItem mediaItem = new MediaItem();
        mediaItem.setMedia_type(10);
        mediaItems.add(mediaItem);

        gridView = findViewById(R.id.dynamic_grid);
        doneButton = findViewById(R.id.done);
        container = findViewById(R.id.container);
        // The adapter is built over the same list object that this activity edits.
        adapter = new VideoSortAdapter(mContext,mediaItems, 3);
        gridView.setAdapter(adapter);

        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                mediaItems.get(newPosition).getMedia_type();
            }

            @Override
            public void onDragStarted(int position) {

            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press enters drag mode at that item, and the drop listener below leaves
                // it.
                gridView.startEditMode(position);
                return true;
            }
        });

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
        });

        titleBar = findViewById(R.id.fp_title_bar);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                gridView.stopEditMode();
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the grid clears the marked item.
                adapter.setClickItem(-1);
                adapter.notifyDataSetChanged();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getListUrl also recomputes totalDuration, so the check below sees current
                // values; it is called a second time to build the result.
                List<Uri> uris = getListUrl();
                if (uris ==null || uris.size() <=0 || totalDuration < 4500) {
                    new TipsDialog.Builder(VideoSortActivity.this,getString(R.string.l_video_tips)).create().show();
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("data", (ArrayList<Uri>) getListUrl());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }


    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaItem mediaItem = (MediaItem) parent.getItemAtPosition(position);
        // The placeholder opens the picker. On API 23 and later this happens only after storage
        // and camera permissions are granted, and a denial does nothing. The picker preselects the
        // current URIs, and its result comes back with request code 2.
        if (mediaItem.getMedia_type() == 10) {
            if (Build.VERSION.SDK_INT >= 23) {
                AndPermission
                        .with(this)
                        .runtime()
                        .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                        .onGranted(permissions -> {
                            openImagePicker(permissions);
                        })
                        .onDenied(permissions -> {
                        })
                        .start();
            } else {
                ImageBuilder
                        .from((Activity) mContext)
                        .choose()
                        .multiple(true)
                        .selected(getListUrl())
                        .includeVideo(true)
                        .sizeRange(10 * 1024, Integer.MAX_VALUE)
                        .forResult(2);
            }
        } else {
            // Removing an item takes two taps: the first marks it, the second, while it is still
            // marked, clears the mark and removes it. Example: tapping 2 marks item 2, tapping 4
            // moves the mark, and tapping 4 again removes item 4.
            if(adapter.getClickItem() != position) {
                adapter.setClickItem(position);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setClickItem(-1);
                adapter.remove(mediaItem);
                adapter.notifyDataSetChanged();
            }

        }
    }

    private void openImagePicker(List<String> permissions) {
        ImageBuilder
                .from((Activity) mContext)
                .choose()
                .multiple(true)
                .selected(getListUrl())
                .includeVideo(true)
                .sizeRange(10 * 1024, Integer.MAX_VALUE)
                .forResult(2);
    }

    public void parseUris(ArrayList<Uri> uris) {
        // Detaching the listener of an earlier task keeps its late result from overwriting the
        // list; passing null does only this, as onDestroy does.
        if (parseTask != null) {
            parseTask.setParseUrlsListener(null);
            parseTask = null;
        }
        if (uris != null) {
            parseTask = new ParseUrlsAsyncTask(uris, false);
            parseTask.setParseUrlsListener(this);
            parseTask.execute(new Context[]{this.mContext});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            // Request code 2 is the one the picker was opened with.
            ArrayList<Uri> selected = (ArrayList) ImageBuilder.obtainResult(data);
            parseUris(selected);
        }
    }


    @Override
    public void onParseComplete(List<MediaItem> mediaItems) {
        // The parsed list replaces the current one entirely rather than adding to it; the
        // placeholder is re-appended and the mark cleared.
        this.mediaItems.clear();
        this.mediaItems.addAll(mediaItems);
        MediaItem mediaItem = new MediaItem();
        mediaItem.setMedia_type(10);
        this.mediaItems.add(mediaItem);
        this.adapter.setClickItem(-1);
        this.adapter.clear();
        this.adapter.set(this.mediaItems);
        this.adapter.notifyDataSetChanged();
    }

    public List<Uri> getListUrl() {
        totalDuration = 0;
        final List<Uri> uris = new ArrayList<>();
        // Reads the adapter's items, so removals made through the adapter are counted; the
        // placeholder is skipped.
        for (Object o : adapter.getItems()) {
            if (o instanceof MediaItem) {
                MediaItem item = (MediaItem) o;
                if (item.getMedia_type() != 10) {
                    uris.add(item.getUri());
                    totalDuration += item.getDuration();
                }
            }
        }
        return uris;
    }
    @Override
    public void onBackPressed() {
        // Back first leaves drag mode and closes the screen only when no drag is active.
        if (gridView.isEditMode()) {
            gridView.stopEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        parseUris(null);
        super.onDestroy();
    }

    @Override
    public void onParseProgress(Integer progress) {

    }

    @Override
    public void onParseCancelled() {

    }
}
