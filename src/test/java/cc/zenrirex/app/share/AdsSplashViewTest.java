package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;

import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2SplashView;
import cn.h2.mobileads.SplashAdListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The h2 splash view loads its unit's ad from the ad server, shows the creative under its logo, and a tap is tracked and reported with the landing page (no timed dismissal after it). */
@RunWith(RobolectricTestRunner.class)
public class AdsSplashViewTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void splashAdShownAndClicked() throws Exception {
        backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        H2SplashView splash = new H2SplashView(host);
        host.setContentView(splash);
        List<String> heard = new ArrayList<>();
        splash.setSplashAdListener(new SplashAdListener() {
            @Override public void onSplashLoaded(String adName, H2SplashView view) { heard.add("loaded"); }
            @Override public void onSplashFailed(String adName, H2SplashView view, H2ErrorCode errorCode) { heard.add("failed " + errorCode); }
            @Override public void onSplashClicked(String adName, H2SplashView view, String landPage) { heard.add("clicked " + landPage); }
            @Override public void onSplashDismissed(String adName, H2SplashView view) { heard.add("dismissed"); }
            @Override public void onSplashExpanded(String adName, H2SplashView view) { }
            @Override public void onSplashCollapsed(String adName, H2SplashView view) { }
        });
        splash.setLogoResId(R.drawable.g3);
        splash.setAdUnitId("1464");
        splash.loadAd();
        assertTrue(TestBackend.waitFor(() -> splash.getSplashLayout() != null && splash.getSplashLayout().getChildCount() == 1));
        assertEquals(List.of("loaded"), heard);

        splash.getSplashLayout().getChildAt(0).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/h2/track").stream().anyMatch(f -> "click".equals(f.get("e")))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("loaded", "clicked https://www.app.example/activity/3"), heard);
    }

    @Test
    public void splashShownWithoutALogoThatIsNoDrawable() throws Exception {
        backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        H2SplashView splash = new H2SplashView(host);
        host.setContentView(splash);
        splash.setLogoResId(R.string.app_name); // a positive id, but no drawable: the logo is skipped
        splash.setAdUnitId("1464");
        splash.loadAd();
        assertTrue(TestBackend.waitFor(() -> splash.getSplashLayout() != null && splash.getSplashLayout().getChildCount() == 1));
        assertEquals(2, splash.getChildCount()); // the splash frame and its jump button, no logo
    }
}
