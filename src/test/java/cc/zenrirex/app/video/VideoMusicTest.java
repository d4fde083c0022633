package cc.zenrirex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.video.MusicSelectActivity;
import cc.zenrirex.app.activities.video.SearchVideoMusicActivity;
import cc.zenrirex.app.activities.video.VideoEditorActivity;
import cc.zenrirex.app.activities.video.VideoMusicActivity;
import cc.zenrirex.app.db.dao.impl.MusicDataDaoImpl;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2's music from elsewhere: a song found in the stand-in's library, or one on the device, becomes the video's music. */
@RunWith(RobolectricTestRunner.class)
public class VideoMusicTest {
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
    public void musicFoundInTheLibraryBecomesTheVideosMusic() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditorActivity.launch(host, new VideoSpc(VideoFixtures.clips(3000)), 9);
        Intent toEditor = shadowOf(host).getNextStartedActivity();
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, toEditor).setup().get();
        editor.onMusicMoreClick(); // the music panel's "more"
        Intent toLibrary = shadowOf(editor).getNextStartedActivity();
        VideoMusicActivity library = Robolectric.buildActivity(VideoMusicActivity.class, toLibrary).setup().get();
        library.findViewById(R.id.search).performClick();
        Intent toSearch = shadowOf(library).getNextStartedActivity();
        SearchVideoMusicActivity search = Robolectric.buildActivity(SearchVideoMusicActivity.class, toSearch).setup().get();
        search.searchInput.setText("night");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(TestBackend.waitFor(() -> songRow(search, "Night Drive") != null));
        songRow(search, "Night Drive").performClick(); // downloads it
        assertTrue(TestBackend.waitFor(() -> search.downloadMap.containsKey(2L) && search.downloadMap.get(2L).getState() == 0));
        songRow(search, "Night Drive").performClick(); // picks it
        search.doneButton.performClick();
        shadowOf(library).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(editor).receiveResult(toLibrary, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        assertEquals("Night Drive", editor.project.getMusicData().getName());
    }

    @Test
    public void songWhoseLyricsFailToDownloadIsStillKept() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditorActivity.launch(host, new VideoSpc(VideoFixtures.clips(3000)), 9);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        editor.onMusicMoreClick();
        VideoMusicActivity library = Robolectric.buildActivity(VideoMusicActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        library.findViewById(R.id.search).performClick();
        SearchVideoMusicActivity search = Robolectric.buildActivity(SearchVideoMusicActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        search.searchInput.setText("night");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(TestBackend.waitFor(() -> songRow(search, "Night Drive") != null));
        File track = new File(FileUtil.getFilePath(search), "2.mp3");
        songRow(search, "Night Drive").performClick(); // downloads it, then its lyrics
        for (int i = 0; i < 100 && track.length() < 2048; i++) Thread.sleep(100);
        Thread.sleep(300);
        backend.stop(); // the connection drops once the song is in, before its lyrics are fetched
        assertTrue(TestBackend.waitFor(() -> stored(2L) != null));
        assertEquals(0, stored(2L).getState());
        assertEquals(track.getPath(), stored(2L).getMusicPath());
    }

    @Test
    public void songOnTheDeviceBecomesTheVideosMusic() throws Exception {
        Robolectric.setupContentProvider(DeviceSongs.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditorActivity.launch(host, new VideoSpc(VideoFixtures.clips(3000)), 9);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        editor.onLocalMusicClick(); // the music panel's "local"
        Intent toSongs = shadowOf(editor).getNextStartedActivity();
        MusicSelectActivity songs = Robolectric.buildActivity(MusicSelectActivity.class, toSongs).setup().get();
        assertTrue(TestBackend.waitFor(() -> songs.adapter != null && songs.listView.getChildCount() == 1));
        songs.listView.getChildAt(0).findViewById(R.id.content_layout).performClick();
        songs.doneView.performClick();
        shadowOf(editor).receiveResult(toSongs, shadowOf(songs).getResultCode(), shadowOf(songs).getResultIntent());
        assertEquals("/sdcard/Music/river.mp3", editor.project.getMusicData().getMusicPath());
    }

    /** The device's media store with one song. */
    public static class DeviceSongs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{7L, "/sdcard/Music/river.mp3", "River", "river.mp3", "audio/mpeg", "Lumen", "Songs", 1L, 0, 1, 0, 180000, 4096});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The song with this id as the app keeps it among the downloaded music, or null. */
    private static MusicData stored(long musicId) {
        try {
            for (MusicData m : MusicDataDaoImpl.getInstance().getAll())
                if (m.getMusicId() == musicId) return m;
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** The list row showing the song's name in the search screen. */
    private static View songRow(SearchVideoMusicActivity search, String name) {
        RecyclerView list = search.fragment.getView().findViewById(R.id.recycler);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (VideoFixtures.shows(list.getChildAt(i), name)) return list.getChildAt(i);
        return null;
    }
}
