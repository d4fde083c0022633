package cc.zenrirex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.video.VideoSortActivity;
import cc.zenrirex.app.activities.video.VideoUploadActivity;
import cc.zenrirex.app.async_tasks.ParseUrlsAsyncTask;
import cc.zenrirex.app.db.dao.impl.UpLoadRequestDaoImpl;
import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.video.MediaItem;
import cc.zenrirex.app.service.UpLoadHelper;
import cc.zenrirex.app.service.UpLoadService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the video jobs rest on: a video's shortest length, and a failed upload kept to resume. */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void clipsUnderFourAndAHalfSecondsAreRefused() {
        List<MediaItem>[] parsed = new List[1];
        ParseUrlsAsyncTask parse = new ParseUrlsAsyncTask(VideoFixtures.clips(2000, 2000), false);
        parse.setParseUrlsListener(new ParseUrlsAsyncTask.OnParseUrlsListener() {
            @Override public void onParseComplete(List<MediaItem> items) { parsed[0] = items; }
            @Override public void onParseProgress(Integer progress) { }
        });
        parse.execute(RuntimeEnvironment.getApplication());
        TestBackend.waitFor(() -> parsed[0] != null);
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSortActivity.launch(editor, parsed[0], 1);
        VideoSortActivity sort = Robolectric.buildActivity(VideoSortActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        sort.findViewById(R.id.done).performClick();
        assertFalse(sort.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedUploadStaysListedAsPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpLoadRequestCache cache = new UpLoadRequestCache();
        cache.setPath(app.getFilesDir() + "/gone.mp4"); // removed since it was published
        cache.setCover(app.getFilesDir() + "/gone.jpg");
        cache.setUserId(UserHelper.getInstance().getUid());
        cache.setStatus("uploading");
        cache.setProgress("0");
        cache.setDuration("8");
        cache.setPostTime(String.valueOf(System.currentTimeMillis()));
        UpLoadRequestDaoImpl.getInstance().add(cache);
        UpLoadHelper.getInstance().startUpload(app, cache);
        Intent start = shadowOf(app).getNextStartedService();
        VideoUploadActivity list = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
        TestBackend.waitFor(() -> list.adapter.getCount() == 1);
        Robolectric.buildService(UpLoadService.class, start).create().startCommand(0, 1);
        assertTrue(TestBackend.waitFor(() -> "pause".equals(list.uploadRequests.get(0).getStatus())));
        assertFalse(UpLoadHelper.getInstance().getIsUpLoading());
        assertEquals(1, UpLoadRequestDaoImpl.getInstance().getAll().size());
        assertTrue(backend.server.store().formsAt("/api3/video/publish").isEmpty());
    }
}
