package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.home.PostDetailTest;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.manager.user.vo.Msg;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.user.msg.MsgActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2, the older message centre (MsgActivity, from the manifest): a comment is answered from "my" page; the notice page lists an invitation. */
@RunWith(RobolectricTestRunner.class)
public class MsgCentreTest {
    @Test
    public void commentAnsweredAndNoticeListed() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid() + "";
        String bob = Others.post(backend, "Bob", "/api/stage/new_comment.do", "targetId=1&targetType=0&text=nice light");
        Others.send(null, "/im/api/group", "uid=" + bob + "&userId=" + me);
        Others.send(null, "/im/api/group/1/invite", "uid=" + bob + "&userId=" + me);
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().windowFocusChanged(true).get();
        ListView mine = Others.find(msg.getWindow().getDecorView(), ListView.class, 0);
        assertTrue(TestBackend.waitFor(() -> mine.getCount() >= 2)); // the list's header and Bob's comment
        mine.performItemClick(null, 1, 0);
        ((TextView) msg.findViewById(R.id.editText)).setText("thanks");
        msg.findViewById(R.id.send).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/home/new_comment.php").size() == 1));
        Map<String, String> reply = backend.server.store().formsAt("/api2/home/new_comment.php").get(0);
        assertEquals(bob, reply.get("repliedUid"));
        assertEquals("1", reply.get("id"));
        assertEquals("thanks", reply.get("text"));

        shadowOf(Looper.getMainLooper()).idle();
        msg.findViewById(R.id.notice).performClick();
        ListView notices = Others.find(msg.getWindow().getDecorView(), ListView.class, 1);
        assertTrue(TestBackend.waitFor(() -> notices.getCount() >= 2));
        TextView row = notices.getAdapter().getView(1, null, notices).findViewById(R.id.notice_text);
        assertTrue(row.getText().toString().contains("邀请你加入群组"));
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followNoticeFollowsBack() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid() + "";
        String bob = Others.post(backend, "Bob", "/user/user_follow.php", "targetUid=" + me); // Bob follows me
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().windowFocusChanged(true).get();
        ListView mine = Others.find(msg.getWindow().getDecorView(), ListView.class, 0);
        assertTrue(TestBackend.waitFor(() -> mine.getCount() >= 2 && "follow".equals(((Msg) mine.getAdapter().getItem(1)).getMessageType())));
        shadowOf(Looper.getMainLooper()).idle();
        View follow = mine.getChildAt(1).findViewById(R.id.actionIcon); // Bob's row: "关注了你" and the follow back
        assertTrue(TestBackend.inWindow(follow));
        PostDetailTest.assertWorded(AlbumTest.shot(msg), follow); // its word, Follow
        SquarePicksTest.tap(follow);
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        assertEquals(bob, backend.server.store().formsAt("/api2/user/user_follow.php").get(0).get("targetUid"));
        MsgActivity again = Robolectric.buildActivity(MsgActivity.class).setup().windowFocusChanged(true).get(); // Bob now served as followed
        ListView list = Others.find(again.getWindow().getDecorView(), ListView.class, 0);
        assertTrue(TestBackend.waitFor(() -> list.getCount() >= 2 && ((Msg) list.getAdapter().getItem(1)).getIsFollowing() == 1));
        backend.stop();
    }

    @Test
    public void failedRefreshStopsItsSpinner() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        Others.post(backend, "Bob", "/api/stage/new_comment.do", "targetId=1&targetType=0&text=nice light");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().windowFocusChanged(true).get();
        PullToRefreshListView mine = Others.find(msg.getWindow().getDecorView(), PullToRefreshListView.class, 0);
        assertTrue(TestBackend.waitFor(() -> mine.getRefreshableView().getCount() >= 2));
        backend.stop(); // the refresh's request fails
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}})
            mine.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        TextView header = (TextView) mine.getChildAt(0);
        assertEquals("Loading...", header.getText().toString());
        assertTrue(TestBackend.waitFor(() -> header.getMaxHeight() == 0));
    }
}
