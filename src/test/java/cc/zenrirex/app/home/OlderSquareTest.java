package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import android.os.Looper;
import android.widget.AbsListView;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.CategoryActivity;
import cc.zenrirex.app.fragments.home.SquareFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.home.SquareBanner;
import cc.zenrirex.app.model.post.PostEntity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Job 1, the older square (SquareFragment, which no screen of the app hosts: here in a bare activity): hot posts and
 * the category feed from the backend, load more; its hot posts open CategoryActivity, which loads more too.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSquareTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Like TestBackend.waitFor, but the clock moves on between tasks: the square's pull-to-refresh header scrolls by a
     * runnable that posts itself until its scroller's time is up, which a plain idle at one instant never reaches.
     */
    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            SystemClock.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int k = 0; k < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); k++) shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return done.getAsBoolean();
    }

    static int count(AbsListView grid, Class<?> type) {
        int n = 0;
        for (int i = 0; i < grid.getCount(); i++) if (type.isInstance(grid.getItemAtPosition(i))) n++;
        return n;
    }

    @Test
    public void squareFeedAndHotCategory() {
        for (int i = 1; i <= 20; i++) backend.server.store().addPost(UserHelper.getInstance().getUid(), "Street " + i, "img/s.png", 640, 480, "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SquareFragment square = SquareFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        AbsListView grid = square.getView().findViewById(R.id.list_view);
        assertTrue(waitFor(() -> count(grid, SquareBanner.class) == 20));
        assertEquals("Street 20", ((SquareBanner) grid.getItemAtPosition(2)).getPost().getDescription());
        FeedRefreshTest.scrollToEnd(grid);
        assertTrue(waitFor(() -> count(grid, SquareBanner.class) == 23));

        PtrFrameLayout pull = square.getView().findViewById(R.id.refresh);
        int[] steps = {0};
        assertTrue(waitFor(() -> !pull.isRefreshing() && ++steps[0] > 200)); // the refresh header back up

        square.getView().findViewById(R.id.hot_post).performClick();
        CategoryActivity hot = Robolectric.buildActivity(CategoryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AbsListView posts = hot.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> count(posts, PostEntity.class) == 15));
        FeedRefreshTest.scrollToEnd(posts);
        assertTrue(waitFor(() -> count(posts, PostEntity.class) == 23));
    }
}
