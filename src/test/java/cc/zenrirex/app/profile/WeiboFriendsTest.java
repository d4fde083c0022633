package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.FindFriendActivity;
import cc.zenrirex.app.activities.WeiboFriendActivity;
import cc.zenrirex.app.ui.user.friend.FriendWeiboActivity;
import cc.zenrirex.app.ui.user.friend.FriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the friends hub's Weibo row binds the Weibo account; a friend who is a member is followed, another invited by a Weibo share; find friends' Weibo tile lists them. */
@RunWith(RobolectricTestRunner.class)
public class WeiboFriendsTest {
    @Test
    public void memberFollowedAndOtherInvited() throws Exception {
        TestBackend backend = new TestBackend();
        String bob = Older.start(backend);
        FriendsActivity hub = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        FriendWeiboActivity weibo = Older.open(hub, R.id.txt_friend_weibo, FriendWeiboActivity.class);
        weibo.findViewById(R.id.btn_bind).performClick();
        ListView list = weibo.findViewById(R.id.list_view);
        ListAdapter rows = Older.rows(list, 2);
        assertEquals("Bob", Older.title(rows, 0, list));
        assertEquals("Dan", Older.title(rows, 1, list));
        rows.getView(0, null, list).findViewById(R.id.img_operation).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        assertEquals(bob, backend.server.store().formsAt("/api2/user/user_follow.php").get(0).get("targetUid"));
        rows.getView(1, null, list).findViewById(R.id.img_operation).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("ZenriRex"));
        backend.stop();
    }

    @Test
    public void findFriendsWeiboTileListsWeiboFriends() throws Exception {
        TestBackend backend = new TestBackend();
        String bob = Older.start(backend);
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        View tile = find.headerView.findViewById(R.id.findfriend_sina);
        assertTrue(TestBackend.waitFor(() -> TestBackend.inWindow(tile)));
        AlbumTest.tap(tile); // binds this device's Weibo account, then opens its friends
        assertTrue(TestBackend.waitFor(() -> shadowOf(find).peekNextStartedActivity() != null));
        WeiboFriendActivity weibo = Robolectric.buildActivity(WeiboFriendActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> weibo.relations.size() == 2));
        // Bob, a member, to follow; Dan, to invite
        ListAdapter rows = weibo.list.getAdapter();
        View member = rows.getView(0, null, weibo.list.getWrappedList()), other = rows.getView(1, null, weibo.list.getWrappedList());
        assertEquals("Bob", ((TextView) member.findViewById(R.id.username)).getText().toString());
        assertEquals(bob, weibo.relations.get(0).getUid());
        assertEquals(View.VISIBLE, member.findViewById(R.id.follow).getVisibility());
        assertEquals("Dan", ((TextView) other.findViewById(R.id.username)).getText().toString());
        assertEquals(View.VISIBLE, other.findViewById(R.id.invite).getVisibility());
        backend.stop();
    }
}
