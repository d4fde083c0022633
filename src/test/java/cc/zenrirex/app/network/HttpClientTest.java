package cc.zenrirex.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.stub.backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls against the backend stand-in: a refusal reaches the screen as Errors, a login returns the user, the
 * session headers carry the user, and a 403 signs out to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private final BackendServer backend = new BackendServer();
    private final Object[] result = new Object[1];

    @Before
    public void start() throws Exception {
        System.setProperty("zenrirex.backend", "http://127.0.0.1:" + backend.start(0) + "/");
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        backend.stop();
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 50 && result[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return result[0];
    }

    private ActionRespone<User> recorder() {
        return new ActionRespone<User>() {
            @Override public void onNext(User user) { result[0] = user; }
            @Override public void onError(Errors error) { result[0] = error; }
        };
    }

    @Test
    public void wrongPasswordReachesTheErrorHandler() throws Exception {
        HttpClient.getInstance().loginEmail("demo@zenrirex.example", "wrong").subscribe(recorder());
        Errors error = (Errors) await();
        assertEquals(10005, error.getStatus());
        assertEquals("密码错误", error.getResponeMessage());
    }

    @Test
    public void loginReturnsTheSignedInUser() throws Exception {
        HttpClient.getInstance().loginEmail("demo@zenrirex.example", "123456").subscribe(recorder());
        User user = (User) await();
        assertNotNull(user.getUid());
        assertNotNull(user.getSecret());
    }

    @Test
    public void sessionHeadersCarryTheUserAndA403SignsOut() throws Exception {
        HttpClient.getInstance().loginEmail("demo@zenrirex.example", "123456").subscribe(recorder());
        UserHelper.getInstance().setUser((User) await());
        result[0] = null;
        HttpClient.getInstance().getDiamondInfo().subscribe(new ActionRespone<DiamondInfo>() {
            @Override public void onNext(DiamondInfo info) { result[0] = info; }
            @Override public void onError(Errors error) { result[0] = error; }
        });
        assertTrue(await() instanceof DiamondInfo);

        UserHelper.getInstance().getUser().setUid("nobody");
        UserHelper.getInstance().getUser().setJwt("");
        result[0] = null;
        HttpClient.getInstance().getDiamondInfo().subscribe(new ActionRespone<DiamondInfo>() {
            @Override public void onNext(DiamondInfo info) { result[0] = info; }
            @Override public void onError(Errors error) { result[0] = error; }
        });
        assertEquals(403, ((Errors) await()).getStatus());
        assertFalse(UserHelper.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
