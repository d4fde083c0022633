package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.deeplink.DeepLinkActivity;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.game.GameActivity;
import cc.zenrirex.app.views.game.GameShareView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game page asks to share a room's exploits: the share panel opens, a QQ share opens the chooser and earns the stand-in's reward,
 *  shown and paid once a session. Each platform's entry, tapped where it shows, reaches its own platform. */
@RunWith(RobolectricTestRunner.class)
public class GameShareTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void eachEntryReachesItsPlatform() throws Exception {
        backend.start().signIn();
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenrirex://gameleaderboard"))).setup();
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        GameShareView share = game.viewGame.shareView;
        View[] entries = {share.wxLayout, share.pyqLayout, share.qqLayout, share.zoneLayout, share.weiboLayout};
        String[] platforms = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
        for (int i = 0; i < entries.length; i++) {
            View entry = entries[i];
            game.gameShare("{\"roomId\":\"r1\",\"session\":\"s" + i + "\"}"); // a new session each time
            assertTrue(TestBackend.waitFor(() -> share.isShown() && TestBackend.inWindow(entry)));
            int[] at = new int[2]; // a finger on the entry's middle
            entry.getLocationInWindow(at);
            float x = at[0] + entry.getWidth() / 2f, y = at[1] + entry.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            entry.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            entry.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(platforms[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
            assertTrue(TestBackend.waitFor(() -> game.viewGame.rewardView.isShown()));
        }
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
