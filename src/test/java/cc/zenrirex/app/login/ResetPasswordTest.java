package cc.zenrirex.app.login;

import static cc.zenrirex.app.login.RegisterTest.click;
import static cc.zenrirex.app.login.RegisterTest.next;
import static cc.zenrirex.app.login.RegisterTest.type;
import static org.junit.Assert.assertEquals;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.ForgetPasswordActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.home.PostDetailTest;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.login.ForgetPwdActivity;
import cc.zenrirex.app.ui.login.ReSetPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: resetting the demo account's password with a captcha, then being signed in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Next's word, drawn
    public void resetFromTheLoginScreen() {
        LoginActivity login = SignInTest.openLogin();
        SignInTest.typeMobile(login, "13800000000");
        click(login, R.id.forget_password);
        click(login, R.id.next);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class,
                next(login, ForgetPasswordActivity.class)).setup().get();
        String sent = backend.server.store().captchaFor("86:13800000000");
        click(reset, R.id.send_code); // the countdown still runs: no second code
        type(reset, R.id.code_edit, sent);
        type(reset, R.id.password_edit, "newpass1");
        PostDetailTest.assertWorded(AlbumTest.shot(reset), reset.nextButton);
        click(reset, R.id.next);

        next(reset, TabActivity.class);
        assertEquals("10000", UserHelper.getInstance().getUser().getUid());
    }

    @Test
    public void resetFromTheOlderForm() {
        cc.zenrirex.app.ui.login.LoginActivity form = Robolectric.buildActivity(cc.zenrirex.app.ui.login.LoginActivity.class).setup().get();
        click(form, R.id.btnLeft);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next(form, ForgetPwdActivity.class)).setup().get();
        type(forget, R.id.edt_send, "demo@zenrirex.example");
        click(forget, R.id.btn_send);
        TestBackend.waitFor(() -> backend.server.store().captchaFor("demo@zenrirex.example") != null);
        type(forget, R.id.edt_code, backend.server.store().captchaFor("demo@zenrirex.example"));
        click(forget, R.id.btn_sure);

        ReSetPwdActivity reset = Robolectric.buildActivity(ReSetPwdActivity.class, next(forget, ReSetPwdActivity.class)).setup().get();
        type(reset, R.id.edt_pwd, "newpass2");
        type(reset, R.id.edt_pwd_again, "newpass2");
        click(reset, R.id.btn_sure);

        next(reset, TabActivity.class);
        assertEquals(10000, MainApp.getInstance().getLoginUser().getUid());
    }
}
