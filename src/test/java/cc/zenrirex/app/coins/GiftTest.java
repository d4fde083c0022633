package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.stub.backend.TestPayments;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.views.gift.GiftLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The gift panel on a user's card: with no diamonds the stand-in refuses the gift and the panel says so; paid diamonds buy it. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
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
    public void giftWithoutDiamondsIsRefused() throws Exception {
        String amy = backend.server.store().createUser("Amy", null);
        Application app = RuntimeEnvironment.getApplication();
        MapLocation here = new MapLocation(); // what the location service saves on a device
        here.setProvince("广东省");
        LocationHelper.saveLocation(app, here);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, new Intent(app, TabActivity.class)).setup().get();
        tab.loadUserHome(amy, false);
        assertTrue(TestBackend.waitFor(() -> tab.viewUserCard.getVisibility() == View.VISIBLE));
        tab.viewUserCard.findViewById(R.id.tv_card_gift).performClick();
        GiftLayout gift = tab.viewGift;
        assertTrue(TestBackend.waitFor(() -> gift.gifts.size() == 2 && "0".equals(gift.diamondCountView.getText().toString())));
        gift.sendGiftView.performClick();
        assertTrue(TestBackend.waitFor(() -> "钻石不足，请充值".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(amy, backend.server.store().formsAt("/app2/api/order/gift/buy").get(0).get("toUid"));
        assertEquals(View.VISIBLE, gift.sendGiftView.getVisibility());
        payDiamondPack(backend); // the payment service's notice, set in test code alone: 60 diamonds
        gift.sendGiftView.performClick();
        assertTrue(TestBackend.waitFor(() -> "50".equals(gift.diamondCountView.getText().toString())));
        assertEquals(View.VISIBLE, gift.smallEffectView.getVisibility());
    }

    public static void payDiamondPack(TestBackend backend) throws Exception {
        AliPayRespone[] order = new AliPayRespone[1];
        HttpClient.getInstance().newAlipayOrder(1).subscribe(o -> order[0] = o);
        TestBackend.waitFor(() -> order[0] != null);
        TestPayments.pay(backend.server, order[0].getOrderId());
    }
}
