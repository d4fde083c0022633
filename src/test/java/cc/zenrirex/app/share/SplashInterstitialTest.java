package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cc.zenrirex.app.TestBackend;

import cn.h2.mobileads.H2Activity;
import cn.h2.mobileads.H2Interstitial;
import cn.h2.mobileads.H2SplashInterstitial;
import cn.h2.mobileads.SplashInterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The h2 splash interstitial loads its unit's ad from the ad server and shows it in H2Activity's web view; a tap on the page is
 *  tracked, reported and opens the landing page; back from it the ad closes and its dismissal reaches the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PagesFinish.class)
public class SplashInterstitialTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void interstitialShownClickedAndDismissed() throws Exception {
        backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        H2SplashInterstitial splash = new H2SplashInterstitial(host, "1464");
        splash.setSplashInterstitialAdListener(new SplashInterstitialAdListener() {
            @Override public void onInterstitialLoaded(String adName, H2Interstitial ad) { heard.add("loaded"); ad.show(host, null, 0, 0, true); }
            @Override public void onInterstitialShown(String adName, H2Interstitial ad) { heard.add("shown"); }
            @Override public void onInterstitialClicked(String adName, H2Interstitial ad) { heard.add("clicked"); }
            @Override public void onInterstitialDismissed(String adName, H2Interstitial ad) { heard.add("dismissed"); }
        });
        splash.load();
        assertTrue(TestBackend.waitFor(() -> heard.contains("loaded")));
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(H2Activity.class.getName(), shown.getComponent().getClassName());

        ActivityController<H2Activity> ad = Robolectric.buildActivity(H2Activity.class, shown).setup();
        WebView page = (WebView) H2Activity.getLayout().getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("img/splash1464.png"));
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/h2/track").stream().anyMatch(f -> "impression".equals(f.get("e")))));
        assertEquals(List.of("loaded", "shown"), heard);

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.app.example/activity/3"); // the page's link, tapped
        assertTrue(TestBackend.waitFor(() -> heard.contains("clicked")
                && backend.server.store().formsAt("/h2/track").stream().anyMatch(f -> "click".equals(f.get("e")))));
        assertEquals("https://www.app.example/activity/3", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        ad.pause().stop().restart().start().resume(); // back from the browser
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown", "clicked", "dismissed"), heard);
    }
}
