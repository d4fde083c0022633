package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.user.UserShareActivity;
import cc.zenrirex.app.ui.user.friend.FriendContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the invite page shares the app's invite to WeChat with the user's name; its contacts row lists contacts to invite. */
@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {
    @Test
    public void inviteSharedToWechat() throws Exception {
        TestBackend backend = new TestBackend();
        Older.start(backend);
        UserShareActivity share = Robolectric.buildActivity(UserShareActivity.class).setup().get();
        share.findViewById(R.id.rl_user_weixin).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("ZenriRex"));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the rows' clicks are debounced until the next frame
        share.findViewById(R.id.rl_user_contact).performClick();
        Intent contacts = shadowOf(share).getNextStartedActivity();
        assertEquals(FriendContactActivity.class.getName(), contacts.getComponent().getClassName());
        assertTrue(contacts.getBooleanExtra("inviteListOnly", false));
        backend.stop();
    }
}
