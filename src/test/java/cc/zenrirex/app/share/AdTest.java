package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.AdActivity;
import cc.zenrirex.app.activities.search.SearchActivity;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.WebActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Back after half an hour away, the app shows the backend's splash ad; a tap is reported and opens its page; then the tabs.
 *  Its skip label shows over the ad and goes to the tabs at once. Started from the launcher, the ad's skip or countdown leaves one tab screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdTest {
    private final TestBackend backend = new TestBackend();
    /** The running TabActivity and how many were opened. */
    private ActivityController<TabActivity> tabs;
    private int tabScreens;

    @After
    public void stop() {
        backend.stop();
    }

    /** Signed in, the app fetches the ads; back after half an hour away, it opens the splash ad. */
    private AdActivity openSplashAd() throws Exception {
        backend.start().signIn();
        tabs = Robolectric.buildActivity(TabActivity.class).setup();
        tabScreens = 1;
        assertTrue(TestBackend.waitFor(() -> AdHelper.getInstance().findAdItem("splash") != null));
        while (shadowOf(tabs.get()).getNextStartedActivity() != null) ;
        tabs.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        tabs.restart().start().resume();
        Intent ad = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, ad).setup().get();
    }

    /** Android's part with the TabActivity intents the ad started: a new screen, unless the manifest's launch mode
     *  hands them to the running one (onNewIntent). */
    private void openTabs(Activity ad) {
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(ad).getNextStartedActivity()) != null; ) started.add(0, intent);
        for (Intent intent : started) {
            assertEquals(TabActivity.class.getName(), intent.getComponent().getClassName());
            if (tabs != null && ad.getPackageManager().resolveActivity(intent, 0).activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                tabs.newIntent(intent);
            } else {
                tabs = Robolectric.buildActivity(TabActivity.class, intent).setup();
                tabScreens++;
            }
        }
        assertTrue(ad.isFinishing() && !tabs.get().isFinishing());
    }

    /** A stored user's launch from the launcher: InitActivity opens the splash ad that an earlier run fetched. */
    private AdActivity launchSplashAd() {
        Application app = RuntimeEnvironment.getApplication();
        InitActivity init = Robolectric.buildActivity(InitActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        assertTrue(TestBackend.waitFor(init::isFinishing));
        Intent ad = shadowOf(init).getNextStartedActivity();
        assertTrue(ad.getBooleanExtra("isSplash", false));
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
        openTabs(splash);
        assertEquals(1, tabScreens); // the running tabs come back
    }

    /** Left and come back to (its window hidden and shown again), the splash ad is reported shown once. */
    @Test
    public void splashAdShownOnceAcrossAReturn() throws Exception {
        AdActivity splash = openSplashAd();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api3/home/ad/show").size() == 1));
        splash.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        splash.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        splash.adView.performClick(); // reported after any second show
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api3/home/ad/click").size() == 1));
        assertEquals(1, backend.server.store().formsAt("/api3/home/ad/show").size());
    }

    /** Half an hour on another screen of the app is no absence: back on the tabs, no splash ad. */
    @Test
    public void noSplashAdAfterHalfAnHourOnAnotherScreen() throws Exception {
        backend.start().signIn();
        tabs = Robolectric.buildActivity(TabActivity.class).setup();
        assertTrue(TestBackend.waitFor(() -> AdHelper.getInstance().findAdItem("splash") != null));
        while (shadowOf(tabs.get()).getNextStartedActivity() != null) ;
        tabs.pause(); // the square's search box opens the search over the tabs
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        tabs.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        search.pause(); // back from the search
        tabs.restart().start().resume();
        search.stop().destroy();
        assertNull(shadowOf(tabs.get()).getNextStartedActivity());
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
        openTabs(splash);
        assertEquals(1, tabScreens);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity()); // the countdown was stopped
    }

    @Test
    public void launcherSplashAdSkippedOrCountedDownOpensOneTabScreen() throws Exception {
        backend.start().signIn();
        ranBefore(() -> AdHelper.getInstance().findAdItem("splash") != null);

        AdActivity skipped = launchSplashAd();
        skipped.skipText.performClick();
        openTabs(skipped);
        assertEquals(1, tabScreens);

        AdActivity counted = launchSplashAd(); // a later start, the tabs running
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        openTabs(counted);
        assertEquals(1, tabScreens);
    }

    @Test
    public void launcherInterstitialSplashOpensOneTabScreen() throws Exception {
        backend.start().signIn();
        backend.server.ads().get(0).put("positionType2", 2); // the splash position holds an interstitial
        ranBefore(() -> AdHelper.getInstance().isInterstitialAd(AdHelper.getInstance().findAdItem("splash")));

        AdActivity ad = launchSplashAd(); // goes on to the tabs at once
        openTabs(ad);
        assertEquals(1, tabScreens);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(ad).getNextStartedActivity()); // its countdown opens nothing more
    }

    /** The creative's trackers come one a line with a blank line between: each is called when the ad shows and when it is tapped. */
    @Test
    @SuppressWarnings("unchecked")
    public void splashAdTrackersWithABlankLine() throws Exception {
        backend.start().signIn();
        String track = System.getProperty("zenrirex.backend") + "h2/track?e=";
        Map<String, Object> creative = (Map<String, Object>) ((List<?>) backend.server.ads().get(0).get("fpAdDtoList")).get(0);
        creative.put("imptracker", track + "show1\n\n" + track + "show2");
        creative.put("clktracker", track + "tap1\n\n" + track + "tap2");
        ranBefore(() -> AdHelper.getInstance().findAdItem("splash") != null);

        AdActivity splash = launchSplashAd();
        assertTrue(TestBackend.waitFor(() -> tracked("show1") && tracked("show2")));
        splash.adView.performClick();
        assertTrue(TestBackend.waitFor(() -> tracked("tap1") && tracked("tap2")));
    }

    private boolean tracked(String event) {
        return backend.server.store().formsAt("/h2/track").stream().anyMatch(f -> event.equals(f.get("e")));
    }

    /** An earlier run fetched the ads (till fetched holds), agreed to the notice and saw the intro. */
    private static void ranBefore(java.util.function.BooleanSupplier fetched) {
        ActivityController<TabActivity> earlier = Robolectric.buildActivity(TabActivity.class).setup();
        assertTrue(TestBackend.waitFor(fetched));
        while (shadowOf(earlier.get()).getNextStartedActivity() != null) ;
        earlier.pause().stop().destroy();
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHelper.setFirstShowNoticeInfo(app);
        PreferencesHelper.setNoticeInfoVersion(app, 2);
        PreferencesHelper.setFirstOpen(app);
    }
}
