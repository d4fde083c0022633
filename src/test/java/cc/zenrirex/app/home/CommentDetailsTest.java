package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.layouts.CommentDetailsActivity;
import cc.zenrirex.app.ui.layouts.card.CardUserDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: a card's comment screen adds a comment, replies to it and deletes the reply; a comment that cannot be sent is taken back. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailsTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private void send(View root, String text) {
        ((EditText) root.findViewById(R.id.edit)).setText(text);
        shadowOf(Looper.getMainLooper()).idle(); // the click guard opens again
        root.findViewById(R.id.ib_send).performClick();
        assertTrue(TestBackend.waitFor(() -> CommentTest.find(root, text) != null));
    }

    @Test
    public void addReplyAndDelete() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CardUserDetailsActivity.class); // MsgFragment.onResourceClick
        open.putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("1")));
        CardUserDetailsActivity card = Robolectric.buildActivity(CardUserDetailsActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(card.getWindow().getDecorView(), "Morning light")));
        card.findViewById(R.id.img_comment).performClick();
        Intent comments = shadowOf(card).getNextStartedActivity();
        View root = Robolectric.buildActivity(CommentDetailsActivity.class, comments).setup().get().getWindow().getDecorView();
        send(root, "Nice");
        CommentTest.find(root, "Nice").performClick(); // answers this comment
        send(root, "Thanks");
        Map<String, String> reply = backend.server.store().formsAt("/api2/home/new_comment.php").get(1);
        assertEquals("1", reply.get("id"));
        assertEquals("10000", reply.get("repliedUid")); // the signed-in demo account wrote "Nice"
        ((View) CommentTest.find(root, "Thanks").getParent().getParent()).findViewById(R.id.txt_comment_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/home/del_comment.php").size() == 1));
        assertTrue(TestBackend.waitFor(() -> CommentTest.find(root, "Thanks") == null));
    }

    @Test
    public void commentThatCannotBeSentIsTakenBack() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CardUserDetailsActivity.class);
        open.putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("1")));
        CardUserDetailsActivity card = Robolectric.buildActivity(CardUserDetailsActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(card.getWindow().getDecorView(), "Morning light")));
        card.findViewById(R.id.img_comment).performClick();
        View root = Robolectric.buildActivity(CommentDetailsActivity.class, shadowOf(card).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> root.findViewById(R.id.ll_loading).getVisibility() == View.GONE));
        backend.stop(); // the connection is lost
        ((EditText) root.findViewById(R.id.edit)).setText("Nice");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        root.findViewById(R.id.ib_send).performClick(); // shown at once, before the answer
        assertTrue(TestBackend.waitFor(() -> ShadowToast.shownToastCount() > 0)); // the failure is told
        assertNull(CommentTest.find(root, "Nice")); // and the comment that was not sent is taken back
    }
}
