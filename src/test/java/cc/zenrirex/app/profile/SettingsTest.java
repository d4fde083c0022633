package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.InfoSettingActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.activities.user.UserSettingActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: settings from the me tab: rename, send feedback, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Opens the screen the settings row starts, enters text and confirms; returns the screen. */
    private InfoSettingActivity edit(UserSettingActivity settings, int row, String text) {
        settings.findViewById(row).performClick();
        InfoSettingActivity edit = Robolectric.buildActivity(InfoSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edit)).setText(text);
        edit.findViewById(R.id.ok).performClick();
        return edit;
    }

    @Test
    public void renameFeedbackAndLogout() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.user).performClick();
        assertTrue(TestBackend.waitFor(() -> tabs.userFragment.userHome != null));
        tabs.userFragment.settingButton.performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, open).setup().get();

        InfoSettingActivity rename = edit(settings, R.id.setting_userprofile_nickname, "RexTwo");
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        String home = "/user/api/user/" + UserHelper.getInstance().getUid() + "/home";
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt(home).size() == 1));
        assertEquals("RexTwo", backend.server.store().formsAt(home).get(0).get("userName"));

        InfoSettingActivity feedback = edit(settings, R.id.setting_feedback, "More filters please");
        assertTrue(TestBackend.waitFor(feedback::isFinishing));
        assertEquals("More filters please", backend.server.store().formsAt("/user/api/user/feedback").get(0).get("content"));

        settings.findViewById(R.id.btn_exit).performClick();
        assertFalse(UserHelper.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
