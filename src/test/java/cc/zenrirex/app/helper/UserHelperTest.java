package cc.zenrirex.app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.zenrirex.app.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login state lives in the preferences: a new UserHelper (as after a restart) reads it back. */
@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    @Test
    public void loginSurvivesRestartAndLogoutClearsIt() {
        assertFalse(new UserHelper().isLoggedIn());

        User user = new User();
        user.setUid("10001");
        user.setNickName("Alice");
        user.setSecret("s3cret");
        UserHelper.getInstance().setUser(user);

        UserHelper restarted = new UserHelper();
        assertTrue(restarted.isLoggedIn());
        assertEquals("10001", restarted.getUid());
        assertEquals("Alice", restarted.getNickName());
        assertTrue(restarted.isCurrentUser("10001"));

        restarted.logout();
        assertFalse(new UserHelper().isLoggedIn());
    }
}
