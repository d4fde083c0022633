package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.im.CustomConversationListFragment;
import cc.zenrirex.app.ui.MsgThread;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.message.CommentsActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the message tab shows the unread counts of the counter poll and opens the comments, whose list and back show. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    @Test
    public void tabShowsCountsAndOpensComments() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        Others.post(backend, "Bob", "/api/stage/new_comment.do", "targetId=1&targetType=0&text=nice");
        TabActivity tab = Others.tabs();
        tab.findViewById(R.id.news).performClick();
        new MsgThread().run(); // the poll TabActivity schedules
        TestBackend.waitFor(() -> "1".equals(Others.text(tab, R.id.txt_comment_count)));
        assertEquals("1", Others.text(tab, R.id.txt_comment_count));
        tab.findViewById(R.id.rl_comment).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), open.getComponent().getClassName());
        // the comment's row shows under the title bar, and the bar's back closes the screen
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> comments.listView.findViewById(R.id.messageText) != null
                && TestBackend.shown(comments.listView.findViewById(R.id.messageText))));
        View back = comments.findViewById(R.id.back);
        assertTrue(TestBackend.shown(back));
        back.performClick();
        assertTrue(comments.isFinishing());
        backend.stop();
    }

    /** The tab's chats are listed each under its own user's name, also one with a user first met after the start;
     *  while the tab is shown, a received message adds its user's row or moves its row up with its text and unread count. */
    @Test
    public void chatsListedUnderTheirUsersNames() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        String bob = backend.server.store().createUser("Bob", null), cy = backend.server.store().createUser("Cy", null);
        TabActivity tab = Others.tabs();
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, bob, bob, TextMessage.obtain("hi"));
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, cy, cy, TextMessage.obtain("hey"));
        tab.findViewById(R.id.news).performClick();
        assertTrue(TestBackend.waitFor(() -> rows(tab, 2).equals(List.of("Cy hey 1", "Bob hi 1"))));
        String dee = backend.server.store().createUser("Dee", null); // first met now, writing first
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, dee, dee, TextMessage.obtain("yo"));
        CustomConversationListFragment list = tab.messageFragment.conversationListFragment;
        View row = list.adapter.getView(0, null, list.listView); // drawn before Dee's info arrives: the id, not the user fetched before
        assertEquals(dee, ((TextView) row.findViewById(R.id.conversation_title)).getText().toString());
        assertTrue(TestBackend.waitFor(() -> rows(tab, 2).equals(List.of("Dee yo 1", "Cy hey 1"))));
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, bob, bob, TextMessage.obtain("again"));
        assertTrue(TestBackend.waitFor(() -> rows(tab, 2).equals(List.of("Bob again 2", "Dee yo 1"))));
        backend.stop();
    }

    /** The list's first n rows shown wholly in it: title, latest text and unread count. */
    private static List<String> rows(TabActivity tab, int n) {
        List<String> rows = new ArrayList<>();
        if (tab.messageFragment.conversationListFragment == null) return rows; // the tab not yet drawn
        ListView list = tab.messageFragment.conversationListFragment.listView;
        for (int i = 0; i < Math.min(n, list.getChildCount()) && list.getChildAt(i).getBottom() <= list.getHeight(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.conversation_title), unread = row.findViewById(R.id.conversation_unread);
            if (TestBackend.shown(title)) rows.add(title.getText() + " " + ((TextView) row.findViewById(R.id.conversation_content)).getText()
                    + " " + (TestBackend.shown(unread) ? unread.getText() : ""));
        }
        return rows;
    }
}
