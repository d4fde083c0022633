package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.im.ConversationActivity;
import cc.zenrirex.app.activities.im.CustomConversationListFragment;
import cc.zenrirex.app.ui.TabActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message tab's chat badge, in a class of its own: the message counts outlive a test in one JVM. */
@RunWith(RobolectricTestRunner.class)
public class ChatBadgeTest {
    /** The tab's badge counts the unread chat messages of all conversations; reading one lowers it by its count. */
    @Test
    public void badgeCountsAllUnreadChatMessages() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        String bob = backend.server.store().createUser("Bob", null);
        String carol = backend.server.store().createUser("Carol", null);
        TabActivity tab = Others.tabs();
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, bob, bob, TextMessage.obtain("hi"));
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, carol, carol, TextMessage.obtain("one"));
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, carol, carol, TextMessage.obtain("two"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", tab.tabControl.newsTab.badgeView.getText().toString());
        tab.findViewById(R.id.news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomConversationListFragment list = tab.messageFragment.conversationListFragment;
        int row = carol.equals(list.conversations.get(0).getTargetId()) ? 0 : 1;
        list.listView.performItemClick(null, row, 0);
        Intent open = shadowOf(tab).getNextStartedActivity();
        Robolectric.buildActivity(ConversationActivity.class, open).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", tab.tabControl.newsTab.badgeView.getText().toString());
        backend.stop();
    }
}
