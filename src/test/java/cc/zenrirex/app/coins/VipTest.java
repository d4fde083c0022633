package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.activities.user.VIPPrivilegeActivity;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.helper.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The VIP offer: the VIP products from the stand-in, an order by taps on the pay sheet's Alipay row and pay bar comes back unpaid and leaves the user without VIP; the privileges open. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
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
    public void vipOfferComesBackUnpaid() {
        ApplyVIPActivity a = Robolectric.buildActivity(ApplyVIPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyVIPActivity.class)).setup().get();
        assertTrue(TestBackend.waitFor(() -> a.mRecyclerView.getChildCount() == 3));
        assertEquals("立即开通", a.toPlay.getText().toString());
        ShadowLooper.idleMainLooper();
        a.toPlay.performClick();
        ShadowLooper.idleMainLooper();
        BottomPayFragment pay = (BottomPayFragment) a.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertEquals("18元 确认支付", pay.payText.getText().toString());
        assertTrue(TestBackend.inWindow(pay.alipayLine) && TestBackend.inWindow(pay.payNow));
        pay.alipayLine.performClick();
        pay.payNow.performClick();
        assertTrue(TestBackend.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1001", backend.server.store().formsAt("/api3/pay/alipay/order").get(0).get("productCode"));
        assertFalse(UserHelper.getInstance().isVip());
        a.findViewById(R.id.privilege1).performClick();
        assertEquals(VIPPrivilegeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
