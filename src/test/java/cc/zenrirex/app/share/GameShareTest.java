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

import cn.sharesdk.tencent.qq.QQ;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game page asks to share a room's exploits: the share panel opens, a QQ share opens the chooser and earns the stand-in's reward,
 *  shown and paid once a session. */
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
        for (int i = 0; i < 2; i++) { // a second share of the same session earns nothing more
            boolean first = i == 0;
            game.gameShare("{\"roomId\":\"r1\",\"session\":\"s1\"}"); // as the page calls its "app" interface
            assertTrue(TestBackend.waitFor(() -> game.clGame.getVisibility() == View.VISIBLE && game.viewGame.shareView.isShown()));
            game.viewGame.shareView.qqLayout.performClick();
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(QQ.NAME, chooser.getStringExtra(Intent.EXTRA_TITLE));
            Uri snapshot = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(new File(snapshot.getPath()).length() > 0); // the panel's picture is handed on
            assertTrue(TestBackend.waitFor(() -> first ? game.viewGame.rewardView.isShown() : game.clGame.getVisibility() == View.GONE));
        }
        DiamondInfo[] wallet = new DiamondInfo[1];
        HttpClient.getInstance().getDiamondInfo().subscribe(d -> wallet[0] = d);
        assertTrue(TestBackend.waitFor(() -> wallet[0] != null));
        assertEquals(10, wallet[0].getAmound());
    }
}
