package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.discover.CollectionEntryActivity;
import cc.zenrirex.app.activities.discover.CommentActivity;
import cc.zenrirex.app.activities.discover.MyCollectionActivity;
import cc.zenrirex.app.activities.discover.WorksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Comments sent on a work show on its page and in its comment list; its favourite shows in the collection. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverCommentsTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = new TestBackend().start();
        backend.signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void commentAndCollectAWork() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorksActivity.start(caller, "201");
        WorksActivity work = next(WorksActivity.class);
        assertTrue(waitFor(() -> shows(work, "Lust, Caution")));

        EditText edit = work.findViewById(R.id.edit);
        for (int i = 1; i <= 4; i++) {
            edit.setText("第" + i + "条");
            work.findViewById(R.id.send).performClick();
            int sent = i;
            assertTrue(waitFor(() -> backend.server.store().formsAt("/api/discover/comment").size() == sent));
        }
        assertEquals("201", backend.server.store().formsAt("/api/discover/comment").get(0).get("id"));
        assertTrue(waitFor(() -> shows(work, "第4条")));
        work.findViewById(R.id.comment_all).performClick();
        CommentActivity comments = next(CommentActivity.class);
        assertTrue(waitFor(() -> shows(comments, "第4条") && shows(comments, "第2条")));

        work.findViewById(R.id.like).performClick();
        assertTrue(waitFor(() -> backend.server.store().formsAt("/api/discover/favor").size() == 1));
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertTrue(waitFor(() -> shows(collection, "色，戒")));
        collection.findViewById(R.id.mycollection_girdview_works).findViewById(R.id.mycollection_collected_collected).performClick();
        CollectionEntryActivity works = next(CollectionEntryActivity.class);
        assertTrue(waitFor(() -> shows(works, "色，戒")));
    }
}
