package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.activities.square.FpDailyActivity;
import cc.zenrirex.app.fragments.HotAlbumFragment;
import cc.zenrirex.app.fragments.home.NewSquareFragment;
import cc.zenrirex.app.fragments.home.SquareBannerFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.home.BannerRecommend;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.util.FileUtil;

import cn.sharesdk.sina.weibo.SinaWeibo;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import com.etsy.android.grid.StaggeredGridView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the square's picks (a banner, a post, an album, a category) open what they name. */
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
        backend.server.store().banners.add(0, Map.of("bannerId", "5", "targetType", "2", "targetId", "5", "title", "Harbour walks",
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

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's screen: the square's header, then its first post
    public void postOpensFromItsPicture() {
        String id = (String) backend.server.store().addPost(UserHelper.getInstance().getUid(), "Pier at dusk", "img/post1.png", 640, 480, "").get("postId");
        TabActivity tab = HomeFeedTest.tabs();
        ((ViewPager) tab.findViewById(R.id.home_pager)).setCurrentItem(1, false); // where the pager's scroll ends
        View[] text = new View[1];
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment f : tab.homePageFragment.getChildFragmentManager().getFragments())
                if (f instanceof NewSquareFragment && f.getView() != null) text[0] = find(f.getView(), "Pier at dusk");
            return text[0] != null;
        }));
        View row = text[0];
        while (row.getId() != R.id.container) row = (View) row.getParent();
        tap(row.findViewById(R.id.image)); // opens after the double-tap wait
        assertTrue(TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null));
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, ((PostList) open.getSerializableExtra("postList")).getPostList().get(0).id);
    }

    /** A finger put down and lifted on the window at the middle of the view, which must show there. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && y < window.getHeight());
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void albumOpensWithItsPictures() {
        String album = backend.server.addAlbum(backend.signIn().getUid(), "Harbour days", "1", "2");
        TabActivity tab = HomeFeedTest.tabs();
        ((ViewPager) tab.findViewById(R.id.home_pager)).setCurrentItem(1);
        View[] title = new View[1];
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment f : tab.homePageFragment.getChildFragmentManager().getFragments())
                if (f instanceof NewSquareFragment && f.getView() != null) title[0] = find(f.getView(), "Harbour days");
            return title[0] != null;
        }));
        View row = title[0];
        while (row.getId() != R.id.container) row = (View) row.getParent();
        row.performClick(); // one tap: the row opens the album after the double-tap wait
        assertTrue(TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null));
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(HotAlbumPagerActivity.class.getName(), open.getComponent().getClassName());
        HotAlbumPagerActivity pager = Robolectric.buildActivity(HotAlbumPagerActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> find(pager.viewPager, "Harbour days") != null
                && pager.viewPager.findViewById(R.id.img_content) != null));
        View picture = pager.viewPager.findViewById(R.id.img_content);
        assertTrue(((String) picture.getTag()).endsWith("img/post1.png")); // the album's first post
        picture.performClick();
        assertEquals(PostDetailActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertEquals(album, pager.albumIds.get(0));
    }

    @Test
    public void albumLikeTheServerMissesIsUndone() {
        String album = backend.server.addAlbum(UserHelper.getInstance().getUid(), "Harbour days", "1", "2");
        HotAlbumPagerActivity pager = Robolectric.buildActivity(HotAlbumPagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HotAlbumPagerActivity.class).putExtra("albumList", new AlbumList(album, true)).putExtra("albumId", album)).setup().get();
        HotAlbumFragment[] page = new HotAlbumFragment[1];
        assertTrue(TestBackend.waitFor(() -> (page[0] = pager.pagerAdapter.getCurrentFragment()) != null
                && page[0].getAlbumDetailBean() != null && page[0].getAlbumLikeData() != null));
        View like = pager.commentEmoFragment.getView().findViewById(R.id.like);
        assertTrue(TestBackend.inWindow(like));
        backend.stop(); // the like never reaches the server
        like.performClick();
        assertEquals(1, page[0].getAlbumDetailBean().getAlbum().getLikeCount());
        assertTrue(TestBackend.waitFor(() -> !like.isSelected()));
        assertEquals(0, page[0].getAlbumDetailBean().getAlbum().getLikeCount());
        assertEquals(0, page[0].getAlbumLikeData().getIslike());
        assertEquals("服务器开小差", ShadowToast.getTextOfLatestToast()); // the user is told
    }

    /** A long pull down on an open album shrinks its pages no smaller than the smallest scale, and shows the albums' title. */
    @Test
    public void albumPulledFarDownStopsAtItsSmallestScale() {
        String album = backend.server.addAlbum(UserHelper.getInstance().getUid(), "Harbour days", "1", "2");
        HotAlbumPagerActivity pager = Robolectric.buildActivity(HotAlbumPagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HotAlbumPagerActivity.class).putExtra("albumList", new AlbumList(album, true)).putExtra("albumId", album)).setup().get();
        assertTrue(TestBackend.waitFor(() -> pager.pagerAdapter.getCurrentFragment() != null && pager.pagerAdapter.getCurrentFragment().getAlbumDetailBean() != null));
        int[] at = new int[2];
        pager.container.getLocationInWindow(at);
        float x = at[0] + pager.container.getWidth() / 2f, y = at[1] + 100;
        View window = pager.container.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d : new int[]{10, 20, 300}) // a finger pulled 300 px down
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y + d, 0));
        assertEquals(0.85f, pager.viewPager.getScaleX(), 0.001f);
        assertEquals(View.VISIBLE, pager.albumTitle.getVisibility()); // the albums' title bar, as at the smallest scale
    }

    @Test
    public void reportNamesTheShownAlbum() {
        String album = backend.server.addAlbum(backend.server.store().createUser("Bob", null), "Harbour days", "1", "2");
        HotAlbumPagerActivity pager = Robolectric.buildActivity(HotAlbumPagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HotAlbumPagerActivity.class).putExtra("albumList", new AlbumList(album, true))).setup().get(); // as the hot albums open it
        assertTrue(TestBackend.waitFor(() -> pager.pagerAdapter.getCurrentFragment() != null && pager.pagerAdapter.getCurrentFragment().getAlbumDetailBean() != null));
        pager.commentEmoFragment.getView().findViewById(R.id.share).performClick();
        pager.sharePopup.getContentView().findViewById(R.id.report).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/home/illegal_report.php").size() == 1));
        assertEquals(album, backend.server.store().formsAt("/api2/home/illegal_report.php").get(0).get("id"));
    }

    @Test
    public void albumSharedWithAnotherTypeReachesThePlatform() {
        String album = backend.server.addAlbum(UserHelper.getInstance().getUid(), "Harbour days", "1", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        HotAlbumPagerActivity pager = Robolectric.buildActivity(HotAlbumPagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HotAlbumPagerActivity.class).putExtra("albumList", new AlbumList(album, true)).putExtra("albumId", album)).setup().get();
        HotAlbumFragment[] page = new HotAlbumFragment[1];
        assertTrue(TestBackend.waitFor(() -> (page[0] = pager.pagerAdapter.getCurrentFragment()) != null && page[0].getAlbumDetailBean() != null));
        ShareData data = new ShareData("Harbour days", "", "https://www.app.example/album/" + album, EShareType.ALBUM, "img/post1.png"); // as the share button builds it
        page[0].requestShare(1, data, SinaWeibo.NAME); // a share without the album's badge
        assertTrue(TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(SinaWeibo.NAME, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
        assertNull(page[0].getChildFragmentManager().findFragmentByTag("mydialog")); // the progress is gone
    }

    @Test
    public void dailyPickShowsOnTheNextPage() {
        View pick = dailyPickAfterTheFirstPage(19); // 22 posts: page 2 holds two
        TabActivity tab = (TabActivity) pick.getContext();
        while (pick.getId() != R.id.container) pick = (View) pick.getParent();
        pick.performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(FpDailyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7", ((BannerRecommend.DailySign) open.getSerializableExtra("dailysign")).getDsid());
        FpDailyActivity daily = Robolectric.buildActivity(FpDailyActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> daily.image.getDrawable() instanceof BitmapDrawable)); // the pick's picture, not the loading colour
        assertTrue(TestBackend.waitFor(() -> new File(FileUtil.getCropFile(daily)).length() > 0)); // what next publishes
        daily.findViewById(R.id.next).performClick();
        Intent publish = shadowOf(daily).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("7", publish.getStringExtra("signId"));
    }

    @Test
    public void dailyPickShowsOnANextPageOfOnePost() {
        assertNotNull(dailyPickAfterTheFirstPage(18)); // 21 posts: the pick after page 2's one post
    }

    /** Adds the given number of own posts and a daily pick, opens the square, taps its "more" footer and finds the pick. */
    private View dailyPickAfterTheFirstPage(int posts) {
        String me = UserHelper.getInstance().getUid();
        for (int i = 0; i < posts; i++) backend.server.store().addPost(me, "Pier " + i, "img/post1.png", 640, 480, "");
        backend.server.store().dailySigns.add(Map.of("dsid", "7", "uid", me, "userName", "Dawn pick", "signImgUrl", "img/sign7.png",
                "signImgWidth", 640, "signImgHeight", 480, "verifiedType", "0"));
        TabActivity tab = HomeFeedTest.tabs();
        ((ViewPager) tab.findViewById(R.id.home_pager)).setCurrentItem(1);
        StaggeredGridView[] grid = new StaggeredGridView[1];
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment f : tab.homePageFragment.getChildFragmentManager().getFragments())
                if (f instanceof NewSquareFragment && f.getView() != null)
                    for (Fragment page : f.getChildFragmentManager().getFragments())
                        if (page instanceof SquareBannerFragment && page.getView() != null && find(page.getView(), "Pier " + (posts - 1)) != null)
                            grid[0] = ((SquareBannerFragment) page).getListView();
            return grid[0] != null;
        }));
        assertEquals(0, ((View) grid[0].getParent()).getTop()); // no grey box above the grid
        ListAdapter rows = grid[0].getAdapter();
        rows.getView(rows.getCount() - 1, null, grid[0]).performClick(); // the "more" footer at the list's end
        View[] pick = new View[1];
        assertTrue(TestBackend.waitFor(() -> {
            grid[0].setSelection(grid[0].getAdapter().getCount() - 2);
            return (pick[0] = find(grid[0], "Dawn pick")) != null;
        }));
        return pick[0];
    }

    @Test
    public void categoryOfYourOwnOpens() {
        backend.server.store().addPost(UserHelper.getInstance().getUid(), "Pier at dusk", "img/post1.png", 640, 480, "Harbour");
        backend.server.store().categories.add(Map.of("id", 7, "name", "Harbour"));
        backend.server.store().banners.add(Map.of("bannerId", "5", "targetType", "2", "targetId", "5", "imgUrl", "img/subject5.png", "url", ""));
        for (int i = 1; i <= 4; i++) backend.server.store().banners2.add(Map.of("bannerId", "h" + i, "imgUrl", "img/h" + i + ".png", "url", ""));
        TabActivity tab = HomeFeedTest.tabs();
        ((ViewPager) tab.findViewById(R.id.home_pager)).setCurrentItem(1, false); // where the pager's scroll ends
        NewSquareFragment[] square = new NewSquareFragment[1];
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment f : tab.homePageFragment.getChildFragmentManager().getFragments())
                if (f instanceof NewSquareFragment && f.getView() != null) square[0] = (NewSquareFragment) f;
            return square[0] != null && ((ImageView) square[0].getView().findViewById(R.id.image4)).getDrawable() instanceof BitmapDrawable;
        })); // the fourth header picture
        TabLayout tabs = square[0].getView().findViewById(R.id.id_stickynavlayout_indicator);
        assertEquals("Harbour", tabs.getTabAt(1).getText().toString());
        View scroll = square[0].getView().findViewById(R.id.scroll_view), shown = (View) scroll.getParent();
        int[] top = new int[2], at = new int[2];
        shown.getLocationInWindow(top); // the square's shown part, under the search bar
        float x = top[0] + shown.getWidth() / 2f;
        for (int drag = 0; drag < 2; drag++) { // a finger drags the square up twice, past the banner and the picks
            long t = SystemClock.uptimeMillis();
            shown.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, top[1] + shown.getHeight() * 0.9f, 0));
            for (int i = 1; i <= 10; i++)
                shown.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x, top[1] + shown.getHeight() * (0.9f - 0.08f * i), 0));
            shown.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, top[1] + shown.getHeight() * 0.1f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(((View) square[0].getView().findViewById(R.id.convenientBanner).getParent()).getHeight(), scroll.getScrollY()); // the header is gone
        tabs.getLocationInWindow(at);
        assertEquals(top[1], at[1]); // the tabs stay at the top of the square
        assertTrue(TestBackend.inWindow(tabs));
        tap(tabs.getTabAt(1).view);
        ViewPager pages = square[0].getView().findViewById(R.id.view_pager);
        assertTrue(TestBackend.waitFor(() -> pages.getCurrentItem() == 1)); // the finger's tab switched the page
        assertTrue(TestBackend.waitFor(() -> {
            for (Fragment page : square[0].getChildFragmentManager().getFragments())
                if (page instanceof SquareBannerFragment && page.getView() != null && page.getUserVisibleHint() && find(page.getView(), "Pier at dusk") != null
                        && ((SquareBannerFragment) page).getListView().getAdapter().getCount() == 2) return true; // the shown page: its one post and the list's end (the 推荐 page has all four)
            return false;
        }));
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
