package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.AtFriendActivity;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.ui.message.CommentsActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the comments screen lists a comment on the user's post, and a reply goes to its author. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @Test
    public void listsCommentAndReplies() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        String bob = Others.post(backend, "Bob", "/api/stage/new_comment.do", "targetId=1&targetType=0&text=nice light");
        CommentsActivity screen = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        TestBackend.waitFor(() -> screen.messages.size() == 1);
        assertEquals("nice light", screen.messages.get(0).getText());
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        row.findViewById(R.id.messageText).performClick();
        screen.editText.setText("thanks");
        screen.findViewById(R.id.ibSend).performClick();
        List<Map<String, String>> sent = backend.server.store().formsAt("/api/stage/new_comment.do");
        TestBackend.waitFor(() -> sent.size() == 2);
        assertEquals(bob, sent.get(1).get("replyUid"));
        assertEquals("thanks", sent.get(1).get("text"));
        backend.stop();
    }

    @Test
    public void mentionAfterALeadingSpace() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        CommentsActivity screen = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        screen.editText.setText(" thanks @"); // the '@' opens the friend picker
        screen.editText.setSelection(9);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AtFriendActivity.class.getName(), picker.getComponent().getClassName());
        AtUser bob = new AtUser();
        bob.setUid("2");
        bob.setUName("Bob");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("atuser", bob));
        assertEquals(" thanks @Bob ", screen.editText.getText().toString());
        backend.stop();
    }
}
