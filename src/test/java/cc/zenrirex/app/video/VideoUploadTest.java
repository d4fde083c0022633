package cc.zenrirex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ProgressBar;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.video.VideoUploadActivity;
import cc.zenrirex.app.db.dao.impl.UpLoadRequestDaoImpl;
import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.upload.UploadManager;
import cc.zenrirex.app.model.video.UserVideoDetails;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.service.UpLoadHelper;
import cc.zenrirex.app.service.UpLoadService;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: a published video goes up in parts to the stand-in, becomes a post there, and leaves the upload list. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {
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
    public void uploadedVideoBecomesAPostAndLeavesTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as PublishActivity.submitPublish stores and starts it: a 6 MB video (two parts) and its cover
        UpLoadRequestCache cache = new UpLoadRequestCache();
        cache.setPath(file("movie.mp4", 6 * 1024 * 1024).getPath());
        cache.setCover(file("cover.jpg", 1000).getPath());
        cache.setText("Harbour at dusk");
        cache.setVideowidth("640");
        cache.setVideoheight("360");
        cache.setDuration("8");
        cache.setStatus("uploading");
        cache.setUserId(UserHelper.getInstance().getUid());
        cache.setUploadedlength(0L);
        cache.setProgress("0");
        cache.setPostTime(String.valueOf(System.currentTimeMillis()));
        UpLoadRequestDaoImpl.getInstance().add(cache);
        UpLoadHelper.getInstance().startUpload(app, cache);
        Intent start = shadowOf(app).getNextStartedService();
        VideoUploadActivity list = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
        TestBackend.waitFor(() -> list.adapter.getCount() == 1);
        Robolectric.buildService(UpLoadService.class, start).create().startCommand(0, 1);

        assertTrue(TestBackend.waitFor(() -> list.adapter.getCount() == 0));
        Map<String, String> form = backend.server.store().formsAt("/api3/video/publish").get(0);
        assertEquals("Harbour at dusk", form.get("text"));
        assertTrue(UpLoadRequestDaoImpl.getInstance().getAll().isEmpty());
        UserVideoDetails[] post = new UserVideoDetails[1];
        HttpClient.getInstance().userVideoDetails("4").subscribe(v -> post[0] = v);
        TestBackend.waitFor(() -> post[0] != null);
        try (InputStream in = new URL(post[0].getVideoPath()).openStream()) {
            assertEquals(6 * 1024 * 1024, in.readAllBytes().length);
        }
    }

    @Test
    public void loadedListReachesTheAdapterOnTheMainThread() throws Exception {
        UpLoadRequestCache cache = new UpLoadRequestCache(); // a paused upload kept from earlier
        cache.setPath(file("clip.mp4", 1000).getPath());
        cache.setStatus("pause");
        cache.setDuration("8");
        cache.setProgress("40");
        cache.setPostTime(String.valueOf(System.currentTimeMillis()));
        cache.setUserId(UserHelper.getInstance().getUid());
        UpLoadRequestDaoImpl.getInstance().add(cache);
        CountDownLatch read = new CountDownLatch(1); // holds the list's loader until the test watches the adapter
        UpLoadRequestDaoImpl.instance = new UpLoadRequestDaoImpl() {
            @Override
            public List<UpLoadRequestCache> getAll() throws SQLException {
                try {
                    read.await();
                } catch (InterruptedException e) {
                    throw new SQLException(e);
                }
                return super.getAll();
            }
        };
        try {
            VideoUploadActivity list = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
            Thread[] notified = new Thread[1];
            list.adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notified[0] = Thread.currentThread();
                }
            });
            read.countDown();
            assertTrue(TestBackend.waitFor(() -> notified[0] != null));
            assertEquals(Looper.getMainLooper().getThread(), notified[0]);
            assertEquals(1, list.adapter.getCount());
        } finally {
            UpLoadRequestDaoImpl.instance = null;
        }
    }

    /** Progress for a row while the list is scrolled down: that row's bar moves, not the one at its index among the shown rows. */
    @Test
    public void progressReachesItsRowInAScrolledList() throws Exception {
        for (int i = 0; i < 12; i++) {
            UpLoadRequestCache cache = new UpLoadRequestCache();
            cache.setPath(file("clip" + i + ".mp4", 1000).getPath());
            cache.setStatus("pause");
            cache.setDuration("8");
            cache.setProgress("0");
            cache.setPostTime(String.valueOf(System.currentTimeMillis()));
            cache.setUserId(UserHelper.getInstance().getUid());
            UpLoadRequestDaoImpl.getInstance().add(cache);
        }
        VideoUploadActivity list = Robolectric.buildActivity(VideoUploadActivity.class).setup().visible().get();
        TestBackend.waitFor(() -> list.adapter.getCount() == 12);
        list.listView.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        int first = list.listView.getFirstVisiblePosition();
        UpLoadService.UploadFile file = Robolectric.buildService(UpLoadService.class).get().new UploadFile();
        file.setFile(new File(list.uploadRequests.get(first + 1).getPath()));
        EventBus.getDefault().post(new UploadManager.UpLoadProgress(30, file)); // as UpLoadService reports a part sent

        assertTrue(first > 0);
        assertEquals(30, ((ProgressBar) list.listView.getChildAt(1).findViewById(R.id.progress)).getProgress());
    }

    private static File file(String name, long length) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(length);
        }
        return f;
    }
}
