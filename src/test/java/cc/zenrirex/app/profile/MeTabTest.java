package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.FollowActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.activities.user.UserLikesActivity;
import cc.zenrirex.app.fragments.user.UserFragment;
import cc.zenrirex.app.fragments.user.UserPostFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.home.FeedRefreshTest;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.TabActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the me tab of TabActivity shows the signed-in user's page: its header, the store's counts and its posts, drawn on screen; its fans list's row opens the fan;
 *  its likes cell lists the liked post and album, as many as it counts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The colour drawn at the middle of v in the window's picture. */
    static int pixelAt(Bitmap shot, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return shot.getPixel(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    @Test
    public void meTabShowsOwnPage() throws Exception {
        Older.form("api2/user/user_albums_add.php", "uid=10000&title=Trip&contents=1,2");
        Older.form("api2/home/like.php", "uid=10000&id=2&action=like");
        String bob = backend.server.store().createUser("Bob", null);
        Older.form("api2/user/user_follow.php", "uid=" + bob + "&targetUid=10000");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.user).performClick();
        UserFragment me = tabs.userFragment;
        assertTrue(TestBackend.waitFor(() -> me.pagerAdapter != null && texts(me.getView()).contains("ZenriRex")
                && ((UserPostFragment) me.pagerAdapter.getFragments().get(0)).posts.size() == 3));
        assertEquals("Sea view", ((UserPostFragment) me.pagerAdapter.getFragments().get(0)).posts.get(0).getPostText());
        View post = ((UserPostFragment) me.pagerAdapter.getFragments().get(0)).recyclerView.findViewById(R.id.image);
        assertTrue(TestBackend.waitFor(() -> post.getHeight() > 0 && me.userHome != null));
        assertEquals(1, me.userHome.getAlbumCount());
        assertEquals("1", me.likesView.getText().toString());
        View decor = tabs.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // header, counts, then posts, top to bottom inside the window; the avatar and the post's picture are drawn
        int[] avatar = new int[2], likes = new int[2], picture = new int[2];
        me.avatarView.getLocationInWindow(avatar);
        me.likesView.getLocationInWindow(likes);
        post.getLocationInWindow(picture);
        assertTrue(avatar[1] < likes[1] && likes[1] < picture[1] && picture[1] + post.getHeight() / 2 < decor.getHeight());
        assertNotEquals(Color.WHITE, pixelAt(shot, me.avatarView));
        assertNotEquals(Color.WHITE, pixelAt(shot, post));

        // the fans list: its row shows Bob and opens his page
        assertEquals("1", me.fansView.getText().toString()); // under Followers; followings stay 0
        assertEquals("0", me.followView.getText().toString());
        tabs.findViewById(R.id.followers).performClick();
        FollowActivity fans = Robolectric.buildActivity(FollowActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> fans.listView.findViewById(R.id.userName) != null));
        assertEquals("Bob", ((TextView) fans.listView.findViewById(R.id.userName)).getText().toString());
        fans.listView.findViewById(R.id.item_container).performClick();
        Intent page = shadowOf(fans).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(bob, page.getStringExtra("uid"));
    }

    @Test
    public void likesCellListsLikedPostAndAlbum() {
        String uid = UserHelper.getInstance().getUid(), album = backend.server.addAlbum(uid, "Trip", "1");
        for (String[] like : new String[][]{{"2", "0"}, {album, "2"}}) { // the post "City walk", then the album, as their like buttons send them
            boolean[] done = new boolean[1];
            HttpClient.getInstance().like(like[0], like[1], uid).subscribe(new ActionRespone<String>() {
                @Override public void onNext(String answer) { done[0] = true; }
                @Override public void onError(Errors error) { }
            });
            assertTrue(TestBackend.waitFor(() -> done[0]));
        }
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        AlbumTest.tap(tabs.findViewById(R.id.user));
        UserFragment me = tabs.userFragment;
        assertTrue(TestBackend.waitFor(() -> me.userHome != null));
        assertEquals("2", me.likesView.getText().toString());
        AlbumTest.tap(me.getView().findViewById(R.id.charm));
        UserLikesActivity likes = Robolectric.buildActivity(UserLikesActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> likes.likes.size() == 2));
        assertEquals("2个", likes.likesCountView.getText().toString());
        assertEquals("Trip", likes.likes.get(0).getAlbum().getTitle()); // the newer like first
        assertEquals("City walk", likes.likes.get(1).getPost().getPostText());
        // nothing has played the broken-heart animation: no dark-red bar of its first frame under the title
        Bitmap opened = AlbumTest.shot(likes);
        int[] title = new int[2];
        likes.titlebar.getLocationInWindow(title);
        int below = title[1] + likes.titlebar.getHeight(), red = 0;
        for (int y = below; y < below + 24; y++)
            for (int x = 0; x < opened.getWidth(); x++) red += opened.getPixel(x, y) == 0xFF6D1B1B ? 1 : 0;
        assertEquals(0, red);
        // scrolled to its end: the post shows, and the next page (below both cursors) brings no more
        for (int i = 0; i < 10 && likes.listView.getLastVisiblePosition() < likes.listView.getCount() - 1; i++) {
            FeedRefreshTest.drag(likes.listView, likes.listView.getHeight() - 10, 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        String noMore = likes.getString(R.string.nomore_loading);
        assertTrue(TestBackend.waitFor(() -> texts(likes.listView).contains(noMore)));
        assertTrue(texts(likes.listView).contains("City walk|"));
        assertEquals(2, likes.likes.size());
    }

    @Test
    public void headerLinesReadEachOnItsOwn() {
        boolean[] signed = new boolean[1];
        HttpClient.getInstance().home_signature(UserHelper.getInstance().getUid(), "Sea lover").subscribe(s -> signed[0] = true);
        assertTrue(TestBackend.waitFor(() -> signed[0]));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        AlbumTest.tap(tabs.findViewById(R.id.user));
        UserFragment me = tabs.userFragment;
        assertTrue(TestBackend.waitFor(() -> me.userHome != null && "Sea lover".contentEquals(me.signatureView.getText())));
        Bitmap shot = AlbumTest.shot(tabs);
        // the signature, the bobbing ID hint (at its height) and the ID: apart in the window, each with its words drawn
        TextView[] lines = {me.signatureView, me.idHintView, me.idView};
        Rect[] at = new Rect[lines.length];
        for (int i = 0; i < lines.length; i++) {
            int[] xy = new int[2];
            lines[i].getLocationInWindow(xy);
            at[i] = new Rect(xy[0], xy[1], xy[0] + lines[i].getWidth(), xy[1] + lines[i].getHeight());
            for (int j = 0; j < i; j++) assertFalse(lines[j].getText() + " / " + lines[i].getText(), Rect.intersects(at[i], at[j]));
            int ink = 0;
            for (int x = at[i].left; x < at[i].right; x++)
                for (int y = at[i].top; y < at[i].bottom; y++) ink += Color.red(shot.getPixel(x, y)) < 0xC0 ? 1 : 0;
            assertTrue(lines[i].getText() + ": " + ink, lines[i].isShown() && ink > 20);
        }
    }
}
