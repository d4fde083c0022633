package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.ui.home.HomeFragment;
import cc.zenrirex.app.ui.layouts.card.CardUserDetailsActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older home feed (ui.home.HomeFragment, which no screen of the app hosts: here in a bare activity) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {
    private final TestBackend backend = new TestBackend();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private ListView list;

    @Before
    public void start() throws Exception {
        backend.start().signIn();
        backend.server.store().createUser("Bob", null);
    }

    @After
    public void stop() {
        controller.destroy(); // the fragment leaves the event bus, as when its screen closes
        backend.stop();
    }

    /** Hosts the fragment and waits for n feed rows. */
    private ListAdapter open(int n) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        list = host.findViewById(R.id.list_view);
        return rows(n);
    }

    private ListAdapter rows(int n) {
        assertTrue(TestBackend.waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == n));
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private String text(ListAdapter rows, int i) {
        return ((TextView) rows.getView(i, null, list).findViewById(R.id.txt_contents)).getText().toString();
    }

    @Test
    public void listAndHeaderShowTheStandIn() {
        backend.server.addCampaign("Winter", "Winter");
        ListAdapter rows = open(3);
        assertEquals("Sea view", text(rows, 0));
        assertEquals("Bob", ((TextView) host.findViewById(R.id.txt_userName)).getText().toString());
        assertEquals("Autumn colours", ((TextView) host.findViewById(R.id.txt_title)).getText().toString());
        host.findViewById(R.id.img_content).performClick();
        assertEquals(ActivityDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadsMoreAndRefreshes() {
        String me = UserHelper.getInstance().getUid();
        for (int i = 1; i <= 10; i++) backend.server.store().addPost(me, "Street " + i, "img/s.png", 640, 480, "");
        open(10);
        FeedRefreshTest.scrollToEnd(list);
        rows(13);
        backend.server.store().addPost(me, "Fresh", "img/s.png", 640, 480, "");
        list.setSelection(0);
        TestBackend.waitFor(() -> list.getFirstVisiblePosition() <= 1); // row 0 is the list's own pull header, folded away
        FeedRefreshTest.drag(list, 10, list.getHeight() - 10);
        assertEquals("Fresh", text(rows(10), 0));
    }

    @Test
    public void tapOpensTheCard() {
        open(3).getView(0, null, list).findViewById(R.id.ll_bg).performClick();
        Intent card = shadowOf(host).getNextStartedActivity();
        assertEquals(CardUserDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("3", card.getStringArrayListExtra("ids").get(0));
    }

    @Test
    public void likeReachesTheStandIn() {
        Map<String, Object> post = backend.server.store().addPost(UserHelper.getInstance().getUid(), "Liked", "img/s.png", 640, 480, "");
        open(4).getView(0, null, list).findViewById(R.id.rl_like).performClick();
        assertTrue(TestBackend.waitFor(() -> Integer.valueOf(1).equals(post.get("likeCount"))));
    }
}
