package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.db.dao.impl.SpineDressedDaoImpl;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.SpineFollowing;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.spine.MakeSpineActivity;
import cc.zenrirex.app.ui.spine.SpineMainActivity;
import cc.zenrirex.app.ui.spine.SpineInterface;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.ui.spine.adapter.ClothesRecyclerViewAdapter;
import cc.zenrirex.app.ui.spine.adapter.SpineStickerFriendRecyclerAdapter;
import cc.zenrirex.app.ui.view.ShowSpineConstrainLayout;
import cc.zenrirex.app.ui.spine.view.CreateSpineTipDialog;
import cc.zenrirex.app.ui.spine.view.DiamondsNotEnoughDialog;
import cc.zenrirex.app.ui.spine.view.OffScreen;
import cc.zenrirex.app.ui.spine.view.OffScreenSpineMain;
import cc.zenrirex.app.ui.spine.view.ShoppingCartDialog;
import cc.zenrirex.app.ui.spine.view.SpineStickerImage;
import cc.zenrirex.app.views.recharge.DiamondsAdDialog;
import cc.zenrirex.app.views.recharge.QuickRechargeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.yanzhenjie.permission.bridge.BridgeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The avatar dress-up: the avatar home loads its scene, and a free item picked in the shop goes through the cart and is worn, and the dressing is kept in db SpineDressed;
 *  one the user's diamonds can't pay for offers the quick recharge, whose packs each order their own product;
 *  a user with no pet yet is offered the pet maker from the tab bar; the pet panel opens the wardrobe. */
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

    /** From the avatar home's shop, the item picked, saved and paid for in the cart. */
    private static MakeSpineActivity buy(String item) {
        MakeSpineActivity a = cart(item);
        ShoppingCartDialog.instance.findViewById(R.id.pay_view).performClick();
        return a;
    }

    /** From the avatar home's shop, the item picked and saved: the cart shows it with its pay button. */
    private static MakeSpineActivity cart(String item) {
        SpineMainActivity home = Robolectric.buildActivity(SpineMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpineMainActivity.class)).setup().get();
        assertTrue(TestBackend.waitFor(() -> shadowOf(home.container_view).getLastLoadedUrl() != null)); // the skeleton is downloaded
        assertTrue(shadowOf(home.container_view).getLastLoadedUrl().startsWith("file:///android_asset/pethtml/main-scene.html"));
        assertTrue(TestBackend.inWindow(home.spine_bg_view)); // the bottom bar's shop, with its word
        assertEquals("商店", ((TextView) home.spine_bg_view).getText().toString());
        home.spine_bg_view.performClick();
        MakeSpineActivity a = Robolectric.buildActivity(MakeSpineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> MissionTest.find(root, item) != null));
        ((View) MissionTest.find(root, item).getParent()).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the save button ignores taps within 2 s of the clock's start
        a.save_view.performClick();
        View pay = ShoppingCartDialog.instance.findViewById(R.id.pay_view);
        assertTrue(TestBackend.waitFor(() -> TestBackend.inWindow(pay)));
        assertEquals("支付", ((TextView) pay).getText().toString());
        return a;
    }

    /** A finger put down and lifted on the window at the middle of the view. */
    private static void finger(View v) {
        SquarePicksTest.tap(v);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void freeItemIsDressed() {
        MakeSpineActivity a = buy("白T恤");
        ProductShopCatList[] worn = new ProductShopCatList[1];
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/app2/api/user/product/dress2").size() > 0));
        String me = UserHelper.getInstance().getUid();
        HttpClient.getInstance().getProductDressed(me).subscribe(l -> worn[0] = l);
        assertTrue(TestBackend.waitFor(() -> worn[0] != null));
        assertEquals(101, worn[0].getList().get(0).getId());
        new SpineStickerImage(a).show(); // the image editor's avatar sticker panel keeps the dressing it shows
        assertTrue(TestBackend.waitFor(() -> new SpineDressedDaoImpl().getDressIds(me).contains("101")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refusedItemOffersTheQuickRecharge() {
        MakeSpineActivity a = buy("红裙子"); // 30 diamonds, none held: refused
        View charge = DiamondsAdDialog.currentDialog.findViewById(R.id.charge_view);
        assertEquals("去充值", ((TextView) charge).getText().toString());
        assertTrue(TestBackend.waitFor(() -> TestBackend.inWindow(charge)));
        finger(charge);
        QuickRechargeLayout quick = DiamondsNotEnoughDialog.dialog.findViewById(R.id.main);
        assertTrue(TestBackend.waitFor(() -> quick.getHeight() > 0));
        // the title, the three packs side by side under it, close under them: each in the sheet, none over another
        for (View part : new View[]{quick.descText, quick.firstItem, quick.secondItem, quick.thirdItem, quick.closeButton})
            assertTrue(TestBackend.inWindow(part));
        assertTrue(quick.descText.getBottom() <= quick.firstItem.getTop() && quick.firstItem.getRight() <= quick.secondItem.getLeft()
                && quick.secondItem.getRight() <= quick.thirdItem.getLeft() && quick.thirdItem.getBottom() <= quick.closeButton.getTop());
        assertEquals("钻石不足,请先充值", quick.descText.getText().toString());
        for (View pack : new View[]{quick.firstItem, quick.secondItem, quick.thirdItem}) {
            finger(pack);
            ((BottomPayFragment) a.getSupportFragmentManager().findFragmentByTag("Dialog")).payNow.performClick();
        }
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/app2/api/pay/alipay/order").size() == 3));
        for (int i = 0; i < 3; i++) // the 6, 68 and 328 yuan packs
            assertEquals(String.valueOf(2 * i + 1), backend.server.store().formsAt("/app2/api/pay/alipay/order").get(i).get("productCode"));
        finger(quick.closeButton);
        assertTrue(DiamondsNotEnoughDialog.dialog == null);
    }

    @Test
    public void firstTimeTipOpensThePetMaker() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BridgeService.class), // AndPermission's storage request
                new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        assertTrue(TestBackend.waitFor(() -> PreferencesHelper.isSpineFirstMake(app))); // the user's home has no dressed pet yet
        tabs.tabControl.findViewById(R.id.mini_u).performClick(); // the tab bar's pet
        assertTrue(TestBackend.waitFor(() -> CreateSpineTipDialog.dialog != null));
        View create = CreateSpineTipDialog.dialog.findViewById(R.id.create_view);
        assertTrue(TestBackend.waitFor(() -> TestBackend.inWindow(create)));
        assertEquals("创建我的小人", ((TextView) create).getText().toString());
        create.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MakeSpineActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SpinePageTypeEnum.SPINE, started.getSerializableExtra("SpinePageTypeEnum"));
        assertTrue(TestBackend.waitFor(() -> CreateSpineTipDialog.dialog == null));
    }

    @Test
    public void petPanelOpensTheWardrobe() {
        // nothing in the app places this panel yet: it is hosted here as a layout would place it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShowSpineConstrainLayout panel = new ShowSpineConstrainLayout(host);
        host.setContentView(panel);
        assertTrue(TestBackend.waitFor(() -> panel.tinyPetView.getDrawable() != null)); // no dressed picture yet: the guide
        panel.adView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, panel.wardrobeView.getVisibility());
        panel.wardrobeView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MakeSpineActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SpinePageTypeEnum.WARDROBE, started.getSerializableExtra("SpinePageTypeEnum"));
        assertEquals(View.GONE, panel.wardrobeView.getVisibility());
    }

    @Test
    public void clearedWardrobeShowsItsPlaceholder() {
        buy("白T恤");
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/app2/api/order/dress/buy").size() > 0)); // now owned
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MakeSpineActivity.class).putExtra("SpinePageTypeEnum", SpinePageTypeEnum.WARDROBE);
        View root = Robolectric.buildActivity(MakeSpineActivity.class, open).setup().get().getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> MissionTest.find(root, "白T恤") != null)); // the wardrobe shows the owned tee
        View list = MissionTest.find(root, "白T恤");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        ClothesRecyclerViewAdapter wardrobe = (ClothesRecyclerViewAdapter) ((RecyclerView) list).getAdapter();
        wardrobe.clearProducts();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // laid out again
        assertEquals(1, wardrobe.getItemCount()); // only the empty placeholder
        assertTrue(MissionTest.find(root, "白T恤") == null);
    }

    @Test
    public void untickedCartItemStaysOutOfThePayment() {
        cart("红裙子");
        RecyclerView list = ShoppingCartDialog.instance.findViewById(R.id.content_view);
        ClothesRecyclerViewAdapter items = (ClothesRecyclerViewAdapter) list.getAdapter();
        list.getChildAt(0).performClick(); // the user unticks it
        items.notifyItemChanged(0); // bound again, as after a scroll
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(items.getShoppingCartSelect().isEmpty()); // what the pay button orders
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.select_shopping_cart_view).getVisibility());
    }

    @Test
    public void friendOnALaterPageIsTheSelection() {
        SpineStickerFriendRecyclerAdapter friends = new SpineStickerFriendRecyclerAdapter(RuntimeEnvironment.getApplication());
        friends.setFriendId("u3");
        List<SpineFollowing.User> page1 = new ArrayList<>(), page2 = new ArrayList<>();
        for (String uid : new String[]{"u1", "u2", "u3"}) {
            SpineFollowing.User u = new SpineFollowing().new User();
            u.setUid(uid);
            (uid.equals("u1") ? page1 : page2).add(u);
        }
        friends.addUsers(page1);
        friends.addUsers(page2); // the friend comes on the next page
        assertEquals("u3", friends.getUserAt(friends.getSelected()).getUid());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedStickerSaveIsReportedAsFailed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OffScreenSpineMain offScreen = new OffScreenSpineMain(host);
        host.setContentView(offScreen);
        String[] result = new String[1];
        offScreen.setOffScreen(new OffScreen() {
            public void onSaved(String path) { result[0] = "saved " + path; }
            public void onFailed() { result[0] = "failed"; }
        });
        offScreen.enqueue(1, "hug");
        assertTrue(TestBackend.waitFor(() -> MissionTest.page(offScreen).getLastLoadedUrl() != null)); // the skeleton is downloaded
        ((SpineInterface) MissionTest.page(offScreen).getJavascriptInterface("app")).loaded();
        assertTrue(TestBackend.waitFor(() -> "pageBridge.extractSticker('hug')".equals(MissionTest.page(offScreen).getLastEvaluatedJavascript())));
        MissionTest.page(offScreen).getLastEvaluatedJavascriptCallback().onReceiveValue("null"); // the page drew nothing
        assertEquals("failed", result[0]);
    }
}
