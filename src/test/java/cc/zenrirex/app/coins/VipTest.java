package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.activities.user.VIPPrivilegeActivity;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.ui.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The VIP offer from the me tab: the VIP products from the stand-in, each chosen by a finger on its row and asked for on the pay sheet at its price;
 *  the year's order by taps on the sheet's Alipay row and pay bar comes back unpaid and leaves the user without VIP; the privileges open. */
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the offers drawn, a finger on each
    public void vipOfferComesBackUnpaid() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        SquarePicksTest.tap(tabs.findViewById(R.id.user));
        assertTrue(TestBackend.waitFor(() -> tabs.userFragment != null && tabs.userFragment.userHome != null));
        SquarePicksTest.tap(tabs.userFragment.applyVipView);
        ShadowLooper.idleMainLooper(); // the click a finger posts
        ApplyVIPActivity a = Robolectric.buildActivity(ApplyVIPActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> a.mRecyclerView.getChildCount() == 3));
        assertEquals("立即开通", a.toPlay.getText().toString());
        String[] prices = {"18", "48", "168"};
        BottomPayFragment pay = null;
        for (int i = 0; i < 3; i++) { // a finger at each offer's middle chooses it: the sheet asks its price
            if (pay != null) pay.dismiss();
            ShadowLooper.idleMainLooper();
            View offer = a.mRecyclerView.getChildAt(i);
            assertEquals(a.mRecyclerView.getWidth(), offer.getWidth()); // the list's width, a finger high
            assertTrue(TestBackend.inWindow(offer) && offer.getHeight() >= 48 * a.getResources().getDisplayMetrics().density);
            SquarePicksTest.tap(offer);
            ShadowLooper.idleMainLooper();
            SquarePicksTest.tap(a.toPlay);
            ShadowLooper.idleMainLooper();
            pay = (BottomPayFragment) a.getSupportFragmentManager().findFragmentByTag("Dialog");
            assertEquals(prices[i] + "元 确认支付", pay.payText.getText().toString());
        }
        assertTrue(TestBackend.inWindow(pay.alipayLine) && TestBackend.inWindow(pay.payNow));
        pay.alipayLine.performClick();
        pay.payNow.performClick();
        assertTrue(TestBackend.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1012", backend.server.store().formsAt("/api3/pay/alipay/order").get(0).get("productCode")); // the year's order, left unpaid
        assertFalse(UserHelper.getInstance().isVip());
        a.findViewById(R.id.privilege1).performClick();
        assertEquals(VIPPrivilegeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
