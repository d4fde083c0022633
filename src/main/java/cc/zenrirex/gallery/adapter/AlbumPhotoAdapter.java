/*
 * Fills a grid with image or video cells from a cursor and lets the user pick items. It keeps
 * selection state in a shared SelectedUriCollection, which chooses one of three behaviours. In
 * video mode, tapping a thumbnail toggles a check overlay under a duration limit. In single
 * choice, a tap selects the item and finishes the activity. Otherwise a check box toggles
 * selection under a count limit, and thumbnail taps go to the CheckStateListener. A capture cell
 * starts the camera instead. Capture and finish go through a cast of the context, so the context
 * must be an ImageSelectActivity.
 */
package cc.zenrirex.gallery.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.CursorAdapter;

import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.core.view.TipsDialog;
import cc.zenrirex.gallery.ImageSelectActivity;
import cc.zenrirex.app.R;
import cc.zenrirex.gallery.model.Item;
import cc.zenrirex.gallery.model.SelectedUriCollection;
import cc.zenrirex.gallery.utils.AlbumHelper;
import cc.zenrirex.gallery.utils.GalleryUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AlbumPhotoAdapter extends CursorAdapter {
    /**
     * Photos scale EXACTLY and show the image_not_exist drawable while loading, for an empty URI
     * and on failure; the two camera option sets show their camera icon in those cases instead.
     */
    public DisplayImageOptions photoOptions;
    public DisplayImageOptions cameraOptions;
    public DisplayImageOptions videoCameraOptions;
    public LayoutInflater inflater;
    public Context context;
    public AlbumHelper albumHelper;
    public CheckStateListener checkStateListener;
    public SelectedUriCollection selectedUris;
    /**
     * Set from the constructor's mode argument. It decides how each cursor row is parsed and which
     * kind of content URI is built, while selectedUris.isVideoMode() decides the selection
     * behaviour.
     */
    public boolean videoMode;

    public AlbumPhotoAdapter(Context context, Cursor cursor, SelectedUriCollection selectedUris, boolean mode) {
        super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_not_exist)
                .showImageForEmptyUri(R.drawable.image_not_exist)
                .showImageOnFail(R.drawable.image_not_exist)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        cameraOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_camera)
                .showImageForEmptyUri(R.drawable.ic_camera)
                .showImageOnFail(R.drawable.ic_camera)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        videoCameraOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_video_camera)
                .showImageForEmptyUri(R.drawable.ic_video_camera)
                .showImageOnFail(R.drawable.ic_video_camera)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectedUris = selectedUris;
        albumHelper = AlbumHelper.getInstance(context);

        videoMode = mode;

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Item item;
        if (videoMode)
            item = Item.fromVideoCursor(cursor);
        else
            item = Item.fromImageCursor(cursor);
        // A final copy of the item, so the click listeners created below can capture it.
        final Item clickedItem = item;
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        TextView duration = (TextView) view.findViewById(R.id.duration);
        final ImageView checkImage = (ImageView) view.findViewById(R.id.check_image);
        final View checkBg = view.findViewById(R.id.check_bg);

        // Capture cells have no duration to show. For other videos, durations under 1000 ms, such
        // as 800 ms, are shown as "00:00", and longer ones are formatted by
        // GalleryUtils.formatDuration.
        if (videoMode && !item.isCapture()) {
            duration.setVisibility(View.VISIBLE);
            if (item.getDuration() < 1 * 1000) {
                duration.setText("00:00");
            } else {
                duration.setText(GalleryUtils.formatDuration(item.getDuration(), false));
            }
        } else {
            duration.setVisibility(View.GONE);
        }

        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
        // Views are recycled, so a new listener is set on every bind; it captures this row's item
        // and views rather than those of the row the view last showed.
        thumbnail.setOnClickListener((v)->{

            Item temp = clickedItem;
            if (temp.isCapture()) {
                if (selectedUris.isVideoMode()) {
                    ((ImageSelectActivity) context).startVideoCapture();
                } else {
                    ((ImageSelectActivity) context).startCapture();
                }
            } else {
                if (selectedUris.isVideoMode()) {
                    Uri uri = temp.getContentUri(videoMode);
                    // A tap toggles selection: a selected URI is removed and its overlay hidden.
                    if (selectedUris.isSelected(uri)) {
                        //switch from selected state to unchecked
                        checkImage.setVisibility(View.GONE);
                        checkBg.setVisibility(View.GONE);
                        selectedUris.remove(uri);
                    } else {
                        //switch from unchecked to selected state
                        if (videoMode) {
                            // Videos shorter than 1000 ms are rejected with a toast; longer ones
                            // are added with their own duration as weight.
                            if (temp.getDuration() >= 1 * 1000) {
                                selectedUris.add(uri, temp.getDuration());
                                checkImage.setVisibility(View.VISIBLE);
                                checkBg.setVisibility(View.VISIBLE);
                            } else {
                                checkImage.setVisibility(View.GONE);
                                checkBg.setVisibility(View.GONE);
                                Toast.makeText(context, context.getString(R.string.video_over_size), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            checkImage.setVisibility(View.VISIBLE);
                            checkBg.setVisibility(View.VISIBLE);
                            // An image picked in video mode counts as 3000 ms toward the
                            // collection's total.
                            selectedUris.add(uri, 3 * 1000);
                        }
                        // The item is added before this check so the collection can measure the
                        // new total; if that total is over its limit, the add is undone and a tip
                        // dialog is shown.
                        if (selectedUris.isDurationOverLimit()) {
                            checkImage.setVisibility(View.GONE);
                            checkBg.setVisibility(View.GONE);
                            selectedUris.remove(uri);
                            new TipsDialog.Builder(context, context.getString(R.string.over_size)).create().show();
                        }
                    }
                    // The listener hears of every tap here, including taps whose add was rejected.
                    if (checkStateListener != null) {
                        checkStateListener.onSelectionChanged();
                    }
                } else if (selectedUris.isSingleChoice()) {
                    // In single choice the tap adds the URI and ends the selection at once.
                    selectedUris.add(temp.getContentUri(videoMode));
                    ((ImageSelectActivity) context).finishSelection();
                } else {
                    // In multi-select the thumbnail tap does not toggle; the item is handed to the
                    // listener, and the check box below handles selection.
                    if (checkStateListener != null) {
                        checkStateListener.onItemChecked(temp);
                    }
                }
            }

        });

        //regular multi-select mode shows the check box
        if (!selectedUris.isSingleChoice() && !selectedUris.isVideoMode()) {
            // The capture cell never shows a check box.
            checkBox.setVisibility(item.isCapture() ? View.GONE : View.VISIBLE);
            // A checked state is read back from the collection on each bind, so a recycled view
            // does not keep the previous row's state.
            boolean isChecked = selectedUris.isSelected(item.getContentUri(videoMode));
            if (isChecked) {
                checkBox.setChecked(isChecked);
                if (!item.isCapture())
                    checkBg.setVisibility(View.VISIBLE);
            } else {
                // Both states are reset explicitly for the same reason.
                checkBox.setChecked(false);
                checkBg.setVisibility(View.GONE);
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URI is built from the captured item at click time, so it matches the
                    // cell that was bound.
                    Uri uri = clickedItem.getContentUri(videoMode);
                    if (selectedUris.isSelected(uri)) {
                        selectedUris.remove(uri);
                        checkBox.setChecked(false);
                        checkBg.setVisibility(View.GONE);
                    } else {
                        checkBg.setVisibility(View.VISIBLE);
                        if (selectedUris.isVideoMode()) {
                            if (videoMode) {
                                if (clickedItem.getDuration() > 1 * 1000) {
                                    selectedUris.add(uri, clickedItem.getDuration());
                                } else {
                                    checkBox.setChecked(false);
                                    checkBg.setVisibility(View.GONE);
                                    Toast.makeText(context, context.getString(R.string.video_over_size), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                selectedUris.add(uri, 3 * 1000);
                            }

                            if (selectedUris.isDurationOverLimit()) {
                                checkBox.setChecked(false);
                                checkBg.setVisibility(View.GONE);
                                selectedUris.remove(uri);
                                Toast.makeText(context, context.getString(R.string.over_size), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // The URI is added first so isCountOverLimit sees the new count; if
                            // that count is over the limit, the add is undone and a toast is
                            // shown.
                            selectedUris.add(uri);
                            if (selectedUris.isCountOverLimit()) {
                                checkBox.setChecked(false);
                                checkBg.setVisibility(View.GONE);
                                selectedUris.remove(uri);
                                Toast.makeText(context, context.getString(R.string.over_count), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // Runs after every check-box tap, whether it added, removed or rejected the
                    // item.
                    if (checkStateListener != null) {
                        checkStateListener.onSelectionChanged();
                    }
                }
            });
        } else {
            // With no check box, video mode marks selection with the check overlay instead.
            checkBox.setVisibility(View.GONE);

            if (selectedUris.isVideoMode()) {
                if (selectedUris.isSelected(item.getContentUri(videoMode))) {
                    // A capture cell never shows the overlay, even if its URI is in the
                    // collection.
                    if (item.isCapture()) {
                        checkBg.setVisibility(View.GONE);
                        checkImage.setVisibility(View.GONE);
                    } else {
                        checkBg.setVisibility(View.VISIBLE);
                        checkImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    checkBg.setVisibility(View.GONE);
                    checkImage.setVisibility(View.GONE);
                }
            }
        }

        // Thumbnails are capped at a third of the screen width; a width of 1080 px gives 360 px
        // each way.
        int size = LocalDisplay.screenWidth / 3;
        thumbnail.setMaxWidth(size);
        thumbnail.setMaxHeight(size);

        //load thumbnail
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (item.isCapture()) {
            if (selectedUris.isVideoMode()) {
                imageLoader.displayImage("drawable://" + R.drawable.ic_video_camera, thumbnail, videoCameraOptions);
            } else {
                imageLoader.displayImage("drawable://" + R.drawable.ic_camera, thumbnail, cameraOptions);
            }
        } else {
            // Other cells load from the content URI string, with the image_not_exist drawable
            // shown while loading or on failure.
            imageLoader.displayImage(item.getContentUri(videoMode).toString(), thumbnail, photoOptions);
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Only inflates the cell; every lookup and all binding happen in bindView.
        return inflater.inflate(R.layout.photopick_gridlist_item, parent, false);
    }

    /**
     * May be left null; every call to the listener is guarded.
     */
    public void setCheckStateListener(CheckStateListener checkStateListener) {
        this.checkStateListener = checkStateListener;
    }

    public interface CheckStateListener {
        void onSelectionChanged();

        void onItemChecked(Item item);
    }
}
