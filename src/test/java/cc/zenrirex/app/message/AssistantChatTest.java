package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.manager.message.vo.ChatsList;
import cc.zenrirex.app.ui.message.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the assistant chat (started from the manifest; nothing in the app starts it) sends a text the backend keeps and lists back. */
@RunWith(RobolectricTestRunner.class)
public class AssistantChatTest {
    private static ListAdapter rows(ChatActivity screen) {
        return ((HeaderViewListAdapter) ((android.widget.ListView) screen.findViewById(R.id.list)).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void sentTextIsListedAgain() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.edit)).setText("where is my post?");
        screen.findViewById(R.id.ib_send).performClick();
        assertEquals(1, rows(screen).getCount()); // shown at once
        TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_reply_notify.php").size() == 1);
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class).setup().get();
        TestBackend.waitFor(() -> rows(again).getCount() == 1);
        assertEquals("where is my post?/**来自ZenriRex-5.4.3*/", ((ChatsList) rows(again).getItem(0)).getText()); // ends with the manifest's version
        backend.stop();
    }
}
