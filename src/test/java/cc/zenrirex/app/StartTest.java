package cc.zenrirex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.TabActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's (InitActivity's) next screen once the notice was agreed to: the tabs for a stored user, the login screen for a signed-out one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String nextScreenAfterLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        // an earlier launch agreed to the notice and saw the intro (the first launch is FirstRunTest's and StartTour's)
        PreferencesHelper.setFirstShowNoticeInfo(app);
        PreferencesHelper.setNoticeInfoVersion(app, 2);
        PreferencesHelper.setFirstOpen(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(InitActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutUserSeesLogin() {
        UserHelper.getInstance().logout(); // the helper outlives a test; a signed-out user has no stored login
        assertEquals(LoginActivity.class.getName(), nextScreenAfterLaunch());
    }

    @Test
    public void storedUserSeesTabs() {
        User user = new User();
        user.setUid("10000");
        UserHelper.getInstance().setUser(user);
        assertEquals(TabActivity.class.getName(), nextScreenAfterLaunch());
    }
}
