package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.imageedit.StickerShopActivity;
import cc.zenrirex.app.coins.GiftTest;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.network.HttpClient;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The sticker shop as the editor opens it: its tabs read and close closes it; a free sticker is taken, a paid one is refused without coins and offers diamonds for them. */
@RunWith(RobolectricTestRunner.class)
public class StickerShopTest {
    TestBackend backend;

    @Before public void up() throws Exception { backend = new TestBackend().start(); backend.signIn(); }
    @After public void down() { backend.stop(); }

    /** Opens the shop as ImageEditActivity does and clicks the sticker at position i of the first tab. */
    StickerShopActivity clickSticker(int i) {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        StickerShopActivity.launch(editor, 21, new HashSet<>(), new HashSet<>());
        return clickSticker(shadowOf(editor).getNextStartedActivity(), i);
    }

    /** Opens the shop the launch Intent names and clicks the sticker at position i of the shop's category. */
    static StickerShopActivity clickSticker(android.content.Intent launch, int i) {
        StickerShopActivity shop = Robolectric.buildActivity(StickerShopActivity.class, launch).setup().get();
        androidx.viewpager.widget.ViewPager pager = shop.findViewById(R.id.sticker_shop_view_pager);
        TestBackend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(1); // the first tab holds the user's own stickers, the next the shop's category
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.waitFor(() -> shop.getSupportFragmentManager().getFragments().size() > 1
                && (list[0] = shop.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.sticker_recycle)).getAdapter().getItemCount() > 2);
        list[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list[0].findViewHolderForAdapterPosition(i);
        holder.itemView.performClick();
        TestBackend.waitFor(() -> false);
        return shop;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsReadAndCloseCloses() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        StickerShopActivity.launch(editor, 21, new HashSet<>(), new HashSet<>());
        StickerShopActivity shop = Robolectric.buildActivity(StickerShopActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.sticker_shop_slidtab2)).getChildAt(0);
        ArrayList<View> empty = new ArrayList<>();
        // the empty 我的贴纸 tab (the stand-in's answer for a user without stickers) says it holds nothing
        assertTrue(TestBackend.waitFor(() -> {
            shop.getWindow().getDecorView().findViewsWithText(empty, shop.getString(R.string.msv_empty), View.FIND_VIEWS_WITH_TEXT);
            return tabs.getChildCount() > 1 && !empty.isEmpty();
        }));
        assertTrue(TestBackend.inWindow(empty.get(0)));
        // the tab words, white, read on the row: light pixels over a dark ground
        Bitmap shot = EditTest.window(shop);
        assertEquals("我的贴纸", ((TextView) tabs.getChildAt(0)).getText().toString());
        for (int i = 0; i < 2; i++) {
            View tab = tabs.getChildAt(i);
            assertTrue(TestBackend.inWindow(tab));
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            int light = 0, dark = 0;
            for (int x = at[0]; x < at[0] + tab.getWidth(); x++)
                for (int y = at[1]; y < at[1] + tab.getHeight(); y++) {
                    int c = shot.getPixel(x, y), grey = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
                    light += grey > 0x90 ? 1 : 0;
                    dark += grey < 0x50 ? 1 : 0;
                }
            assertTrue(i + ": " + light + " light, " + dark + " dark", light > 30 && dark > tab.getWidth() * tab.getHeight() / 2);
        }
        // close: its art on the row, and a tap closes the shop
        View close = shop.findViewById(R.id.sticker_shop_cancel);
        assertTrue(TestBackend.inWindow(close));
        int[] at = new int[2];
        close.getLocationInWindow(at);
        int art = shot.getPixel(at[0] + close.getWidth() / 2, at[1] + close.getHeight() / 2);
        assertTrue(Integer.toHexString(art), Color.green(art) > 0x90);
        close.performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void freeStickerIsTaken() {
        ShadowActivity shop = shadowOf(clickSticker(0));
        assertEquals(Activity.RESULT_OK, shop.getResultCode());
        assertEquals(1L, shop.getResultIntent().getLongExtra("stickerId", 0));
    }

    @Test
    public void paidStickerIsRefusedWithoutCoins() {
        StickerShopActivity shop = clickSticker(1);
        // the preview dialog offers the purchase; the backend refuses it, as the wallet holds no coins
        View buy = shop.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().findFragmentByTag("Dialog").getView().findViewById(R.id.buy);
        buy.performClick();
        TestBackend.waitFor(() -> !backend.server.store().formsAt("/api3/sticker/vip_sticker_pay").isEmpty());
        TestBackend.waitFor(() -> false);
        assertEquals("2", backend.server.store().formsAt("/api3/sticker/vip_sticker_pay").get(0).get("stickerId"));
        assertFalse(shop.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
    }

    @Test
    public void paidStickerOffersDiamondsForTheCoins() throws Exception {
        GiftTest.payDiamondPack(backend); // 60 diamonds, no coins
        StickerShopActivity shop = clickSticker(1);
        shop.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().findFragmentByTag("Dialog").getView().findViewById(R.id.buy).performClick();
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null));
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView(); // its words and both buttons within the window
        assertEquals("当前乐币不足，是否使用钻石抵扣，共60个钻石", ((TextView) offer.findViewById(R.id.message)).getText().toString());
        for (int id : new int[] {R.id.title, R.id.message, R.id.negativeButton, R.id.positiveButton}) assertTrue(TestBackend.inWindow(offer.findViewById(id)));
        offer.findViewById(R.id.positiveButton).performClick(); // 确定: the diamonds swapped for 6 coins, then the sticker bought with them
        assertTrue(TestBackend.waitFor(() -> shadowOf(shop).getResultCode() == Activity.RESULT_OK));
        assertEquals(2L, shadowOf(shop).getResultIntent().getLongExtra("stickerId", 0));
        assertEquals(2, backend.server.store().formsAt("/api3/sticker/vip_sticker_pay").size());
        assertEquals("6", backend.server.store().formsAt("/app2/api/order/coin/buy").get(0).get("coin"));
        DiamondInfo[] wallet = new DiamondInfo[1];
        HttpClient.getInstance().getDiamondInfo().subscribe(d -> wallet[0] = d);
        assertTrue(TestBackend.waitFor(() -> wallet[0] != null));
        assertEquals(0, wallet[0].getAmound());
    }
}
