package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.mission.MissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Missions: the tasks with their state, claiming a done task's reward; income and cash-out to an Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void missionRewardIsClaimed() {
        MissionActivity a = Robolectric.buildActivity(MissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MissionActivity.class)).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> find(root, "每日签到") != null && find(root, "签 到 领 奖") != null));
        a.rvMission.scrollToPosition(2);
        assertTrue(TestBackend.waitFor(() -> find(root, "领取奖励") != null));
        find(root, "领取奖励").performClick();
        assertTrue(TestBackend.waitFor(() -> a.viewReward.getVisibility() == View.VISIBLE));
        DiamondInfo[] wallet = new DiamondInfo[1];
        HttpClient.getInstance().getDiamondInfo().subscribe(d -> wallet[0] = d);
        assertTrue(TestBackend.waitFor(() -> wallet[0] != null));
        assertEquals(20, wallet[0].getAmound());
    }
}
