package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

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
import cc.zenrirex.app.model.SplishData;
import cc.zenrirex.app.ui.FirstUserActivity;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.LoadResActivity;
import cc.zenrirex.app.ui.TabActivity;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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

    /** The documents a notice text links, each drawn in the link colour. */
    private static Set<String> links(TextView text, Bitmap shot) {
        Set<String> names = new TreeSet<>();
        Spanned words = (Spanned) text.getText();
        for (ClickableSpan link : words.getSpans(0, words.length(), ClickableSpan.class))
            names.add(words.subSequence(words.getSpanStart(link), words.getSpanEnd(link)).toString());
        int[] at = new int[2];
        text.getLocationInWindow(at);
        int drawn = 0; // the link colour's (softBlue's) pixels: bluer than red by far, unlike the grey words and the white ground
        for (int x = at[0]; x < at[0] + text.getWidth(); x++)
            for (int y = at[1]; y < at[1] + text.getHeight(); y++) if (Color.blue(shot.getPixel(x, y)) - Color.red(shot.getPixel(x, y)) > 60) drawn++;
        assertTrue(drawn > 50 * names.size());
        return names;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the notice's words, drawn
    public void signedOutFirstOpenSeesNoticeIntroThenLogin() {
        UserHelper.getInstance().logout();
        Activity link = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("photosite://post/7"))).setup().get();
        InitActivity init = next(link, InitActivity.class);
        assertNull(shadowOf(app).getNextStartedService()); // nothing starts before the notice is agreed to
        Dialog notice = ShadowDialog.getLatestDialog();
        View window = notice.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        assertEquals(Set.of("《用户协议》", "《隐私政策》", "《个人信息收集清单》", "《儿童隐私保护声明》", "《第三方合作目录》"),
                links(notice.findViewById(R.id.agree_view), shot));
        assertEquals(Set.of("《用户协议》", "《隐私政策》", "《儿童隐私保护声明》"), links(notice.findViewById(R.id.agree_view2), shot));
        notice.findViewById(R.id.confirm_view).performClick();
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
    public void storedVideoSplashTappedOpensTheTabsWithIt() {
        backend.signIn();
        backend.server.ads().clear(); // no splash ad runs
        backend.server.store().launches.add(java.util.Map.of("filePath", "files/splash.mp4", "type", 1,
                "starttime", 0L, "endtime", Long.MAX_VALUE));
        PreferencesHelper.setFirstShowNoticeInfo(app);
        PreferencesHelper.setNoticeInfoVersion(app, 2);
        PreferencesHelper.setFirstOpen(app);
        HomeFeedTest.tabs(); // loads the launch screens
        assertTrue(TestBackend.waitFor(() -> PreferencesHelper.getRandomSplash(app) != null));
        Activity link = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenrirex:"))).setup().get();
        InitActivity init = next(link, InitActivity.class);
        assertTrue(TestBackend.waitFor(init::isFinishing));
        SplashRecomendActivity splash = next(init, SplashRecomendActivity.class);
        SquarePicksTest.tap(splash.videoPlayer); // the video is tapped before it has started
        assertTrue(TestBackend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent tabs = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());
        assertTrue(tabs.<SplishData>getParcelableExtra("splishData").getFilePath().endsWith("files/splash.mp4"));
        assertTrue(splash.isFinishing());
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
