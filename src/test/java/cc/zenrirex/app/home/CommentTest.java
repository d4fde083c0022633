package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.ui.TabActivity;

import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: a reply to another's comment is sent from the post detail, shows, and its author deletes it (on the stand-in too). */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void replyShowsAndIsDeleted() {
        String mia = backend.server.store().createUser("Mia", null);
        Comment hers = new Comment(); // a comment notice opens the post with the comment to answer (AtMsgAdapter)
        hers.setReplyUid(mia);
        hers.setReplyUName("Mia");
        PostList list = new PostList("3");
        list.setComment(hers);
        TabActivity tab = HomeFeedTest.tabs();
        PostDetailActivity.start2(tab, list);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Sea view")));
        ((EditText) root.findViewById(R.id.edit)).setText("Thank you");
        root.findViewById(R.id.send).performClick();
        StickyListHeadersListView comments = root.findViewById(R.id.list);
        assertTrue(TestBackend.waitFor(() -> {
            comments.setSelection(comments.getCount() - 1); // scrolls the list under the post's header
            return find(root, "Thank you") != null;
        }));
        assertTrue(HomeFeedTest.shows(root, " 回复 Mia")); // the reply's names: "<me> 回复 Mia"
        Map<String, String> sent = backend.server.store().formsAt("/api/stage/new_comment.do").get(0);
        assertEquals("3", sent.get("targetId"));
        assertEquals(mia, sent.get("replyUid"));
        find(root, "Thank you").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api/stage/del_comment.do").size() == 1));
        assertFalse(HomeFeedTest.shows(root, "Thank you"));
        assertEquals(View.VISIBLE, PostDetailTest.open(tab).findViewById(R.id.nocomment).getVisibility()); // gone on the stand-in too
    }
}
