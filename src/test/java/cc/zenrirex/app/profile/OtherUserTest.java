package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.FollowActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.activities.user.UserQrActivity;
import cc.zenrirex.app.helper.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: another user's page: follow her, her followers list shows the follower, her QR card shows her. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserTest {
    private final TestBackend backend = new TestBackend();
    private String alice;

    @Before
    public void start() throws Exception {
        backend.start().signIn();
        alice = backend.server.store().createUser("Alice", null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void herPageLeavesOwnSexAndDress() {
        backend.server.store().login(alice).put("sex", "2");
        backend.server.store().login(alice).put("isDress", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", alice);
        Activity page = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        assertTrue(TestBackend.waitFor(() -> MeTabTest.texts(page.getWindow().getDecorView()).contains("Alice")));
        // her home, once shown, leaves the signed-in user's own cached sex and dress flag as they were
        assertEquals("0", UserHelper.getInstance().getUser().getSex());
        assertEquals("0", UserHelper.getInstance().getUser().getIsDress());
    }

    @Test
    public void followFromUserPageShowsInFollowings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", alice);
        Activity page = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        assertTrue(TestBackend.waitFor(() -> MeTabTest.texts(page.getWindow().getDecorView()).contains("Alice")));
        page.findViewById(R.id.like_view).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        assertEquals(alice, backend.server.store().formsAt("/api2/user/user_follow.php").get(0).get("targetUid"));
        // Alice's followers list (her page's followers count) now shows the signed-in user
        page.findViewById(R.id.followers).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), next.getComponent().getClassName());
        FollowActivity followers = Robolectric.buildActivity(FollowActivity.class, next).setup().get();
        assertTrue(TestBackend.waitFor(() -> followers.entries.size() == 1));
        assertEquals("ZenriRex", followers.entries.get(0).getUserName());
        // the QR card of her page
        page.findViewById(R.id.user_qr).performClick();
        next = shadowOf(page).getNextStartedActivity();
        Activity card = Robolectric.buildActivity(UserQrActivity.class, next).setup().get();
        assertEquals("Alice", ((TextView) card.findViewById(R.id.name)).getText().toString());
    }
}
