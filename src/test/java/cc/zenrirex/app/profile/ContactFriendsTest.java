package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.manager.user.vo.UserContact;
import cc.zenrirex.app.ui.user.friend.FriendConstactAdapter;
import cc.zenrirex.app.ui.user.friend.FriendContactActivity;
import cc.zenrirex.app.ui.user.friend.FriendsActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the friends hub's contacts row lists the contact who is a member; another contact is invited by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ContactFriendsTest {
    @Test
    public void memberListedAndOtherInvited() throws Exception {
        TestBackend backend = new TestBackend();
        Older.start(backend);
        Robolectric.setupContentProvider(FriendsTest.Contacts.class, "com.android.contacts");
        FriendsActivity hub = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        FriendContactActivity contacts = Older.open(hub, R.id.txt_friend_contacts, FriendContactActivity.class);
        ListView list = contacts.findViewById(R.id.list_view);
        ListAdapter rows = Older.rows(list, 2);
        assertEquals("Bob", Older.title(rows, 0, list));
        rows.getView(1, null, list).findViewById(R.id.img_operation).performClick();
        assertEquals("smsto:13700000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        backend.stop();
    }

    @Test
    public void inviteRowShownAndInvitedWhateverTheUserList() throws Exception {
        TestBackend backend = new TestBackend();
        Older.start(backend);
        Robolectric.setupContentProvider(FriendsTest.Contacts.class, "com.android.contacts");
        FriendContactActivity contacts = Robolectric.buildActivity(FriendContactActivity.class).setup().get();
        ListView list = contacts.findViewById(R.id.list_view);
        Older.rows(list, 2); // its own request answered
        // invite-only with a member listed all the same, then a list without users
        for (String users : new String[] {"users:[{uid:'2',userName:'Bob'}],", ""}) {
            UserContact contact = new Gson().fromJson("{" + users + "inviteList:[{contactName:'Dan',contactPhone:'13700000002'}]}", UserContact.class);
            FriendConstactAdapter rows = new FriendConstactAdapter(!users.isEmpty(), contacts, contact);
            assertEquals("Dan", Older.title(rows, 0, list));
            rows.getView(0, null, list).findViewById(R.id.img_operation).performClick();
            assertEquals("smsto:13700000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        }
        backend.stop();
    }
}
