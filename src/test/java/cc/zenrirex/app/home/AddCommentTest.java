package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.AtFriendActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.home.AddCommentActivity;
import cc.zenrirex.app.fragments.CommentEmoFragment;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: a comment on a subject page (AddCommentActivity), and an emoji picked in a post's comment bar goes into the comment sent. */
@RunWith(RobolectricTestRunner.class)
public class AddCommentTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void friendPickedAfterALeadingSpaceGoesIntoTheComment() {
        String ann = backend.server.store().createUser("Ann", null);
        boolean[] followed = {false};
        NetClient.getInstance().follow(ann).subscribe(f -> followed[0] = true); // as a profile's follow button does
        assertTrue(TestBackend.waitFor(() -> followed[0]));
        TabActivity tab = HomeFeedTest.tabs();
        PostDetailActivity.start2(tab, new PostList("3"));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(detail.getWindow().getDecorView(), "Sea view")));
        CommentEmoFragment bar = detail.commentFragment;
        bar.editText.getText().append(" @"); // a typed @ asks for a friend
        Intent next = shadowOf(detail).getNextStartedActivity();
        AtFriendActivity friends = Robolectric.buildActivity(AtFriendActivity.class, next).setup().get();
        ListView rows = friends.list.getWrappedList();
        assertTrue(TestBackend.waitFor(() -> rows.getChildCount() > 0)); // the followed users, laid out
        assertEquals("Ann", ((TextView) rows.getChildAt(0).findViewById(R.id.nickName)).getText().toString());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(TestBackend.waitFor(friends::isFinishing));
        shadowOf(detail).receiveResult(next, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        assertEquals(" @Ann ", bar.editText.getText().toString());
        bar.sendButton.performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api/stage/new_comment.do").size() == 1));
        assertTrue(backend.server.store().formsAt("/api/stage/new_comment.do").get(0).get("text").contains("@Ann"));
    }

    @Test
    public void subjectCommentShowsAndEmojiIsSent() {
        TabActivity tab = HomeFeedTest.tabs();
        ActivityDetailActivity.startWithShareUrl(tab, "2", "5", ""); // a subject, as a notice opens it (NoticeActivity)
        Intent open = shadowOf(tab).getNextStartedActivity();
        ActivityDetailActivity subject = Robolectric.buildActivity(ActivityDetailActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> subject.detail != null));
        subject.findViewById(R.id.join).performClick();
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, shadowOf(subject).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布", add.publish.getText().toString()); // a worded publish over the edit box, which has its hint
        assertEquals("写评论…", add.edit.getHint().toString());
        assertTrue(TestBackend.inWindow(add.publish) && TestBackend.inWindow(add.edit) && add.edit.getHeight() > add.publish.getHeight() * 4);
        SquarePicksTest.tap(add.publish); // an empty comment is refused
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the click guard opens again
        SquarePicksTest.tap(add.edit);
        add.edit.getText().append("Lovely walk"); // typed into the focused box
        SquarePicksTest.tap(add.publish);
        assertTrue(TestBackend.waitFor(add::isFinishing));
        ActivityDetailActivity again = Robolectric.buildActivity(ActivityDetailActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> {
            again.mListView.setSelection(1); // the comments stand under the subject's header
            return HomeFeedTest.shows(again.mListView, "Lovely walk");
        }));

        PostDetailActivity.start2(tab, new PostList("3"));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(detail.getWindow().getDecorView(), "Sea view")));
        CommentEmoFragment bar = detail.commentFragment;
        bar.faceButton.performClick();
        assertEquals(View.VISIBLE, bar.emoBottom.getVisibility());
        bar.editText.setText("Nice ");
        bar.editText.setSelection(5);
        GridView emoji = (GridView) bar.getChildFragmentManager().findFragmentById(R.id.emojicons).getView();
        emoji.performItemClick(null, 1, 1);
        bar.sendButton.performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api/stage/new_comment.do").size() == 1));
        assertEquals("Nice \uD83D\uDE0A", backend.server.store().formsAt("/api/stage/new_comment.do").get(0).get("text"));
    }
}
