package cc.zenrirex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.stub.backend.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the backend stand-in on a free loopback port with the app's clients pointed at it, CoreService bindable. */
public final class TestBackend {
    public final BackendServer server = new BackendServer();

    public TestBackend start() throws Exception {
        System.setProperty("zenrirex.backend", "http://127.0.0.1:" + server.start(0) + "/");
        Application app = RuntimeEnvironment.getApplication();
        HttpClient.getInstance().init(app);
        NetClient.getInstance().init(app);
        // Robolectric connects bound services with a null binder unless told which one a component gives
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.buildService(CoreService.class).create().get().onBind(null));
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** Signs the demo account in through the app's own login call and stores it as the app's user. */
    public User signIn() {
        Object[] result = new Object[1];
        HttpClient.getInstance().loginEmail("demo@zenrirex.example", "123456").subscribe(new ActionRespone<User>() {
            @Override public void onNext(User user) { result[0] = user; }
            @Override public void onError(Errors error) { result[0] = error; }
        });
        waitFor(() -> result[0] != null);
        UserHelper.getInstance().setUser((User) result[0]);
        return (User) result[0];
    }

    /** Whether a user sees and can tap v: shown, with its size, its middle inside its window. */
    public static boolean shown(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        View window = v.getRootView();
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                && x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight();
    }

    /** Runs the main looper until done holds (answers from the backend arrive on other threads), at most 20 s. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    /** True when v is shown with a size and lies wholly inside its window, where a user can see and tap it. */
    public static boolean inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight();
    }
}
