package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.fragments.home.NewSquareFragment;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: a banner of the square opens the subject it names. */
@RunWith(RobolectricTestRunner.class)
public class SquarePicksTest {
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
    public void bannerOpensItsSubject() {
        backend.server.store().banners.add(Map.of("bannerId", "5", "targetType", "2", "targetId", "5", "title", "Harbour walks",
                "imgUrl", "img/subject5.png", "url", ""));
        TabActivity tab = HomeFeedTest.tabs();
        ((ViewPager) tab.findViewById(R.id.home_pager)).setCurrentItem(1);
        View[] image = new View[1];
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment f : tab.homePageFragment.getChildFragmentManager().getFragments())
                if (f instanceof NewSquareFragment && f.getView() != null) image[0] = f.getView().findViewById(R.id.banner_image);
            return image[0] != null;
        }));
        image[0].performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        ActivityDetailActivity subject = Robolectric.buildActivity(ActivityDetailActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> subject.detail != null));
        assertEquals("Harbour walks", subject.detail.getTitle());
    }
}
