package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.fragments.user.UserFragment;
import cc.zenrirex.app.fragments.user.UserPostFragment;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the me tab of TabActivity shows the signed-in user's page with its posts. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
        bindCoreService();
    }

    /** Robolectric connects TabActivity's bindService only to a registered binder: the real CoreService's. */
    static void bindCoreService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
    }

    @After
    public void stop() {
        backend.stop();
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void meTabShowsOwnPage() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.user).performClick();
        UserFragment me = tabs.userFragment;
        assertTrue(TestBackend.waitFor(() -> me.pagerAdapter != null && texts(me.getView()).contains("ZenriRex")
                && ((UserPostFragment) me.pagerAdapter.getFragments().get(0)).posts.size() == 3));
        assertEquals("Sea view", ((UserPostFragment) me.pagerAdapter.getFragments().get(0)).posts.get(0).getPostText());
    }
}
