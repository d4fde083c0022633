package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.user.UserFansFollowActivity;
import cc.zenrirex.app.ui.user.friend.FriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the friends hub's "new members" row lists the members who joined last, newest first. */
@RunWith(RobolectricTestRunner.class)
public class NewUsersTest {
    @Test
    public void newestMembersListed() throws Exception {
        TestBackend backend = new TestBackend();
        Older.start(backend);
        backend.server.store().createUser("Cleo", null);
        FriendsActivity hub = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        UserFansFollowActivity found = Older.open(hub, R.id.txt_new_user, UserFansFollowActivity.class);
        ListView list = found.findViewById(R.id.list_view);
        assertEquals("Cleo", Older.title(Older.rows(list, 2), 0, list));
        assertEquals("Bob", Older.title(Older.rows(list, 2), 1, list));
        backend.stop();
    }
}
