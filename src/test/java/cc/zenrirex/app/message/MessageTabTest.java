package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.MsgThread;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.message.CommentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the message tab shows the unread counts of the counter poll and opens the comments. */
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
        assertEquals(CommentsActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        backend.stop();
    }
}
