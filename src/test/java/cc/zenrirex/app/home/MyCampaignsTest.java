package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.MyActivityActivity;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.views.ActivityListheader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the campaign list header's "my campaigns" row lists the campaigns the user posted to; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyCampaignsTest {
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
    public void myCampaignsListTheOnePostedTo() {
        backend.server.store().addPost(me.getUid(), "red leaves", "img/leaves.png", 640, 480, "Autumn");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityListheader(host).findViewById(R.id.ijoin).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyActivityActivity.class.getName(), next.getComponent().getClassName());
        MyActivityActivity mine = Robolectric.buildActivity(MyActivityActivity.class, next).setup().get();
        View list = mine.findViewById(R.id.category_container);
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(list, "Autumn colours")));
        ((View) CommentTest.find(list, "Autumn colours").getParent()).findViewById(R.id.image).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("targetId"));
    }
}
