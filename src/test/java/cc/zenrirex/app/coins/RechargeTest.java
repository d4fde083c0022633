package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.TextView;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.ui.recharge.DiamondFragment;
import cc.zenrirex.app.ui.recharge.MemberFragment;
import cc.zenrirex.app.ui.recharge.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The recharge centre: the diamond balance and VIP hint from the stand-in; a diamond pack ordered by taps on the pay sheet's Alipay row and pay bar comes back unpaid;
 *  its member tab lists the VIP products and offers the first; in a 320 dp window its three tab titles read whole. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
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
    public void diamondPurchaseComesBackUnpaid() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        DiamondFragment f = a.diamondFragment;
        assertTrue(TestBackend.waitFor(() -> f.tvRechargeMore.getText().length() > 0));
        assertEquals("0", f.tvDiamondCount.getText().toString());
        assertEquals("再充值100个钻石可升级至VIP1", f.tvRechargeMore.getText().toString());
        assertTrue(TestBackend.inWindow(f.tvDiamondCount) && TestBackend.inWindow(f.viewChargeDiamiond.firstItem.container));
        f.viewChargeDiamiond.firstItem.container.performClick();
        ShadowLooper.idleMainLooper();
        BottomPayFragment pay = (BottomPayFragment) f.getChildFragmentManager().findFragmentByTag("Dialog");
        assertEquals("6元 确认支付", pay.payText.getText().toString());
        assertEquals("支付宝", ((TextView) pay.alipayLine.getChildAt(0)).getText().toString());
        assertTrue(TestBackend.inWindow(pay.alipayLine) && TestBackend.inWindow(pay.wxLine) && TestBackend.inWindow(pay.payNow));
        pay.wxLine.performClick();
        pay.alipayLine.performClick(); // back to Alipay after trying WeChat
        assertTrue(pay.alipayCheck.isSelected() && !pay.wxCheck.isSelected());
        pay.payNow.performClick();
        assertTrue(TestBackend.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", backend.server.store().formsAt("/app2/api/pay/alipay/order").get(0).get("productCode"));
    }

    @Test
    public void memberTabOffersVip() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        TextView tab = MissionTest.find(a.viewIndicator, "乐拍会员");
        assertTrue(TestBackend.inWindow(tab));
        tab.performClick();
        MemberFragment m = a.memberFragment;
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertTrue(TestBackend.waitFor(() -> { // each frame drawn moves the pager's scroll on, as on a device
            a.getWindow().getDecorView().draw(frame);
            return a.viewPager.getScrollX() == a.viewPager.getWidth() && m.mRecyclerView.getChildCount() == 3;
        }));
        assertEquals("开通会员，享受专属特权", m.vipdes.getText().toString());
        assertTrue(TestBackend.inWindow(m.mRecyclerView.getChildAt(0)) && TestBackend.inWindow(m.toPlay));
        m.toPlay.performClick();
        ShadowLooper.idleMainLooper();
        BottomPayFragment pay = (BottomPayFragment) m.getChildFragmentManager().findFragmentByTag("Dialog");
        assertEquals("18元 确认支付", pay.payText.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabTitlesReadWhole() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        for (String title : a.tabTitles) { // in the 320 dp window each title's text fits in its view, and the view shows whole
            TextView tab = MissionTest.find(a.viewIndicator, title);
            Rect shown = new Rect();
            assertTrue(title, tab.getPaint().measureText(title) <= tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight()
                    && tab.getGlobalVisibleRect(shown) && shown.width() == tab.getWidth());
        }
        SquarePicksTest.tap(MissionTest.find(a.viewIndicator, "乐拍币"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, a.viewPager.getCurrentItem());
    }
}
