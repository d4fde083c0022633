package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.MainIntentService;
import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.BriefActivity;
import cc.zenrirex.app.activities.GuideActivity;
import cc.zenrirex.app.activities.SplashRecomendActivity;
import cc.zenrirex.app.activities.deeplink.DeepLinkActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.FirstUserActivity;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.LoadResActivity;
import cc.zenrirex.app.ui.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 6: the first-run and start screens, each reached as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private final TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void signedOutFirstOpenSeesNoticeIntroThenLogin() {
        UserHelper.getInstance().logout();
        Activity link = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("photosite://post/7"))).setup().get();
        InitActivity init = next(link, InitActivity.class);
        assertNull(shadowOf(app).getNextStartedService()); // nothing starts before the notice is agreed to
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MainIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals("initApplication", service.getAction());
        BriefActivity brief = next(init, BriefActivity.class);
        assertTrue(init.isFinishing());
        assertTrue(brief.exoVideo.isPlaying()); // the intro plays; at its end the login opens
        shadowOf(brief.exoVideo).getOnCompletionListener().onCompletion(null);
        next(brief, LoginActivity.class);
        assertEquals(false, PreferencesHelper.isFirstOpen(app));
    }
    @Test
    public void signedInAgainSeesTheStoredSplashThenTabs() {
        backend.signIn();
        backend.server.ads().clear(); // no splash ad runs
        backend.server.store().launches.add(java.util.Map.of("imgUrl", "img/splash.png", "type", 1,
                "starttime", 0L, "endtime", Long.MAX_VALUE));
        PreferencesHelper.setFirstShowNoticeInfo(app); // an earlier launch agreed to the notice and saw the brief
        PreferencesHelper.setNoticeInfoVersion(app, 2);
        PreferencesHelper.setFirstOpen(app);
        TabActivity tab = HomeFeedTest.tabs(); // loads the launch screens
        assertTrue(TestBackend.waitFor(() -> PreferencesHelper.getRandomSplash(app) != null));
        Activity link = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenrirex:"))).setup().get();
        InitActivity init = next(link, InitActivity.class);
        assertTrue(TestBackend.waitFor(init::isFinishing));
        SplashRecomendActivity splash = next(init, SplashRecomendActivity.class);
        assertEquals(android.view.View.VISIBLE, splash.image.getVisibility());
        assertTrue(TestBackend.waitFor(splash::isFinishing)); // the 3 s count-down ends
        next(splash, TabActivity.class);
    }

    @Test
    public void guideLastPageOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        guide.viewPager.setCurrentItem(2);
        guide.page3View.performClick();
        next(guide, LoginActivity.class);
        assertEquals(false, PreferencesHelper.isFirst(app));
    }

    @Test
    public void firstUserGuideLastPageOpensTabs() {
        backend.signIn();
        FirstUserActivity first = Robolectric.buildActivity(FirstUserActivity.class).setup().get();
        android.view.View into = first.findViewById(R.id.img_into);
        ((androidx.viewpager.widget.ViewPager) first.findViewById(R.id.view_pager)).setCurrentItem(3);
        assertEquals(android.view.View.VISIBLE, into.getVisibility());
        into.performClick();
        next(first, TabActivity.class);
    }
    @Test
    public void loadResRunsTheAppSetUpOffTheMainThread() {
        java.util.List<Runnable> background = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainApp.avatarOptions = null;
        LoadResActivity load = Robolectric.buildActivity(LoadResActivity.class).setup().get();
        assertTrue((load.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(MainApp.avatarOptions);
        background.forEach(Runnable::run); // the dex task: MultiDex, then the app's set-up
        assertNotNull(MainApp.avatarOptions);
        // its result (finish, then the process exits) is left on the main looper, which this test does not run
    }
}
