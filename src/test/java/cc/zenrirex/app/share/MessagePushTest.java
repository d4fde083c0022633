package cc.zenrirex.app.share;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** An XG push text message, broadcast as the push service does, reaches MessageReceiver, which reads its custom key. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {
    @Test
    public void textMessageIsRead() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra("content", "hello").putExtra("custom_content", "{\"key\":\"sea\"}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("TPushReceiver").stream().anyMatch(l -> l.msg.equals("get custom value:sea")));
    }
}
