/*
 * Runs a dress-up screen: a WebView page, driven through `pageBridge` script calls, draws a figure
 * whose named slots take attachment names, while a category icon row, a ViewPager of products and
 * a color list let the user pick items. Picks live in selectedProduct (clothes category) and
 * selectedProducts (other categories, keyed by category id), beside the owned-and-dressed lists
 * dressedCategoryProducts and dressedOtherProducts and their snapshots. initView loads recharge
 * info, then categories, then the page; the page calls loaded(), which applies attachments and
 * dressed items. Saving either opens a cart to buy unowned picks or sends dress ids; a successful
 * dress captures head and full images, uploads them and finishes.
 */
package cc.zenrirex.app.ui.spine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.NewWxPayResponse;
import cc.zenrirex.app.model.pay.WXPayEvent;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.ProductShopCatList.ProductBean;
import cc.zenrirex.app.model.spine.ProductShopCatList.ProductSingles;
import cc.zenrirex.app.model.spine.ShoppingCartBody;
import cc.zenrirex.app.model.spine.Sku;
import cc.zenrirex.app.model.spine.SpineShopCatList;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.model.user.SettingResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.service.UploadFileService;
import cc.zenrirex.app.ui.ad.view.VideoAwardDialog;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.spine.adapter.ClothesPagerAdapter;
import cc.zenrirex.app.ui.spine.adapter.ColorSelectRecyclerViewAdapter;
import cc.zenrirex.app.ui.spine.adapter.IconClothesRecyclerViewAdapter;
import cc.zenrirex.app.ui.spine.view.CloseSpineDialog;
import cc.zenrirex.app.ui.spine.view.Composition;
import cc.zenrirex.app.ui.spine.view.DiamondsNotEnoughDialog;
import cc.zenrirex.app.ui.spine.view.ShoppingCartDialog;
import cc.zenrirex.app.ui.spine.view.SpineCompositionDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.pay.AliPayUtil;
import cc.zenrirex.app.util.pay.WXPayUtil;
import cc.zenrirex.app.views.recharge.DiamondsAdDialog;
import cc.zenrirex.app.views.recharge.QuickRechargeLayout;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each of the three links opens this screen; initView turns the link into a page type by checking
 * which of "petfirst", "petshop" or "petwardrobe" the link URI contains.
 */
@DeepLink({"zenrirex://petfirst",
        "zenrirex://petshop",
        "zenrirex://petwardrobe"})
