package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.deeplink.DeepLinkActivity;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.game.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game page asks to share a room's exploits: the share panel opens, a saved share earns the stand-in's reward, shown and paid. */
@RunWith(RobolectricTestRunner.class)
public class GameShareTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void sharedExploitsEarnTheReward() throws Exception {
        backend.start().signIn();
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenrirex://gameleaderboard"))).setup();
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        game.gameShare("{\"roomId\":\"r1\",\"session\":\"s1\"}"); // as the page calls its "app" interface
        assertTrue(TestBackend.waitFor(() -> game.clGame.getVisibility() == View.VISIBLE && game.viewGame.shareView.isShown()));
        game.viewGame.shareView.saveLayout.performClick();
        assertTrue(TestBackend.waitFor(() -> game.viewGame.rewardView.isShown()));
        DiamondInfo[] wallet = new DiamondInfo[1];
        HttpClient.getInstance().getDiamondInfo().subscribe(d -> wallet[0] = d);
        assertTrue(TestBackend.waitFor(() -> wallet[0] != null));
        assertEquals(10, wallet[0].getAmound());
    }
}
