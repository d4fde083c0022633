package cc.zenrirex.app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.fragments.home.NewSquareFragment;
import cc.zenrirex.app.fragments.home.SquareBannerFragment;
import cc.zenrirex.app.model.home.BannerRecommend;
import cc.zenrirex.app.fragments.home.ConcernFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the follow feed and the square load more at their ends and refresh when pulled down. */
@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** A finger drawn from y0 to y1 over the view, in steps. */
    public static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** Drags the list up until its last row shows. */
    static void scrollToEnd(AbsListView list) {
        for (int i = 0; i < 60 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(list, list.getHeight() - 10, 10);
            TestBackend.waitFor(() -> true);
        }
    }

    /** The texts of the posts the square's grid holds, in order. */
    static String texts(AbsListView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++)
            if (grid.getItemAtPosition(i) instanceof BannerRecommend.NormalContent)
                out.append(((BannerRecommend.NormalContent) grid.getItemAtPosition(i)).getPostDto().getDescription()).append('|');
        return out.toString();
    }

    @Test
    public void followFeedLoadsMoreAndRefreshes() {
        String me = UserHelper.getInstance().getUid();
        for (int i = 1; i <= 20; i++) backend.server.store().addPost(me, "Street " + i, "img/s.png", 640, 480, "");
        TabActivity tab = HomeFeedTest.tabs();
        ConcernFragment feed = (ConcernFragment) tab.homePageFragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(TestBackend.waitFor(() -> feed.posts.size() == 20));
        assertFalse(HomeFeedTest.shows(feed.getView(), "Morning light"));
        scrollToEnd(feed.list);
        assertTrue(TestBackend.waitFor(() -> feed.posts.size() == 23));
        backend.server.store().addPost(me, "Fresh harbour", "img/h.png", 640, 480, "");
        feed.list.setSelection(0);
        TestBackend.waitFor(() -> feed.list.getFirstVisiblePosition() == 0);
        drag(feed.refresh, 10, 600);
        assertTrue(TestBackend.waitFor(() -> feed.posts.size() > 0 && "Fresh harbour".equals(feed.posts.get(0).getPost().getContent())));
    }

    @Test
    public void squareLoadsMoreAndRefreshes() {
        String me = UserHelper.getInstance().getUid();
        for (int i = 1; i <= 20; i++) backend.server.store().addPost(me, "Street " + i, "img/s.png", 640, 480, "");
        TabActivity tab = HomeFeedTest.tabs();
        ((ViewPager) tab.findViewById(R.id.home_pager)).setCurrentItem(1);
        NewSquareFragment[] square = new NewSquareFragment[1];
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment f : tab.homePageFragment.getChildFragmentManager().getFragments())
                if (f instanceof NewSquareFragment) square[0] = (NewSquareFragment) f;
            return square[0] != null && square[0].getChildFragmentManager().getFragments().size() > 0;
        }));
        SquareBannerFragment page = (SquareBannerFragment) square[0].getChildFragmentManager().getFragments().get(0);
        assertTrue(TestBackend.waitFor(() -> texts(page.getListView()).startsWith("Street 20|")));
        assertFalse(texts(page.getListView()).contains("Morning light"));
        scrollToEnd(page.getListView());
        assertTrue(TestBackend.waitFor(() -> texts(page.getListView()).endsWith("Morning light|")));
        backend.server.store().addPost(me, "Fresh harbour", "img/h.png", 640, 480, "");
        page.resetScroll();
        TestBackend.waitFor(() -> page.getListView().getFirstVisiblePosition() == 0);
        drag(square[0].getView().findViewById(R.id.refresh), 10, 600);
        assertTrue(TestBackend.waitFor(() -> texts(page.getListView()).startsWith("Fresh harbour|")));
    }
}
