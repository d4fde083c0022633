package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import cc.zenrirex.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat starts the app's entry screen: a message shown from WeChat toasts its text; a message asked for brings the app up. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {
    @Test
    public void weChatRequestsReachTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent show = new Intent().setComponent(new ComponentName(app.getPackageName(), WXEntryActivity.class.getName()))
                .putExtra("_wxapi_command_type", 4).putExtra("_wxappextendobject_extInfo", "post/7");
        assertEquals(true, app.getPackageManager().resolveActivity(show, 0).activityInfo.exported);
        Robolectric.buildActivity(WXEntryActivity.class, show).setup();
        assertEquals("post/7", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(show).putExtra("_wxapi_command_type", 3)).setup();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }
}
