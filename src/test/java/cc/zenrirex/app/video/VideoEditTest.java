package cc.zenrirex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.activities.video.VideoCoverSelectActivity;
import cc.zenrirex.app.activities.video.VideoEditSubtitleActivity;
import cc.zenrirex.app.activities.video.VideoEditorActivity;
import cc.zenrirex.app.control.video.LRCSubtitle;
import cc.zenrirex.app.control.video.TypeFilterModel;
import cc.zenrirex.app.control.video.VideoDataService;
import cc.zenrirex.app.control.video.VideoMusicPanel;
import cc.zenrirex.app.control.video.VideoTmpPanel;
import cc.zenrirex.app.model.push.VideoPushSpc;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.gallery.ImageSelectActivity;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 2: in the editor the shipped lyric theme brings its titles and the subtitle control, the titles are edited, music
 * from the stand-in brings its lyrics, and the export hands the video and its frames to publishing, where a cover frame is chosen.
 * The title bar's back, close and menu show on the black bar, told apart, and answer a finger.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {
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
    public void templateMusicLyricsSubtitlesAndCover() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditorActivity.launch(host, new VideoSpc(VideoFixtures.clips(3000, 2500)), 9);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> editor.project.getVideoTemplate() != null));

        editor.onItemSelected(0); // the template panel
        VideoTmpPanel templates = (VideoTmpPanel) editor.currentPanel;
        View lyric = row(templates.optionList, 2); // the shipped theme with subtitles, after none and the whole frame
        assertTrue(VideoFixtures.shows(lyric, "歌词"));
        lyric.performClick();
        assertTrue(TestBackend.waitFor(() -> editor.project.getVideoTemplate() != null && "lyric".equals(editor.project.getVideoTemplate().getId())));
        View subtitle = editor.editorPreview.subtitleView;
        assertTrue(TestBackend.waitFor(() -> TestBackend.shown(subtitle))); // the subtitle control
        LRCSubtitle titles = (LRCSubtitle) editor.getService(VideoDataService.class).getSubtitleData("lyric");
        assertEquals("风吹过街角", titles.getLrc().getLyrics().get(0)); // the theme's own lyric file

        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = AlbumTest.shot(editor);
        View guide = editor.editorPreview.videoGuideView; // the first-use hint
        assertTrue(TestBackend.inWindow(subtitle) && TestBackend.inWindow(guide));
        assertEquals(0xFFFFC107, VideoClipsTest.centre(shot, subtitle)); // their placeholder art
        assertEquals(0xFFFF7043, VideoClipsTest.centre(shot, guide));
        SquarePicksTest.tap(subtitle); // a finger at its middle: the titles' edit screen
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShown()); // dismissed by the tap
        Intent toTitles = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoEditSubtitleActivity.class.getName(), toTitles.getComponent().getClassName());
        VideoEditSubtitleActivity edit = Robolectric.buildActivity(VideoEditSubtitleActivity.class, toTitles).setup().get();
        ((EditText) edit.listView.getChildAt(1).findViewById(R.id.edit)).setText("雨落在湖面"); // row 0: the song's name
        edit.fillButton.performClick();
        shadowOf(editor).receiveResult(toTitles, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("雨落在湖面", titles.getLrc().getLyrics().get(0));

        editor.onItemSelected(1); // the music panel: the stand-in's recommendations after none, more and local
        VideoMusicPanel music = (VideoMusicPanel) editor.currentPanel;
        View song = row(music.optionList, 3);
        song.performClick(); // downloads the song, then its lyrics
        assertTrue(TestBackend.waitFor(() -> editor.getService(VideoDataService.class).getDownMusicMap().get(1L).getLyricPath().endsWith(".SRT")));
        row(music.optionList, 3).performClick();
        assertTrue(TestBackend.waitFor(() -> titles.getLrc() != null && "Morning Walk".equals(titles.getLrc().getTitle())));
        assertEquals("Morning Walk", titles.getLrc().getLyrics().get(0));
        editor.onExportClick(); // renders the edit, keeping frames as cover choices, and goes on to publishing
        for (int i = 0; i < 4 && !editor.isFinishing(); i++) TestBackend.waitFor(editor::isFinishing);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
        VideoPushSpc pushed = next.getParcelableExtra("videoPushSpc");
        VideoCoverSelectActivity.startCoverSelect(host, pushed.getCoverFolder(), 1f); // as the publish screen's cover button
        VideoCoverSelectActivity cover = Robolectric.buildActivity(VideoCoverSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("5000", pushed.getTime()); // 3 s + 2.5 s of clips, in whole seconds
        assertTrue(cover.thumbnails.size() > 1);
        cover.progress.setProgress(100); // the last frame
        cover.complete();
        assertEquals(cover.thumbnails.size() - 1, shadowOf(cover).getResultIntent().getIntExtra("selectIndex", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleBarBackCloseAndMenu() {
        TabActivity tabs = VideoFixtures.tabs(new Intent());
        ArrayList<Uri> clips = VideoFixtures.clips(3000, 2500);
        VideoEditorActivity editor = galleryEditor(tabs, clips);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = AlbumTest.shot(editor);
        View back = editor.findViewById(R.id.editor_back), close = editor.findViewById(R.id.editor_close), menu = editor.findViewById(R.id.editor_menu);
        int[] corner = new int[2];
        back.getLocationInWindow(corner);
        assertEquals(0xFF000000, shot.getPixel(corner[0] + 1, corner[1] + 1)); // the black bar
        assertEquals(0xFF4FC3F7, VideoClipsTest.centre(shot, back)); // video_editor_back: a light blue arrow
        assertEquals(0xFFFF5252, VideoClipsTest.centre(shot, close)); // video_editor_close: a red cross
        assertEquals(0xFFFFFFFF, VideoClipsTest.centre(shot, menu)); // video_editor_menu: white dots
        assertTrue(TestBackend.inWindow(back) && TestBackend.inWindow(close) && TestBackend.inWindow(menu));

        SquarePicksTest.tap(menu); // the editor's menu does nothing (onToolbarMenuClick is empty)
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        SquarePicksTest.tap(close); // closes the editor, handing nothing back
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertNull(shadowOf(editor).getResultIntent());

        VideoEditorActivity again = galleryEditor(tabs, clips);
        SquarePicksTest.tap(again.findViewById(R.id.editor_back)); // back: the picks go back to the tabs, which reopen the picker with them
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        Intent result = shadowOf(again).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertEquals("cc.zenrirex.action.IMAGE_GALLERY", result.getAction());
        shadowOf(tabs).receiveResult(again.getIntent(), Activity.RESULT_CANCELED, result);
        Intent toPicker = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), toPicker.getComponent().getClassName());
        assertEquals(clips, toPicker.getParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESUME_LIST));
    }

    /** In the 16:9 frame a 2:1 picture keeps its shape: fitted, it spans the width (bands above and below); filling, it spans the height. */
    @Test
    public void widePictureKeepsItsShapeInTheWideFrame() {
        TypeFilterModel model = new TypeFilterModel();
        float[] fit = ((GPUImageTransformFilter) model.GetFilterByType(TypeFilterModel.BaseType.CenterFit, 2000, 1000, 0, 0, true)).getTransform3D();
        float[] fill = ((GPUImageTransformFilter) model.GetFilterByType(TypeFilterModel.BaseType.ScaleToFit, 2000, 1000, 0, 0, true)).getTransform3D();
        assertEquals(2f, 16 * fit[0] / (9 * fit[5]), 0.01f); // shown width : height
        assertEquals(1f, fit[0], 0.01f);
        assertEquals(2f, 16 * fill[0] / (9 * fill[5]), 0.01f);
        assertEquals(1f, fill[5], 0.01f);
    }

    /** The editor as the tabs open it for clips picked in the gallery (editGalleryVideos), its project built. */
    private static VideoEditorActivity galleryEditor(TabActivity tabs, ArrayList<Uri> clips) {
        while (shadowOf(tabs).getNextStartedActivity() != null) ;
        VideoSpc picked = new VideoSpc(clips);
        picked.setAction("cc.zenrirex.action.IMAGE_GALLERY");
        VideoEditorActivity.launch(tabs, picked, 9);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> editor.project != null));
        return editor;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
