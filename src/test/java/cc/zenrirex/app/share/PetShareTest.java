package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.spine.SpineMainActivity;
import cc.zenrirex.app.ui.spine.view.SpineShareDialog;
import cc.zenrirex.app.ui.spine.view.ThirdShareDialog;

import cn.sharesdk.wechat.friends.Wechat;

import com.yanzhenjie.permission.bridge.BridgeService;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The pet home's share entry: the scene's picture opens the pet share dialog, whose "share to friends" opens the platforms; WeChat opens the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class PetShareTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void petSceneIsSharedToWechat() throws Exception {
        backend.start().signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BridgeService.class), // AndPermission's storage request
                new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpineMainActivity home = Robolectric.buildActivity(SpineMainActivity.class, DeepLinkTest.open("zenrirex://pethome")).setup().get();
        ShadowWebView scene = shadowOf(home.container_view);
        assertTrue(TestBackend.waitFor(() -> scene.getLastLoadedUrl() != null));
        ((SpineMainActivity) scene.getJavascriptInterface("app")).loaded(); // as pet.js does once the page is up
        assertTrue(TestBackend.waitFor(() -> home.side_view.getChildCount() == 3));
        int share = 0;
        while (!home.sideAdapter.sideBars.get(share).getContent().equals("zenrirex://sharepet")) share++;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the entry ignores taps within 2 s of the clock's start
        home.side_view.findViewHolderForAdapterPosition(share).itemView.performClick();
        // the page draws the scene (Robolectric's WebView runs no JavaScript: its answer is given here as pet.js gives it)
        assertEquals("pageBridge.extractScene()", scene.getLastEvaluatedJavascript());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        scene.getLastEvaluatedJavascriptCallback().onReceiveValue("\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"");

        assertTrue(TestBackend.waitFor(() -> SpineShareDialog.currentDialog != null));
        View friends = SpineShareDialog.currentDialog.findViewById(R.id.left_btn);
        assertTrue(TestBackend.waitFor(() -> TestBackend.inWindow(friends) && TestBackend.inWindow(SpineShareDialog.currentDialog.findViewById(R.id.image_view))));
        friends.performClick();
        assertTrue(TestBackend.waitFor(() -> ThirdShareDialog.instance != null));
        View wechat = ThirdShareDialog.instance.findViewById(R.id.webchat_click_view);
        assertTrue(TestBackend.waitFor(() -> TestBackend.inWindow(wechat)));
        assertEquals(app.getString(R.string.share_weixin), ((TextView) wechat).getText().toString());
        wechat.performClick();
        assertTrue(TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Wechat.NAME, chooser.getStringExtra(Intent.EXTRA_TITLE));
    }
}
