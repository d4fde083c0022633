package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.AccountOffPhoneActivity;
import cc.zenrirex.app.activities.user.AccountOffThirdActivity;
import cc.zenrirex.app.activities.user.InfoSettingActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.activities.user.UserSettingActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.login.SignInTest;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.user.SettingResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.gallery.ImageBuilder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: settings from the me tab, its rows drawn and tapped where a user sees them: rename, send feedback, log out; mute a push;
 *  clear the cache; the feedback and password fields' hints; a new avatar, cropped; the gender row; close the account (its notice read first) with a code, or with its third-party account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take taps again in the next test
        backend.stop();
    }

    /** Opens the screen the settings row starts, enters text and confirms; returns the screen. */
    private InfoSettingActivity edit(UserSettingActivity settings, int row, String text) {
        tap(settings, row);
        InfoSettingActivity edit = Robolectric.buildActivity(InfoSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edit)).setText(text);
        assertTrue(TestBackend.shown(edit.findViewById(R.id.ok)));
        edit.findViewById(R.id.ok).performClick();
        return edit;
    }

    /** The hint an empty field shows where a user sees it. */
    private static String hint(EditText field) {
        assertTrue(TestBackend.shown(field) && field.getText().length() == 0);
        return field.getHint().toString();
    }

    /** A view a user reaches, scrolled into the window if it lies below: all of it shows. */
    private static View shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(seen) && view.getHeight() > 0 && seen.height() == view.getHeight());
        return view;
    }

    /** A user's tap on a view of the screen, once what it posted has run (ButterKnife takes taps again then). */
    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        shown(screen, id).performClick();
    }

    /** The me tab's settings screen. */
    private UserSettingActivity settings() {
        return settings(Robolectric.buildActivity(TabActivity.class).setup().get());
    }

    private UserSettingActivity settings(TabActivity tabs) {
        tabs.findViewById(R.id.user).performClick();
        assertTrue(TestBackend.waitFor(() -> tabs.userFragment.userHome != null));
        tabs.userFragment.settingButton.performClick();
        return Robolectric.buildActivity(UserSettingActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void closeAccountWithCode() throws Exception {
        Activity notice = next(settingsClick(settings(), R.id.setting_account_off));
        // its title and notice, above Next
        assertEquals("Close the account|" + notice.getString(R.string.account_off_confirm_hint) + "|Next|", MeTabTest.texts(notice.getWindow().getDecorView()));
        View text = ((ViewGroup) notice.findViewById(R.id.btn_next).getParent()).getChildAt(1);
        assertTrue(TestBackend.inWindow(text) && text.getBottom() <= shown(notice, R.id.btn_next).getTop());
        tap(notice, R.id.btn_next);
        assertTrue(TestBackend.waitFor(() -> shadowOf(notice).peekNextStartedActivity() != null));
        AccountOffPhoneActivity phone = (AccountOffPhoneActivity) next(notice);
        tap(phone, R.id.get_code);
        String key = "off:" + UserHelper.getInstance().getUid();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().captchaFor(key) != null));
        ((EditText) shown(phone, R.id.code_edit)).setText(backend.server.store().captchaFor(key));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap a frame
        tap(phone, R.id.confirm_btn);
        assertTrue(TestBackend.waitFor(() -> phone.hintDialog != null));
        phone.hintDialog.findViewById(R.id.confirm_action).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/user/api/user/writtenoff/do").size() == 1));
        // the success notice, once closed, signs out to the login screen
        assertTrue(TestBackend.waitFor(() -> phone.hintDialog != null));
        phone.hintDialog.dismiss();
        assertTrue(TestBackend.waitFor(() -> !UserHelper.getInstance().isLoggedIn()));
        assertEquals(LoginActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        // the account is closed: its e-mail no longer signs in
        Object[] login = new Object[1];
        HttpClient.getInstance().loginEmail("demo@zenrirex.example", "123456").subscribe(new ActionRespone<User>() {
            @Override public void onNext(User user) { login[0] = user; }
            @Override public void onError(Errors error) { login[0] = error; }
        });
        assertTrue(TestBackend.waitFor(() -> login[0] instanceof Errors));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's pixels: decoded and cropped for real
    public void newAvatarIsCroppedUploadedAndShown() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) { picture.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        UserSettingActivity settings = settingsClick(settings(tabs), R.id.setting_userprofile_avatar);
        // the sheet's "from the album", and the picker's answer (the picker's own run: PickTest)
        ArrayList<View> fromAlbum = new ArrayList<>();
        assertTrue(TestBackend.waitFor(() -> {
            if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                    .findViewsWithText(fromAlbum, settings.getString(R.string.setting_fromalbum), View.FIND_VIEWS_WITH_TEXT);
            return !fromAlbum.isEmpty();
        }));
        fromAlbum.get(0).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageBuilder.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(Uri.fromFile(photo)))));
        // uCrop's screen crops it square
        Intent cropping = shadowOf(settings).getNextStartedActivity();
        assertNotNull(settings.getPackageManager().resolveActivity(cropping, 0)); // registered in the manifest
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        UCropView cropView = crop.findViewById(R.id.ucrop);
        assertTrue(TestBackend.waitFor(() -> cropView.getCropImageView().getDrawable() != null));
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        assertTrue(TestBackend.waitFor(crop::isFinishing));
        shadowOf(settings).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // uploaded to the stand-in, which serves the square picture as the user's avatar
        assertTrue(TestBackend.waitFor(() -> UserHelper.getInstance().getUser().getAvatar().contains("/files/")));
        byte[] jpeg = new java.net.URL(UserHelper.getInstance().getUser().getAvatar()).openStream().readAllBytes();
        Bitmap avatar = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(300, avatar.getWidth());
        assertEquals(300, avatar.getHeight());
        // the me tab shows it
        assertTrue(TestBackend.waitFor(() -> tabs.userFragment.avatarView.getDrawable() instanceof BitmapDrawable));
        Bitmap shown = ((BitmapDrawable) tabs.userFragment.avatarView.getDrawable()).getBitmap();
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60);
    }

    private static UserSettingActivity settingsClick(UserSettingActivity settings, int row) {
        tap(settings, row);
        return settings;
    }

    @Test
    public void pushSettingMutesLikes() throws Exception {
        Activity push = next(settingsClick(settings(), R.id.setting_message));
        CompoundButton likes = push.findViewById(R.id.push_like);
        assertTrue(TestBackend.waitFor(likes::isChecked)); // likes are pushed until muted
        assertTrue(TestBackend.shown(likes)); // under the title bar
        likes.performClick();
        String path = "/user/api/user/" + UserHelper.getInstance().getUid() + "/msg/setting/like";
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt(path).size() == 1));
        View back = push.findViewById(R.id.title_back);
        assertTrue(TestBackend.shown(back));
        back.performClick();
        assertTrue(push.isFinishing());
        // shown muted when the screen opens again
        CompoundButton again = next(settingsClick(settings(), R.id.setting_message)).findViewById(R.id.push_like);
        assertTrue(TestBackend.waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle() && !again.isChecked()));
    }

    @Test
    public void renameFeedbackAndLogout() {
        UserSettingActivity settings = settings();

        InfoSettingActivity rename = edit(settings, R.id.setting_userprofile_nickname, "RexTwo");
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        String home = "/user/api/user/" + UserHelper.getInstance().getUid() + "/home";
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt(home).size() == 1));
        assertEquals("RexTwo", backend.server.store().formsAt(home).get(0).get("userName"));

        // feedback: the words and a contact, each field saying what it takes; a finger on OK sends only both
        tap(settings, R.id.setting_feedback);
        InfoSettingActivity feedback = Robolectric.buildActivity(InfoSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("Describe the problem or your suggestion|Your contact (QQ, e-mail or mobile)", hint(feedback.edit) + "|" + hint(feedback.editLinkAddress));
        feedback.edit.setText("More filters please");
        SquarePicksTest.tap(feedback.ok);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.server.store().formsAt("/user/api/user/feedback").isEmpty() && !feedback.isFinishing()); // refused
        feedback.editLinkAddress.setText("rex@zenrirex.example");
        SquarePicksTest.tap(feedback.ok);
        assertTrue(TestBackend.waitFor(feedback::isFinishing));
        assertEquals(1, backend.server.store().formsAt("/user/api/user/feedback").size()); // the second tap's alone
        assertEquals("More filters please", backend.server.store().formsAt("/user/api/user/feedback").get(0).get("content"));
        assertEquals("rex@zenrirex.example", backend.server.store().formsAt("/user/api/user/feedback").get(0).get("contact"));

        tap(settings, R.id.setting_account_changepassword); // the password's three fields say which they take
        InfoSettingActivity password = Robolectric.buildActivity(InfoSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("Old password|New password|Password again", hint(password.editOld) + "|" + hint(password.editNew) + "|" + hint(password.editNewRe));

        tap(settings, R.id.btn_exit);
        assertFalse(UserHelper.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooLongNicknameIsNotSentAndTheRowKeepsTheName() {
        UserSettingActivity settings = settings();
        String name = settings.nickname.getContent().getText().toString();
        InfoSettingActivity rename = edit(settings, R.id.setting_userprofile_nickname, "RexWithANicknameOfThirtyLetter"); // 28 at most
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals(settings.getString(R.string.setting_nickname_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(name, settings.nickname.getContent().getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap a frame
        rename = edit(settings, R.id.setting_userprofile_nickname, "RexTwo"); // a short one is sent, and only it
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        String home = "/user/api/user/" + UserHelper.getInstance().getUid() + "/home";
        assertTrue(TestBackend.waitFor(() -> "RexTwo".equals(UserHelper.getInstance().getNickName())));
        assertEquals(1, backend.server.store().formsAt(home).size());
        assertEquals("RexTwo", backend.server.store().formsAt(home).get(0).get("userName"));
    }

    @Test
    public void passwordChangesOnlyWithTheOldOneAndSignsInAfter() {
        UserSettingActivity settings = settings();
        tap(settings, R.id.setting_account_changepassword);
        InfoSettingActivity password = Robolectric.buildActivity(InfoSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        for (EditText field : new EditText[]{password.editOld, password.editNew, password.editNewRe}) // typed as dots
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        password.editOld.setText("654321");
        password.editNew.setText("abcdef");
        password.editNewRe.setText("abcdef");
        SquarePicksTest.tap(password.ok);
        assertTrue(TestBackend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(password.isFinishing());
        password.editOld.setText("123456"); // the refused try changed nothing: the old one still holds
        SquarePicksTest.tap(password.ok);
        assertTrue(TestBackend.waitFor(password::isFinishing));
        assertEquals(password.getString(R.string.modify_password_ok), ShadowToast.getTextOfLatestToast());

        tap(settings, R.id.btn_exit); // the login screen refuses the old password and takes the new one
        LoginActivity login = SignInTest.openLogin();
        SignInTest.typeMobile(login, "13800000000");
        SignInTest.type(login, R.id.password_edit, "123456");
        SquarePicksTest.tap(login.nextButton);
        assertTrue(TestBackend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        SignInTest.type(login, R.id.password_edit, "abcdef");
        SquarePicksTest.tap(login.nextButton);
        assertTrue(SignInTest.opened(login, TabActivity.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows' words, drawn
    public void rowsShowTheirWordsAndClearCacheEmptiesTheCaches() throws Exception {
        UserSettingActivity settings = settings();
        View screen = settings.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int id : new int[]{R.id.setting_userprofile_nickname, R.id.setting_message, R.id.setting_clear_cache, R.id.btn_exit}) {
            View row = shown(settings, id);
            screen.draw(new Canvas(shot));
            int[] at = new int[2];
            row.getLocationInWindow(at);
            int ground = shot.getPixel(at[0] + 1, at[1] + 1), ink = 0; // the row's words: pixels unlike its ground
            for (int x = at[0]; x < at[0] + row.getWidth(); x++)
                for (int y = at[1]; y < at[1] + row.getHeight(); y++) if (shot.getPixel(x, y) != ground) ink++;
            assertTrue(ink > 50);
        }

        File song = new File(FileUtil.getFilePath(settings), "song.mp3"), sticker = new File(FileUtil.getStickerFile(settings), "heart.png");
        assertTrue(song.createNewFile() && sticker.createNewFile());
        tap(settings, R.id.setting_clear_cache);
        assertTrue(TestBackend.waitFor(() -> settings.getString(R.string.clean_success).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(song.exists() || sticker.exists());
    }

    @Test
    public void genderRowReadsTheGenderOrNothing() throws Exception {
        assertEquals("", settings().sex.getContent().getText().toString()); // the demo user gave none
        boolean[] given = new boolean[1]; // she gives hers on another phone, as the guide and this row send it
        HttpClient.getInstance().home_gender(UserHelper.getInstance().getUid(), "女").subscribe(new ActionRespone<SettingResponse>() {
            @Override public void onNext(SettingResponse answer) { given[0] = true; }
            @Override public void onError(Errors error) { }
        });
        assertTrue(TestBackend.waitFor(() -> given[0]));
        assertEquals("女", settings().sex.getContent().getText().toString());
    }

    @Test
    public void closeThirdPartyAccount() throws Exception {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME); // signed in with the device's Weibo account instead (its sign-in: ThirdPartyTest)
        weibo.showUser(null);
        Object[] user = new Object[1];
        HttpClient.getInstance().loginThird("weibo", weibo.getDb().getUserId(), weibo.getDb().getToken(), weibo.getDb().getUserName(), null, "")
                .subscribe(new ActionRespone<User>() {
                    @Override public void onNext(User signedIn) { user[0] = signedIn; }
                    @Override public void onError(Errors error) { user[0] = error; }
                });
        assertTrue(TestBackend.waitFor(() -> user[0] != null));
        UserHelper.getInstance().setUser((User) user[0]);
        Activity notice = next(settingsClick(settings(), R.id.setting_account_off));
        tap(notice, R.id.btn_next); // no mobile: the third-party accounts
        AccountOffThirdActivity third = (AccountOffThirdActivity) next(notice);
        View weiboRow = third.findViewById(R.id.weibo);
        assertTrue(TestBackend.waitFor(() -> weiboRow.getVisibility() == View.VISIBLE));
        weiboRow.performClick(); // signs in with it again
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/user/api/user/cancel/weibo/smart").size() == 1));
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/user/api/user/writtenoff/do").size() == 1));
        // accepted: the success notice, once closed, signs out to the login screen
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.count_time) != null));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(TestBackend.waitFor(() -> !UserHelper.getInstance().isLoggedIn()));
        assertEquals(LoginActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
