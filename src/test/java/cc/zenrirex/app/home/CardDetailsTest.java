package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.layouts.LikeDetailsActivity;
import cc.zenrirex.app.ui.layouts.card.CardUserDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2: a post's card (opened as a message opens it) shows its tag, is liked, and its like count lists who liked it. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailsTest {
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
    public void likeShowsInTheLikers() {
        String post = (String) backend.server.store().addPost(UserHelper.getInstance().getUid(), "Harbour lights", "img/post1.png", 640, 480, "Harbour").get("postId");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CardUserDetailsActivity.class); // MsgFragment.onResourceClick
        open.putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(post)));
        open.putExtra("canSendReceiver", 0);
        CardUserDetailsActivity card = Robolectric.buildActivity(CardUserDetailsActivity.class, open).setup().get();
        View root = card.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Harbour lights")));
        assertNotNull(SquarePicksTest.find(root, "Harbour")); // the post's tag
        root.findViewById(R.id.img_like).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/home/like.php").size() == 1));
        assertEquals("like", backend.server.store().formsAt("/api2/home/like.php").get(0).get("action"));
        shadowOf(Looper.getMainLooper()).idle(); // the click guard opens again
        root.findViewById(R.id.btn_love_count).performClick();
        Intent likers = shadowOf(card).getNextStartedActivity();
        assertEquals(LikeDetailsActivity.class.getName(), likers.getComponent().getClassName());
        View list = Robolectric.buildActivity(LikeDetailsActivity.class, likers).setup().get().getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(list, "ZenriRex")));
    }
}
