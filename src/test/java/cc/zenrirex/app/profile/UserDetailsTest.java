package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.user.UserFansFollowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the older user page (as a comment's avatar opens it): follow her, and her fans list shows the follower. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {
    private final TestBackend backend = new TestBackend();
    private String mia;

    @Before
    public void start() throws Exception {
        backend.start().signIn();
        mia = backend.server.store().createUser("Mia", null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void followShowsInHerFans() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("targetUid", mia);
        UserDetailsActivity page = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> MeTabTest.texts(root).contains("Mia")));
        root.findViewById(R.id.img_follow).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        assertEquals(mia, backend.server.store().formsAt("/api2/user/user_follow.php").get(0).get("targetUid"));
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.ry_fans).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserFansFollowActivity.class.getName(), next.getComponent().getClassName());
        View fans = Robolectric.buildActivity(UserFansFollowActivity.class, next).setup().get().getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> MeTabTest.texts(fans).contains("ZenriRex")));
    }
}
