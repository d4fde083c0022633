package cc.zenrirex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.video.VideoEditorActivity;
import cc.zenrirex.app.activities.video.VideoSortActivity;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.gallery.ImageBuilder;
import cc.zenrirex.gallery.ImageSelectActivity;
import cc.zenrirex.gallery.fragment.VideoSelectedFragment;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: clips picked in the picker reach the editor; the sort screen's new order comes back to it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cc.zenrirex.video", shadows = NoNativeMedia.class)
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
    public void pickedClipsReachTheEditorAndSortReordersThem() {
        ArrayList<Uri> clips = VideoFixtures.clips(3000, 2500);
        // The picker as TabActivity opens it again with the clips of a cancelled edit (request 9 -> 5).
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageBuilder.from(host).choose().multiple(true).selected(clips).includeVideo(true).sizeRange(10240, Integer.MAX_VALUE).forResult(5);
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        VideoSelectedFragment strip = (VideoSelectedFragment) picker.getSupportFragmentManager().findFragmentByTag(VideoSelectedFragment.TAG);
        assertEquals(2, strip.recyclerView.getAdapter().getItemCount());
        assertTrue(strip.tipsView.getText().toString().startsWith("已选2个"));
        strip.onItemMoved(0, 1); // dragged in the strip of picks
        picker.findViewById(R.id.g_next).performClick();
        ArrayList<Uri> picked = (ArrayList<Uri>) ImageBuilder.obtainResult(shadowOf(picker).getResultIntent());
        assertEquals(clips.get(1), picked.get(0));

        // TabActivity's answer to the picker (editGalleryVideos): the editor with these clips.
        VideoSpc spc = new VideoSpc(picked);
        spc.setAction("cc.zenrirex.action.IMAGE_GALLERY");
        VideoEditorActivity.launch(host, spc, 9);
        Intent toEditor = shadowOf(host).getNextStartedActivity();
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, toEditor).setup().get();
        TestBackend.waitFor(() -> editor.mediaItems != null);
        assertEquals(3000, editor.mediaItems.get(1).getDuration());
        editor.onItemSelected(2);
        Intent toSort = shadowOf(editor).getNextStartedActivity();
        VideoSortActivity sort = Robolectric.buildActivity(VideoSortActivity.class, toSort).setup().get();
        assertEquals(3, sort.gridView.getAdapter().getCount()); // two clips and the add tile
        sort.gridView.startEditMode(0);
        View target = sort.gridView.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        sort.gridView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, target.getLeft() + 5, target.getTop() + 5, 0));
        sort.gridView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));
        sort.findViewById(R.id.done).performClick();
        assertTrue(sort.isFinishing());
        shadowOf(editor).receiveResult(toSort, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals(clips, editor.videoSpc.getmUrls());
        TestBackend.waitFor(() -> editor.mediaItems.get(0).getUri().equals(clips.get(0)));
        assertEquals(clips.get(0), editor.mediaItems.get(0).getUri());
    }
}
