package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.GraphicsMode;

/** Back after half an hour away, the app shows the backend's splash ad; a tap is reported and opens its page; then the tabs.
 *  Its skip label shows over the ad and goes to the tabs at once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    /** Signed in, the app fetches the ads; back after half an hour away, it opens the splash ad. */
    private AdActivity openSplashAd() throws Exception {
        backend.start().signIn();
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class).setup();
        assertTrue(TestBackend.waitFor(() -> AdHelper.getInstance().findAdItem("splash") != null));
        while (shadowOf(tabs.get()).getNextStartedActivity() != null) ;
        tabs.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        tabs.restart().start().resume();
        Intent ad = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, ad).setup().get();
    }

    @Test
    public void splashAdAfterAnAbsence() throws Exception {
        AdActivity splash = openSplashAd();
        splash.adView.performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api3/home/ad/click").size() == 1));
        assertEquals("1", backend.server.store().formsAt("/api3/home/ad/click").get(0).get("adId"));
        assertEquals(WebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(TabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipShowsOverTheAdAndSkips() throws Exception {
        AdActivity splash = openSplashAd();
        View screen = splash.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        Rect skip = new Rect();
        assertTrue(splash.skipText.getGlobalVisibleRect(skip) && skip.intersect(0, 0, picture.getWidth(), picture.getHeight()));
        assertTrue(splash.skipText.getText().toString().matches("跳过 \\d"));
        int textPixels = 0; // the label's white letters (each channel 0xC0 or more), drawn where it stands over the ad
        for (int x = skip.left; x < skip.right; x++)
            for (int y = skip.top; y < skip.bottom; y++) if ((picture.getPixel(x, y) & 0xC0C0C0) == 0xC0C0C0) textPixels++;
        assertTrue(textPixels > 20);

        splash.skipText.performClick();
        assertEquals(TabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity()); // the countdown was stopped
    }
}
