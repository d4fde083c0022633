package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.PostListActivity;
import cc.zenrirex.app.activities.PostSelectActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.post.PostEntity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.layouts.card.CardUserDetailsActivity;
import cc.zenrirex.camera.utils.Storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

/** Jobs 2 and 4: a post's picture full screen and a report; post lists and selections. */
@RunWith(RobolectricTestRunner.class)
public class PostPagesTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void pictureFullScreenAndReportOfAnothersPost() {
        String mia = backend.server.store().createUser("Mia", null);
        String id = (String) backend.server.store().addPost(mia, "Harbour", "img/harbour.png", 640, 480, "").get("postId");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CardUserDetailsActivity.class); // MsgFragment.onResourceClick
        open.putStringArrayListExtra("ids", new ArrayList<>(List.of(id)));
        CardUserDetailsActivity card = Robolectric.buildActivity(CardUserDetailsActivity.class, open).setup().get();
        View root = card.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Harbour")));
        root.findViewById(R.id.img_content).performClick();
        Intent full = shadowOf(card).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("url").endsWith("img/harbour.png"));
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, full).setup().get();
        PhotoView picture = photo.findViewById(R.id.save_img);
        assertTrue(TestBackend.waitFor(() -> picture.getDrawable() != null));

        TabActivity tab = HomeFeedTest.tabs();
        PostDetailActivity.start2(tab, new PostList(id));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(page, "Harbour")));
        page.findViewById(R.id.emo_container).findViewById(R.id.share).performClick();
        detail.sharePopup.reportButton.performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/home/illegal_report.php").size() == 1));
        assertEquals(id, backend.server.store().formsAt("/api2/home/illegal_report.php").get(0).get("id"));
        assertEquals(detail.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }
    /** A full-screen picture saved to the phone carries the date it was saved, in the EXIF form galleries read. */
    @Test
    public void savedPictureCarriesItsDate() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent full = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("url", System.getProperty("zenrirex.backend") + "img/harbour.png");
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, full).setup().get();
        photo.findViewById(R.id.video).performClick(); // 保存
        assertTrue(TestBackend.waitFor(() -> photo.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast())));
        File[] saved = new File(Storage.DIRECTORY).listFiles();
        String date = new ExifInterface(saved[0].getPath()).getAttribute(ExifInterface.TAG_DATETIME);
        assertTrue(date, date.matches("\\d{4}:\\d\\d:\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void editorsSelectionAndSelectedVideos() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostListActivity.start(host, PostListActivity.TYPE_SELECTION); // the square header's select button (Squareheader)
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AbsListView grid = list.findViewById(R.id.list_view);
        assertTrue(TestBackend.waitFor(() -> OlderSquareTest.count(grid, PostEntity.class) == 3));
        assertEquals("精选", ((TextView) list.findViewById(R.id.titleName)).getText().toString());
        int first = 0;
        while (!(grid.getItemAtPosition(first) instanceof PostEntity)) first++;
        grid.performItemClick(null, first, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());

        Map<String, Object> film = backend.server.store().addPost(UserHelper.getInstance().getUid(), "Harbour film", "img/film.png", 640, 360, "");
        film.putAll(Map.of("postType", "video", "path", "img/film.mp4", "coverPath", "img/film.png", "duration", "8"));
        PostSelectActivity.startWithActivity(host); // the older square's editors' pick (SquareFragment's select_dy)
        PostSelectActivity select = Robolectric.buildActivity(PostSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(select.findViewById(R.id.list_view), "Harbour film")));
    }
}