public class MakeSpineActivity extends RxCoreActivity {
    @BindView(R.id.main)
    public ConstraintLayout main;
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.icon_recycler_view)
    public RecyclerView icon_recycler_view;
    @BindView(R.id.color_recycler_view)
    public RecyclerView color_recycler_view;
    @BindView(R.id.clothes_view_pager)
    public ViewPager clothes_view_pager;
    @BindView(R.id.container_view)
    public WebView container_view;
    @BindView(R.id.clothes_select_view)
    public TextView clothes_select_view;
    @BindView(R.id.face_select_view)
    public TextView face_select_view;
    @BindView(R.id.clothes_select_bottom_view)
    public View clothes_select_bottom_view;
    @BindView(R.id.face_select_bottom_view)
    public View face_select_bottom_view;
    @BindView(R.id.filter_view)
    public TextView filter_view;
    @BindView(R.id.reset_view)
    public ImageView reset_view;
    @BindView(R.id.save_view)
    public TextView save_view;
    @BindView(R.id.select_group)
    public Group select_group;
    @BindView(R.id.select_number)
    public TextView select_number;
    @BindView(R.id.view2)
    public View view2;
    @BindView(R.id.view3)
    public View view3;
    @BindView(R.id.diamond_view)
    public TextView diamond_view;

    // Catalog handed in by the caller. When it is present, getProductDressed uses it instead of
    // fetching from the server, and captureFullImage sets a RESULT_OK result carrying the newly
    // dressed products only in that case.
    public ProductShopCatList productCatalog;

    // Set by prepareComposition and read only by loaded() to log how long the page took to show.
    public Calendar captureStartTime;

    // Finds the local fitting-room page path in initView and is disposed first in onDestroy.
    public SpineFilePresenter filePresenter;

    // One of SPINE, SHOP or WARDROBE. onFilterClicked toggles between SHOP and WARDROBE only, so a
    // SPINE screen keeps its type.
    public SpinePageTypeEnum pageType;
    //已选中换装效果的Map
    public Map<Integer, ProductBean> selectedProducts = new HashMap<>();//key是分类的id
    //已选中的换装效果在ViewPager中的位置
    public Map<Integer, Integer> selectedPositions = new HashMap<>();
    //选中的衣服分类换装效果
    public ProductBean selectedProduct = null;
    //选中的衣服分类换装效果在ViewPager中的位置
    public int selectedPosition = -1;

    // Pages of products per category; also owns the filter state fed by syncSelectedSlots and the
    // diamond and VIP info used for its items.
    public ClothesPagerAdapter clothesPagerAdapter;

    // Lists the color variants (singles) of the product picked last; reset whenever the pick no
    // longer has a color choice to show.
    public ColorSelectRecyclerViewAdapter colorSelectAdapter;

    // Horizontal row of category icons; its selected position decides which ViewPager page is
    // shown after categories load or the face tab changes.
    public IconClothesRecyclerViewAdapter iconClothesAdapter;
    //衣服分类在返回数据中的id
    public int clothesCategoryId = 30;
    // Created on the first uploadFile call; onDestroy unbinds only when this is set and
    // uploadBound is true.
    public ServiceConnection uploadConnection = null;
    // Filled in onServiceConnected and cleared in onServiceDisconnected, so the next uploadFile
    // after a disconnect binds again.
    public UploadFileService uploadService = null;
    // Holds the return value of bindService, so a bind that failed is not unbound.
    public Boolean uploadBound = Boolean.FALSE;
    // Base slot-to-attachment map for the user's sex, loaded in initView. It is only read here:
    // taking an item off puts a slot back to its value in this map, or to an empty string when the
    // map has none.
    public Map<String, String> attachmentMap = new HashMap<>();
    // Null until it arrives as an extra or from fetchDiamondInfo; passed to the cart dialog and
    // the pager adapter.
    public DiamondInfo diamondInfo = null;
    // Recharge options from RechargeDefindedBean, shown by DiamondsAdDialog.
    public List<RechargeDefindedBean.DiamondBean> diamondBeans;
    // Sku text of a wardrobe item picked in onProductBuy; the next onProductClick clears these
    // slots, reapplies the current picks and sets this to null.
    public String pendingSkus = "";
    // Together with the next three fields, stored by onColorChanged; onResume reloads the shop
    // detail while pendingShopPosition is 0 or more, and loadShopDetail puts all four back to -1
    // whether the request succeeds or fails.
    public int pendingShopId = -1;
    public int pendingIndex = -1;
    public int pendingSubIndex = -1;
    public int pendingShopPosition = -1;
    // Created with the activity, so its posts run on the main thread; onDestroy drops every
    // pending post.
    public Handler handler = new Handler();
    // Snapshot of owned, unexpired products outside the clothes category, taken by
    // applyDressedProducts; restoreCatalogState rebuilds dressedOtherProducts from it.
    public List<ProductBean> otherProducts = new ArrayList<>();
    // What the figure currently wears outside the clothes category. It is a Gson deep copy of
    // otherProducts, so removing singles here leaves the snapshot intact.
    public List<ProductBean> dressedOtherProducts = new ArrayList<>();
    // Snapshot of owned, unexpired products in the clothes category.
    public List<ProductBean> categoryProducts = new ArrayList<>();
    // Dressed clothes-category products, deep-copied from categoryProducts. putAttachmentSlot
    // removes a whole product from it when any of its slots is overwritten.
    public List<ProductBean> dressedCategoryProducts = new ArrayList<>();
    //已拥有并穿戴的单品id
    public Set<Integer> productIds = new HashSet<>();
    // Set when the user takes off a dressed item through onProductClick; with hasNewItems it
    // decides whether the save button reads "购买" or "保存".
    public boolean dirty = false;
    // Products paid for in the cart's onPay; prepareComposition and captureFullImage use their
    // single ids to drop just-bought items from the picks.
    public Map<Integer, ProductBean> reselectedProducts = new HashMap<>();
    public float spineScale = 1.0f;
    public float density = 1.0f;
    // Set when applyDressedProducts strips an expired single; closing the root screen then sends a
    // dress request with no new ids instead of closing.
    public boolean hasExpiredItems = false;
    // Animation set before each capture in updateSpineAttachment.
    public String idleAnimation = "daiji";
    // Folder for head and full captures, set and emptied in prepareComposition.
    public String captureDir = "";
    // Holds only dress requests; dressProducts clears it before each request that has upload true.
    public CompositeDisposable disposables = new CompositeDisposable();
    // Created on the first Alipay order and reused afterwards; the WeChat helper below is created
    // the same way.
    public AliPayUtil aliPayUtil;
    public WXPayUtil wxPayUtil;

    // Starts the screen without diamonds, catalog or recharge info, so initView fetches diamonds
    // and recharge info from the server.
    public static void launch(Context context, SpinePageTypeEnum spinePageTypeEnum) {//启动界面
        Intent intent = new Intent(context, MakeSpineActivity.class);
        intent.putExtra("SpinePageTypeEnum", spinePageTypeEnum);
        context.startActivity(intent);
    }

    // The diamonds extra is put even when diamondInfo is null, and initView then fetches it. The
    // catalog and recharge extras are put only when non-null, which decides whether
    // getProductDressed and loadRechargeInfo hit the server.
    public static void launchForResult(Activity activity, SpinePageTypeEnum spinePageTypeEnum, ProductShopCatList productCatalog, DiamondInfo diamondInfo, RechargeDefindedBean rechargeDefindedBean, int requestCode) {
        Intent intent = new Intent(activity, MakeSpineActivity.class);
        intent.putExtra("SpinePageTypeEnum", spinePageTypeEnum);
        intent.putExtra("diamonds", diamondInfo);
        if (productCatalog != null) {
            intent.putExtra("productShopCatList", productCatalog);
        }
        if (rechargeDefindedBean != null) {
            intent.putExtra("RechargeDefindedBean", rechargeDefindedBean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // Sex "1" picks "nanshengfangjian"; any other value picks "bj_nvshengfangjian". The sex value
    // must not be null, since equals is called on it. From KitKat up the script runs with
    // evaluateJavascript and an empty callback; below that it is sent as a javascript: URL.
    private void applyBackground() {
        String sex = UserHelper.getInstance().getUser().getSex();
        String sexStr = sex.equals("1") ? "nanshengfangjian" : "bj_nvshengfangjian";
        String bg = "pageBridge.setBackground('" + sexStr + "')";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            container_view.evaluateJavascript(bg, new android.webkit.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            container_view.loadUrl("javascript:" + bg);
        }
    }

    // Restores the color list for the tapped category, then shows its page. If the category has a
    // pick, its singles and stored position are shown. For the clothes category (id 30) with no
    // pick and nothing dressed, the page is refreshed and colors cleared; with a clothes pick, its
    // singles are shown. Any other case clears colors. FACE categories enlarge the WebView.
    private void onIconClothesClick(int position, SpineShopCatList.SpineShopCatBean item) {
        int cid = item.getId();
        if (selectedProducts.containsKey(cid)) {
            ProductBean bean = selectedProducts.get(cid);
            colorSelectAdapter.setData(bean.getSingles(), position, selectedPositions.get(cid), bean.getSelectSingle(), pageType);
        } else if (item.getId() == clothesCategoryId) {
            if (selectedProduct == null && dressedCategoryProducts.isEmpty()) {
                clothesPagerAdapter.refreshPage(position);
                colorSelectAdapter.reset();
            } else if (selectedProduct != null) {
                colorSelectAdapter.setData(selectedProduct.getSingles(), position, selectedPosition, selectedProduct.getSelectSingle(), pageType);
            }
        } else {
            colorSelectAdapter.reset();
        }
        clothesPagerAdapter.loadPageIfNeeded(position);
        clothes_view_pager.setCurrentItem(position, true);
        setSpineViewScale(!TextUtils.isEmpty(item.getCatType()) && item.getCatType().equals("FACE"));
    }

    // fromRoot is the mode captured when setToolbarMode last set this listener. At the root,
    // expired items trigger a dress request, SPINE asks for confirmation, and other types close.
    // Outside the root, the open cart is dismissed.
    private void onCloseClicked(boolean fromRoot, View view) {
        if (fromRoot) {
            if (hasExpiredItems) {
                dressProducts(new ArrayList<>(), true);
            } else if (pageType == SpinePageTypeEnum.SPINE) {
                CloseSpineDialog.showDialog(new CloseSpineDialog.Builder(mContext).setConfirmListener(this::onCloseConfirmed), null);
            } else {
                finish();
            }
        } else {
            ShoppingCartDialog.dismissCurrent();
        }
    }

    private void onCloseConfirmed(View view) {
        finish();
    }

    private void onClothesTabClicked(View view) {
        setSelectFaceView(false);
    }

    private void onFaceTabClicked(View view) {
        setSelectFaceView(true);
    }

    // Switches the product pages between all goods and owned goods; the current page index is kept
    // so the pager stays on the same category.
    private void onFilterClicked(View view) {
        if (pageType == SpinePageTypeEnum.SHOP) {
            pageType = SpinePageTypeEnum.WARDROBE;
        } else if (pageType == SpinePageTypeEnum.WARDROBE) {
            pageType = SpinePageTypeEnum.SHOP;
        }
        updateFilterView();
        clothesPagerAdapter.changePageType(pageType, clothes_view_pager.getCurrentItem());
        colorSelectAdapter.setSpinePageTypeEnum(pageType);
    }

    private void onResetClicked(View view) {
        resetSelections();
    }

    // Clicks within 2000 ms of the last one are dropped. In SPINE mode, or when the button reads
    // "购买", a non-empty pick opens the cart and hides the pickers. Otherwise every picked single
    // is dressed.
    private void onSaveClicked(View view) {
        if (CommonUtil.isFastDoubleClick(2000L)) {
            return;
        }
        if (pageType == SpinePageTypeEnum.SPINE || save_view.getText().equals("购买")) {
            if (selectedProducts != null && (selectedProducts.size() > 0 || selectedProduct != null)) {
                setToolbarMode(false);
                ShoppingCartDialog.show(new ShoppingCartDialog.Builder(mContext).setSingleProduct(selectedProduct).setProducts(selectedProducts).setDiamondInfo(diamondInfo).setCallback(new ShoppingCartDialog.ShoppingCartDialogInterface() {
                    @Override
                    public void onInsufficientDiamonds() {
                        showDiamondsAdDialog(false);
                    }

                    @Override
                    public void onPay(ShoppingCartBody body, Map<Integer, ProductBean> map) {
                        reselectedProducts = map;
                        buyProducts(body);
                    }
                }), this::onCartDismissed);
            }
        } else {
            // Holds the chosen single of each pick; dressProducts with upload true adds every
            // already-dressed single before sending.
            List<Integer> dressIds = new ArrayList<>();
            if (selectedProduct != null) {
                dressIds.add(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getId());
            }
            for (Map.Entry<Integer, ProductBean> entry : selectedProducts.entrySet()) {
                ProductBean bean = entry.getValue();
                dressIds.add(bean.getSingles().get(bean.getSelectSingle()).getId());
            }
            dressProducts(dressIds, true);
        }
    }

    private void onDiamondClicked(View view) {
        RechargeActivity.launchForResult(this, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_spine);
        // Read before initView, which builds all views and starts loading.
        density = mContext.getResources().getDisplayMetrics().density;
        initView();
    }

    @Override
    public void onDestroy() {
        // The presenter, pager adapter and WebView are released first. The upload service is
        // unbound only if it was bound, EventBus subscriptions end, open dress requests are
        // disposed and queued posts are removed before the superclass runs.
        filePresenter.dispose();

        clothesPagerAdapter.release();

        container_view.destroy();

        // Unbinds only when the bind succeeded.
        if (uploadBound && uploadConnection != null) {
            unbindService(uploadConnection);
        }
        EventBus.getDefault().unregister(this);
        disposables.dispose();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Posted by the WeChat pay flow. The 500 ms delay comes before the diamond refresh, whose true
    // flag dismisses the progress and any cart or not-enough-diamonds dialog.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPaySuccess onPaySuccess) {
        toast("支付成功");
        showBlockingProgress(null);
        handler.postDelayed(this::refreshAfterPay, 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPayError onPayError) {
        toast(onPayError.getMessage());
    }

    @Override
    public void onPause() {
        super.onPause();
        container_view.onPause();
    }

    // Returning after onColorChanged reloads the changed item, but only once the pager has pages.
    // The WebView resumes after that.
    @Override
    public void onResume() {
        super.onResume();
        if (pendingShopPosition >= 0 && clothesPagerAdapter != null && clothesPagerAdapter.getCount() > 0) {
            loadShopDetail(pendingShopPosition);
        }
        container_view.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Pushes each sku slot of strSkus to the page. If the clothes pick shares at least one slot
    // with the incoming skus, its other slots are added back with base names. Example: clothes use
    // {A,B} and incoming use {B,C}, so A is not in the incoming set; one extra is fewer than two
    // kept, so A is sent with its base name along with B and C. With no shared slot the extras
    // equal the kept set and are not added. Errors are printed and swallowed.
    public final void addSlotsFromSkus(String strSkus) {
        List<Sku> skus = SpineUtil.parseSkuList(strSkus);
        try {
            if (selectedProduct != null) {
                Set<String> keepSet = new HashSet<>();
                for (Sku sku : SpineUtil.parseSkuList(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getSku())) {
                    keepSet.add(sku.getSlot());
                }
                if (!keepSet.isEmpty()) {
                    Set<String> slotSet = new HashSet<>();
                    for (Sku sku : skus) {
                        slotSet.add(sku.getSlot());
                    }
                    List<Sku> extra = new ArrayList<>();
                    for (String k : keepSet) {
                        if (!slotSet.contains(k)) {
                            Sku sku = new Sku();
                            sku.setSlot(k);
                            sku.setName(TextUtils.isEmpty(attachmentMap.get(k)) ? null : attachmentMap.get(k));
                            extra.add(sku);
                        }
                    }
                    if (extra.size() < keepSet.size()) {
                        skus.addAll(extra);
                    }
                }
            }
            for (Sku sku : skus) {
                putAttachmentSlot(sku.getSlot(), sku.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends the whole base map, putting every slot back to its default attachment.
    private void applyAttachment() {
        setAttachment(attachmentMap);
    }

    private void setAnimation(String animation) {
        // The animation name goes into a single-quoted script literal; the second argument is
        // passed as false.
        String script = "pageBridge.setAnimation('" + animation + "',false)";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            container_view.evaluateJavascript(script, value -> {
            });
        } else {
            container_view.loadUrl("javascript:" + script);
        }
    }

    private void setAttachment(Map<String, String> map) {
        // The map becomes a JSON object literal passed to pageBridge.fit; only the slots it names
        // are changed.
        String script = "pageBridge.fit(" + GsonUtils.newInstance().toJson(map) + ")";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            container_view.evaluateJavascript(script, value -> {
            });
        } else {
            container_view.loadUrl("javascript:" + script);
        }
    }

    // Shows a blocking progress that is dismissed either by the error path here or when the dress
    // request ends.
    public final void buyProducts(final ShoppingCartBody body) {
        showBlockingProgress(null);
        bind(httpClient.buyProduct(body), new ActionRespone<String>() {
            @Override
            public void onNext(String s) {
                // After a purchase, the bought targets are dressed along with every picked single
                // the user already owns (own greater than 0). Upload true also adds all dressed
                // singles.
                List<Integer> dressIds = new ArrayList<>();
                for (ShoppingCartBody.Targets bean : body.getTargets()) {
                    dressIds.add(bean.getId());
                }
                if (selectedProduct != null && selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getOwn() > 0) {
                    dressIds.add(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getId());
                }
                for (ProductBean bean : selectedProducts.values()) {
                    if (bean.getSingles().get(bean.getSelectSingle()).getOwn() > 0) {
                        dressIds.add(bean.getSingles().get(bean.getSelectSingle()).getId());
                    }
                }
                dressProducts(dressIds, true);
            }

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                MakeSpineActivity.this.toast(errors.getResponeMessage());
                // Only status 62001 opens the recharge dialog after the toast.
                if (errors.getStatus() == 62001) {
                    showDiamondsAdDialog(false);
                }
            }
        });
    }

    // Needs KitKat or later for evaluateJavascript. Any failure reports progress 0 with failed
    // set. On success it reports 90, saves a PNG, uploads it to update the dress URL, renders the
    // main scene through SpineInterface, and finishes the screen once the share dialog closes.
    public final void captureFullImage(Composition composition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            container_view.evaluateJavascript("pageBridge.extractFull()", base64 -> {
                Bitmap bitmap = SpineUtil.base64ToBitmap(base64);
                if (bitmap != null) {
                    if (composition != null) {
                        composition.onSelected(90, false);
                    }
                    // The name combines the user id, "all" and the current time in milliseconds,
                    // so repeated captures do not overwrite each other.
                    String filePath = captureDir + File.separator + PreferencesHelper.getUser(mContext).getUid() + "all" + Calendar.getInstance().getTimeInMillis() + ".png";
                    FileUtil.saveBitmap(filePath, bitmap);
                    // The upload runs on its own; only a successful upload sends the new path
                    // through updateDressUrl.
                    uploadFile(filePath, new UploadFileService.ServiceBind() {
                        @Override
                        public void onSuccess(String path) {
                            updateDressUrl(path);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onStart() {

                        }
                    });
                    SpineInterface spineInterface = new SpineInterface(main, mContext);
                    spineInterface.setListener(new SpineInterface.SpineListener() {
                        @Override
                        public void success() {
                            // The base map is applied first. The slot map then layers the clothes
                            // pick, the other picks, dressed clothes and dressed others in that
                            // order; for a slot named by several skus the last one put wins. Skus
                            // without a slot are skipped.
                            List<Sku> skuList = new ArrayList<>();
                            spineInterface.setAttachment(attachmentMap);
                            if (selectedProduct != null) {
                                List<Sku> sku = SpineUtil.parseSkuList(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getSku());
                                skuList.addAll(sku);
                            }
                            for (Map.Entry<Integer, ProductBean> entry : selectedProducts.entrySet()) {
                                ProductBean bean = entry.getValue();
                                List<Sku> sku = SpineUtil.parseSkuList(bean.getSingles().get(bean.getSelectSingle()).getSku());
                                skuList.addAll(sku);
                            }
                            for (ProductBean bean : dressedCategoryProducts) {
                                for (ProductSingles singles : bean.getSingles()) {
                                    List<Sku> sku = SpineUtil.parseSkuList(singles.getSku());
                                    skuList.addAll(sku);
                                }
                            }
                            for (ProductBean bean : dressedOtherProducts) {
                                for (ProductSingles singles : bean.getSingles()) {
                                    List<Sku> sku = SpineUtil.parseSkuList(singles.getSku());
                                    skuList.addAll(sku);
                                }
                            }
                            Map<String, String> slotMap = new HashMap<>();
                            for (Sku sku : skuList) {
                                if (!TextUtils.isEmpty(sku.getSlot())) {
                                    slotMap.put(sku.getSlot(), sku.getName());
                                }
                            }
                            spineInterface.setAttachment(slotMap);

                            // Runs when the share dialog closes: the first-make flag is cleared,
                            // and the dressed products and the picks not just bought are saved to
                            // the spine cache.
                            spineInterface.shareScene(composition, di -> {//弹窗关闭后保存穿戴结果
                                PreferencesHelper.setSpineFirstMake(mContext, Boolean.FALSE);
                                List<ProductBean> dressedProducts = new ArrayList<>();
                                for (ProductBean bean : dressedCategoryProducts) {
                                    if (!bean.getSingles().isEmpty()) {
                                        dressedProducts.add(bean);
                                    }
                                }
                                for (ProductBean bean : dressedOtherProducts) {
                                    if (!bean.getSingles().isEmpty()) {
                                        dressedProducts.add(bean);
                                    }
                                }
                                // Ids of singles bought in the cart; picks with these ids were
                                // already dressed by buyProducts.
                                Set<Integer> dressedSet = new HashSet<>();
                                for (ProductBean bean : reselectedProducts.values()) {
                                    dressedSet.add(bean.getSingles().get(bean.getSelectSingle()).getId());
                                }
                                // A remaining pick is cut down to its chosen single at index 0.
                                // This changes the shared ProductBean, not a copy.
                                if (selectedProduct != null && !dressedSet.contains(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getId())) {
                                    ProductBean bean = selectedProduct;
                                    ProductSingles singles = selectedProduct.getSingles().get(selectedProduct.getSelectSingle());
                                    List<ProductSingles> singlesList = new ArrayList<>();
                                    singlesList.add(singles);
                                    bean.setSingles(singlesList);
                                    bean.setSelectSingle(0);
                                    if (!bean.getSingles().isEmpty()) {
                                        dressedProducts.add(bean);
                                    }
                                }
                                for (Map.Entry<Integer, ProductBean> entry : selectedProducts.entrySet()) {
                                    ProductBean bean = entry.getValue();
                                    if (!dressedSet.contains(bean.getSingles().get(bean.getSelectSingle()).getId())) {
                                        ProductSingles singles = bean.getSingles().get(bean.getSelectSingle());
                                        List<ProductSingles> singlesList = new ArrayList<>();
                                        singlesList.add(singles);
                                        bean.setSingles(singlesList);
                                        bean.setSelectSingle(0);
                                        if (!bean.getSingles().isEmpty()) {
                                            dressedProducts.add(bean);
                                        }
                                    }
                                }
                                SpineUtil.updateSpineCache(mContext, dressedProducts, true);

                                // The result is set only when the screen was started with a
                                // catalog, so the caller receives the products just dressed.
                                if (productCatalog != null) {
                                    ProductShopCatList shopCatList = new ProductShopCatList();
                                    shopCatList.setList(dressedProducts);
                                    shopCatList.setTotal(dressedProducts.size());
                                    Intent intent = new Intent();
                                    intent.putExtra("productShopCatList", shopCatList);
                                    setResult(Activity.RESULT_OK, intent);
                                }
                                // The scene helper is released before finishing.
                                spineInterface.release();
                                finish();
                            });
                        }

                        @Override
                        public void onFailure() {
                            MakeSpineActivity.this.toast("合成出错");
                            if (composition != null) {
                                composition.onSelected(0, true);
                            }
                        }
                    }).getMainSceneFile();
                } else {
                    toast("合成出错");
                    if (composition != null) {
                        composition.onSelected(0, true);
                    }
                }

            });
        } else {
            toast("请使用Android4.4及以上的手机");
            Log.i("xx", "请使用Android4.4及以上的手机");
            if (composition != null) {
                composition.onSelected(0, true);
            }
        }
    }

    // Needs KitKat or later. It extracts the head, draws it over a white ARGB_8888 bitmap so
    // transparent pixels come out white, and saves a JPG. The avatar is updated only when the
    // user's isDress value is "1". It then starts the full capture, so head capture must come
    // first. The full capture's callback comes later, so 50 is reported before 90.
    public final void captureHeadImage(Composition composition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            container_view.evaluateJavascript("pageBridge.extractHead()", base64 -> {
                Bitmap bitmap = SpineUtil.base64ToBitmap(base64);
                if (bitmap != null) {
                    String filePath = captureDir + File.separator + PreferencesHelper.getUser(mContext).getUid() + "small" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                    Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    finalBitmap.eraseColor(Color.WHITE);
                    Canvas canvas = new Canvas(finalBitmap);
                    canvas.drawBitmap(bitmap, 0, 0, new Paint());
                    FileUtil.saveBitmap(filePath, finalBitmap);
                    if (PreferencesHelper.getUser(mContext).getIsDress().equals("1")) {
                        scheduleAvatarUpdate(filePath);
                    }
                    captureFullImage(composition);//截取全身的图片

                    if (composition != null) {
                        composition.onSelected(50, false);
                    }
                } else {
                    toast("合成出错");
                    if (composition != null) {
                        composition.onSelected(0, true);
                    }
                }
            });
        } else {
            toast("请使用Android4.4及以上的手机");
            Log.i("xx", "请使用Android4.4及以上的手机");
            if (composition != null) {
                composition.onSelected(0, true);
            }
        }
    }

    // Both paths set the VIP state and diamond options before calling getShopCat, so categories
    // load only after recharge info is known. A failed request shows a toast and no categories
    // load.
    public final void loadRechargeInfo(RechargeDefindedBean rechargeDefindedBean) {
        if (rechargeDefindedBean != null) {
            clothesPagerAdapter.setVip(rechargeDefindedBean.getVip());
            diamondBeans = rechargeDefindedBean.getDiamond();
            getShopCat();
        } else {
            bind(httpClient.getRechargeDefindedInfo(), new ActionRespone<RechargeDefindedBean>() {
                @Override
                public void onNext(RechargeDefindedBean rechargeDefindedBean) {
                    clothesPagerAdapter.setVip(rechargeDefindedBean.getVip());
                    diamondBeans = rechargeDefindedBean.getDiamond();
                    getShopCat();
                }

                @Override
                public void onError(Errors errors) {
                    MakeSpineActivity.this.toast(errors.getResponeMessage());
                }
            });
        }
    }

    // The flag only changes the source label shown in the dialog. Picking an amount goes to
    // showPayDialog.
    public final void showDiamondsAdDialog(boolean fromRecharge) {
        DiamondsAdDialog.showDialog(new DiamondsAdDialog.Builder(mContext).setDiamonds(diamondBeans).setCallback(new QuickRechargeLayout.Callback() {
            @Override
            public void onRecharge(int amount, int productId) {
                showPayDialog(amount, productId);
            }

            @Override
            public void onClose() {

            }
        }).setSource(fromRecharge ? "快速充值" : "钻石不足,请先充值"), null);
    }

    // With upload true, the ids of everything already dressed are sent along with dressIds, and
    // earlier dress requests are cancelled. A failed request is sent again with upload false,
    // which sends dressIds alone; a second failure dismisses the progress.
    public final void dressProducts(final List<Integer> dressIds, final boolean upload) {
        final List<Integer> ids = new ArrayList<>();
        if (upload) {
            for (ProductBean bean : dressedCategoryProducts) {
                for (ProductSingles singles : bean.getSingles()) {
                    ids.add(singles.getId());
                }
            }
            for (ProductBean bean : dressedOtherProducts) {
                for (ProductSingles singles : bean.getSingles()) {
                    ids.add(singles.getId());
                }
            }
            // Cancels any dress request still running, so only the latest request with upload true
            // can succeed or retry.
            disposables.clear();
        }
        ids.addAll(dressIds);
        // Subscribed directly instead of through bind so that its disposable lands in disposables,
        // where the clear above can cancel it.
        httpClient.dressProduct(ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionRespone<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(String string) {
                dismissBlockingProgress();
                // Each successful dress goes straight into the composition dialog and capture.
                openCompositionDialog();
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(mContext, errors.getResponeMessage());
                // The retry sends dressIds alone; on a second failure the progress is dismissed
                // and no composition starts.
                if (upload) {
                    dressProducts(dressIds, false);
                } else {
                    dismissBlockingProgress();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 915 with RESULT_OK, the data intent is read, so it must not be null.
        // Diamonds are refreshed after 500 ms, and a reward dialog is shown when
        // MissionDetailsBean text is present.
        if (requestCode == 915 && resultCode == RESULT_OK) {
            handler.postDelayed(this::refreshAfterVideoAward, 500L);
            if (!TextUtils.isEmpty(data.getStringExtra("MissionDetailsBean"))) {
                VideoAwardDialog.showSingle(new VideoAwardDialog.Builder(mContext)
                        .setData(data.getStringExtra("MissionDetailsBean")), dialog -> {
                });
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            handler.postDelayed(this::refreshAfterRecharge, 500L);
        }
    }

    // Called by the page through the "app" interface after it loads. WebView runs these methods
    // off the main thread, so the view work is posted: background, base attachments, then the
    // dressed products, in that order on the main looper.
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void loaded() {
        dismissBlockingProgress();
        if (captureStartTime != null) {
            Log.i("xx", " 开始显示spine " + (Calendar.getInstance().getTimeInMillis() - captureStartTime.getTimeInMillis()));
        }
        applyBackgroundDeferred();
        container_view.post(this::applyAttachment);
        handler.post(this::getProductDressed);
    }

    // Posted through the WebView so the script runs on its thread after the page is ready.
    public final void applyBackgroundDeferred() {
        container_view.post(this::applyBackground);
    }

    // With no catalog from the caller, the dressed products are fetched for the current user.
    // Either way, and on failure too, the progress is dismissed, the "dazhaohu" animation plays
    // and the reset button style is refreshed.
    private void getProductDressed() {
        ProductShopCatList catalog = productCatalog;
        if (catalog == null) {
            bind(httpClient.getProductDressed(UserHelper.getInstance().getUid()), new ActionRespone<ProductShopCatList>() {
                @Override
                public void onNext(ProductShopCatList list) {
                    applyDressedProducts(list);
                    dismissBlockingProgress();
                    playGreetingAnimation();
                    updateBottomBar();
                }

                @Override
                public void onError(Errors errors) {
                    dismissBlockingProgress();
                    playGreetingAnimation();
                    updateBottomBar();
                }
            });
        } else {
            applyDressedProducts(catalog);
            dismissBlockingProgress();
            playGreetingAnimation();
            updateBottomBar();
        }
    }

    // On success both adapters get the categories, and the offscreen limit is the count minus one
    // so every page stays alive. Example: 6 categories give a limit of 5. After 500 ms the pager
    // moves to the icon row's selected position, or 0 when that is out of range, and loads that
    // page.
    private void getShopCat() {
        bind(httpClient.getShopCat(), new ActionRespone<SpineShopCatList>() {
            @Override
            public void onNext(SpineShopCatList spineShopCatList) {
                if (spineShopCatList != null && spineShopCatList.getList() != null) {
                    clothes_view_pager.setOffscreenPageLimit(spineShopCatList.getList().size() - 1);
                }
                iconClothesAdapter.setDataList(spineShopCatList);
                clothesPagerAdapter.setDataList(spineShopCatList);
                handler.postDelayed(() -> {
                    int selectPosition;
                    if (iconClothesAdapter.getSelectPosition() >= 0 && iconClothesAdapter.getSelectPosition() < clothesPagerAdapter.getCount()) {
                        selectPosition = iconClothesAdapter.getSelectPosition();
                    } else {
                        selectPosition = 0;
                    }
                    clothes_view_pager.setCurrentItem(selectPosition, true);
                    clothesPagerAdapter.loadPageIfNeeded(selectPosition);
                }, 500L);
            }

            @Override
            public void onError(Errors errors) {
                MakeSpineActivity.this.toast(errors.getResponeMessage());
            }
        });
    }

    // Page type comes from the explicit extra first, then from the deep link URI, and otherwise
    // defaults to SPINE. It must be set before the pager adapter is built and before
    // updateSaveText, updateFilterView and the diamond visibility read it.
    public final void initView() {//页面初始化操作
        if (getIntent().hasExtra("SpinePageTypeEnum")) {
            pageType = (SpinePageTypeEnum) getIntent().getSerializableExtra("SpinePageTypeEnum");
        } else {
            if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
                Bundle bundle = getIntent().getExtras();
                String deep_link_uri = bundle.getString("deep_link_uri");
                if (deep_link_uri.contains("petfirst")) {
                    pageType = SpinePageTypeEnum.SPINE;
                } else if (deep_link_uri.contains("petshop")) {
                    pageType = SpinePageTypeEnum.SHOP;
                } else if (deep_link_uri.contains("petwardrobe")) {
                    pageType = SpinePageTypeEnum.WARDROBE;
                }
            } else {
                pageType = SpinePageTypeEnum.SPINE;
            }
        }
        updateSaveText();
        setToolbarMode(true);
        // Registered here and unregistered in onDestroy, so the WeChat pay events reach this
        // screen.
        EventBus.getDefault().register(this);

        iconClothesAdapter = new IconClothesRecyclerViewAdapter(this);
        icon_recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        icon_recycler_view.setAdapter(iconClothesAdapter);
        iconClothesAdapter.setIconClothesInterface(this::onIconClothesClick);
        clothesPagerAdapter = new ClothesPagerAdapter(mContext, pageType);
        clothes_view_pager.setAdapter(clothesPagerAdapter);
        clothesPagerAdapter.setClick(new ClothesPagerAdapter.ClothesPagerAdapterInterface() {
            @Override
            public void onProductClick(int shopCatId, ProductBean bean) {
                colorSelectAdapter.reset();
                if (!TextUtils.isEmpty(pendingSkus)) {
                    List<Sku> skus = SpineUtil.parseSkuList(pendingSkus);
                    for (Sku sku : skus) {
                        // Empty names make putAttachmentSlot restore each pending slot to its base
                        // attachment.
                        putAttachmentSlot(sku.getSlot(), "");
                    }
                    if (selectedProduct != null) {
                        addSlotsFromSkus(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getSku());
                    }
                    for (Map.Entry<Integer, ProductBean> entry : selectedProducts.entrySet()) {
                        ProductBean p = entry.getValue();
                        addSlotsFromSkus(p.getSingles().get(p.getSelectSingle()).getSku());
                    }
                    pendingSkus = null;
                } else if (bean != null) {
                    List<Sku> skus = SpineUtil.parseSkuList(bean.getSingles().get(bean.getSelectSingle()).getSku());
                    for (Sku sku : skus) {
                        putAttachmentSlot(sku.getSlot(), "");
                    }
                    // Only the clothes category (id 30) drops the clothes pick and all dressed
                    // clothes; other categories keep them.
                    if (shopCatId == clothesCategoryId) {
                        selectedProduct = null;
                        dressedCategoryProducts.clear();
                    }
                    // Dressed items are matched by their dress category id, so every dressed
                    // product in the tapped category is removed.
                    Iterator<ProductBean> it = dressedOtherProducts.iterator();
                    while (it.hasNext()) {
                        ProductBean b = it.next();
                        int cid = b.getDress().getCatId();
                        if (cid == shopCatId) {
                            it.remove();
                        }
                    }
                    selectedProducts.remove(shopCatId);
                    selectedPositions.remove(shopCatId);
                } else {
                    // Taking off clothes clears the slots of both the clothes pick and every
                    // dressed clothes single, then empties those lists.
                    if (shopCatId == clothesCategoryId) {
                        if (selectedProduct != null) {
                            for (Sku sku : SpineUtil.parseSkuList(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getSku())) {
                                dirty = true;
                                putAttachmentSlot(sku.getSlot(), "");
                            }
                        }
                        selectedProduct = null;
                        for (ProductBean b : dressedCategoryProducts) {
                            for (ProductSingles s : b.getSingles()) {
                                for (Sku sku : SpineUtil.parseSkuList(s.getSku())) {
                                    dirty = true;
                                    putAttachmentSlot(sku.getSlot(), "");
                                }
                            }
                        }
                        dressedCategoryProducts.clear();
                    }
                    if (selectedProducts.get(shopCatId) != null) {
                        for (Sku sku : SpineUtil.parseSkuList(selectedProducts.get(shopCatId).getSingles().get(selectedProducts.get(shopCatId).getSelectSingle()).getSku())) {
                            dirty = true;
                            putAttachmentSlot(sku.getSlot(), "");
                        }
                        selectedProducts.remove(shopCatId);
                        selectedPositions.remove(shopCatId);
                    }
                    Iterator<ProductBean> it = dressedOtherProducts.iterator();
                    while (it.hasNext()) {
                        ProductBean b = it.next();
                        int cid = b.getDress().getCatId();
                        if (cid == shopCatId) {
                            for (ProductSingles s : b.getSingles()) {
                                for (Sku sku : SpineUtil.parseSkuList(s.getSku())) {
                                    dirty = true;
                                    putAttachmentSlot(sku.getSlot(), "");
                                }
                            }
                            it.remove();
                        }
                    }
                    updateSaveText();
                }

                // The wardrobe only refreshes the reset button; the other types also refresh the
                // save button and the badge.
                if (pageType.getValue() != SpinePageTypeEnum.WARDROBE.getValue()) {
                    updateBottomStatus();
                } else {
                    updateBottomBar();
                }
            }

            @Override
            public void onProductBuy(int shopCatId, ProductBean bean, int index, int sub, boolean wardrobeMode) {
                colorSelectAdapter.setData(bean.getSingles(), index, sub, bean.getSelectSingle(), pageType);
                if (wardrobeMode) {
                    selectedProducts.remove(shopCatId);
                    selectedPositions.remove(shopCatId);
                    pendingSkus = bean.getSingles().get(bean.getSelectSingle()).getSku();
                } else {
                    applySingleSelection(shopCatId, bean, index, sub);
                }
                addSlotsFromSkus(bean.getSingles().get(bean.getSelectSingle()).getSku());
                updateBottomStatus();
            }

            @Override
            public void onColorChanged(int shopCatId, int index, int sub, int continueTo) {
                pendingShopId = shopCatId;
                pendingIndex = index;
                pendingSubIndex = sub;
                pendingShopPosition = continueTo;
                MakeSpineActivity.this.onPause();
            }

            @Override
            public void onShowColors(int shopCatId, ProductBean bean, int index, int sub) {
                // Posted so the color list changes after the pager finishes its current work.
                handler.post(() -> colorSelectAdapter.setData(bean.getSingles(), index, sub, bean.getSelectSingle(), pageType));
            }
        });
        save_view.setOnClickListener(this::onSaveClicked);
        colorSelectAdapter = new ColorSelectRecyclerViewAdapter(mContext);
        color_recycler_view.setAdapter(colorSelectAdapter);
        color_recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        colorSelectAdapter.setClick(this::onColorSelected);
        reset_view.setOnClickListener(this::onResetClicked);
        // SPINE hides the diamond balance; the other types show it and open recharge on tap.
        diamond_view.setVisibility(pageType == SpinePageTypeEnum.SPINE ? View.GONE : View.VISIBLE);
        diamond_view.setOnClickListener(this::onDiamondClicked);
        // The wardrobe skips this first refresh, and getProductDressed refreshes its reset button
        // later.
        if (pageType.getValue() != SpinePageTypeEnum.WARDROBE.getValue()) {
            updateBottomStatus();
        }
        clothes_select_view.setOnClickListener(this::onClothesTabClicked);
        face_select_view.setOnClickListener(this::onFaceTabClicked);

        updateFilterView();
        filter_view.setOnClickListener(this::onFilterClicked);

        //初始化钻石
        showBlockingProgress(null);
        // With no diamonds extra the balance is fetched; the blocking progress shown above is
        // dismissed once the page reports loaded or fails to load.
        diamondInfo = (DiamondInfo) getIntent().getSerializableExtra("diamonds");
        if (diamondInfo != null) {
            diamond_view.setText(NumberFormat.getNumberInstance().format(diamondInfo.getAmound()));
            clothesPagerAdapter.setDiamondInfo(diamondInfo);
        }
        if (diamondInfo == null) {
            fetchDiamondInfo(false);
        }
        if (getIntent().hasExtra("productShopCatList")) {
            productCatalog = (ProductShopCatList) getIntent().getSerializableExtra("productShopCatList");
        }
        // 初始化会员信息
        if (getIntent().hasExtra("RechargeDefindedBean")) {
            RechargeDefindedBean rechargeDefindedBean = (RechargeDefindedBean) getIntent().getSerializableExtra("RechargeDefindedBean");
            loadRechargeInfo(rechargeDefindedBean);
        } else {
            loadRechargeInfo(null);
        }
        // Must be loaded before the page calls loaded(), which applies this map through
        // applyAttachment.
        attachmentMap = SpineUtil.loadPetMap(UserHelper.getInstance().getUser().getSex(), mContext);
        filePresenter = new SpineFilePresenter(mContext);
        //初始化spine
        SpineUtil.setupWebView(mContext, container_view, null, null);
        // Exposes this activity to the page as "app", so the page's call to loaded() reaches the
        // method above.
        container_view.addJavascriptInterface(this, "app");
        filePresenter.loadFittingRoomPage(new SpineFilePresenter.PathListener() {
            @Override
            public void onSuccess(String path) {
                // Posted so the URL loads on the WebView's thread after setup.
                container_view.post(() -> container_view.loadUrl(path));
            }

            @Override
            public void onFailure(Throwable error) {
                dismissBlockingProgress();
                error.printStackTrace();
            }
        });
    }

    // The index passed is pendingShopPosition. The refreshed item replaces the one at
    // pendingShopId and pendingSubIndex, and the pending fields are cleared on success and failure
    // so onResume does not load it again.
    public final void loadShopDetail(final int index) {
        fetchDiamondInfo(false);
        bind(httpClient.getShopDetail(index), new ActionRespone<ProductBean>() {
            @Override
            public void onNext(ProductBean productBean) {
                clothesPagerAdapter.updateProductItem(pendingShopId, pendingSubIndex, productBean);
                pendingShopId = -1;
                pendingIndex = -1;
                pendingSubIndex = -1;
                pendingShopPosition = -1;
            }

            @Override
            public void onError(Errors errors) {
                pendingShopId = -1;
                pendingIndex = -1;
                pendingSubIndex = -1;
                pendingShopPosition = -1;
            }
        });
    }

    // Closing the cart returns to root mode, bringing back the pickers and the close icon.
    private void onCartDismissed(DialogInterface dialog) {
        setToolbarMode(true);
    }

    // Refreshes the matching tile in the pager, draws the chosen color's skus (which may restore
    // clothes slots that clash), and updates the save state.
    private void onColorSelected(ProductSingles item, int catIndex, int position, int subPosition) {//颜色选择
        clothesPagerAdapter.refreshRecyclerItem(catIndex, position, subPosition);
        addSlotsFromSkus(item.getSku());
        updateBottomStatus();
    }

    // The dialog shows progress while prepareComposition captures; onCompositionProgress feeds its
    // bar.
    public final void openCompositionDialog() {
        SpineCompositionDialog.show(new SpineCompositionDialog.Builder(mContext), null);
        prepareComposition(this::onCompositionProgress);
    }

    // A failure at progress 0 puts the current attachments back on the page before the dialog
    // closes. Other progress values go to the dialog's bar on the UI thread, and are skipped once
    // the dialog builder is gone.
    private void onCompositionProgress(int progress, boolean failed) {
        if (failed) {
            if (progress == 0) {
                updateSpineAttachment();
            }
            SpineCompositionDialog.dismissCurrent();
        } else {
            runOnUiThread(() -> {
                if (SpineCompositionDialog.getDialogBuilder() != null) {
                    SpineCompositionDialog.getDialogBuilder().setProgress(progress);
                }
            });
        }
    }

    public final void playGreetingAnimation() {
        // Plays "dazhaohu" once the dressed state is applied.
        setAnimation("dazhaohu");
    }

    // Reports 0, drops just-bought picks (clearing their slots), resets the scale and clears the
    // sticker and capture folders. It then notes the start time, redraws every attachment with the
    // idle animation and starts the head capture, which chains to the full capture.
    public final void prepareComposition(Composition composition) {
        if (composition != null) {
            composition.onSelected(0, false);
        }
        if (!reselectedProducts.isEmpty()) {
            Set<Integer> dressedSet = new HashSet<>();
            for (ProductBean bean : reselectedProducts.values()) {
                dressedSet.add(bean.getSingles().get(bean.getSelectSingle()).getId());
            }
            // A bought clothes pick is dropped without clearing its slots; bought picks in other
            // categories also have their slots put back to the base map.
            if (selectedProduct != null && dressedSet.contains(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getId())) {
                selectedProduct = null;
            }
            Iterator<Map.Entry<Integer, ProductBean>> itr = selectedProducts.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<Integer, ProductBean> entry = itr.next();
                if (dressedSet.contains(entry.getValue().getSingles().get(entry.getValue().getSelectSingle()).getId())) {
                    List<Sku> skus = SpineUtil.parseSkuList(entry.getValue().getSingles().get(entry.getValue().getSelectSingle()).getSku());
                    for (Sku sku : skus) {
                        putAttachmentSlot(sku.getSlot(), "");
                    }
                    selectedPositions.remove(entry.getKey());
                    itr.remove();
                }
            }
        }
        setSpineViewScale(false);

        try {
            FileUtil.deleteFolder(FileUtil.getSpineStickerRootFile(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        captureStartTime = Calendar.getInstance();
        captureDir = FileUtil.getSpineCaptureRootFile(mContext);
        try {
            File picDir = new File(captureDir);
            if (picDir.exists()) {
                File[] files = picDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Redraws before capturing so the images show the base map with all picks and dressed
        // items.
        updateSpineAttachment();
        captureHeadImage(composition);
    }

    // Sets one slot and undoes any dressed clothes that used it. Example: position "x" matches a
    // dressed product whose singles use slots x and y. That product leaves
    // dressedCategoryProducts, and x and y go back to their base names (empty when unknown). x
    // then gets skuName, or its base name when skuName is empty. An empty position does nothing.
    public final void putAttachmentSlot(String position, String skuName) {
        if (!TextUtils.isEmpty(position)) {
            Map<String, String> map = new HashMap<>();
            Iterator<ProductBean> it = dressedCategoryProducts.iterator();
            List<Sku> skus = new ArrayList<>();
            while (it.hasNext()) {
                ProductBean bean = it.next();
                List<Sku> s = new ArrayList<>();
                boolean f = false;
                for (ProductSingles item : bean.getSingles()) {
                    List<Sku> sk = SpineUtil.parseSkuList(item.getSku());
                    for (Sku sku : sk) {
                        // Each sku of a dressed clothes single must have a slot, since equals is
                        // called on it.
                        if (sku.getSlot().equals(position)) {
                            f = true;
                        }
                    }
                    s.addAll(sk);
                }
                if (f) {
                    skus.addAll(s);
                    it.remove();
                }
            }
            for (Sku sku : skus) {
                map.put(sku.getSlot(), TextUtils.isEmpty(attachmentMap.get(sku.getSlot())) ? "" : attachmentMap.get(sku.getSlot()));
            }
            if (TextUtils.isEmpty(skuName)) {
                map.put(position, TextUtils.isEmpty(attachmentMap.get(position)) ? "" : attachmentMap.get(position));
            } else {
                map.put(position, skuName);
            }
            // One call carries the freed slots and the new value; the new value goes in last so it
            // replaces the freed slot's base name.
            setAttachment(map);
        }
    }

    // This and the next two refreshes pass true, so the progress and any cart or
    // not-enough-diamonds dialog are closed after the diamonds update.
    private void refreshAfterVideoAward() {
        fetchDiamondInfo(true);
    }

    private void refreshAfterPay() {
        fetchDiamondInfo(true);
    }

    private void refreshAfterRecharge() {
        fetchDiamondInfo(true);
    }

    // The helper and its listener are set up on the first order only. A successful Alipay payment
    // does what the WeChat success event does: toast, progress, then a diamond refresh after 500
    // ms.
    public final void requestAlipayOrder(int productId) {
        bind(httpClient.newAlipayOrder(productId), new ActionRespone<AliPayRespone>() {
            @Override
            public void onNext(AliPayRespone aliPayRespone) {
                if (aliPayUtil == null) {
                    aliPayUtil = new AliPayUtil(MakeSpineActivity.this);
                    aliPayUtil.setAliPayListener(new AliPayUtil.OnAliPayListener() {
                        @Override
                        public void onPayFailure(String result) {
                            MakeSpineActivity.this.toast(result);
                        }

                        @Override
                        public void onPaySuccess(String tradeNo) {
                            MakeSpineActivity.this.toast("支付成功");
                            showBlockingProgress(null);
                            handler.postDelayed(() -> fetchDiamondInfo(true), 500L);
                        }
                    });
                }
                aliPayUtil.payV2(aliPayRespone.getSigned());
            }

            @Override
            public void onError(Errors errors) {
                MakeSpineActivity.this.toast(errors.getResponeMessage());
            }
        });
    }

    // The result of a WeChat payment comes back through the EventBus handlers above, not through
    // this callback.
    public final void requestWeixinOrder(int productId) {
        bind(httpClient.newWeixinOrder(productId), new ActionRespone<NewWxPayResponse>() {
            @Override
            public void onNext(NewWxPayResponse response) {
                if (wxPayUtil == null) {
                    wxPayUtil = new WXPayUtil(MakeSpineActivity.this);
                }
                wxPayUtil.payVX(response);
            }

            @Override
            public void onError(Errors errors) {
                MakeSpineActivity.this.toast(errors.getResponeMessage());
            }
        });
    }

    // Splits the dressed list into clothes and others. A single whose endTime is non-zero and in
    // the past is taken off and removed, and hasExpiredItems is set. Live singles are recorded in
    // productIds and drawn. Example: endTime 0 keeps a single for good. Products with no live
    // singles are dropped.
    public final void applyDressedProducts(ProductShopCatList catalog) {
        if (catalog != null) {
            List<ProductBean> category = new ArrayList<>();
            List<ProductBean> other = new ArrayList<>();
            // A non-null catalog must have a non-null list.
            for (ProductBean productBean : catalog.getList()) {
                if (productBean.getSingles() != null) {
                    boolean isCategory = false;
                    Iterator<ProductSingles> s = productBean.getSingles().iterator();
                    while (s.hasNext()) {
                        ProductSingles singles = s.next();
                        if (singles.getEndTime() != 0L && singles.getEndTime() < Calendar.getInstance().getTimeInMillis()) {
                            //已过期的单品从形象上卸下
                            List<Sku> l = SpineUtil.parseSkuList(singles.getSku());
                            hasExpiredItems = true;
                            for (Sku sku : l) {
                                putAttachmentSlot(sku.getSlot(), "");
                            }
                            s.remove();
                        } else {
                            productIds.add(singles.getId());
                            // A product counts as clothes only if it has a live single and its
                            // dress category id is 30.
                            if (productBean.getDress().getCatId() == clothesCategoryId) {
                                isCategory = true;
                            }
                            addSlotsFromSkus(singles.getSku());
                        }
                    }
                    if (!productBean.getSingles().isEmpty()) {
                        if (isCategory) {
                            category.add(productBean);
                        } else {
                            other.add(productBean);
                        }
                    }
                }
            }
            // Appends to the snapshots, then fills the dressed lists with Gson round-trip copies
            // so later edits to them leave the snapshots unchanged.
            categoryProducts.addAll(category);
            otherProducts.addAll(other);
            String cs = GsonUtils.newInstance().toJson(categoryProducts);
            dressedCategoryProducts.addAll(GsonUtils.newInstance().fromJson(cs, new TypeToken<List<ProductBean>>() {
            }.getType()));
            String os = GsonUtils.newInstance().toJson(otherProducts);
            dressedOtherProducts.addAll(GsonUtils.newInstance().fromJson(os, new TypeToken<List<ProductBean>>() {
            }.getType()));
            List<ProductBean> products = new ArrayList<>();
            products.addAll(categoryProducts);
            products.addAll(otherProducts);
            // The cache is written from the snapshots, before any user changes.
            SpineUtil.updateSpineCache(mContext, products, true);
            syncSelectedSlots();
        }
    }

    public final void updateDressUrl(String path) {
        bind(httpClient.home_dressUrl(UserHelper.getInstance().getUid(), path), new ActionRespone<String>() {
            @Override
            public void onNext(final String path) {
                // Stores the path returned by the server, which shadows the uploaded path
                // argument.
                UserHelper.getInstance().setDressUrl(path);
            }

            @Override
            public void onError(Errors errors) {
            }
        });
    }

    // Clears all picks and the owned ids, then lets restoreCatalogState refill productIds and the
    // dressed lists from the snapshots. That refill must run before the bottom bar and filter,
    // which read them. Free tags show on every type except SPINE.
    public final void resetSelections() {
        dirty = false;
        selectedProduct = null;
        selectedPosition = -1;
        selectedProducts.clear();
        selectedPositions.clear();
        colorSelectAdapter.reset();
        productIds.clear();
        restoreCatalogState();
        updateBottomStatus();
        updateBottomBar();
        syncSelectedSlots();
        clothesPagerAdapter.setFreeTagsVisible(pageType != SpinePageTypeEnum.SPINE);
    }

    public final void scheduleAvatarUpdate(String newAvatar) {
        // Runs on the UI thread, immediately when called from it.
        runOnUiThread(() -> {
            updateAvatarOnServer(newAvatar);
        });
    }

    public final void showPayDialog(int amount, int productId) {
        // A productId of -1 opens no payment dialog; the amount is shown as text.
        if (productId == -1) {
            return;
        }
        BottomPayFragment dialog = BottomPayFragment.newInstance(new BottomPayFragment.OnDialogPayListener() {
            @Override
            public void onAlipay() {
                //支付宝
                requestAlipayOrder(productId);
            }

            @Override
            public void onWxPay() {
                // WeChat orders need WeChat installed; without it only a toast is shown.
                if (!LoginActivity.hasWechatInstalled(MakeSpineActivity.this)) {
                    MakeSpineActivity.this.toast(getString(R.string.no_insatll_weixin));
                    return;
                }
                requestWeixinOrder(productId);
            }
        }, "" + amount);
        dialog.show(getSupportFragmentManager(), "Dialog");
    }

    // Switches between the face and clothes icon sets and enlarges the figure for faces. The pager
    // moves to the icon row's selection, or 0 when that is out of range, and the active tab gets
    // the warmPink color and an underline.
    private void setSelectFaceView(boolean isFaceView) {
        setSpineViewScale(isFaceView);
        iconClothesAdapter.setFace(isFaceView);
        int selectPosition;
        if (iconClothesAdapter.getSelectPosition() >= 0 && iconClothesAdapter.getSelectPosition() < clothesPagerAdapter.getCount()) {
            selectPosition = iconClothesAdapter.getSelectPosition();
        } else {
            selectPosition = 0;
        }
        clothes_view_pager.setCurrentItem(selectPosition, true);
        colorSelectAdapter.reset();
        clothesPagerAdapter.loadPageIfNeeded(selectPosition);
        if (isFaceView) {
            face_select_view.setTextColor(mContext.getResources().getColor(R.color.warmPink));
            face_select_bottom_view.setVisibility(View.VISIBLE);
            clothes_select_view.setTextColor(mContext.getResources().getColor(R.color.warmGrey));
            clothes_select_bottom_view.setVisibility(View.GONE);
        } else {
            face_select_view.setTextColor(mContext.getResources().getColor(R.color.warmGrey));
            face_select_bottom_view.setVisibility(View.GONE);
            clothes_select_view.setTextColor(mContext.getResources().getColor(R.color.warmPink));
            clothes_select_bottom_view.setVisibility(View.VISIBLE);
        }
    }

    // Scales the WebView about its pivot: 1.2 for face editing, 1.0 otherwise, including before
    // each capture.
    private void setSpineViewScale(boolean enlarge) {
        if (enlarge) {
            container_view.setScaleX(1.2f);
            container_view.setScaleY(1.2f);
        } else {
            container_view.setScaleX(1.0f);
            container_view.setScaleY(1.0f);
        }
    }

    // The first call binds the service with the file path in the intent and registers the callback
    // once connected. Later calls reuse the bound service, call setUp with the new file and
    // register at once.
    public final void uploadFile(String filePath, UploadFileService.ServiceBind serviceBind) {
        UploadFileService service = uploadService;
        if (service == null) {
            Intent intent = new Intent(mContext, UploadFileService.class);
            intent.putExtra("filePath", filePath);
            uploadBound = bindService(intent, uploadConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    uploadService = ((UploadFileService.UploadFileServiceBinder) binder).getService();
                    uploadService.registerBind(filePath, serviceBind);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    uploadService = null;
                }
            }, Context.BIND_AUTO_CREATE);
        } else {
            service.setUp(new File(filePath));
            uploadService.registerBind(filePath, serviceBind);
        }
    }

    public final void updateAvatarOnServer(final String path) {
        // The third argument is passed as "1".
        bind(httpClient.home_avatar(PreferencesHelper.getUser(mContext).getUid(), path, "1"), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(final SettingResponse settingResponse) {
                // Saves the new avatar locally and, when the RongIM instance exists, refreshes the
                // current user's chat info with nickname and avatar URI.
                if (settingResponse != null) {
                    UserHelper.getInstance().setAvatar(settingResponse.getNewAvatar());
                    UserHelper.getInstance().saveUser();
                    if (RongIM.getInstance() != null) {
                        UserInfo userInfo = new UserInfo(UserHelper.getInstance().getUid(),
                                UserHelper.getInstance().getUser().getNickName(),
                                Uri.parse(UserHelper.getInstance().getUser().getAvatar()));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            }

            @Override
            public void onError(Errors errors) {
                MakeSpineActivity.this.toast(errors.getResponeMessage());
            }
        });
    }

    // Updates the balance text and the pager's diamond info. When showAfterRefresh is true, the
    // progress, cart and not-enough-diamonds dialogs are closed on success and on failure alike.
    public final void fetchDiamondInfo(boolean showAfterRefresh) {
        bind(httpClient.getDiamondInfo(), new ActionRespone<DiamondInfo>() {
            @Override
            public void onNext(DiamondInfo info) {
                diamondInfo = info;
                diamond_view.setText(NumberFormat.getNumberInstance().format(info.getAmound()));
                clothesPagerAdapter.setDiamondInfo(diamondInfo);
                if (showAfterRefresh) {
                    dismissBlockingProgress();
                    ShoppingCartDialog.dismissCurrent();
                    DiamondsNotEnoughDialog.dismissDialog();
                }
            }

            @Override
            public void onError(Errors errors) {
                if (showAfterRefresh) {
                    dismissBlockingProgress();
                    ShoppingCartDialog.dismissCurrent();
                    DiamondsNotEnoughDialog.dismissDialog();
                }
            }
        });
    }

    // Records a pick and resolves slot clashes. Example: clothes use slots {top, bottom}; picking
    // item k with {bottom} drops the clothes pick, restores top and bottom to base names and
    // stores k. Picking clothes restores the old clothes' slots and drops other picks that share a
    // slot. Dressed singles outside the clothes category that share a slot are removed afterwards.
    public final void applySingleSelection(int shopCatId, ProductBean product, int index, int sub) {
        Set<String> keep = new HashSet<>();
        if (shopCatId == clothesCategoryId) {
            if (selectedProduct != null) {
                List<Sku> prevSkus = SpineUtil.parseSkuList(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getSku());
                Map<String, String> restore = new HashMap<>();
                for (int i = 0; i < prevSkus.size(); i++) {
                    restore.put(prevSkus.get(i).getSlot(), attachmentMap.get(prevSkus.get(i).getSlot()));
                }
                // Restore values come from attachmentMap and can be null for slots it lacks.
                if (!restore.isEmpty()) {
                    setAttachment(restore);
                }
            }
            selectedProduct = product;
            selectedPosition = sub;
            List<Sku> skuList = SpineUtil.parseSkuList(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getSku());
            for (Sku sku : skuList) {
                keep.add(sku.getSlot());
            }
            Iterator<Map.Entry<Integer, ProductBean>> itr = selectedProducts.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<Integer, ProductBean> entry = itr.next();
                ProductBean selected = entry.getValue();
                List<Sku> s = SpineUtil.parseSkuList(selected.getSingles().get(selected.getSelectSingle()).getSku());
                boolean removed = false;
                for (int i = 0; i < s.size(); i++) {
                    if (keep.contains(s.get(i).getSlot())) {
                        // A clashing pick is dropped from both maps and its page refreshed, so its
                        // tile no longer shows as picked.
                        selectedPositions.remove(entry.getKey());
                        clothesPagerAdapter.refreshCategory(entry.getKey());
                        itr.remove();
                        removed = true;
                        break;
                    }
                }
                Map<String, String> restore = new HashMap<>();
                if (removed) {
                    for (int i = 0; i < s.size(); i++) {
                        restore.put(s.get(i).getSlot(), attachmentMap.get(s.get(i).getSlot()));
                    }
                }
                if (!restore.isEmpty()) {
                    setAttachment(restore);
                }
            }
        } else {
            List<Sku> skuList = SpineUtil.parseSkuList(product.getSingles().get(product.getSelectSingle()).getSku());
            for (Sku sku : skuList) {
                keep.add(sku.getSlot());
            }
            if (selectedProduct != null) {
                List<Sku> s = SpineUtil.parseSkuList(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getSku());
                boolean replaced = false;
                for (Sku sku : s) {
                    if (keep.contains(sku.getSlot())) {
                        clothesPagerAdapter.refreshCategory(clothesCategoryId);
                        selectedProduct = null;
                        selectedPosition = -1;
                        replaced = true;
                        break;
                    }
                }
                Map<String, String> restore = new HashMap<>();
                if (replaced) {
                    for (int i = 0; i < s.size(); i++) {
                        restore.put(s.get(i).getSlot(), attachmentMap.get(s.get(i).getSlot()));
                    }
                }
                if (!restore.isEmpty()) {
                    setAttachment(restore);
                }
            }
            selectedProducts.put(shopCatId, product);
            selectedPositions.put(shopCatId, sub);
        }
        // The filter is synced before dressed singles are removed, so it reflects the picks alone.
        syncSelectedSlots();
        //已穿戴的单品与新选中的占用同一插槽时卸下
        Iterator<ProductBean> other = dressedOtherProducts.iterator();
        while (other.hasNext()) {
            ProductBean item = other.next();
            Iterator<ProductSingles> s = item.getSingles().iterator();
            while (s.hasNext()) {
                ProductSingles singles = s.next();
                List<Sku> skuList = SpineUtil.parseSkuList(singles.getSku());
                boolean remove = false;
                for (Sku sku : skuList) {
                    if (keep.contains(sku.getSlot())) {
                        if (product.getDress().getCatId() != item.getDress().getCatId()) {
                            clothesPagerAdapter.refreshCategory(item.getDress().getCatId());
                        }
                        remove = true;
                    }
                }
                if (remove) {
                    s.remove();
                }
            }
            if (!item.getSingles().isEmpty()) {
                product.setSelectSingle(product.getSelectSingle());
            } else {
                other.remove();
            }
        }
    }

    // Applies the base map first. When nothing is owned it stops there and leaves the dressed
    // lists as they are. Otherwise it redraws each owned single, refills productIds and
    // deep-copies the snapshots back into the dressed lists.
    public final void restoreCatalogState() {
        setAttachment(attachmentMap);
        if (otherProducts.isEmpty() && categoryProducts.isEmpty()) {
            return;
        }
        // The dressed lists are emptied before the replay, so putAttachmentSlot has nothing to
        // remove while the owned skus are drawn.
        dressedCategoryProducts.clear();
        dressedOtherProducts.clear();
        for (ProductBean o : otherProducts) {
            for (ProductSingles s : o.getSingles()) {
                productIds.add(s.getId());
                addSlotsFromSkus(s.getSku());
            }
        }
        for (ProductBean c : categoryProducts) {
            for (ProductSingles s : c.getSingles()) {
                productIds.add(s.getId());
                addSlotsFromSkus(s.getSku());
            }
        }
        String json = GsonUtils.newInstance().toJson(categoryProducts);
        dressedCategoryProducts.addAll(GsonUtils.newInstance().fromJson(json, new TypeToken<List<ProductBean>>() {
        }.getType()));
        String json2 = GsonUtils.newInstance().toJson(otherProducts);
        dressedOtherProducts.addAll(GsonUtils.newInstance().fromJson(json2, new TypeToken<List<ProductBean>>() {
        }.getType()));
    }

    // true shows the pickers and a close icon; false hides them for the cart and shows a back
    // icon. The click listener is replaced each time so onCloseClicked receives the current mode.
    public final void setToolbarMode(boolean fromRoot) {
        clothes_view_pager.setVisibility(fromRoot ? View.VISIBLE : View.GONE);
        icon_recycler_view.setVisibility(fromRoot ? View.VISIBLE : View.GONE);
        select_group.setVisibility(fromRoot ? View.VISIBLE : View.GONE);
        close.setImageDrawable(fromRoot
                ? mContext.getResources().getDrawable(R.drawable.spine_close)
                : mContext.getResources().getDrawable(R.drawable.spine_back));
        close.setOnClickListener((View view) -> onCloseClicked(fromRoot, view));
    }

    // Plays the idle animation and applies the base map. It then sends one map built from the
    // clothes pick, the other picks, dressed clothes and dressed others in that order, so the last
    // one to name a slot wins and slotless skus are skipped.
    public final void updateSpineAttachment() {
        setAnimation(idleAnimation);
        List<Sku> skuList2 = new ArrayList<>();
        setAttachment(attachmentMap);
        if (selectedProduct != null) {
            List<Sku> sku = SpineUtil.parseSkuList(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getSku());
            skuList2.addAll(sku);
        }
        for (Map.Entry<Integer, ProductBean> entry : selectedProducts.entrySet()) {
            ProductBean bean = entry.getValue();
            List<Sku> sku = SpineUtil.parseSkuList(bean.getSingles().get(bean.getSelectSingle()).getSku());
            skuList2.addAll(sku);
        }
        for (ProductBean category : dressedCategoryProducts) {
            for (ProductSingles entry : category.getSingles()) {
                List<Sku> sku = SpineUtil.parseSkuList(entry.getSku());
                skuList2.addAll(sku);
            }
        }
        for (ProductBean other : dressedOtherProducts) {
            for (ProductSingles entry : other.getSingles()) {
                List<Sku> sku = SpineUtil.parseSkuList(entry.getSku());
                skuList2.addAll(sku);
            }
        }
        Map<String, String> slotAttachmentMap = new HashMap<>();
        for (Sku sku : skuList2) {
            if (!TextUtils.isEmpty(sku.getSlot())) {
                slotAttachmentMap.put(sku.getSlot(), sku.getName());
            }
        }
        setAttachment(slotAttachmentMap);
    }

    // The slots of all current picks and the owned dressed ids go to the pager, which uses them to
    // mark or filter its items.
    public final void syncSelectedSlots() {
        Set<String> selectedSlots = new HashSet<>();
        if (selectedProduct != null) {
            for (Sku sku : SpineUtil.parseSkuList(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getSku())) {
                selectedSlots.add(sku.getSlot());
            }
        }
        for (Map.Entry<Integer, ProductBean> entry : selectedProducts.entrySet()) {
            ProductBean bean = entry.getValue();
            for (Sku sku : SpineUtil.parseSkuList(bean.getSingles().get(bean.getSelectSingle()).getSku())) {
                selectedSlots.add(sku.getSlot());
            }
        }
        clothesPagerAdapter.applyFilter(selectedSlots, productIds);
    }

    public final void updateFilterView() {
        // Hidden in SPINE. In the other types the label shows the current mode: "所有物品" for SHOP,
        // "我的物品" for WARDROBE.
        filter_view.setVisibility(pageType == SpinePageTypeEnum.SPINE ? View.GONE : View.VISIBLE);
        if (pageType == SpinePageTypeEnum.SHOP) {
            filter_view.setText("所有物品");
        } else if (pageType == SpinePageTypeEnum.WARDROBE) {
            filter_view.setText("我的物品");
        }
    }

    public final void updateBottomBar() {
        // The reset button takes its active style only when what is worn or picked differs from
        // the owned dressed set.
        if (hasNewItems()) {
            view3.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_left2));
            reset_view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_reset));
            reset_view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_left1));
        } else {
            view3.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_right2_unselect));
            reset_view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_reset_none));
            reset_view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_right1_unselect));
        }
    }

    public final void updateSaveText() {
        // SPINE hides reset and always reads "保存". Elsewhere an unowned pick (own 0) gives "购买"; a
        // screen that is not dirty and has no new items also reads "购买"; everything else reads
        // "保存". The other picks are checked only while selectedPositions is non-empty.
        if (pageType == SpinePageTypeEnum.SPINE) {
            reset_view.setVisibility(View.GONE);
            save_view.setText("保存");
        } else {
            reset_view.setVisibility(View.VISIBLE);
            //选中的单品中是否有未拥有的
            boolean hasUnowned = selectedProduct != null
                    && selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getOwn() == 0;
            if (!hasUnowned && !selectedPositions.isEmpty()) {
                for (Map.Entry<Integer, ProductBean> entry : selectedProducts.entrySet()) {
                    ProductBean bean = entry.getValue();
                    if (bean.getSingles().get(bean.getSelectSingle()).getOwn() == 0) {
                        hasUnowned = true;
                        break;
                    }
                }
            }
            if (hasUnowned) {
                save_view.setText("购买");
            } else if (!dirty && !hasNewItems()) {
                save_view.setText("购买");
            } else {
                save_view.setText("保存");
            }
        }
    }

    // Refreshes the button text and reset style, then the badge and the save button's enabled
    // look. With no picks the button is grey in SHOP unless there are new items, and in the other
    // types unless it reads "保存". Outside SPINE, the badge counts unowned picks. Example: two
    // picks, one with own 0, shows "1". With no unowned pick and no new items the button turns
    // grey.
    public final void updateBottomStatus() {
        updateSaveText();
        updateBottomBar();
        boolean disabled = false;
        if (selectedProducts.isEmpty() && selectedProduct == null) {
            select_number.setVisibility(View.GONE);
            select_number.setText("");
            disabled = !(pageType == SpinePageTypeEnum.SHOP ? hasNewItems() : save_view.getText().equals("保存"));
        } else if (pageType != SpinePageTypeEnum.SPINE) {
            int count;
            if (selectedProduct != null
                    && selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getOwn() == 0) {
                count = 1;
            } else {
                count = 0;
            }
            for (Map.Entry<Integer, ProductBean> entry : selectedProducts.entrySet()) {
                ProductBean bean = entry.getValue();
                if (bean.getSingles().get(bean.getSelectSingle()).getOwn() == 0) {
                    count++;
                }
            }
            if (count > 0) {
                select_number.setVisibility(View.VISIBLE);
                select_number.setText(String.valueOf(count));
            } else if (hasNewItems()) {
                select_number.setVisibility(View.GONE);
            } else {
                select_number.setVisibility(View.GONE);
                disabled = true;
            }
        } else {
            select_number.setVisibility(View.GONE);
        }
        if (disabled) {
            view2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_right2_unselect));
            save_view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_right1_unselect));
            save_view.setTextColor(mContext.getResources().getColor(R.color.warmGreyThree));
        } else {
            view2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_right2));
            save_view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_right1));
            save_view.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    //当前穿戴的单品与已拥有并穿戴的是否不同
    public final boolean hasNewItems() {
        // Collects the ids of every dressed single and every chosen pick, then compares them with
        // productIds. Example: productIds {5,7}; still wearing 5 and 7 and picking 9 gives
        // {5,7,9}, three against two, so true. Taking off 7 gives {5}, which also differs. Equal
        // size and the same ids give false.
        Set<Integer> s = new HashSet<>();
        for (ProductBean b : dressedCategoryProducts) {
            for (ProductSingles p : b.getSingles()) {
                s.add(p.getId());
            }
        }
        for (ProductBean b : dressedOtherProducts) {
            for (ProductSingles p : b.getSingles()) {
                s.add(p.getId());
            }
        }
        if (selectedProduct != null) {
            s.add(selectedProduct.getSingles().get(selectedProduct.getSelectSingle()).getId());
        }
        for (Map.Entry<Integer, ProductBean> entry : selectedProducts.entrySet()) {
            ProductBean p = entry.getValue();
            s.add(p.getSingles().get(p.getSelectSingle()).getId());
        }
        boolean hasNew = false;
        if (productIds.size() == s.size()) {
            for (Integer integer : s) {
                if (!productIds.contains(integer)) {
                    hasNew = true;
                    break;
                }
            }
        } else {
            hasNew = true;
        }
        return hasNew;
    }

}
