package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.activities.deeplink.DeepLinkActivity;
import cc.zenrirex.app.ui.game.AchievedActivity;
import cc.zenrirex.app.ui.game.GameActivity;
import cc.zenrirex.app.ui.spine.SpineMainActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The pet home's collection and capsule machine open the game screen on their local pages; the capsule machine, refused for
 *  want of diamonds, opens the quick recharge. Robolectric runs no page JavaScript: the test makes the page's calls. */
@RunWith(RobolectricTestRunner.class)
public class GamePagesTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    private GameActivity open(SpineMainActivity home, View tile, String page) throws Exception {
        tile.performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        ShadowWebView web = shadowOf(game.webView);
        assertTrue(TestBackend.waitFor(() -> web.getLastLoadedUrl() != null)); // the skeleton is downloaded first
        assertTrue(web.getLastLoadedUrl().startsWith("file:///android_asset/couplePhoto/" + page + "?spinePath=file:"));
        assertEquals(game, web.getJavascriptInterface("app"));
        assertEquals(View.GONE, game.clLoading.getVisibility());
        return game;
    }

    private static String asset(String name) throws Exception {
        return new String(RuntimeEnvironment.getApplication().getAssets().open("couplePhoto/" + name).readAllBytes());
    }

    @Test
    public void collectionAndCapsuleMachine() throws Exception {
        backend.start().signIn();
        Application app = RuntimeEnvironment.getApplication();
        SpineMainActivity home = Robolectric.buildActivity(SpineMainActivity.class, new Intent(app, SpineMainActivity.class)).setup().get();

        GameActivity collection = open(home, home.illustrated_bg_view, "collection.html");
        assertTrue(asset("collection.html").contains("/app2/api/user/product/cat2"));
        collection.loaded(); // collection.html lists the items held, then says so; its button closes
        collection.close();
        assertTrue(collection.isFinishing());

        GameActivity egg = open(home, home.capsule_toys_bg_view, "lottery.html");
        assertTrue(asset("lottery.html").contains("/app2/api/product/egg/draw") && asset("game.js").contains("app.fastRecharge("));
        String jwt = Uri.parse(shadowOf(egg.webView).getLastLoadedUrl()).getQueryParameter("jwt");
        Request draw = new Request.Builder().url(System.getProperty("zenrirex.backend") + "app2/api/product/egg/draw")
                .header("Authorization", "Bearer " + jwt).post(new FormBody.Builder().add("id", "").build()).build();
        String answer = new OkHttpClient().newCall(draw).execute().body().string();
        assertTrue(answer, answer.contains("\"status\":62001")); // no diamonds: the page asks for the quick recharge
        egg.fastRecharge("{\"showMessage\":true}");
        assertTrue(TestBackend.waitFor(() -> egg.clGame.getVisibility() == View.VISIBLE));
        assertEquals("钻石不足,请先充值", egg.viewGame.rechargeView.descText.getText().toString());
    }

    @Test
    public void quickRechargeByWeChatWithoutTheAppSaysSo() throws Exception {
        backend.start().signIn();
        SpineMainActivity home = Robolectric.buildActivity(SpineMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpineMainActivity.class)).setup().get();
        GameActivity egg = open(home, home.capsule_toys_bg_view, "lottery.html");
        egg.fastRecharge();
        assertTrue(TestBackend.waitFor(() -> egg.clGame.getVisibility() == View.VISIBLE));
        assertTrue(TestBackend.shown(egg.viewGame.rechargeView.firstItem.container));
        egg.viewGame.rechargeView.firstItem.container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomPayFragment pay = (BottomPayFragment) egg.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertTrue(TestBackend.shown(pay.wxLine) && TestBackend.shown(pay.payNow));
        pay.wxLine.performClick();
        pay.payNow.performClick(); // no WeChat on this device: a plain-text message, not a crash
        assertEquals(egg.getString(R.string.no_insatll_weixin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void achievementsScreenOpens() {
        // nothing in the app starts it: the manifest's entry, as the host starts it
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AchievedActivity.class);
        assertEquals(AchievedActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        AchievedActivity a = Robolectric.buildActivity(AchievedActivity.class, intent).setup().get();
        assertEquals(a.achieveList, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) a.rvAchieved.getAdapter()).getData());
        assertTrue(a.tvAchieved.isShown());
    }
}
