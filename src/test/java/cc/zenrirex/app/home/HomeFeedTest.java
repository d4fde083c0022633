package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.fragments.home.ConcernFragment;
import cc.zenrirex.app.fragments.home.NewSquareFragment;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.video.VideoClipsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the home tab shows the follow feed and the square from the backend; a feed row opens its post. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The main tabs as the app starts them, with the app's CoreService bound. */
    static TabActivity tabs() {
        Application app = RuntimeEnvironment.getApplication();
        MapLocation here = new MapLocation(); // what the location service saves on a device
        here.setProvince("广东省");
        here.setCity("广州市");
        LocationHelper.saveLocation(app, here);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
        return Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void followFeedAndSquareShowPosts() {
        TabActivity tab = tabs();
        Fragment[] pages = tab.homePageFragment.getChildFragmentManager().getFragments().toArray(new Fragment[0]);
        assertTrue(pages[0] instanceof ConcernFragment);
        assertTrue(TestBackend.waitFor(() -> shows(pages[0].getView(), "Sea view")));
        // a tap on the row's picture opens its post, whose page shows its back, which closes it
        View body = pages[0].getView().findViewById(R.id.user_post);
        assertTrue(TestBackend.shown(body) && TestBackend.shown(body.findViewById(R.id.image)));
        body.performClick();
        assertTrue(TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> shows(detail.getWindow().getDecorView(), "Sea view")));
        View back = detail.findViewById(R.id.back);
        assertTrue(TestBackend.shown(back));
        back.performClick();
        assertTrue(detail.isFinishing());
        ((ViewPager) tab.findViewById(R.id.home_pager)).setCurrentItem(1);
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment f : tab.homePageFragment.getChildFragmentManager().getFragments())
                if (f instanceof NewSquareFragment && shows(f.getView(), "Sea view")) return true;
            return false;
        }));
    }

    /** A fresh stand-in: the follow feed's banner draws its picture and a finger on it opens its campaign; the square's header draws its pictures. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freshStartShowsBannersAndHeaderPictures() {
        TabActivity tab = tabs();
        ConcernFragment feed = (ConcernFragment) tab.homePageFragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(TestBackend.waitFor(() -> feed.banner.findViewById(R.id.banner_image) != null
                && ((ImageView) feed.banner.findViewById(R.id.banner_image)).getDrawable() instanceof BitmapDrawable));
        View image = feed.banner.findViewById(R.id.banner_image);
        Bitmap feedShot = AlbumTest.shot(tab);
        assertNotEquals(Color.WHITE, VideoClipsTest.centre(feedShot, image));
        ViewGroup dots = (ViewGroup) ((ViewGroup) feed.banner).getChildAt(1); // the page shown is the white dot
        assertEquals(Color.WHITE, VideoClipsTest.centre(feedShot, dots.getChildAt(0)));
        assertEquals(0xFFCCCCCC, VideoClipsTest.centre(feedShot, dots.getChildAt(1)));
        SquarePicksTest.tap(image);
        assertTrue(TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null));
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        ActivityDetailActivity campaign = Robolectric.buildActivity(ActivityDetailActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> campaign.detail != null));
        assertEquals("Autumn colours", campaign.detail.getTitle());
        ((ViewPager) tab.findViewById(R.id.home_pager)).setCurrentItem(1, false);
        int[] pictures = {R.id.banner_image, R.id.image1, R.id.image2, R.id.image3, R.id.image4};
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment f : tab.homePageFragment.getChildFragmentManager().getFragments())
                if (f instanceof NewSquareFragment && f.getView() != null) {
                    Bitmap shot = AlbumTest.shot(tab);
                    for (int id : pictures) {
                        ImageView v = f.getView().findViewById(id);
                        if (v == null || !TestBackend.shown(v) || !(v.getDrawable() instanceof BitmapDrawable) || VideoClipsTest.centre(shot, v) == Color.WHITE) return false;
                    }
                    return true;
                }
            return false;
        }));
    }
}
