package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.GraphicsMode;

/** The message tab's chat badge, in a class of its own: the message counts outlive a test in one JVM. */
@RunWith(RobolectricTestRunner.class)
public class ChatBadgeTest {
    /** The tab's badge counts the unread chat messages of all conversations; reading one lowers it by its count. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // the red oval lies inside its tab, and the count is drawn white on its middle
        View badge = tab.tabControl.newsTab.badgeView, news = tab.tabControl.newsTab;
        int[] b = new int[2], n = new int[2];
        badge.getLocationInWindow(b);
        news.getLocationInWindow(n);
        assertTrue(b[0] >= n[0] && b[1] >= n[1] && b[0] + badge.getWidth() <= n[0] + news.getWidth()
                && b[1] + badge.getHeight() <= n[1] + news.getHeight());
        View screen = tab.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        int w = badge.getWidth(), h = badge.getHeight(), red = 0, white = 0;
        for (int x = b[0]; x < b[0] + w; x++)
            for (int y = b[1]; y < b[1] + h; y++) {
                int c = shot.getPixel(x, y);
                boolean middle = Math.abs(x - b[0] - w / 2) < w / 4 && Math.abs(y - b[1] - h / 2) < h / 4;
                if (Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100) red++;
                else if (middle && Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200) white++;
            }
        assertTrue(red > w * h / 2 && white > 3);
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
