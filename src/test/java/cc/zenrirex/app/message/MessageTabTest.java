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

    /** The tab's chats are listed each under its own user's name, also one with a user first met after the start. */
    @Test
    public void chatsListedUnderTheirUsersNames() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        String bob = backend.server.store().createUser("Bob", null), cy = backend.server.store().createUser("Cy", null);
        TabActivity tab = Others.tabs();
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, bob, bob, TextMessage.obtain("hi"));
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, cy, cy, TextMessage.obtain("hey"));
        tab.findViewById(R.id.news).performClick();
        assertTrue(TestBackend.waitFor(() -> titles(tab).equals(List.of("Cy", "Bob"))));
        String dee = backend.server.store().createUser("Dee", null); // first met now
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, dee, dee, TextMessage.obtain("yo"));
        CustomConversationListFragment list = tab.messageFragment.conversationListFragment;
        list.refresh(); // as the tab shown again does
        View row = list.adapter.getView(0, null, list.listView); // drawn before Dee's info arrives: the id, not the user fetched before
        assertEquals(dee, ((TextView) row.findViewById(R.id.conversation_title)).getText().toString());
        assertTrue(TestBackend.waitFor(() -> titles(tab).equals(List.of("Dee", "Cy", "Bob"))));
        backend.stop();
    }

    /** The titles of the list's shown rows. */
    private static List<String> titles(TabActivity tab) {
        List<String> titles = new ArrayList<>();
        if (tab.messageFragment.conversationListFragment == null) return titles; // the tab not yet drawn
        ListView list = tab.messageFragment.conversationListFragment.listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.conversation_title);
            if (TestBackend.shown(title)) titles.add(title.getText().toString());
        }
        return titles;
    }
}
