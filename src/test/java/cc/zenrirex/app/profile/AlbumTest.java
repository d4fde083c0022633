package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.UserLikesActivity;
import cc.zenrirex.app.fragments.user.UserAlbumFragment;
import cc.zenrirex.app.fragments.user.UserFragment;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.ui.user.album.AlbumDetailActivity;
import cc.zenrirex.app.ui.user.album.NewAlbumActivity;
import cc.zenrirex.app.util.UIhelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: albums: create one from the me tab's album page; it shows there; open it and like it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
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
    public void createdAlbumShowsOnMeTab() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.user).performClick();
        TestBackend.waitFor(() -> tabs.userFragment.pagerAdapter != null);
        UserFragment me = tabs.userFragment;
        UserAlbumFragment albums = (UserAlbumFragment) me.pagerAdapter.getFragments().get(1);
        me.viewPager.setCurrentItem(1);
        TestBackend.waitFor(() -> albums.getView() != null);
        albums.getView().findViewById(R.id.add_post).performClick();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(NewAlbumActivity.class.getName(), next.getComponent().getClassName());
        Activity create = Robolectric.buildActivity(NewAlbumActivity.class, next).setup().get();
        ((EditText) create.findViewById(R.id.edit_album_name)).setText("Summer");
        ((EditText) create.findViewById(R.id.edit_album_describe)).setText("By the sea");
        create.findViewById(R.id.btn_done).performClick();
        assertTrue(TestBackend.waitFor(() -> create.isFinishing()));
        assertEquals("Summer", backend.server.store().formsAt("/api2/user/user_albums_add.php").get(0).get("title"));
        albums.reload(); // what the page's pull to refresh does for its current tab
        assertTrue(TestBackend.waitFor(() -> albums.albums.size() == 1));
        assertEquals("Summer", albums.albums.get(0).getTitle());
        // a tap on the album opens its detail (as the grid's adapter does), where it is liked
        AlbumBean bean = new AlbumBean();
        bean.setAlbumId(albums.albums.get(0).getAlbumId());
        UIhelper.startAlbumDetailAct(tabs, bean, null);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> detail.imgLike.getVisibility() == View.VISIBLE));
        detail.imgLike.setChecked(true);
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api/stage/like.do").size() == 1));
        // the me tab's likes screen lists it
        UserLikesActivity.start(tabs, "1");
        UserLikesActivity likes = Robolectric.buildActivity(UserLikesActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> likes.likes.size() == 1));
        assertEquals("Summer", likes.likes.get(0).getAlbum().getTitle());
    }
}
