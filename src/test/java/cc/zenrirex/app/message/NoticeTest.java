package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.ui.MsgThread;
import cc.zenrirex.app.ui.message.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: a new follower comes with the counter poll as a notice, kept and shown by the notices screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Test
    public void followerNoticeShows() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        Others.post(backend, "Ann", "/user/user_follow.php", "targetUid=" + me);
        MsgCountHelper.getInstance().clearCount(); // the helper outlives a test
        new MsgThread().run(); // the poll TabActivity schedules
        TestBackend.waitFor(() -> MsgCountHelper.getInstance().getMsgCount().getNewNoticeCount() == 1);
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals(1, screen.entities.size());
        assertEquals("Ann", screen.entities.get(0).getUsernameSend());
        backend.stop();
    }
}
