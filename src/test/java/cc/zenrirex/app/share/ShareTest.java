package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A page's share button opens the share panel; WeChat hands the link, signed with the user's name and id, on to the platform and the panel reports the choice. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void pageSharedToWechat() {
        User user = new User();
        user.setUid("10000");
        user.setNickName("Alice");
        UserHelper.getInstance().setUser(user);
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://www.app.example/activity/3";
        Intent open = new Intent(app, WebActivity.class).putExtra("url", url).putExtra("isShare", true);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        page.findViewById(R.id.iv_share).performClick();
        Intent panel = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, panel).setup().get();
        share.findViewById(R.id.weixin).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(url) && text.contains("（来自ZenriRex用户Alice，ZenriRex号:10000）"));
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals(ShareActivity.TYPE_WEIXIN, shadowOf(share).getResultIntent().getIntExtra(ShareActivity.RESPONSE_KEY, 0));
        assertTrue(TestBackend.waitFor(() -> app.getString(R.string.share_sucess).equals(ShadowToast.getTextOfLatestToast())));
    }
}
