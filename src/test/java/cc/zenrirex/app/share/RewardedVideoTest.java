package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.ad.AdVideoActivity;
import cc.zenrirex.app.ui.ad.WatchAdActivity;
import cc.zenrirex.app.ui.ad.view.VideoAwardDialog;
import cc.zenrirex.app.ui.spine.SpineMainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The pet home (opened by its link) lists the backend's ad videos from its side bar; watching one plays the h2 video ad; only once it
 *  has played is the reward reported, counted, added to the wallet and shown. The video screen's back, shown with its word and tip,
 *  leaves unrewarded. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void backLeavesTheVideoUnrewarded() throws Exception {
        backend.start().signIn();
        WatchAdActivity watch = Robolectric.buildActivity(WatchAdActivity.class).setup().get(); // as the pet home's side bar starts it
        assertTrue(TestBackend.waitFor(() -> watch.adapter.getCount() == 3));
        watch.watch_view.performClick();
        AdVideoActivity ad = Robolectric.buildActivity(AdVideoActivity.class, shadowOf(watch).getNextStartedActivity()).setup().get();
        assertEquals("返回", ad.title_back_text.getText().toString());
        assertEquals("观看视频，领取奖励", ad.tip_view.getText().toString());
        assertTrue(TestBackend.inWindow(ad.title_back) && TestBackend.inWindow(ad.title_back_text) && TestBackend.inWindow(ad.tip_view));
        ad.title_back.performClick();
        assertTrue(ad.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ad).getResultCode());
    }

    @Test
    public void watchedVideoEarnsItsReward() throws Exception {
        backend.start().signIn();
        Intent link = DeepLinkTest.open("zenrirex://pethome"); // the pet home's link, handed to the app from outside
        assertEquals(SpineMainActivity.class.getName(), link.getComponent().getClassName());
        SpineMainActivity home = Robolectric.buildActivity(SpineMainActivity.class, link).setup().get();
        assertTrue(TestBackend.waitFor(() -> shadowOf(home.container_view).getLastLoadedUrl() != null)); // the skeleton is downloaded
        ((SpineMainActivity) shadowOf(home.container_view).getJavascriptInterface("app")).loaded(); // as pet.js does once the page is up
        assertTrue(TestBackend.waitFor(() -> home.side_view.getChildCount() == 3)); // the side bar's entries from the pet home's user
        int ads = 0;
        while (!home.sideAdapter.sideBars.get(ads).getContent().equals("zenrirex://diamondindex")) ads++;
        home.side_view.findViewHolderForAdapterPosition(ads).itemView.performClick();
        WatchAdActivity watch = Robolectric.buildActivity(WatchAdActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> watch.adapter.getCount() == 3));
        assertEquals("0/3", watch.number_view.getText().toString());
        // the list's first video, the back and the watch button lie inside the window
        assertTrue(TestBackend.inWindow(watch.diamond_view.getChildAt(0)) && TestBackend.inWindow(watch.title_back) && TestBackend.inWindow(watch.watch_view));
        assertEquals("去观看", ((TextView) watch.watch_view).getText().toString());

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
        // the award dialog shows the diamonds won; its confirm closes it and the next video's countdown runs
        assertTrue(TestBackend.waitFor(() -> VideoAwardDialog.currentDialog != null));
        View confirm = VideoAwardDialog.currentDialog.findViewById(R.id.confirm_btn);
        assertTrue(TestBackend.waitFor(() -> TestBackend.inWindow(confirm)));
        assertEquals("收下奖励", ((TextView) confirm).getText().toString());
        assertEquals("x10", ((TextView) VideoAwardDialog.currentDialog.findViewById(R.id.number_view)).getText().toString());
        confirm.performClick();
        assertTrue(TestBackend.waitFor(() -> VideoAwardDialog.currentDialog == null && TestBackend.inWindow(watch.tip2)));
        DiamondInfo[] wallet = new DiamondInfo[1];
        HttpClient.getInstance().getDiamondInfo().subscribe(d -> wallet[0] = d);
        assertTrue(TestBackend.waitFor(() -> wallet[0] != null));
        assertEquals(10, wallet[0].getAmound()); // the first video's 10 diamonds
    }
}
