package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.UserSettingActivity;
import cc.zenrirex.app.fragments.user.UserAlbumFragment;
import cc.zenrirex.app.fragments.user.UserFragment;
import cc.zenrirex.app.fragments.user.UserPostFragment;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.user.album.NewAlbumActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Texts read as words, not as their resource's name: the me tab's counts, the avatar sheet, an album toast; and no value of the values files is its own name spelt out. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWordsTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void meTabCountsAvatarSheetAndAlbumToast() throws Exception {
        Older.form("api2/user/user_albums_add.php", "uid=10000&title=Trip&contents=1,2");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.user).performClick();
        UserFragment me = tabs.userFragment;
        assertTrue(TestBackend.waitFor(() -> me.pagerAdapter != null && me.userHome != null));
        UserPostFragment posts = (UserPostFragment) me.pagerAdapter.getFragments().get(0);
        assertTrue(TestBackend.waitFor(() -> posts.headerView.isShown() && posts.headerView.length() > 0));
        assertEquals("3 post(s)", posts.headerView.getText().toString());
        UserAlbumFragment albums = (UserAlbumFragment) me.pagerAdapter.getFragments().get(1);
        me.viewPager.setCurrentItem(1);
        assertTrue(TestBackend.waitFor(() -> albums.headerView != null && albums.headerView.isShown() && albums.headerView.length() > 0));
        assertEquals("1 album(s)", albums.headerView.getText().toString());

        // the album page's "add": a new album with no name is refused in words
        albums.getView().findViewById(R.id.add_post).performClick();
        Activity create = Robolectric.buildActivity(NewAlbumActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        create.findViewById(R.id.btn_done).performClick();
        assertEquals("Please give the album a name", ShadowToast.getTextOfLatestToast());

        // settings' avatar row offers its sheet (storage and camera granted)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        me.settingButton.performClick();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.setting_userprofile_avatar).performClick();
        // (after the permission request's own dialog)
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != notice && sheet().endsWith("Cancel|")));
        assertEquals("Choose from album|Take a photo|Cancel|", sheet());
    }

    private static String sheet() {
        return MeTabTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Values that are their own name spelt out but already read as words (as "Cancel" for cancel, "km" for km). */
    private static final Set<String> WORDS = Set.of("km", "m", "customer_service", "group_notice", "about_us", "email", "next",
            "user_agreement", "send_code", "change_skin", "china", "close", "copy_complete", "copy_website", "followers",
            "followings", "gender", "login_now", "nickname", "please_wait", "push_setting", "save_image", "server_error",
            "share_image", "sign", "user_setting", "website", "cancel", "take_photo", "copy", "add_album", "save_album",
            "delete_album", "done", "skip", "report", "delete", "pull_to_refresh", "release_to_refresh");

    @Test
    public void noValueIsItsNameSpeltOut() throws Exception {
        Pattern string = Pattern.compile("<string name=\"([^\"]+)\"[^>]*>([^<]*)</string>");
        List<String> named = new ArrayList<>();
        for (File values : new File("src/main/res/values").listFiles()) {
            Matcher m = string.matcher(new String(java.nio.file.Files.readAllBytes(values.toPath()), "UTF-8"));
            while (m.find())
                if (!WORDS.contains(m.group(1)) && spelt(m.group(2)).equals(spelt(m.group(1)))) named.add(values.getName() + " " + m.group(1));
        }
        assertEquals(List.of(), named);
    }

    private static String spelt(String s) {
        return s.replaceAll("[\\s_]+", " ").trim().toLowerCase();
    }
}
