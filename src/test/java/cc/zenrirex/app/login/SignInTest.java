package cc.zenrirex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.CountryCodeActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.home.PostDetailTest;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.login.MenuLoginActivity;
import cc.zenrirex.app.util.CommonUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: signing in from the login screen the launcher opens for a new user. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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

    public static LoginActivity openLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.check_user_agreement).performClick();
        a.findViewById(R.id.bootom_login).performClick();
        return a;
    }

    /** The third-party buttons drop a click within 2 s of the last (a time kept across tests): the user waits. */
    static void waitOutClickGuard() {
        CommonUtil.isFastDoubleClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types a mobile number and waits for the backend's answer whether it is registered. */
    public static void typeMobile(LoginActivity a, String number) {
        type(a, R.id.account_edit, number);
        TestBackend.waitFor(() -> a.mobileCheck != null && number.equals(a.mobileCheck.getPhoneStr()));
    }

    public static boolean opened(Activity a, Class<?> screen) {
        return TestBackend.waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
    }

    @Test
    public void newMobileSignsInWithCaptchaAfterPickingTheCountryCode() {
        LoginActivity a = openLogin();
        a.findViewById(R.id.country_code).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        CountryCodeActivity codes = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        int china = 0;
        while (codes.cityAdapter.getItem(china).getCountrycode() != 86) china++;
        codes.countryList.performItemClick(null, china, 0);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(codes).getResultIntent());
        assertEquals("+86", ((TextView) a.findViewById(R.id.country_code)).getText().toString());

        typeMobile(a, "13900000001");
        type(a, R.id.password_edit, "secret1");
        a.findViewById(R.id.send_code).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().captchaFor("86:13900000001") != null));
        type(a, R.id.code_edit, backend.server.store().captchaFor("86:13900000001"));
        a.findViewById(R.id.next).performClick();

        assertTrue(opened(a, TabActivity.class));
        assertTrue(UserHelper.getInstance().getUser().isBindMobileNo());
    }

    @Test
    public void emailAndPasswordSignIn() {
        LoginActivity a = openLogin();
        waitOutClickGuard();
        a.findViewById(R.id.login_more).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        clickSheetButton(0);
        type(a, R.id.account_edit, "demo@zenrirex.example");
        type(a, R.id.password_edit, "123456");
        a.findViewById(R.id.next).performClick();

        assertTrue(opened(a, TabActivity.class));
        assertEquals("ZenriRex", UserHelper.getInstance().getUser().getNickName());
    }

    @Test
    public void emailSignInFromTheOlderMenu() {
        MenuLoginActivity menu = Robolectric.buildActivity(MenuLoginActivity.class).setup().get();
        RegisterTest.click(menu, R.id.btn_login);
        Activity form = Robolectric.buildActivity(cc.zenrirex.app.ui.login.LoginActivity.class,
                RegisterTest.next(menu, cc.zenrirex.app.ui.login.LoginActivity.class)).setup().get();
        type(form, R.id.editUserName, "demo@zenrirex.example");
        type(form, R.id.editPwd, "123456");
        RegisterTest.click(form, R.id.txtSure);
        assertTrue(TestBackend.waitFor(() -> MainApp.getInstance().getLoginUser() != null
                && MainApp.getInstance().getLoginUser().getUid() == 10000));
    }

    @Test
    public void wrongPasswordOrCaptchaShowsTheBackendsError() {
        LoginActivity a = openLogin();
        typeMobile(a, "13800000000");
        type(a, R.id.password_edit, "654321");
        a.findViewById(R.id.next).performClick();
        TestBackend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        typeMobile(a, "13900000002");
        type(a, R.id.password_edit, "secret1");
        type(a, R.id.code_edit, "000000");
        a.findViewById(R.id.next).performClick();
        assertTrue(TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the button's word, drawn
    public void enabledNextShowsItsWordOnTheBlue() {
        LoginActivity a = openLogin();
        typeMobile(a, "13800000000");
        type(a, R.id.password_edit, "123456"); // Next turns blue
        assertTrue(TestBackend.shown(a.nextButton));
        PostDetailTest.assertWorded(AlbumTest.shot(a), a.nextButton);
    }

    private static void clickSheetButton(int index) {
        android.view.ViewGroup panel = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        panel.getChildAt(index).performClick();
    }
}
