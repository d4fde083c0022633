package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.im.AddGroupActivity;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.ui.MsgThread;
import cc.zenrirex.app.ui.message.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: a group invitation comes as a notice; tapping it opens the group, and joining opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {
    @Test
    public void invitedUserJoins() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        String bob = Others.post(backend, "Bob", "/im/api/group", "userId=" + backend.server.store().createUser("Cy", null));
        Others.send(null, "/im/api/group/1", "uid=" + bob + "&name=Sea+walkers"); // Bob names it, as its settings do
        Others.send(null, "/im/api/group/1/invite", "uid=" + bob + "&userId=" + me);
        new MsgThread().run(); // the poll TabActivity schedules
        TestBackend.waitFor(() -> MsgCountHelper.getInstance().getMsgCount().getNewNoticeCount() > 0);
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.list_view);
        TextView line = list.getChildAt(0).findViewById(R.id.sendUserName1);
        assertTrue(TestBackend.shown(line));
        assertEquals("Bob invited you to the group Sea walkers ", line.getText().toString());
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(notices).getNextStartedActivity();
        assertEquals(AddGroupActivity.class.getName(), open.getComponent().getClassName());
        AddGroupActivity join = Robolectric.buildActivity(AddGroupActivity.class, open).setup().get();
        TestBackend.waitFor(() -> "(2 members)".equals(Others.text(join, R.id.num)));
        join.findViewById(R.id.submit).performClick();
        TestBackend.waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals("/conversation/group", shadowOf(join).getNextStartedActivity().getData().getPath());
        assertEquals(1, backend.server.store().formsAt("/im/api/group/1/member").size());
        backend.stop();
    }
}
