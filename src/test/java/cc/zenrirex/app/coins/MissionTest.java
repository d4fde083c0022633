package cc.zenrirex.app.coins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.home.FeedRefreshTest;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.mission.CashListBean;
import cc.zenrirex.app.model.mission.SignUpBean;
import cc.zenrirex.app.network.request.SignUpPost;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.mission.view.GetCashDialog;
import cc.zenrirex.app.ui.mission.view.ShowRedPacketDialog;
import cc.zenrirex.app.ui.mission.view.SignMoodDialog;
import cc.zenrirex.app.ui.mission.view.SupplementSignDialog;
import cc.zenrirex.app.ui.mission.view.SupplementSignUpDialog;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.service.UploadFileService;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.mission.AddAlipayActivity;
import cc.zenrirex.app.ui.mission.CashActivity;
import cc.zenrirex.app.ui.mission.IncomeActivity;
import cc.zenrirex.app.ui.mission.MissionActivity;
import cc.zenrirex.app.video.VideoClipsTest;
import cc.zenrirex.gallery.ImageBuilder;
import cc.zenrirex.stub.backend.TestPayments;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.permission.bridge.BridgeService;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.webkit.WebView;
import cc.zenrirex.app.ui.spine.SpineInterface;
import cc.zenrirex.app.ui.spine.SpineUtil;
import cc.zenrirex.app.ui.spine.view.OffScreenSpineDialog;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.Map;
import org.robolectric.shadows.ShadowWebView;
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

