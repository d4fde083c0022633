package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.ui.recharge.DiamondFragment;
import cc.zenrirex.app.ui.recharge.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        f.viewChargeDiamiond.firstItem.container.performClick();
        ShadowLooper.idleMainLooper();
        BottomPayFragment pay = (BottomPayFragment) f.getChildFragmentManager().findFragmentByTag("Dialog");
        assertEquals("6元 确认支付", pay.payText.getText().toString());
        pay.payNow.performClick();
        assertTrue(TestBackend.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", backend.server.store().formsAt("/app2/api/pay/alipay/order").get(0).get("productCode"));
    }
}
