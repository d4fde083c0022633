package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.UserLikesActivity;
import cc.zenrirex.app.fragments.user.UserAlbumFragment;
import cc.zenrirex.app.fragments.user.UserFragment;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.user.AddUserAlbumActivity;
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
import org.robolectric.RuntimeEnvironment;

/** Job 3: albums: create one from the me tab's album page with two of the user's pictures; it shows there; open it and like it. */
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
        // two of the user's posts, picked with "select from have" (what the list's add button offers)
        ((NewAlbumActivity) create).showAddPicturePopup();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bottom).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        AddUserAlbumActivity picker = Robolectric.buildActivity(AddUserAlbumActivity.class, pick).setup().get();
        ListView grid = picker.footprintFragment.listView;
        assertTrue(TestBackend.waitFor(() -> grid.getChildCount() >= 2 && grid.getChildAt(1).getHeight() > 0));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        picker.findViewById(R.id.title_right).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle(); // a frame between two taps (ButterKnife ignores a second tap in the same one)
        create.findViewById(R.id.btn_done).performClick();
        assertTrue(TestBackend.waitFor(() -> create.isFinishing()));
        assertEquals("Summer", backend.server.store().formsAt("/api2/user/user_albums_add.php").get(0).get("title"));
        albums.reload(); // what the page's pull to refresh does for its current tab
        assertTrue(TestBackend.waitFor(() -> albums.albums.size() == 1));
        assertEquals("Summer", albums.albums.get(0).getTitle());
        assertEquals("Sea view", albums.albums.get(0).getPosts().get(0).getPostText());
        assertEquals(2, albums.albums.get(0).getPosts().size());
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
