package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.TagListActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.camera.CameraActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.gallery.ImageSelectActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Controls that had neither picture nor word show one, with a size, and a tap does their job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlWordsTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // ButterKnife's click debounce opens again for the next test
        backend.stop();
    }

    @Test
    public void campaignEntryLikeAndShare() throws Exception {
        Map<String, Object> post = backend.server.store().addPost(UserHelper.getInstance().getUid(), "Red leaves", "img/leaf.png", 640, 480, "Autumn");
        ActivityDetailActivity detail = CampaignTest.fromSquareMore();
        assertTrue(TestBackend.waitFor(() -> detail.participants != null && detail.participants.size() == 1));
        ListView list = detail.findViewById(R.id.list_view);
        list.setSelectionFromTop(list.getHeaderViewsCount(), -700); // scrolled down to the entry's buttons
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlbumTest.shot(detail); // drawn as a user sees it
        View like = list.findViewById(R.id.like);
        assertTrue(TestBackend.shown(like) && TestBackend.shown(list.findViewById(R.id.share)));
        like.performClick();
        assertTrue(like.isSelected());
        assertTrue(TestBackend.waitFor(() -> Integer.valueOf(1).equals(post.get("likeCount"))));
    }

    @Test
    public void tagListBack() throws Exception {
        TabActivity tab = HomeFeedTest.tabs();
        TagListActivity.start(tab); // as the older square's tag strip does (README: reached by nothing)
        TagListActivity list = Robolectric.buildActivity(TagListActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlbumTest.shot(list); // drawn as a user sees it
        View back = list.findViewById(R.id.back);
        assertTrue(TestBackend.shown(back));
        back.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void olderCameraPickWords() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get(); // the older camera, placed as a host would (README: reached by nothing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView pick = camera.findViewById(R.id.txtChosePic);
        assertTrue(TestBackend.shown(pick));
        assertEquals("相册", pick.getText().toString());
        pick.performClick();
        assertEquals(ImageSelectActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the debounce passes
        camera.findViewById(R.id.ibModePip).performClick(); // 画中画 asks for its front and back pictures
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestBackend.shown(camera.findViewById(R.id.txtChoseFrontPic)) && TestBackend.shown(camera.findViewById(R.id.txtChoseBackPic)));
        AlbumTest.shot(camera); // drawn as a user sees it
    }
}
