package cc.zenrirex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.video.VideoEditorActivity;
import cc.zenrirex.app.activities.video.VideoSortActivity;
import cc.zenrirex.app.control.video.AudioClip;
import cc.zenrirex.app.control.video.MediaMgr;
import cc.zenrirex.app.control.video.VideoClip;
import cc.zenrirex.app.control.video.VideoTmpPanel;
import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.AttachType;
import cc.zenrirex.app.control.video.template.NodeType;
import cc.zenrirex.app.control.video.template.TimeLineNode;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.gallery.ImageSelectActivity;
import cc.zenrirex.gallery.fragment.PhotoGridFragment;
import cc.zenrirex.gallery.fragment.VideoSelectedFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 1: clips picked in the picker the tabs open reach the editor, which hands the engine their files (picture and
 * sound) and offers the shipped theme, its panel drawing the names and the chosen one; the sort screen's cells show their
 * durations and tell the add tile from the delete mark, and its new order comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipsTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().signIn();
        VideoFixtures.coreService();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedClipsReachTheEditorAndSortReordersThem() {
        DeviceClips.files = VideoFixtures.clips(DeviceClips.LENGTHS);
        Robolectric.setupContentProvider(DeviceClips.class, MediaStore.AUTHORITY);
        ArrayList<Uri> clips = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            clips.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i + 1));
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clips.get(i)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DeviceClips.LENGTHS[i]));
        }
        // The tabs opened by the app's "videoSourceSelect" link open the picker in video mode (request 5).
        Intent link = new Intent().putExtra("is_deep_link_flag", true).putExtra("deep_link_uri", "zenrirex://videoSourceSelect");
        TabActivity host = VideoFixtures.tabs(link);
        TestBackend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null); // after the storage permission check
        Intent toPicker = shadowOf(host).getNextStartedActivity();
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, toPicker).setup().get();
        View photos = picker.findViewById(R.id.g_tab_photo), videos = picker.findViewById(R.id.g_tab_video);
        PhotoGridFragment[] grid = new PhotoGridFragment[1];
        assertTrue(TestBackend.waitFor(() -> (grid[0] = (PhotoGridFragment) picker.getSupportFragmentManager().findFragmentByTag(PhotoGridFragment.TAG)) != null));
        assertFalse(grid[0].isVideo); // it opens on the photos, and their tab is marked
        Bitmap opened = AlbumTest.shot(picker);
        assertEquals(TAB_OPEN, leftEdge(opened, photos));
        assertNotEquals(TAB_OPEN, leftEdge(opened, videos));
        SquarePicksTest.tap(videos); // the videos tab
        assertTrue(TestBackend.waitFor(() -> (grid[0] = (PhotoGridFragment) picker.getSupportFragmentManager().findFragmentByTag(PhotoGridFragment.TAG)) != null
                && grid[0].isVideo && grid[0].photoAdapter != null && grid[0].photoAdapter.getCount() >= 2));
        Bitmap switched = AlbumTest.shot(picker); // now the videos tab is marked
        assertEquals(TAB_OPEN, leftEdge(switched, videos));
        assertNotEquals(TAB_OPEN, leftEdge(switched, photos));
        int first = grid[0].photoAdapter.getCount() - 2; // after the camera tile
        for (int i = 0; i < 2; i++) grid[0].photoAdapter.getView(first + i, null, grid[0].gridView).findViewById(R.id.thumbnail).performClick();
        VideoSelectedFragment strip = (VideoSelectedFragment) picker.getSupportFragmentManager().findFragmentByTag(VideoSelectedFragment.TAG);
        assertEquals(2, strip.recyclerView.getAdapter().getItemCount());
        assertTrue(strip.tipsView.getText().toString().startsWith("已选2个"));
        strip.onItemMoved(0, 1); // dragged in the strip of picks
        picker.findViewById(R.id.g_next).performClick();
        shadowOf(host).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestBackend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toEditor = shadowOf(host).getNextStartedActivity(); // editGalleryVideos
        assertEquals(clips.get(1), ((VideoSpc) toEditor.getParcelableExtra("videoSpc")).getmUrls().get(0));
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, toEditor).setup().get();
        TestBackend.waitFor(() -> editor.mediaItems != null);
        assertEquals(3000, editor.mediaItems.get(1).getDuration());
        VideoClip clip = (VideoClip) MediaMgr.buildMediaClip(editor.mediaItems, null).get(0); // as the project builds its clips
        clip.startDecode(0); // as the preview's drawer does
        assertEquals(DeviceClips.files.get(1).getPath(), ReflectionHelpers.getField(clip.getAsset().singlePlayer, "strFilePath"));
        clip.closeDecode();

        editor.onItemSelected(0); // the theme panel: none, then the theme the app ships
        RecyclerView themes = ((VideoTmpPanel) editor.currentPanel).optionList;
        themes.measure(2000, 400);
        themes.layout(0, 0, 2000, 400);
        View shipped = themes.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(VideoFixtures.shows(shipped, "完整画面"));
        shipped.performClick();
        assertTrue(TestBackend.waitFor(() -> editor.project.getVideoTemplate() != null && "fit".equals(editor.project.getVideoTemplate().getId())));
        assertEquals(Asset.ScaleType.FIXCENTER, editor.project.getVideoTemplate().getScaleType()); // the whole frame, not cropped
        AudioClip sound = null; // the clips' own sound, as the project lays it beside them
        for (TimeLineNode track : editor.project.getVideoTemplate().getRenderTree().getChildNodeList())
            if (track.getNodeType() == NodeType.AUDIO_TRACK)
                for (TimeLineNode node : track.getChildNodeList())
                    if (node.getAttachType() == AttachType.SOURCE && sound == null) sound = (AudioClip) node.getNodeData();
        sound.startDecode(0.0); // as the preview's audio task does
        assertEquals(DeviceClips.files.get(1).getPath(), ReflectionHelpers.getField(sound.getAsset().singlePlayer, "strFilePath"));
        sound.closeDecode();
        shadowOf(Looper.getMainLooper()).idle(); // the window lays the panel out again
        View decor = editor.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        View none = themes.findViewHolderForAdapterPosition(0).itemView;
        shipped = themes.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(MARK, leftEdge(shot, shipped.findViewById(R.id.selectView))); // the chosen theme framed
        assertNotEquals(MARK, leftEdge(shot, none.findViewById(R.id.selectView)));
        assertTrue(light(shot, shipped.findViewById(R.id.text)) && light(shot, none.findViewById(R.id.text))); // names drawn light on black
        editor.onItemSelected(2);
        Intent toSort = shadowOf(editor).getNextStartedActivity();
        VideoSortActivity sort = Robolectric.buildActivity(VideoSortActivity.class, toSort).setup().get();
        assertEquals(3, sort.gridView.getAdapter().getCount()); // two clips and the add tile
        sort.gridView.startEditMode(0);
        View target = sort.gridView.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        sort.gridView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, target.getLeft() + 5, target.getTop() + 5, 0));
        sort.gridView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));
        sort.gridView.performItemClick(sort.gridView.getChildAt(0), 0, 0); // the first clip marked for deletion
        shadowOf(Looper.getMainLooper()).idle();
        View sortScreen = sort.getWindow().getDecorView();
        Bitmap cells = Bitmap.createBitmap(sortScreen.getWidth(), sortScreen.getHeight(), Bitmap.Config.ARGB_8888);
        sortScreen.draw(new Canvas(cells));
        View duration = sort.gridView.getChildAt(1).findViewById(R.id.duration);
        int[] at = new int[2];
        duration.getLocationInWindow(at);
        assertTrue(TestBackend.inWindow(duration) && light(cells, duration)); // the white duration
        assertTrue(Color.red(cells.getPixel(at[0] + 1, at[1] + duration.getHeight() - 2)) < 0x60); // over the dark gradient
        assertEquals(0xFF4CD964, centre(cells, sort.gridView.getChildAt(2).findViewById(R.id.cover_bt))); // editor_add
        assertEquals(0xFFFF3B30, centre(cells, sort.gridView.getChildAt(0).findViewById(R.id.cover_bt))); // editor_delete
        sort.findViewById(R.id.done).performClick();
        assertTrue(sort.isFinishing());
        shadowOf(editor).receiveResult(toSort, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals(clips, editor.videoSpc.getmUrls());
        TestBackend.waitFor(() -> editor.mediaItems.get(0).getUri().equals(clips.get(0)));
        assertEquals(clips.get(0), editor.mediaItems.get(0).getUri());
    }

    @Test
    public void picksBackFromTheEditorKeepTheirLengths() { // the strip counts the picks the editor hands back with their lengths
        DeviceClips.files = VideoFixtures.clips(DeviceClips.LENGTHS);
        Robolectric.setupContentProvider(DeviceClips.class, MediaStore.AUTHORITY);
        TabActivity host = VideoFixtures.tabs(new Intent().putExtra("is_deep_link_flag", true).putExtra("deep_link_uri", "zenrirex://videoSourceSelect"));
        TestBackend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toPicker = shadowOf(host).getNextStartedActivity();
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, toPicker).setup().get();
        SquarePicksTest.tap(picker.findViewById(R.id.g_tab_video));
        shadowOf(Looper.getMainLooper()).idle();
        tapCells(picker, true, 2); // the two clips, 3 s and 2.5 s
        assertEquals("已选2个，共6秒", strip(picker).getText().toString());
        SquarePicksTest.tap(picker.findViewById(R.id.g_next));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(host).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestBackend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toEditor = shadowOf(host).getNextStartedActivity();
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, toEditor).setup().get();
        assertTrue(TestBackend.waitFor(() -> editor.project != null));
        shadowOf(Looper.getMainLooper()).idle();
        SquarePicksTest.tap(editor.findViewById(R.id.editor_back)); // the tabs reopen the picker with the picks
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(host).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ImageSelectActivity again = Robolectric.buildActivity(ImageSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("已选2个，共6秒", strip(again).getText().toString());
        tapCells(again, false, 1); // a photo counts 3 s
        assertEquals("已选3个，共9秒", strip(again).getText().toString());
        assertTrue(TestBackend.inWindow(strip(again)));
    }

    /** Taps the last n cells of the picker's grid (photos or videos) by finger, once the grid shows them. */
    private static void tapCells(ImageSelectActivity picker, boolean video, int n) {
        PhotoGridFragment[] grid = new PhotoGridFragment[1];
        assertTrue(TestBackend.waitFor(() -> (grid[0] = (PhotoGridFragment) picker.getSupportFragmentManager().findFragmentByTag(PhotoGridFragment.TAG)) != null
                && grid[0].isVideo == video && grid[0].photoAdapter != null && grid[0].photoAdapter.getCount() > n
                && grid[0].gridView.getChildCount() == grid[0].photoAdapter.getCount())); // the camera tile and the clips, laid out
        for (int i = grid[0].gridView.getChildCount() - n; i < grid[0].gridView.getChildCount(); i++) {
            SquarePicksTest.tap(grid[0].gridView.getChildAt(i).findViewById(R.id.thumbnail));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TextView strip(ImageSelectActivity picker) {
        return ((VideoSelectedFragment) picker.getSupportFragmentManager().findFragmentByTag(VideoSelectedFragment.TAG)).tipsView;
    }

    /** The fill of the picker's open tab (drawable/g_tab_bg). */
    static final int TAB_OPEN = 0xFFFA4B7F;

    /** The colour of the chosen row's frame (drawable/video_panel_select). */
    static final int MARK = 0xFFFFD200;

    /** The colour drawn a pixel inside the view's left edge, halfway down. */
    static int leftEdge(Bitmap shot, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return shot.getPixel(at[0] + 1, at[1] + v.getHeight() / 2);
    }

    /** The colour drawn at the middle of the view. */
    public static int centre(Bitmap shot, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return shot.getPixel(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    /** True when some pixel drawn inside the view is light (each channel above 0xC0). */
    static boolean light(Bitmap shot, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int x = at[0]; x < at[0] + v.getWidth(); x++)
            for (int y = at[1]; y < at[1] + v.getHeight(); y++)
                if (Color.red(shot.getPixel(x, y)) > 0xC0 && Color.green(shot.getPixel(x, y)) > 0xC0 && Color.blue(shot.getPixel(x, y)) > 0xC0) return true;
        return false;
    }

    /** The device's media store holding the clip files: one row a clip, its file under _data. */
    public static class DeviceClips extends ContentProvider {
        static final long[] LENGTHS = {3000, 2500};
        static List<Uri> files;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals(String.valueOf(i + 1))) continue;
                Object[] row = new Object[projection.length];
                for (int k = 0; k < row.length; k++)
                    row[k] = projection[k].equals("_id") ? i + 1 : projection[k].equals("_data") ? files.get(i).getPath()
                            : projection[k].equals("duration") ? LENGTHS[i] : projection[k].equals("bucket_id") ? "7" : "Camera";
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
