package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostLikeActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.coins.GiftTest;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.views.header.PostDetailheader;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: a post opened from the feed shows its detail; like, likers, reward (diamonds swapped for the coins), report, delete, pictures. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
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
    public void likeAwardAndDeleteOwnPost() throws Exception {
        TabActivity tab = HomeFeedTest.tabs();
        PostDetailActivity.start2(tab, new PostList("3"));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Sea view")));
        View header = (View) root.findViewById(R.id.content).getParent();
        assertTrue(TestBackend.shown(header.findViewById(R.id.like)));
        header.findViewById(R.id.like).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api/stage/like.do").size() == 1));
        header.findViewById(R.id.like_lin).performClick();
        assertEquals(PostLikeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        GiftTest.payDiamondPack(backend); // 60 diamonds, no coins
        assertTrue(TestBackend.shown(header.findViewById(R.id.award)));
        header.findViewById(R.id.award).performClick();
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && HomeFeedTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "足记币不足")));
        assertEquals("3", backend.server.store().formsAt("/api3/post/award").get(0).get("postId"));
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView(); // its words and both buttons within the window
        assertTrue(HomeFeedTest.shows(offer, "当前足记币不足，是否使用钻石抵扣，共50个钻石"));
        for (int id : new int[] {R.id.title, R.id.message, R.id.negativeButton, R.id.positiveButton}) assertTrue(TestBackend.inWindow(offer.findViewById(id)));
        SquarePicksTest.tap(offer.findViewById(R.id.positiveButton)); // 确定: 50 diamonds for the 5 coins
        assertTrue(TestBackend.waitFor(() -> ((PostDetailheader) header.getParent()).userCardDetails.getRewardCount() == 1));
        View anim = root.findViewById(R.id.reward_anim); // the reward's animation is seen over the post; the user taps it away
        assertTrue(anim.getWidth() + "x" + anim.getHeight(), TestBackend.inWindow(anim) && anim.getWidth() > 50 && anim.getHeight() > 50);
        int[] at = new int[2];
        anim.getLocationInWindow(at);
        int shown = AlbumTest.shot(detail).getPixel(at[0] + anim.getWidth() / 2, at[1] + anim.getHeight() / 2);
        assertTrue(Integer.toHexString(shown), Color.red(shown) > 0xF0 && Color.green(shown) > 0xA0 && Color.blue(shown) < 0x20); // its gold
        SquarePicksTest.tap(root.findViewById(R.id.reward_container));
        assertEquals("5", backend.server.store().formsAt("/app2/api/order/coin/buy").get(0).get("coin"));
        assertEquals("1", ((PostDetailheader) open(tab).getParent()).rewardCountView.getText().toString()); // kept on the stand-in
        assertTrue(TestBackend.shown(root.findViewById(R.id.emo_container).findViewById(R.id.share)));
        root.findViewById(R.id.emo_container).findViewById(R.id.share).performClick();
        detail.sharePopup.reportButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing)); // its only post is gone
        assertEquals("3", backend.server.store().formsAt("/api2/home/post_delete.php").get(0).get("postId"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followFromAnotherUsersPost() throws Exception {
        String mia = backend.server.store().createUser("Mia", null);
        String post = (String) backend.server.store().addPost(mia, "Pier at dusk", "img/post1.png", 640, 480, "").get("postId");
        TabActivity tab = HomeFeedTest.tabs();
        PostDetailActivity.start2(tab, new PostList(post));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Pier at dusk")));
        View follow = ((View) root.findViewById(R.id.content).getParent()).findViewById(R.id.follow);
        assertTrue(TestBackend.inWindow(follow));
        assertWorded(AlbumTest.shot(detail), follow);
        SquarePicksTest.tap(follow);
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        assertEquals(mia, backend.server.store().formsAt("/api2/user/user_follow.php").get(0).get("targetUid"));
        PostDetailActivity.start2(tab, new PostList(post)); // opened again: Mia served as followed, her follow gone
        View again = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(again, "Pier at dusk")));
        assertEquals(View.GONE, ((View) again.findViewById(R.id.content).getParent()).findViewById(R.id.follow).getVisibility());
    }

    /** A follow control as drawn: the blue box of video_follow_word with its word, Follow, in white strokes. */
    public static void assertWorded(Bitmap shot, View follow) {
        int[] at = new int[2];
        follow.getLocationInWindow(at);
        assertEquals(0xFF3FA9F5, shot.getPixel(at[0] + 2, at[1] + 2));
        int white = 0;
        for (int x = at[0]; x < at[0] + follow.getWidth(); x++)
            for (int y = at[1]; y < at[1] + follow.getHeight(); y++)
                if (Color.red(shot.getPixel(x, y)) > 0xC0 && Color.green(shot.getPixel(x, y)) > 0xC0 && Color.blue(shot.getPixel(x, y)) > 0xC0) white++;
        assertTrue(white + " white pixels in " + follow.getWidth() + "x" + follow.getHeight(), white > 40);
    }

    static View open(TabActivity tab) {
        PostDetailActivity.start2(tab, new PostList("3"));
        View root = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Sea view")));
        return (View) root.findViewById(R.id.content).getParent();
    }

    @Test
    public void likeCountStaysAndLikersListBoth() throws Exception {
        TabActivity tab = HomeFeedTest.tabs();
        View root = open(tab).getRootView();
        root.findViewById(R.id.emo_container).findViewById(R.id.like).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api/stage/like.do").size() == 1));
        String mia = backend.server.store().createUser("Mia", null); // Mia likes "Sea view" on her own phone
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("zenrirex.backend") + "home/like.php"))
                .header("uid", mia).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("type=post&id=3&action=like")).build(), HttpResponse.BodyHandlers.discarding());
        View header = open(tab); // the post opened again shows both likes
        assertEquals("2", ((TextView) header.findViewById(R.id.like_num)).getText().toString());
        header.findViewById(R.id.like_lin).performClick();
        Intent likers = shadowOf((Activity) header.getContext()).getNextStartedActivity();
        View list = Robolectric.buildActivity(PostLikeActivity.class, likers).setup().get().getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(list, "Mia") && HomeFeedTest.shows(list, "ZenriRex")));
    }
}
