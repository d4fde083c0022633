package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.home.ActivitiesActivity;
import cc.zenrirex.app.ui.home.ActivitiesMoreActivity;

import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: a campaign's page (started from the manifest, as nothing in the build starts it yet) lists its posts; "more" opens the campaign list. */
@RunWith(RobolectricTestRunner.class)
public class CampaignListTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void campaignPostsAndMore() {
        backend.server.store().addPost(UserHelper.getInstance().getUid(), "Red maple", "img/m.png", 640, 480, "Autumn");
        Intent intent = new Intent(RuntimeEnvironment.application, ActivitiesActivity.class).putExtra("activity_id", "1");
        ActivitiesActivity campaign = Robolectric.buildActivity(ActivitiesActivity.class, intent).setup().get();
        ListView list = campaign.findViewById(R.id.list_view);
        // the post's row as the list's adapter draws it (below the campaign header)
        assertTrue(TestBackend.waitFor(() -> IntStream.range(0, list.getAdapter().getCount())
                .anyMatch(i -> HomeFeedTest.shows(list.getAdapter().getView(i, null, list), "Red maple"))));
        assertTrue(HomeFeedTest.shows(campaign.findViewById(R.id.txt_title), "Autumn colours"));
        campaign.findViewById(R.id.img_more).performClick();
        Intent more = shadowOf(campaign).getNextStartedActivity();
        assertEquals(ActivitiesMoreActivity.class.getName(), more.getComponent().getClassName());
        ActivitiesMoreActivity activities = Robolectric.buildActivity(ActivitiesMoreActivity.class, more).setup().get();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(activities.findViewById(R.id.list_view), "Autumn colours")));
    }
}
