package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import androidx.cursoradapter.widget.CursorAdapter;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.crop.Crop;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.gallery.ImageBuilder;
import cc.zenrirex.gallery.ImageSelectActivity;
import cc.zenrirex.gallery.control.AlbumCollection;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Picking a picture from the device's photos, as the tabs open the picker, and cropping it as the camera screens do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickTest {
    static File photo;

    /** The device's media store, holding one photo. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++)
                row[i] = projection[i].equals("_id") ? 1 : projection[i].startsWith("bucket_id") ? "7" : projection[i].equals("duration") ? 0 : "Camera";
            c.addRow(row);
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A media store that keeps the rows inserted and answers queries with their selection. */
    public static class StoredMedia extends Media {
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        @Override public boolean onCreate() {
            db.execSQL("CREATE TABLE m (_id INTEGER, _display_name TEXT, bucket_id TEXT, bucket_display_name TEXT, _size INTEGER, date_modified INTEGER)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) { return db.query("m", p, sel, args, null, null, order); }
        @Override public Uri insert(Uri uri, ContentValues v) { db.insert("m", null, v); return uri; }
    }

    @Test
    public void albumGridKeepsToTheSizeRange() {
        Robolectric.setupContentProvider(StoredMedia.class, "media");
        for (int id = 1; id <= 3; id++) { // one bucket: a 5 KB photo, then two of 20 and 30 KB
            ContentValues v = new ContentValues();
            v.put("_id", id); v.put("_display_name", id + ".jpg"); v.put("bucket_id", "7"); v.put("bucket_display_name", "Camera");
            v.put("_size", id == 1 ? 5000 : id * 10000); v.put("date_modified", id);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        ImageBuilder.from(me).choose().capture(true).sizeRange(10 * 1024, Integer.MAX_VALUE).countRange(0, 1).forResult(17); // MeFragment's avatar
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        ListView albums = picker.findViewById(R.id.g_album_list);
        cc.zenrirex.app.TestBackend.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2);
        picker.titleView.performClick(); // the album list drops down
        albums.performItemClick(null, 1, 1); // the user opens "Camera", listed with 2 photos
        shadowOf(Looper.getMainLooper()).idle(); // the album's grid replaces the first one
        GridView grid = picker.findViewById(R.id.gridView);
        cc.zenrirex.app.TestBackend.waitFor(() -> ((CursorAdapter) grid.getAdapter()).getCursor() != null);
        Cursor shown = ((CursorAdapter) grid.getAdapter()).getCursor();
        List<Long> ids = new ArrayList<>();
        for (shown.moveToFirst(); !shown.isAfterLast(); shown.moveToNext()) ids.add(shown.getLong(0));
        AlbumCollection.selectedAlbum = null; // the tap is remembered across pickers
        assertEquals(2, picker.currentAlbum.getCount());
        assertEquals(Arrays.asList(3L, 2L), ids);
    }

    @Test
    public void pickedPictureIsCropped() throws Exception {
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) { b.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        Robolectric.setupContentProvider(Media.class, "media");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"); // the user allows storage and camera
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        UIhelper.intoCamare(tab, false, true, 10240, 1, 4); // TabActivity.onImageClick
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        GridView[] grid = new GridView[1];
        cc.zenrirex.app.TestBackend.waitFor(() -> (grid[0] = picker.findViewById(R.id.gridView)) != null && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() > 1);
        // tile 0 is the camera, tile 1 the photo: one picture at most, so a tap picks it and closes
        grid[0].getAdapter().getView(1, null, grid[0]).findViewById(R.id.thumbnail).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<Uri> picked = ImageBuilder.obtainResult(shadowOf(picker).getResultIntent());
        assertEquals(1, picked.size());

        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        new Crop(picked.get(0)).setOutput(Uri.fromFile(out)).setAspect(1, 1).start(tab);
        Activity crop = Robolectric.buildActivity(cc.zenrirex.app.ui.camera.crop.CropImageActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        crop.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        byte[] jpeg = Files.readAllBytes(out.toPath());
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
    }

    @Test
    public void pickerClosedAsTheVideoAlbumsArrive() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ImageBuilder.from(tab).choose().multiple(true).includeVideo(true).forResult(5); // TabActivity.openVideoSource
        ActivityController<ImageSelectActivity> screen = Robolectric.buildActivity(ImageSelectActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup();
        ListView albums = screen.get().findViewById(R.id.g_album_list);
        cc.zenrirex.app.TestBackend.waitFor(() -> ((CursorAdapter) albums.getAdapter()).getCursor() != null);
        Cursor photos = ((CursorAdapter) albums.getAdapter()).getCursor();
        screen.get().findViewById(R.id.g_tab_video).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && ((CursorAdapter) albums.getAdapter()).getCursor() == photos; i++) {
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask(); // up to the video albums' delivery
        }
        assertNotSame(photos, ((CursorAdapter) albums.getAdapter()).getCursor());
        screen.pause().stop().destroy(); // the user leaves before the picker reports the first video album
        main.idle();
    }
}
