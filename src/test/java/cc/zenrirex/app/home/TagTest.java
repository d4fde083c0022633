package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.TagListActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the tag list shows the tags of the posts, and a tag's page shows its posts, whose pictures open them, and its share. */
@RunWith(RobolectricTestRunner.class)
public class TagTest {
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
    public void tagListOpensTagPage() {
        backend.server.store().addPost(UserHelper.getInstance().getUid(), "Golden hour", "img/sun.png", 640, 480, "Sunset");
        TabActivity tab = HomeFeedTest.tabs();
        TagListActivity.start(tab); // as the square's tag strip does
        TagListActivity list = Robolectric.buildActivity(TagListActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "#Sunset#")));
        ListView tags = root.findViewById(R.id.list_view);
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        TagActivity tag = Robolectric.buildActivity(TagActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> tag.posts.size() == 1));
        assertEquals("4", tag.posts.get(0).getTargetId());
        assertTrue(TestBackend.inWindow(tag.share)); // the title bar's share opens the share panel with the tag
        tag.share.performClick();
        Intent panel = shadowOf(tag).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("Sunset", panel.<ShareData>getParcelableExtra("shareData").getTitle());
        View[] picture = new View[1]; // the list draws the add tile and the post's picture
        assertTrue(TestBackend.waitFor(() -> (picture[0] = tag.recyclerView.findViewById(R.id.image)) != null));
        assertTrue(((String) picture[0].getTag()).endsWith("img/sun.png"));
        View tile = tag.recyclerView.getLayoutManager().findViewByPosition(tag.recyclerView.headerViews.size()); // the add tile, under the tag's header
        assertTrue(TestBackend.inWindow(tile) && HomeFeedTest.shows(tile, "添加照片") && tile.getHeight() < tile.getWidth()); // a 16:9 tile
        SquarePicksTest.tap(picture[0]); // opens after the double-tap wait
        assertTrue(TestBackend.waitFor(() -> shadowOf(tag).peekNextStartedActivity() != null));
        Intent open = shadowOf(tag).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", ((PostList) open.getSerializableExtra("postList")).getPostList().get(0).id);
    }
}
