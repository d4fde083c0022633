package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.square.SquareMoreActivity;
import cc.zenrirex.app.fragments.home.NewSquareFragment;
import cc.zenrirex.app.fragments.home.SquareActivityFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.home.ActivitiesActivity;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.home.ActivitiesMoreActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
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

    /** The campaign list pages on: each scroll to its end asks for the next ten campaigns. */
    @Test
    public void moreCampaignsLoadPageByPage() {
        for (int i = 2; i <= 25; i++) backend.server.addCampaign("Campaign " + i, "Tag" + i);
        ListView list = Robolectric.buildActivity(ActivitiesMoreActivity.class).setup().get().findViewById(R.id.list_view);
        for (int n : new int[] {10, 20, 25}) {
            assertTrue(TestBackend.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == n));
            FeedRefreshTest.scrollToEnd(list);
        }
    }

    /** The square's more, its campaigns tab: each row reads its join count and its days left, or that it has ended. */
    @Test
    public void squareCampaignsReadCountAndDaysLeft() throws Exception {
        Map<String, Object> winter = backend.server.addCampaign("Winter lights", "Winter");
        synchronized (backend.server.store()) { // the added one ended yesterday, with one joined
            winter.put("endtime", String.valueOf(System.currentTimeMillis() - 86400000L));
        }
        backend.server.store().addPost(UserHelper.getInstance().getUid(), "Snow lamps", "img/m.png", 640, 480, "Winter");
        ListView list = campaigns("Autumn colours", "Winter lights");
        assertEquals("0人参与 · 距离活动结束还有29天", subtitle(list, "Autumn colours")); // the seeded one ends in 30 days, with none joined
        assertEquals("1人参与 · 活动已结束", subtitle(list, "Winter lights"));
    }

    /** A finger drags the campaigns up until the last row shows: the next page comes back empty, and the rows stay (not "Nothing here yet"). */
    @Test
    public void emptyNextPageKeepsTheRows() {
        ListView list = campaigns("Autumn colours");
        String loading = list.getContext().getString(R.string.listview_loading);
        do { // a finger on the first row shown drags it up
            View row = list.getChildAt(0);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 6; i++)
                list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, x, y - list.getHeight() * 0.08f * i, 0));
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 280, MotionEvent.ACTION_UP, x, y - list.getHeight() * 0.48f, 0));
        } while (list.getLastVisiblePosition() < list.getAdapter().getCount() - 2); // the footer follows the last row
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(list, loading))); // the next page is asked for
        assertTrue(TestBackend.waitFor(() -> !HomeFeedTest.shows(list, loading))); // and came back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(list.isShown() && HomeFeedTest.shows(list, "Autumn colours"));
    }

    /** The square's more, its campaigns tab, once its list shows the titles. */
    private ListView campaigns(String... titles) {
        TabActivity tab = HomeFeedTest.tabs();
        ((ViewPager) tab.findViewById(R.id.home_pager)).setCurrentItem(1, false);
        View[] more = new View[1];
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment f : tab.homePageFragment.getChildFragmentManager().getFragments())
                if (f instanceof NewSquareFragment && f.getView() != null) more[0] = f.getView().findViewById(R.id.more_ll);
            return more[0] != null && TestBackend.shown(more[0]);
        }));
        SquarePicksTest.tap(more[0]);
        assertTrue(TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null));
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(SquareMoreActivity.class.getName(), open.getComponent().getClassName());
        SquareMoreActivity square = Robolectric.buildActivity(SquareMoreActivity.class, open).setup().get();
        SquarePicksTest.tap(square.actvityIcon);
        ListView[] list = new ListView[1];
        assertTrue(TestBackend.waitFor(() -> {
            AlbumTest.shot(square); // a frame drawn: the pager's slide to the tab goes on
            for (Fragment f : square.getSupportFragmentManager().getFragments())
                if (f instanceof SquareActivityFragment && ((SquareActivityFragment) f).isActivity) list[0] = ((SquareActivityFragment) f).listView;
            return square.mViewPager.getCurrentItem() == 1 && list[0] != null && TestBackend.inWindow(list[0]) && Arrays.stream(titles).allMatch(t -> HomeFeedTest.shows(list[0], t));
        }));
        return list[0];
    }

    private static String subtitle(ListView list, String title) {
        return ((TextView) ((View) CommentTest.find(list, title).getParent()).findViewById(R.id.subtitle)).getText().toString();
    }
}
