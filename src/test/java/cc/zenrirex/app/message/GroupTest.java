package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.im.ConversationActivity;
import cc.zenrirex.app.activities.im.GroupInviteActivityEx;
import cc.zenrirex.app.activities.im.GroupSettingActivity;
import cc.zenrirex.app.fragments.im.GroupSettingFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: a group made of two friends opens its chat, and its settings list the three members. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    @Test
    public void createdGroupOpensChatAndSettings() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        for (String name : new String[]{"Bob", "Cy"}) // friends: following each other
            Others.send(null, "/user/user_follow.php", "uid=" + me + "&targetUid=" + Others.post(backend, name, "/user/user_follow.php", "targetUid=" + me));
        GroupInviteActivityEx invite = Robolectric.buildActivity(GroupInviteActivityEx.class,
                new Intent().putExtra("type", "create")).setup().get();
        TestBackend.waitFor(() -> invite.members.size() == 2);
        for (int i = 0; i < 2; i++) invite.adapter.getView(i, null, invite.list).findViewById(R.id.item_container).performClick();
        invite.findViewById(R.id.ok).performClick();
        TestBackend.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent open = shadowOf(invite).getNextStartedActivity();
        String groupId = open.getData().getQueryParameter("targetId");
        assertTrue(open.getData().getQueryParameter("title").matches("ZenriRex,(Bob,Cy|Cy,Bob)"));
        assertEquals(1, RongIMClient.getInstance().getMessages(Conversation.ConversationType.GROUP, groupId).size());
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        chat.findViewById(R.id.setting).performClick();
        TestBackend.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupSettingActivity.class.getName(), settings.getComponent().getClassName());
        GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, settings).setup().get();
        GroupSettingFragment pane = (GroupSettingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.id_content);
        TestBackend.waitFor(() -> pane.members.size() == 3);
        assertEquals(me, pane.members.get(0).getMemberId());
        backend.stop();
    }
}
