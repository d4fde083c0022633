package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.home.SquareData;
import cc.zenrirex.app.model.home.SquarePost;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.views.Squareheader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the square header (nothing in the app places it; a bare screen holds it here) shows the square index's newest posts and tags; they open a post and a tag page. */
@RunWith(RobolectricTestRunner.class)
public class SquareHeaderTest {
    private final TestBackend backend = new TestBackend();
    private User me;

    @Before
    public void start() throws Exception {
        me = backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void newestPostsAndTagsOpenTheirPages() {
        backend.server.store().addPost(me.getUid(), "red leaves", "img/leaves.png", 640, 480, "Autumn");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Squareheader header = new Squareheader(host);
        host.setContentView(header);
        SquareData[] index = new SquareData[1];
        HttpClient.getInstance().actIndex("", "").subscribe(new ActionRespone<SquareData>() { // the square's index call (SquareFragment)
            @Override public void onNext(SquareData data) { index[0] = data; }
            @Override public void onError(Errors error) { }
        });
        assertTrue(TestBackend.waitFor(() -> index[0] != null));
        header.setSquareData(index[0]);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) header.findViewById(R.id.recycler_new_fopoplace)).getChildAt(0).findViewById(R.id.image).performClick();
        Intent post = shadowOf(host).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        ((RecyclerView) header.findViewById(R.id.recycler_tag)).getChildAt(0).performClick();
        Intent tag = shadowOf(host).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("Autumn", tag.getStringExtra("tag"));
    }

    /** A members' post that came with no id, then the member's post: a tap on the latter opens it. */
    @Test
    public void aPostAfterOneWithNoIdOpensItself() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Squareheader header = new Squareheader(host);
        host.setContentView(header);
        SquareData[] index = new SquareData[1];
        HttpClient.getInstance().actIndex("", "").subscribe(new ActionRespone<SquareData>() {
            @Override public void onNext(SquareData data) { index[0] = data; }
            @Override public void onError(Errors error) { }
        });
        assertTrue(TestBackend.waitFor(() -> index[0] != null));
        SquarePost mine = index[0].getNewUserWork().getNewUserPostList().get(0), noId = new SquarePost();
        noId.setWidth(640);
        noId.setHeight(480);
        index[0].getNewUserWork().getNewUserPostList().add(0, noId);
        header.setSquareData(index[0]);
        RecyclerView members = header.findViewById(R.id.recycler_production);
        members.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        members.getLayoutManager().findViewByPosition(1).findViewById(R.id.image).performClick();
        PostList opened = (PostList) shadowOf(host).getNextStartedActivity().getSerializableExtra("postList");
        assertEquals(mine.getPostId(), opened.getPostList().get(opened.getPosition()).id);
    }
}
