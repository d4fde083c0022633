package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.user.UserSearchActivity;
import cc.zenrirex.app.ui.user.friend.FriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the friends hub's search finds a user by name; the row opens that user's page. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {
    @Test
    public void findsUserAndOpensPage() throws Exception {
        TestBackend backend = new TestBackend();
        String bob = Older.start(backend);
        FriendsActivity hub = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        UserSearchActivity search = Older.open(hub, R.id.linear_friend_search, UserSearchActivity.class);
        TextView edit = search.findViewById(R.id.search_edit);
        edit.setText("bo");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(android.R.id.list);
        assertEquals("Bob", Older.title(Older.rows(list, 1), 0, list));
        list.performItemClick(null, 1, 0); // the first row, under the list's header
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(bob, page.getStringExtra("targetUid"));
        backend.stop();
    }
}