/** Missions: the tasks with their state, claiming a done task's reward, signing in and making up a missed day; income from red
 *  packets, binding an Alipay account with the ID card pictures (one picked without a file path is refused), cashing the income out. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void missionRewardIsClaimed() {
        // signed in today: the daily task (x10) and 发布一张照片 (x20, the demo user has posts) are done; from the me tab by finger
        signedOn(backend, LocalDate.of(2026, 12, 7));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        SquarePicksTest.tap(tabs.findViewById(R.id.user));
        assertTrue(TestBackend.waitFor(() -> tabs.userFragment != null && tabs.userFragment.missionView != null && tabs.userFragment.missionView.isShown()));
        SquarePicksTest.tap(tabs.userFragment.missionView);
        MissionActivity a = Robolectric.buildActivity(MissionActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> find(root, "每日签到") != null && find(root, "第1天") != null));
        // the close control is drawn (a grey disc) and the day cells lie below it
        Bitmap first = AlbumTest.shot(a);
        assertEquals(0xFF9E9E9E, VideoClipsTest.centre(first, a.close_view));
        int[] close = new int[2], day = new int[2];
        a.close_view.getLocationInWindow(close);
        ((ViewGroup) a.rvMission.findViewById(R.id.content_view)).getChildAt(0).getLocationInWindow(day); // 第1天
        assertTrue(day[1] >= close[1] + a.close_view.getHeight());
        FeedRefreshTest.drag(a.rvMission, a.rvMission.getHeight() - 10, 10);
        assertTrue(TestBackend.waitFor(() -> a.rvMission.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && TestBackend.inWindow(find(root, "领取奖励"))));
        SquarePicksTest.tap(find(root, "领取奖励"));
        assertTrue(TestBackend.waitFor(() -> a.viewReward.getVisibility() == View.VISIBLE));
        // the reward layer over the list: behind its count and its button the window shows the layer's own drawing (its backdrop), not the list
        Bitmap shot = AlbumTest.shot(a), own = Bitmap.createBitmap(a.viewReward.getWidth(), a.viewReward.getHeight(), Bitmap.Config.ARGB_8888);
        a.viewReward.draw(new Canvas(own));
        int[] layer = new int[2], word = new int[2];
        a.viewReward.getLocationInWindow(layer);
        for (View w : new View[]{a.viewReward.gift1.countView, a.viewReward.findViewById(R.id.tv_getReward)}) {
            w.getLocationInWindow(word);
            int ink = 0;
            for (int x = word[0]; x < word[0] + w.getWidth(); x++)
                for (int y = word[1]; y < word[1] + w.getHeight(); y++) {
                    int mine = own.getPixel(x - layer[0], y - layer[1]);
                    assertEquals(Integer.toHexString(mine) + " at " + x + "," + y, mine, shot.getPixel(x, y));
                    ink += Color.red(mine) < 0xC0 ? 1 : 0;
                }
            assertTrue(ink > 10);
        }
        // a finger on the layer's white part, left of its button, over 发布一张照片's 领取奖励 lying under it: it stays with the layer
        TextView hidden = ((View) find(root, "发布一张照片").getParent()).findViewById(R.id.tv_status);
        hidden.getLocationInWindow(word);
        float x = layer[0] + a.viewReward.findViewById(R.id.tv_getReward).getLeft() / 2f, y = word[1] + hidden.getHeight() / 2f;
        assertEquals("领取奖励", hidden.getText().toString());
        assertEquals(Color.WHITE, shot.getPixel((int) x, (int) y));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("领取奖励", hidden.getText().toString());
        assertEquals("x10", a.viewReward.gift1.countView.getText().toString());
        SquarePicksTest.tap(a.viewReward.findViewById(R.id.tv_getReward));
        assertTrue(TestBackend.waitFor(() -> a.viewReward.getVisibility() == View.GONE));
        DiamondInfo[] wallet = new DiamondInfo[1];
        HttpClient.getInstance().getDiamondInfo().subscribe(d -> wallet[0] = d);
        assertTrue(TestBackend.waitFor(() -> wallet[0] != null));
        assertEquals(10, wallet[0].getAmound());
        // a finger on the close control closes the screen
        SquarePicksTest.tap(a.close_view);
        assertTrue(TestBackend.waitFor(a::isFinishing));
    }

    /** The sign-in buttons ask for the location (AndPermission's bridge service); it is granted. */
    static Application locationGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BridgeService.class),
                new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        return app;
    }

    /** Signs in on day through the app's own call, as the missions screen does; answers the sign-in. */
    static SignUpBean.UserSignUpDTO signedOn(TestBackend backend, LocalDate day) {
        TestPayments.today(backend.server, day);
        SignUpPost post = new SignUpPost();
        post.setMoodId(1);
        SignUpBean.UserSignUpDTO[] signUp = new SignUpBean.UserSignUpDTO[1];
        HttpClient.getInstance().postSignUp(post).subscribe(d -> signUp[0] = d);
        assertTrue(TestBackend.waitFor(() -> signUp[0] != null));
        return signUp[0];
    }

    static CashListBean income() {
        CashListBean[] income = new CashListBean[1];
        HttpClient.getInstance().getCashList().subscribe(c -> income[0] = c);
        assertTrue(TestBackend.waitFor(() -> income[0] != null));
        return income[0];
    }

    @Test
    public void missedDayIsMadeUpFromTheMeTab() {
        // signed in on Monday 7 December 2026; today is Wednesday the 9th, Tuesday was missed
        signedOn(backend, LocalDate.of(2026, 12, 7));
        TestPayments.today(backend.server, LocalDate.of(2026, 12, 9));
        locationGranted();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.user).performClick();
        assertTrue(TestBackend.waitFor(() -> tabs.userFragment.missionView != null
                && tabs.userFragment.missionView.getVisibility() == View.VISIBLE));
        tabs.userFragment.missionView.performClick();
        MissionActivity a = Robolectric.buildActivity(MissionActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> find(root, "补签第2天") != null));
        find(root, "补签第2天").performClick();
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SupplementSignDialog));
        assertTrue(TestBackend.inWindow(ShadowDialog.getLatestDialog().findViewById(R.id.apply_vip)));
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_vip).performClick();
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SupplementSignUpDialog));
        assertEquals("补签成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.main_content)).getText().toString());
        SignUpBean[] week = new SignUpBean[1];
        HttpClient.getInstance().getSignUpList().subscribe(b -> week[0] = b);
        assertTrue(TestBackend.waitFor(() -> week[0] != null && a.adapter.signUpBean.getList().get(1).getUserSignUpDTO() != null));
        assertTrue(week[0].getList().get(1).getUserSignUpDTO().isFix());
        assertEquals(null, week[0].getList().get(2).getUserSignUpDTO());
        assertTrue(a.adapter.signUpBean.getList().get(1).getUserSignUpDTO().isFix());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dailySignInRendersThePet() throws Exception {
        Application app = locationGranted();
        UploadFileService upload = Robolectric.setupService(UploadFileService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UploadFileService.class),
                new ComponentName(app, UploadFileService.class), upload.new UploadFileServiceBinder());
        MissionActivity a = Robolectric.buildActivity(MissionActivity.class, new Intent(app, MissionActivity.class)).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> find(root, "签 到 领 奖") != null));
        find(root, "签 到 领 奖").performClick();
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignMoodDialog));
        RecyclerView moods = ShadowDialog.getLatestDialog().findViewById(R.id.content_view);
        TestBackend.waitFor(() -> moods.getChildCount() > 0);
        moods.getChildAt(0).findViewById(R.id.image_view).performClick();
        // no pet pictures for this mood yet: the off-screen page draws them once the skeleton is downloaded
        assertTrue(TestBackend.waitFor(() -> OffScreenSpineDialog.builder != null && page(OffScreenSpineDialog.builder.layout).getLastLoadedUrl() != null));
        ShadowWebView page = page(OffScreenSpineDialog.builder.layout);
        String spine = Uri.parse(page.getLastLoadedUrl()).getQueryParameter("spinePath").substring("file:".length());
        assertTrue(page.getLastLoadedUrl().startsWith("file:///android_asset/pethtml/full-length.html?"));
        assertTrue(new String(app.getAssets().open("pethtml/full-length.html").readAllBytes()).contains("pet.js"));
        assertTrue(new File(spine, "pet/pet.atlas").exists() && new File(spine, "pet/pet.png").exists());
        // Robolectric's WebView runs no JavaScript: the page's calls are made here as pet.js makes them
        ((SpineInterface) page.getJavascriptInterface("app")).loaded();
        Bitmap pet = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        pet.compress(Bitmap.CompressFormat.PNG, 100, png);
        String drawn = "\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"";
        for (String part : new String[]{"head", "body"}) {
            assertTrue(TestBackend.waitFor(() -> ("pageBridge.extractSticker('signin_" + part + "_happy')").equals(page.getLastEvaluatedJavascript())));
            page.getLastEvaluatedJavascriptCallback().onReceiveValue(drawn);
            if (part.equals("head")) { // the system binds the upload service with the head picture's path
                assertTrue(TestBackend.waitFor(() -> a.uploadService != null));
                upload.onBind(new Intent(app, UploadFileService.class).putExtra("filePath", SpineUtil.getSignInHeadPath(app, "happy")));
            }
        }
        assertEquals(32, BitmapFactory.decodeFile(SpineUtil.getSignInBodyPath(app, "happy")).getHeight());
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/app2/api/user/home/signup").size() == 1));
        Map<String, String> signUp = backend.server.store().formsAt("/app2/api/user/home/signup").get(0);
        assertEquals("1", signUp.get("moodId"));
        assertArrayEquals(Files.readAllBytes(Path.of(SpineUtil.getSignInHeadPath(app, "happy"))), TestPayments.object(backend.server, signUp.get("head")));
        // the day's card, drawn with the pet, is uploaded and kept with the sign-in
        String[] card = new String[1];
        assertTrue(TestBackend.waitFor(() -> {
            HttpClient.getInstance().getSignUpList().subscribe(b -> card[0] = b.getList().get(b.getWeekDay() - 1).getUserSignUpDTO().getCard());
            return card[0] != null && !card[0].isEmpty();
        }));
        assertArrayEquals(Files.readAllBytes(Path.of(FileUtil.getSpineSignUpRootFile(app), "post_card.png")), new URL(card[0]).openStream().readAllBytes());
        // drawn on the room's picture (the demo user's sex is 0: the girl's room) with the day's date in white
        Bitmap drawnCard = BitmapFactory.decodeFile(new File(FileUtil.getSpineSignUpRootFile(app), "post_card.png").getPath());
        assertEquals(720, drawnCard.getWidth());
        assertEquals(0xFFF8BBD0, drawnCard.getPixel(360, 900));
        boolean date = false;
        for (int x = 48; x < 200; x++) for (int y = 48; y < 160; y++) date |= drawnCard.getPixel(x, y) == Color.WHITE;
        assertTrue(date);
    }

    static ShadowWebView page(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof WebView) return shadowOf((WebView) layout.getChildAt(i));
        return null;
    }

    @Test
    public void redPacketIsCashedOutToABoundAlipayAccount() throws Exception {
        // Monday's red packet (1 yuan): MissionActivity takes it as a result with the red-packet flag (no screen of the app returns one)
        SignUpBean.UserSignUpDTO monday = signedOn(backend, LocalDate.of(2026, 12, 7));
        MissionActivity missions = Robolectric.buildActivity(MissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MissionActivity.class)).setup().get();
        missions.onActivityResult(915, Activity.RESULT_OK, new Intent().putExtra("redPacket", true).putExtra("signUpId", "" + monday.getId()));
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowRedPacketDialog));
        assertEquals("恭喜获得\n1.00元红包", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.amount_view)).getText().toString());
        assertTrue(TestBackend.inWindow(ShadowDialog.getLatestDialog().findViewById(R.id.amount_view)));
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IncomeActivity.class)).setup().get();
        assertTrue(TestBackend.waitFor(() -> "1.00".equals(income.balance_view.getText().toString())));
        assertEquals("1.00元", income.earning_view.getText().toString());
        assertEquals("-1,234.56", IncomeActivity.formatCents(-123456));
        assertTrue(TestBackend.waitFor(() -> find(income.content_view, "红包收入") != null)); // the list's row, between its header and footer
        assertTrue(TestBackend.inWindow(find(income.content_view, "+1.00元")) && TestBackend.inWindow(income.balance_view));
        assertTrue(TestBackend.inWindow(income.save_view));
        income.save_view.performClick();
        assertTrue(TestBackend.waitFor(() -> shadowOf(income).peekNextStartedActivity() != null)); // the mobile is bound
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> "请绑定账号".equals(cash.cashFragment.add_alipay.getText().toString())));
        assertTrue(TestBackend.inWindow(cash.cashFragment.confirm_view) && TestBackend.inWindow(cash.cashFragment.click_view) && TestBackend.inWindow(cash.cashFragment.number_view));
        cash.cashFragment.confirm_view.performClick();
        assertEquals("请绑定账号", ShadowToast.getTextOfLatestToast());
        cash.cashFragment.click_view.performClick();
        Intent bindIntent = shadowOf(cash).getNextStartedActivity();
        AddAlipayActivity bind = Robolectric.buildActivity(AddAlipayActivity.class, bindIntent).setup().get();
        assertTrue(TestBackend.inWindow(bind.findViewById(R.id.id_card1)) && TestBackend.inWindow(bind.findViewById(R.id.id_card2)) && TestBackend.inWindow(bind.findViewById(R.id.confirm_view)));
        ((EditText) bind.findViewById(R.id.edit_account)).setText("demo@alipay.example");
        ((EditText) bind.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.edit_id_card)).setText("11010519491231002X");
        bind.findViewById(R.id.confirm_view).performClick();
        assertEquals("请拍摄/上传身份证人像面", ShadowToast.getTextOfLatestToast());
        // each side picked from the device's photos (the picker's own run: PickTest), then both uploaded and the account bound
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
        Robolectric.setupContentProvider(Photos.class, "media");
        for (int side = 1; side <= 2; side++) {
            bind.findViewById(side == 1 ? R.id.id_card1 : R.id.id_card2).performClick();
            assertTrue(TestBackend.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null));
            shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                    ImageBuilder.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(Uri.parse("content://media/external/images/media/" + side)))));
        }
        // the system binds UploadFileService with the first picture's path (Robolectric connects a binder it is given)
        Intent upload = new Intent(app, UploadFileService.class).putExtra("filePath", Photos.file(1).getPath());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(upload, upload.getComponent(),
                Robolectric.buildService(UploadFileService.class, upload).create().get().onBind(upload));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        bind.findViewById(R.id.confirm_view).performClick();
        assertTrue(TestBackend.waitFor(() -> bind.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(cash).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertTrue(TestBackend.waitFor(() -> "demo@alipay.example".equals(cash.cashFragment.add_alipay.getText().toString())));
        List<byte[]> cards = TestPayments.idCards(backend.server, UserHelper.getInstance().getUid());
        assertArrayEquals(Files.readAllBytes(Photos.file(1).toPath()), cards.get(0));
        assertArrayEquals(Files.readAllBytes(Photos.file(2).toPath()), cards.get(1));
        // the whole income, within it, goes out and waits for review
        assertEquals("确认提现（1.00元）", cash.cashFragment.confirm_view.getText().toString());
        cash.cashFragment.confirm_view.performClick();
        assertTrue(TestBackend.waitFor(() -> "提现审核中".equals(cash.cashFragment.confirm_view.getText().toString())));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GetCashDialog);
        CashListBean after = income();
        assertEquals(0, after.getBalance());
        assertEquals(1, after.getList().get(0).getType());
        assertEquals(-100, after.getList().get(0).getAmount());
    }

    @Test
    public void idCardPickedWithoutAFileSaysSo() throws Exception {
        // the portrait side from the device's photos, the emblem side from a documents app that gives no file path
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
        Robolectric.setupContentProvider(Photos.class, "media");
        Robolectric.setupContentProvider(Documents.class, "documents");
        AddAlipayActivity bind = Robolectric.buildActivity(AddAlipayActivity.class, new Intent(app, AddAlipayActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.edit_account)).setText("demo@alipay.example");
        ((EditText) bind.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.edit_id_card)).setText("11010519491231002X");
        String[] picked = {"content://media/external/images/media/1", "content://documents/document/2"};
        for (int side = 1; side <= 2; side++) {
            bind.findViewById(side == 1 ? R.id.id_card1 : R.id.id_card2).performClick();
            assertTrue(TestBackend.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null));
            shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                    ImageBuilder.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(Uri.parse(picked[side - 1])))));
        }
        Intent upload = new Intent(app, UploadFileService.class).putExtra("filePath", Photos.file(1).getPath());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(upload, upload.getComponent(),
                Robolectric.buildService(UploadFileService.class, upload).create().get().onBind(upload));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        bind.findViewById(R.id.confirm_view).performClick();
        // the portrait side is uploaded; the emblem side can't be, and the screen says so and stays
        assertTrue(TestBackend.waitFor(() -> "身份证上传失败，请检查您的网络之后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!bind.isFinishing());
    }

    /** A documents app's pictures: a name, no file path. */
    public static class Documents extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME});
            c.addRow(new Object[]{"card" + uri.getLastPathSegment() + ".png"});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The device's media store with two photos, content://media/external/images/media/1 and 2. */
    public static class Photos extends ContentProvider {
        static File file(int id) throws IOException {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card" + id + ".png");
            if (!f.exists()) Files.write(f.toPath(), ("ID card side " + id).getBytes());
            return f;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            try {
                c.addRow(new Object[]{file(Integer.parseInt(uri.getLastPathSegment())).getPath()});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
