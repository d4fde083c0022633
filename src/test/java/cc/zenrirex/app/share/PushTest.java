package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.service.GetuiIntentService;
import cc.zenrirex.app.ui.InitActivity;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pass-through push reaching the push service opens the screen its payload names; signed out, the start screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Intent receive(String payload) {
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GetuiIntentService.class).create().get()
                .onReceiveMessageData(RuntimeEnvironment.getApplication(), message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pushOpensTheUserItNames() {
        User user = new User();
        user.setUid("10000");
        UserHelper.getInstance().setUser(user);
        Intent next = receive("{\"type\":\"user_detail\",\"id\":\"10001\"}");
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("uid"));

        UserHelper.getInstance().logout();
        assertEquals(InitActivity.class.getName(), receive("{\"type\":\"user_detail\",\"id\":\"10001\"}").getComponent().getClassName());
    }
}
