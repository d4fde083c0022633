package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.square.FpDailyActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.home.PostDetailTest;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.service.GetuiIntentService;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.user.album.HotAlbumActivity;
import cc.zenrirex.app.ui.user.album.HotAlbumAdapter;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A pass-through push reaching the push service opens the screen its payload names; signed out, the start screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    private Intent receive(String payload) {
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GetuiIntentService.class).create().get()
                .onReceiveMessageData(RuntimeEnvironment.getApplication(), message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dailyCardAndHotAlbumPushesOpenTheirScreens() throws Exception {
        String me = backend.start().signIn().getUid(), bob = backend.server.store().createUser("Bob", null);
        backend.server.store().dailySigns.add(Map.of("dsid", "7", "uid", me, "userName", "Dawn pick", "signImgUrl", "img/sign7.png",
                "signImgWidth", 640, "signImgHeight", 480, "verifiedType", "0"));
        String post = (String) backend.server.store().addPost(bob, "Pier", "img/post1.png", 640, 480, "").get("postId");
        backend.server.addAlbum(bob, "Harbour days", post);

        Intent daily = receive("{\"type\":\"dailycard\",\"id\":\"1\"}");
        assertEquals(FpDailyActivity.class.getName(), daily.getComponent().getClassName());
        FpDailyActivity card = Robolectric.buildActivity(FpDailyActivity.class, daily).setup().get();
        assertTrue(TestBackend.waitFor(() -> card.dailySign != null && TestBackend.inWindow(card.image)));
        assertEquals("7", card.dailySign.getDsid());

        Intent hot = receive("{\"type\":\"hot_album\",\"id\":\"1\"}");
        assertEquals(HotAlbumActivity.class.getName(), hot.getComponent().getClassName());
        HotAlbumActivity albums = Robolectric.buildActivity(HotAlbumActivity.class, hot).setup().get();
        assertTrue(TestBackend.waitFor(() -> albums.albums.size() == 1 && albums.lvAlbum.getChildCount() > 0 && TestBackend.shown(albums.lvAlbum.getChildAt(0))));
        assertEquals("Harbour days", albums.albums.get(0).getTitle());
        // Bob's row: the time it was updated (just now, not 1970) and a follow that a tap stores
        HotAlbumAdapter.ViewHolder row = (HotAlbumAdapter.ViewHolder) albums.lvAlbum.getChildAt(0).getTag();
        assertEquals("刚刚加入一张足记", row.txtTime.getText().toString());
        assertTrue(TestBackend.shown(row.imgFollow));
        PostDetailTest.assertWorded(AlbumTest.shot(albums), row.imgFollow); // its word, Follow
        SquarePicksTest.tap(row.imgFollow);
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        HotAlbumActivity again = Robolectric.buildActivity(HotAlbumActivity.class, hot).setup().get(); // Bob now served as followed
        assertTrue(TestBackend.waitFor(() -> again.users.size() == 1 && "1".equals(again.users.get(0).getIsFollowing())));
    }

    @Test
    public void pushOpensTheUserItNames() {
        User user = new User();
        user.setUid("10000");
        UserHelper.getInstance().setUser(user);
        Intent next = receive("{\"type\":\"user_detail\",\"id\":\"10001\"}");
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("uid"));

        UserHelper.getInstance().logout();
        assertEquals(InitActivity.class.getName(), receive("{\"type\":\"user_detail\",\"id\":\"10001\"}").getComponent().getClassName());
    }
}
