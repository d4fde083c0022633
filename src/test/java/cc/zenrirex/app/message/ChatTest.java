package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.activities.im.ConversationActivity;
import cc.zenrirex.app.activities.im.CustomConversationListFragment;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.views.ShowGiftDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.message.GiftMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: a private chat sends text and a picture, receives a text that shows there read, and the message tab lists the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Test
    public void privateChatSendsReceivesAndLists() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        String bob = backend.server.store().createUser("Bob", null);
        TabActivity tab = Others.tabs();
        RongIM.getInstance().startPrivateChat(tab, bob, ""); // as the user cards' chat button does
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), tab.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        TestBackend.waitFor(() -> "Bob".equals(Others.text(chat, R.id.title)));
        assertEquals("Bob", Others.text(chat, R.id.title));
        ConversationFragment pane = (ConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
        Others.find(pane.getView(), EditText.class, 0).setText("hello Bob");
        Others.find(pane.getView(), Button.class, 0).performClick();
        Others.find(pane.getView(), Button.class, 1).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picture/7")));
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, bob, bob, TextMessage.obtain("hi there"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MsgCountHelper.getInstance().getMsgCount().getImCount()); // read in the open chat: no unread in all conversations
        ListView lines = Others.find(pane.getView(), ListView.class, 0);
        assertEquals("> [image] content://media/picture/7", lines.getAdapter().getItem(1));
        TextView received = (TextView) lines.getChildAt(2); // shown in the open chat at once
        assertEquals("< hi there", received.getText().toString());
        assertTrue(TestBackend.shown(received));
        assertEquals(3, RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, bob).size());
        tab.findViewById(R.id.news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomConversationListFragment list = tab.messageFragment.conversationListFragment;
        assertEquals(1, list.conversations.size());
        View row = list.adapter.getView(0, null, list.listView);
        assertEquals("hi there", ((TextView) row.findViewById(R.id.conversation_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.conversation_unread).getVisibility());
        backend.stop();
    }

    @Test
    public void tappedGiftKeepsTheNextOneAsTheShownDialog() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        String bob = backend.server.store().createUser("Bob", null);
        for (String gift : new String[]{"rose", "cake"}) { // Bob sends two gifts before the chat opens
            RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, bob, bob,
                    GiftMessage.obtain("{\"type\":\"1\",\"effectUrl\":\"" + System.getProperty("zenrirex.backend") + "files/" + gift + ".gif\"}"));
        }
        TabActivity tab = Others.tabs();
        RongIM.getInstance().startPrivateChat(tab, bob, "");
        Robolectric.buildActivity(ConversationActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
        RongIM.getInstance().logout(); // the gifts are read: signed out, they reach no later chat
        ShowGiftDialog first = ShowGiftDialog.instance;
        ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0).performClick(); // on to the next gift
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShowGiftDialog.instance == ShadowDialog.getLatestDialog());
        ShowGiftDialog.instance.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** A gift tapped past before it has loaded is shown by the next dialog, and the gift queued behind it stays. */
    @Test
    public void giftTappedWhileLoadingKeepsTheQueue() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        String bob = backend.server.store().createUser("Bob", null);
        for (String gift : new String[]{"rose", "cake", "star"}) {
            RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, bob, bob,
                    GiftMessage.obtain("{\"type\":\"1\",\"effectUrl\":\"" + System.getProperty("zenrirex.backend") + "img/" + gift + ".png\"}"));
        }
        TabActivity tab = Others.tabs();
        RongIM.getInstance().startPrivateChat(tab, bob, "");
        Robolectric.buildActivity(ConversationActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
        RongIM.getInstance().logout();
        Runnable tap = () -> ((ViewGroup) ShowGiftDialog.instance.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ImageView first = ShowGiftDialog.instance.findViewById(R.id.gift_view);
        assertTrue(TestBackend.waitFor(() -> first.getDrawable() != null)); // the first gift shown
        tap.run(); // on to the second gift
        tap.run(); // and on again before it has loaded: the next dialog shows it
        ImageView shown = ShowGiftDialog.instance.findViewById(R.id.gift_view);
        assertTrue(TestBackend.waitFor(() -> shown.getDrawable() != null));
        shadowOf(Looper.getMainLooper()).idle();
        tap.run();
        assertTrue("the third gift is still queued", ShowGiftDialog.instance != null);
        assertEquals("x1", ((TextView) ShowGiftDialog.instance.findViewById(R.id.stroke_text_view)).getText().toString());
        ShowGiftDialog.instance.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }
}
