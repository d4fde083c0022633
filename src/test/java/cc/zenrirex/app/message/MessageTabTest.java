package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.MsgThread;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.message.CommentsActivity;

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
}
