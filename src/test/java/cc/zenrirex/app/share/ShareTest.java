package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.FPShareData;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;

import cn.sharesdk.tencent.qq.QQ;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A page's share button opens the share panel; WeChat hands the link, signed with the user's name and id, on to the platform and the panel reports the choice.
 *  A campaign entry's share opens the panel with its platforms in view at the bottom; a tap on QQ hands the post on. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void postSharedFromThePanel() throws Exception {
        String uid = backend.start().signIn().getUid();
        backend.server.store().addPost(uid, "Red leaves", "img/leaves.png", 640, 480, "Autumn"); // an entry of the "Autumn" campaign
        ActivityDetailActivity campaign = Robolectric.buildActivity(ActivityDetailActivity.class, DeepLinkTest.open("photosite://activity/1")).setup().get();
        View[] share = new View[1];
        ListView entries = campaign.findViewById(R.id.list_view);
        assertTrue(TestBackend.waitFor(() -> entries.getCount() > 1));
        entries.setSelection(1); // scrolled past the campaign's header to its entry
        assertTrue(TestBackend.waitFor(() -> (share[0] = entries.findViewById(R.id.share)) != null));
        share[0].performClick(); // the post's picture is fetched, then the panel opens
        assertTrue(TestBackend.waitFor(() -> shadowOf(campaign).peekNextStartedActivity() != null));
        Intent open = shadowOf(campaign).getNextStartedActivity();
        assertEquals("Red leaves", open.<ShareData>getParcelableExtra("shareData").getContent());
        ShareActivity panel = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the panel slides in
        for (int id : new int[]{R.id.weixin, R.id.friend, R.id.qq, R.id.qZone, R.id.sina})
            assertTrue(TestBackend.inWindow(panel.findViewById(id)));
        assertTrue(panel.container.getBottom() == panel.parent.getHeight() && panel.qq.getText().toString().equals("QQ"));
        panel.qq.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes taps again
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QQ.NAME, chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(ShareActivity.TYPE_QQ, shadowOf(panel).getResultIntent().getIntExtra(ShareActivity.RESPONSE_KEY, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void pageSharedToWechat() {
        User user = new User();
        user.setUid("10000");
        user.setNickName("Alice");
        UserHelper.getInstance().setUser(user);
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://www.app.example/activity/3";
        Intent open = new Intent(app, WebActivity.class).putExtra("url", url).putExtra("isShare", true);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "Autumn colours of the old town"); // as the page's title arrives
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out again
        TextView title = page.findViewById(R.id.txt_title); // between the close word and the share icon
        assertTrue(title.isShown() && title.getLeft() >= page.findViewById(R.id.txt_close).getRight() && title.getRight() <= page.findViewById(R.id.iv_share).getLeft());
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

    @Test
    public void invitePictureCrossesThePanel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareData invite = new ShareData("ExampleApp", "", "http://app.example/download", EShareType.INVITE, new UMImage(host, "http://img.app.example/icon.png")); // as the friends screen's invite builds it
        ShareActivity.start(host, invite, false);
        Parcel wire = Parcel.obtain(); // the intent crosses to the panel as a parcel
        shadowOf(host).getNextStartedActivity().writeToParcel(wire, 0);
        wire.setDataPosition(0);
        ShareActivity panel = Robolectric.buildActivity(ShareActivity.class, Intent.CREATOR.createFromParcel(wire)).setup().get();
        panel.weixin.performClick();
        ShareData back = shadowOf(panel).getResultIntent().getParcelableExtra(ShareActivity.RESPONSE_DATA_KEY);
        assertNotNull(new FPShareData(SHARE_MEDIA.WEIXIN, back).getShareImage());
    }
}
