package cc.zenrirex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.ui.login.InterestActivity;
import cc.zenrirex.app.ui.login.LoginActivity;
import cc.zenrirex.app.ui.login.MenuLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2: registering from the sign-in menu, then naming oneself and following the recommended users. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = new TestBackend().start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    static Intent next(Activity a, Class<?> screen) {
        assertTrue(TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks a view, then lets the main looper run (ButterKnife drops a second click until it has). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour of the first recommended user's check mark. */
    private static int selectColour(InterestActivity interest) {
        ListView list = interest.findViewById(R.id.mListView);
        return ((ColorDrawable) ((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.mImgSelect)).getDrawable()).getColor();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerFormRefusesBadInputBeforeAskingTheBackend() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(Constant.EXTRA_LOGIN_MODE, 2);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        String[][] cases = {{"not-an-address", "secret1", "secret1", "regist_fail_email_tip"},
                {"new@zenrirex.example", "secret1", "secret2", "pwd_input_differ"},
                {"new@zenrirex.example", "short", "short", "pwd_input_error"}};
        for (String[] c : cases) {
            type(form, R.id.editUserName, c[0]);
            type(form, R.id.editPwd, c[1]);
            type(form, R.id.editPwsAgain, c[2]);
            click(form, R.id.txtSure);
            int message = form.getResources().getIdentifier(c[3], "string", form.getPackageName());
            assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(backend.server.store().formsAt("/api2/user/user_reg.php").isEmpty());
    }

    @Test
    public void registerThenChooseNameAndFollows() {
        MenuLoginActivity menu = Robolectric.buildActivity(MenuLoginActivity.class).setup().get();
        click(menu, R.id.btn_register);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, next(menu, LoginActivity.class)).setup().get();
        type(form, R.id.editUserName, "new@zenrirex.example");
        type(form, R.id.editPwd, "secret1");
        type(form, R.id.editPwsAgain, "secret1");
        click(form, R.id.txtSure);

        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class, next(form, InterestActivity.class)).setup().get();
        type(interest, R.id.mEdit, "Newcomer");
        click(interest, R.id.mBtnWoman);
        click(interest, R.id.mBtnNext);
        assertTrue(TestBackend.waitFor(() -> interest.findViewById(R.id.mListView).getVisibility() == View.VISIBLE));
        int unchecked = selectColour(interest);
        click(interest, R.id.txtSelectAll);
        assertNotEquals(unchecked, selectColour(interest)); // a checked row looks checked
        click(interest, R.id.mTxtDone);

        assertTrue(TestBackend.waitFor(() -> !backend.server.store().formsAt("/api2/user/user_reg_follow.php").isEmpty()));
        String uid = String.valueOf(MainApp.getInstance().getLoginUser().getUid());
        assertEquals(uid, backend.server.store().formsAt("/api2/user/user_reg_follow.php").get(0).get("uid"));
        assertTrue(backend.server.store().formsAt("/api2/user/user_reg_follow.php").get(0).get("uidlist").contains("10000"));
    }
}
