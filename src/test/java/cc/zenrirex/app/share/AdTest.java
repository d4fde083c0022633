package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.AdActivity;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.WebActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Back after half an hour away, the app shows the backend's splash ad; a tap is reported and opens its page; then the tabs. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void splashAdAfterAnAbsence() throws Exception {
        backend.start().signIn();
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class).setup();
        assertTrue(TestBackend.waitFor(() -> AdHelper.getInstance().findAdItem("splash") != null));
        while (shadowOf(tabs.get()).getNextStartedActivity() != null) ;
        tabs.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        tabs.restart().start().resume();
        Intent ad = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());

        AdActivity splash = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        splash.adView.performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api3/home/ad/click").size() == 1));
        assertEquals("1", backend.server.store().formsAt("/api3/home/ad/click").get(0).get("adId"));
        assertEquals(WebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(TabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
