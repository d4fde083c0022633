package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.ui.mission.view.SignMoodDialog;
import cc.zenrirex.app.service.UploadFileService;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.mission.AddAlipayActivity;
import cc.zenrirex.app.ui.mission.CashActivity;
import cc.zenrirex.app.ui.mission.IncomeActivity;
import cc.zenrirex.app.ui.mission.MissionActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.permission.bridge.BridgeService;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Missions: the tasks with their state, claiming a done task's reward; income and cash-out to an Alipay account. */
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
    public void missionRewardIsClaimed() {
        MissionActivity a = Robolectric.buildActivity(MissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MissionActivity.class)).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> find(root, "每日签到") != null && find(root, "签 到 领 奖") != null));
        a.rvMission.scrollToPosition(2);
        assertTrue(TestBackend.waitFor(() -> find(root, "领取奖励") != null));
        find(root, "领取奖励").performClick();
        assertTrue(TestBackend.waitFor(() -> a.viewReward.getVisibility() == View.VISIBLE));
        DiamondInfo[] wallet = new DiamondInfo[1];
        HttpClient.getInstance().getDiamondInfo().subscribe(d -> wallet[0] = d);
        assertTrue(TestBackend.waitFor(() -> wallet[0] != null));
        assertEquals(20, wallet[0].getAmound());
    }

    @Test
    public void dailySignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : List.of(BridgeService.class, UploadFileService.class))
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                    new ComponentName(app, type), Robolectric.setupService(type).onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // what an earlier sign-in with this mood leaves on the device: the rendered avatar and its uploaded key
        for (String part : new String[]{"head", "body"})
            new File(FileUtil.getSpineSignUpRootFile(app), "signin_" + part + "_happy.png").createNewFile();
        PreferencesHelper.putSpineSignMood(app, "happy", "files/head");
        MissionActivity a = Robolectric.buildActivity(MissionActivity.class, new Intent(app, MissionActivity.class)).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> find(root, "签 到 领 奖") != null));
        find(root, "签 到 领 奖").performClick();
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignMoodDialog));
        RecyclerView moods = ShadowDialog.getLatestDialog().findViewById(R.id.content_view);
        TestBackend.waitFor(() -> moods.getChildCount() > 0);
        moods.getChildAt(0).findViewById(R.id.image_view).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/app2/api/user/home/signup").size() == 1));
        assertEquals("1", backend.server.store().formsAt("/app2/api/user/home/signup").get(0).get("moodId"));
        assertTrue(TestBackend.waitFor(() -> a.uploadService != null)); // the sign card's upload has its service
    }

    @Test
    public void cashOutWantsAnAlipayAccount() {
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IncomeActivity.class)).setup().get();
        assertTrue(TestBackend.waitFor(() -> "0.00".equals(income.balance_view.getText().toString())));
        assertEquals("-1,234.56", IncomeActivity.formatCents(-123456));
        income.save_view.performClick();
        assertTrue(TestBackend.waitFor(() -> shadowOf(income).peekNextStartedActivity() != null)); // the mobile is bound
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> "请绑定账号".equals(cash.cashFragment.add_alipay.getText().toString())));
        cash.cashFragment.confirm_view.performClick();
        assertEquals("请绑定账号", ShadowToast.getTextOfLatestToast());
        cash.cashFragment.click_view.performClick();
        AddAlipayActivity bind = Robolectric.buildActivity(AddAlipayActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.edit_account)).setText("demo@alipay.example");
        ((EditText) bind.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.edit_id_card)).setText("11010519491231002X");
        bind.findViewById(R.id.confirm_view).performClick();
        assertEquals("请拍摄/上传身份证人像面", ShadowToast.getTextOfLatestToast());
    }
}
