package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.user.UserFansFollowActivity;
import cc.zenrirex.app.ui.user.friend.FriendsActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.views.guide.HomeGuideLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: the friends hub's "new members" row lists the members who joined last, newest first; a member new by Weibo sees the home's guide and skips it. */
@RunWith(RobolectricTestRunner.class)
public class NewUsersTest {
    @Test
    public void newestMembersListed() throws Exception {
        TestBackend backend = new TestBackend();
        Older.start(backend);
        backend.server.store().createUser("Cleo", null);
        FriendsActivity hub = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        UserFansFollowActivity found = Older.open(hub, R.id.txt_new_user, UserFansFollowActivity.class);
        ListView list = found.findViewById(R.id.list_view);
        assertEquals("Cleo", Older.title(Older.rows(list, 2), 0, list));
        assertEquals("Bob", Older.title(Older.rows(list, 2), 1, list));
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newWeiboMemberSeesTheGuideAndSkipsIt() throws Exception {
        UserHelper.getInstance().logout();
        TestBackend backend = new TestBackend().start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.check_user_agreement).performClick();
        login.findViewById(R.id.bootom_login).performClick();
        CommonUtil.isFastDoubleClick(0); // the third-party buttons take a click 2 s after the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        login.findViewById(R.id.sina).performClick();
        assertTrue(TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        HomeGuideLayout guide = tabs.guideLayout;
        assertTrue(TestBackend.waitFor(() -> guide.isShown() && "请先做个自我介绍吧".equals(guide.welcomeText.getText().toString()))); // after its welcome
        // its white words and Skip over a dark backdrop
        View screen = tabs.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        int[] at = new int[2];
        guide.skipView.getLocationInWindow(at);
        int ground = shot.getPixel(at[0] - 4, at[1] + guide.skipView.getHeight() / 2), ink = 0;
        assertTrue(Color.red(ground) < 128 && Color.green(ground) < 128 && Color.blue(ground) < 128);
        for (int x = at[0]; x < at[0] + guide.skipView.getWidth(); x++)
            for (int y = at[1]; y < at[1] + guide.skipView.getHeight(); y++) if (Color.red(shot.getPixel(x, y)) > 200) ink++;
        assertTrue(ink > 20);
        assertTrue(TestBackend.inWindow(guide.skipView));
        guide.skipView.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        String home = "/user/api/user/" + UserHelper.getInstance().getUid() + "/home";
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt(home).stream().anyMatch(f -> "1".equals(f.get("skip"))))); // not shown again
        backend.stop();
    }
}
