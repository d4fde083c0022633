package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.ad.AdVideoActivity;
import cc.zenrirex.app.ui.ad.WatchAdActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The backend's ad videos are listed; watching one plays the h2 video ad; only once it has played is the reward reported and counted. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void watchedVideoEarnsItsReward() throws Exception {
        backend.start().signIn();
        Activity mission = Robolectric.buildActivity(Activity.class).setup().get();
        WatchAdActivity.start(mission);
        WatchAdActivity watch = Robolectric.buildActivity(WatchAdActivity.class, shadowOf(mission).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> watch.adapter.getCount() == 3));
        assertEquals("0/3", watch.number_view.getText().toString());

        watch.watch_view.performClick();
        Intent play = shadowOf(watch).getNextStartedActivity();
        assertEquals(AdVideoActivity.class.getName(), play.getComponent().getClassName());
        AdVideoActivity ad = Robolectric.buildActivity(AdVideoActivity.class, play).setup().get();
        long opened = SystemClock.uptimeMillis();
        for (int i = 0; i < 400 && !ad.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ad.isFinishing());
        assertTrue(SystemClock.uptimeMillis() - opened >= 15000); // not before the 15 s video has played
        ShadowActivity result = shadowOf(ad);
        assertEquals(Activity.RESULT_OK, result.getResultCode());

        shadowOf(watch).receiveResult(play, result.getResultCode(), result.getResultIntent());
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/app2/api/user/home/ad-video-award2").size() == 1));
        assertEquals("m1", backend.server.store().formsAt("/app2/api/user/home/ad-video-award2").get(0).get("missionId"));
        assertEquals("1/3", watch.number_view.getText().toString());
    }
}
