package cc.zenrirex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cc.zenrirex.app.activities.SplashActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.ui.TabActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's next screen: the tabs for a stored user, the login screen for a new one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String nextScreenAfterSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserSeesLogin() {
        UserHelper.getInstance().logout(); // the helper outlives a test; a new user has no stored login
        assertEquals(LoginActivity.class.getName(), nextScreenAfterSplash());
    }

    @Test
    public void storedUserSeesTabs() {
        User user = new User();
        user.setUid("10000");
        UserHelper.getInstance().setUser(user);
        assertEquals(TabActivity.class.getName(), nextScreenAfterSplash());
    }
}
