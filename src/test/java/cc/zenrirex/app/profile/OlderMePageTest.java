package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.FindFriendActivity;
import cc.zenrirex.app.ui.me.MeAlbumFragment;
import cc.zenrirex.app.ui.me.MeFragment;
import cc.zenrirex.app.ui.user.UserFansFollowActivity;
import cc.zenrirex.app.ui.user.friend.FriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1, the older me pages (no screen of the app hosts them; a plain activity does): the user's posts and fans, then albums; "+" finds friends. */
@RunWith(RobolectricTestRunner.class)
public class OlderMePageTest {
    @Test
    public void postsFansAndAlbumsShown() throws Exception {
        TestBackend backend = new TestBackend();
        String bob = Older.start(backend);
        Older.form("api2/user/user_albums_add.php", "uid=10000&title=Trip&contents=1,2");
        Older.form("api2/user/user_follow.php", "uid=" + bob + "&targetUid=10000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        ListView posts = host.findViewById(R.id.list_view);
        ListAdapter rows = Older.rows(posts, 3);
        assertEquals("Sea view", ((TextView) rows.getView(0, null, posts).findViewById(R.id.txt_content)).getText().toString());
        assertEquals("ZenriRex", ((TextView) host.findViewById(R.id.txt_user_name)).getText().toString());
        host.findViewById(R.id.ib_add).performClick();
        assertEquals(FindFriendActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ((HeaderViewListAdapter) posts.getAdapter()).getView(0, null, posts).findViewById(R.id.ry_fans).performClick();
        UserFansFollowActivity fans = Robolectric.buildActivity(UserFansFollowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView fanList = fans.findViewById(R.id.list_view);
        assertEquals("Bob", Older.title(Older.rows(fanList, 1), 0, fanList));

        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MeAlbumFragment()).commitNow();
        ListView albums = host.findViewById(R.id.listView);
        ListAdapter albumRows = Older.rows(albums, 1);
        assertEquals("Trip", ((TextView) albumRows.getView(0, null, albums).findViewById(R.id.title)).getText().toString());
        host.findViewById(R.id.imgAdd).performClick();
        assertTrue(shadowOf(host).getNextStartedActivity().getComponent().getClassName().equals(FriendsActivity.class.getName()));
        backend.stop();
    }
}
