package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.layouts.LikeDetailsActivity;
import cc.zenrirex.app.ui.layouts.card.CardUserDetailsActivity;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void likeShowsInTheLikers() throws Exception {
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
        String mia = backend.server.store().createUser("Mia", null); // Mia likes it on her own phone
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("zenrirex.backend") + "home/like.php"))
                .header("uid", mia).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("type=post&id=" + post + "&action=like")).build(), HttpResponse.BodyHandlers.discarding());
        shadowOf(Looper.getMainLooper()).idle(); // the click guard opens again
        root.findViewById(R.id.btn_love_count).performClick();
        Intent likers = shadowOf(card).getNextStartedActivity();
        assertEquals(LikeDetailsActivity.class.getName(), likers.getComponent().getClassName());
        LikeDetailsActivity likes = Robolectric.buildActivity(LikeDetailsActivity.class, likers).setup().get();
        View list = likes.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(list, "ZenriRex") && HomeFeedTest.shows(list, "Mia")));
        shadowOf(Looper.getMainLooper()).idle();
        View follow = ((View) SquarePicksTest.find(list, "Mia").getParent()).findViewById(R.id.img_follow); // Mia's row
        assertTrue(TestBackend.inWindow(follow));
        PostDetailTest.assertWorded(AlbumTest.shot(likes), follow); // its word, Follow
        SquarePicksTest.tap(follow);
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        assertEquals(mia, backend.server.store().formsAt("/api2/user/user_follow.php").get(0).get("targetUid"));
    }

    @Test
    public void backFromTheLikersShowsTheirCountOnTheCard() throws Exception {
        String post = (String) backend.server.store().addPost(UserHelper.getInstance().getUid(), "Harbour lights", "img/post1.png", 640, 480, "Harbour").get("postId");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CardUserDetailsActivity.class);
        open.putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(post)));
        CardUserDetailsActivity card = Robolectric.buildActivity(CardUserDetailsActivity.class, open).setup().get();
        View root = card.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Harbour lights")));
        String mia = backend.server.store().createUser("Mia", null); // Mia likes it on her own phone while the card is open
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("zenrirex.backend") + "home/like.php"))
                .header("uid", mia).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("type=post&id=" + post + "&action=like")).build(), HttpResponse.BodyHandlers.discarding());
        root.findViewById(R.id.btn_love_count).performClick();
        LikeDetailsActivity likes = Robolectric.buildActivity(LikeDetailsActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(likes.getWindow().getDecorView(), "Mia")));
        likes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(likes.isFinishing());
        assertEquals("1", ((TextView) root.findViewById(R.id.txt_like_count)).getText().toString());
    }
}
