package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.deeplink.DeepLinkActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;

import com.airbnb.deeplinkdispatch.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link the system hands to the app opens the screen it names, with the link's id; signed out, the start screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** Hands the link to the app as another app would (the system resolves it to DeepLinkActivity); the screen it starts. */
    public static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirScreens() {
        User user = new User();
        user.setUid("10000");
        UserHelper.getInstance().setUser(user);
        Object[][] links = {{"photosite://post/7", PostDetailActivity.class}, {"photosite://user/10000", UserActivity.class},
                {"photosite://tag/sea", TagActivity.class}, {"photosite://activity/3", ActivityDetailActivity.class}};
        for (Object[] link : links) {
            Intent next = open((String) link[0]);
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
            assertEquals(((String) link[0]).substring(((String) link[0]).lastIndexOf('/') + 1), next.getStringExtra("id"));
            assertEquals(true, next.getBooleanExtra(DeepLink.IS_DEEP_LINK, false));
        }
    }

    @Test
    public void signedOutLinksGoToTheStartScreen() {
        UserHelper.getInstance().logout();
        assertEquals(InitActivity.class.getName(), open("photosite://post/7").getComponent().getClassName());
    }
}
