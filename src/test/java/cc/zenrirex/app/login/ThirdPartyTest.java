package cc.zenrirex.app.login;

import static cc.zenrirex.app.login.RegisterTest.click;
import static cc.zenrirex.app.login.RegisterTest.next;
import static cc.zenrirex.app.login.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.AMenuLoginActivity;
import cc.zenrirex.app.activities.user.BindMobileActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.login.InterestActivity;
import cc.zenrirex.app.ui.login.MenuLoginActivity;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 4: signing in with a Weibo account (ShareSDK stand-in), then binding a mobile number to it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        UserHelper.getInstance().logout();
        backend = new TestBackend().start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void weiboSignInThenBindAMobile() {
        LoginActivity login = SignInTest.openLogin();
        SignInTest.waitOutClickGuard();
        click(login, R.id.sina);
        next(login, TabActivity.class);
        assertFalse(UserHelper.getInstance().getUser().isBindMobileNo());

        BindMobileActivity.launch(login, 13);
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        type(bind, R.id.account_edit, "13900000003");
        assertTrue(TestBackend.waitFor(() -> bind.findViewById(R.id.code_bar).getVisibility() == View.VISIBLE));
        type(bind, R.id.password_edit, "secret1");
        click(bind, R.id.send_code);
        assertTrue(TestBackend.waitFor(() -> backend.server.store().captchaFor("86:13900000003") != null));
        type(bind, R.id.code_edit, backend.server.store().captchaFor("86:13900000003"));
        click(bind, R.id.next);

        assertTrue(TestBackend.waitFor(bind::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("86 139****0003", shadowOf(bind).getResultIntent().getStringExtra("mobile"));
    }

    @Test
    public void firstWeiboSignInFromTheOlderMenuGoesOnToInterests() {
        MenuLoginActivity menu = Robolectric.buildActivity(MenuLoginActivity.class).setup().get();
        click(menu, R.id.iv_weibo);
        next(menu, InterestActivity.class);
    }

    @Test
    public void laterWeiboSignInFromTheOlderMenuOpensTheTabs() {
        ActivityController<MenuLoginActivity> first = Robolectric.buildActivity(MenuLoginActivity.class).setup();
        click(first.get(), R.id.iv_weibo);
        next(first.get(), InterestActivity.class); // the account is made
        first.pause().stop().destroy();
        MenuLoginActivity menu = Robolectric.buildActivity(MenuLoginActivity.class).setup().get();
        click(menu, R.id.iv_weibo);
        next(menu, TabActivity.class);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void firstWeiboSignInFromTheMenuAsksForAMobile() {
        AMenuLoginActivity menu = Robolectric.buildActivity(AMenuLoginActivity.class).setup().get();
        click(menu, R.id.sina);
        assertTrue(TestBackend.waitFor(() -> shadowOf(menu).peekNextStartedActivityForResult() != null));
        assertEquals(BindMobileActivity.class.getName(),
                shadowOf(menu).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void weixinProfileWithoutANameClosesTheOlderFormsModal() throws Exception {
        cc.zenrirex.app.ui.login.LoginActivity form = Robolectric.buildActivity(cc.zenrirex.app.ui.login.LoginActivity.class).setup().get();
        java.lang.reflect.Field field = form.getClass().getDeclaredField("weixinListener");
        field.setAccessible(true);
        SocializeListeners.UMDataListener weixin = (SocializeListeners.UMDataListener) field.get(form);
        weixin.onStart();
        assertNotNull(form.getWindow().getDecorView().findViewById(R.id.progress_modal));
        weixin.onComplete(200, Map.<String, Object>of("openid", "wx1", "unionid", "wx1", "headimgurl", "")); // no nickname
        assertNull(form.getWindow().getDecorView().findViewById(R.id.progress_modal));
    }
}
