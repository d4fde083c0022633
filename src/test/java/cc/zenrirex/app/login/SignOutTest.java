package cc.zenrirex.app.login;

import static cc.zenrirex.app.login.RegisterTest.click;
import static cc.zenrirex.app.login.RegisterTest.next;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.activities.user.UserSettingActivity;
import cc.zenrirex.app.helper.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: logging out from the settings clears the stored session and opens the login screen as a new task. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = new TestBackend().start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void logoutReturnsToLogin() {
        backend.signIn();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(settings, R.id.btn_exit);

        Intent login = next(settings, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserHelper.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
    }
}
