package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.deeplink.DeepLinkActivity;
import cc.zenrirex.app.ui.game.GameActivity;
import cc.zenrirex.app.ui.spine.SpineMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The leaderboard link opens the game page signed with the user's jwt; its script bridge asks for the invite card and closes the page.
 *  On the pet home, a user with no medal sees the medal title, which opens the achievements page. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void medalTitleOpensTheAchievements() throws Exception {
        backend.start().signIn(); // the demo user wears no medal
        SpineMainActivity home = Robolectric.buildActivity(SpineMainActivity.class, DeepLinkTest.open("zenrirex://pethome")).setup().get();
        assertTrue(TestBackend.waitFor(() -> shadowOf(home.container_view).getLastLoadedUrl() != null));
        home.loaded(); // as pet.js does once the page is up
        assertTrue(TestBackend.waitFor(() -> home.side_view.getChildCount() == 3 && TestBackend.inWindow(home.title_view)));
        assertEquals("勋章", home.title_view.getText().toString());
        home.title_view.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.app.example/pages/achievements.html", next.getStringExtra("gameUrl"));
    }

    @Test
    public void gamePageBridge() throws Exception {
        String jwt = backend.start().signIn().getJwt();
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenrirex://gameleaderboard"))).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        ShadowWebView page = shadowOf(game.webView);
        assertEquals("https://www.app.example/pages/leaderboard.html?jwt=" + jwt, page.getLastLoadedUrl().split("&")[0]);

        GameActivity bridge = (GameActivity) page.getJavascriptInterface("app");
        assertSame(game, bridge);
        bridge.gameInvite();
        assertTrue(TestBackend.waitFor(() -> game.clGame.getVisibility() == View.VISIBLE));
        bridge.close();
        assertTrue(game.isFinishing());
    }
}
