package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.MsgThread;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.message.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 2: a new follower comes with the counter poll as a notice, kept and shown by the notices screen with words saying so, which clears the tab's notice count. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Test
    public void followerNoticeShows() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        Others.post(backend, "Ann", "/user/user_follow.php", "targetUid=" + me);
        MsgCountHelper.getInstance().clearCount(); // the helper outlives a test
        Application app = RuntimeEnvironment.getApplication(); // TabActivity as Others.tabs starts it, kept to stop and restart
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tab = tabs.get();
        tab.findViewById(R.id.news).performClick();
        new MsgThread().run(); // the poll TabActivity schedules
        TestBackend.waitFor(() -> "1".equals(Others.text(tab, R.id.txt_notice_count)));
        assertEquals("1", Others.text(tab, R.id.txt_notice_count));
        tab.findViewById(R.id.rl_notice).performClick();
        tabs.pause().stop();
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        assertEquals("Ann", screen.entities.get(0).getUsernameSend()); // the newest kept notice
        assertTrue(TestBackend.waitFor(() -> screen.listView.findViewById(R.id.post_rel) != null)); // its row says what happened
        TextView words = (TextView) ((ViewGroup) screen.listView.findViewById(R.id.post_rel)).getChildAt(0);
        assertEquals("关注了你", words.getText().toString());
        assertTrue(TestBackend.shown(words));
        screen.finish();
        tabs.restart().start().resume();
        assertEquals(0, MsgCountHelper.getInstance().getMsgCount().getNewNoticeCount());
        assertEquals("", Others.text(tab, R.id.txt_notice_count));
        backend.stop();
    }
}
