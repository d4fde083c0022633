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
import cc.zenrirex.app.ui.user.UserDetailsOtherActivity;
import cc.zenrirex.app.ui.user.UserFansFollowActivity;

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
import org.robolectric.RuntimeEnvironment;

/** Job 2: the older user page (as a comment's avatar opens it): follow her, her fans list shows the follower, her likes list her liked post; each control shows on the page. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {
    private final TestBackend backend = new TestBackend();
    private String mia;

    @Before
    public void start() throws Exception {
        backend.start().signIn();
        mia = backend.server.store().createUser("Mia", null);
        // Mia likes "Sea view" on her own phone
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("zenrirex.backend") + "home/like.php"))
                .header("uid", mia).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("type=post&id=3&action=like")).build(), HttpResponse.BodyHandlers.discarding());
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
        assertTrue(TestBackend.shown(root.findViewById(R.id.img_follow)));
        root.findViewById(R.id.img_follow).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        assertEquals(mia, backend.server.store().formsAt("/api2/user/user_follow.php").get(0).get("targetUid"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestBackend.shown(root.findViewById(R.id.ry_fans)));
        root.findViewById(R.id.ry_fans).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserFansFollowActivity.class.getName(), next.getComponent().getClassName());
        View fans = Robolectric.buildActivity(UserFansFollowActivity.class, next).setup().get().getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> MeTabTest.texts(fans).contains("ZenriRex")));
        assertTrue(TestBackend.shown(root.findViewById(R.id.ll_like)));
        root.findViewById(R.id.ll_like).performClick();
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserDetailsOtherActivity.class.getName(), next.getComponent().getClassName());
        View likes = Robolectric.buildActivity(UserDetailsOtherActivity.class, next).setup().get().getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> MeTabTest.texts(likes).contains("Sea view")));
    }
}
