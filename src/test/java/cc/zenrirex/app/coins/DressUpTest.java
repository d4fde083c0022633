package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.spine.MakeSpineActivity;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.ui.spine.view.ShoppingCartDialog;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The avatar dress-up: a free item picked in the fitting room is taken through the cart and worn. */
@RunWith(RobolectricTestRunner.class)
public class DressUpTest {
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
    public void freeItemIsDressed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeSpineActivity.class);
        intent.putExtra("SpinePageTypeEnum", SpinePageTypeEnum.SPINE); // as MakeSpineActivity.launch builds it
        MakeSpineActivity a = Robolectric.buildActivity(MakeSpineActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> MissionTest.find(root, "白T恤") != null));
        ((View) MissionTest.find(root, "白T恤").getParent()).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the save button ignores taps within 2 s of the clock's start
        a.save_view.performClick();
        ShoppingCartDialog.instance.findViewById(R.id.pay_view).performClick();
        ProductShopCatList[] worn = new ProductShopCatList[1];
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/app2/api/user/product/dress2").size() > 0));
        HttpClient.getInstance().getProductDressed(backend.signIn().getUid()).subscribe(l -> worn[0] = l);
        assertTrue(TestBackend.waitFor(() -> worn[0] != null));
        assertEquals(101, worn[0].getList().get(0).getId());
    }
}
