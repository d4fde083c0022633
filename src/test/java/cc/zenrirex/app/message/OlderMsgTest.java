package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.manager.user.vo.Msg;
import cc.zenrirex.app.ui.user.msg.MsgActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the older message screen (started from the manifest; nothing starts it) lists a comment on the user's post. */
@RunWith(RobolectricTestRunner.class)
public class OlderMsgTest {
    private static Msg first(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof Msg) return (Msg) list.getAdapter().getItem(i);
        return null;
    }

    @Test
    public void listsComment() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        Others.post(backend, "Bob", "/api/stage/new_comment.do", "targetId=1&targetType=0&text=nice light");
        MsgActivity screen = Robolectric.buildActivity(MsgActivity.class).setup().get();
        screen.onWindowFocusChanged(true);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        TestBackend.waitFor(() -> first(list) != null);
        assertEquals("nice light", first(list).getMessageText());
        backend.stop();
    }
}
