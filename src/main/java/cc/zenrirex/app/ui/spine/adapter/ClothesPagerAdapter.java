/*
 * Backs a ViewPager with one product grid per category of dataList and fills each grid from
 * HttpClient one page at a time. instantiateItem builds the page's ClothesRecyclerViewAdapter and
 * seeds that position's counters and loadingFlags entry. It loads data at once for the first
 * pages; later loads come from the bottom-of-list scroll listener through loadPageIfNeeded, which
 * calls loadProductPage for SHOP and WARDROBE or loadFreePage for SPINE. Each response is pruned
 * by filterPaidProducts or filterFreeProducts before it reaches the page adapter. setDataList must
 * run before pages are instantiated, and release cancels outstanding requests.
 */
package cc.zenrirex.app.ui.spine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.SpineShopCatList;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

/**
 * One page per category in dataList. Each page is a 4-column RecyclerView grid with its own
 * ClothesRecyclerViewAdapter. recyclerAdapters and the per-page counter lists hold one entry per
 * page position, set by instantiateItem, and are read by page position.
 */
public class ClothesPagerAdapter extends PagerAdapter {
    public Context context;
    public SpineShopCatList dataList;
    public ClothesPagerAdapterInterface clickListener;
    /**
     * Maps category id to page position and is filled by instantiateItem; refreshCategory uses it
     * to find a category's page.
     */
    public Map<Integer,Integer> catPositions = new HashMap<>();
    /**
     * Keyed by page position: absent until the page is instantiated, true while a request chain
     * runs, false when a new request may start. loadPageIfNeeded starts nothing unless the entry
     * is present and false.
     */
    public ConcurrentMap<Integer, Boolean> loadingFlags = new ConcurrentHashMap<>();

    /**
     * Indexed by page position and padded with nulls by setAt for positions not yet instantiated,
     * which is why the loops here skip null entries.
     */
    public List<ClothesRecyclerViewAdapter> recyclerAdapters = new ArrayList<>();

    public SpinePageTypeEnum pageType;

    /**
     * Only page adapters created after setVip get this list, in instantiateItem; existing pages
     * keep the value they were built with.
     */
    public List<RechargeDefindedBean.VipBean> vipList;

    public ClothesPagerAdapter(Context context, SpinePageTypeEnum type) {
        this.context = context;
        this.pageType = type;
    }


    /**
     * Precondition: catPagePosition must already have gone through instantiateItem, otherwise the
     * get call or the call on its result fails.
     */
    public void refreshRecyclerItem(int position, int singlePage, int catPagePosition){
        recyclerAdapters.get(catPagePosition).setSingleSelected(position, singlePage);
    }

    /**
     * Same precondition as refreshRecyclerItem: the page at catPagePosition must already exist.
     */
    public void updateProductItem(int catPagePosition, int position, ProductShopCatList.ProductBean productBean){
        recyclerAdapters.get(catPagePosition).replaceProduct(position, productBean);
    }

    @Override
    public int getCount() {
        // Stays zero until setDataList supplies a list, so ViewPager instantiates no pages before
        // then.
        if (dataList != null && dataList.getList() != null) {
            return dataList.getList().size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the RecyclerView itself as the page key, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
    }

    /**
     * Reaches only pages that already exist; the filter sets are not stored here and are not given
     * to pages instantiated later.
     */
    public void applyFilter(Set<String> filterList, Set<Integer> selectedColorList){
        for (ClothesRecyclerViewAdapter adapter: recyclerAdapters){
            if (adapter != null) adapter.setSelectionFilters(filterList, selectedColorList);
        }
    }

    /**
     * Pushes the new type to existing page adapters only when it differs. Nothing is reloaded, but
     * later loadPageIfNeeded calls dispatch on the new type.
     */
    public void changePageType(SpinePageTypeEnum pageType, int catId){

        if (this.pageType != pageType){
            this.pageType = pageType;
            for (int i=0; i<recyclerAdapters.size(); i++) {
                if (recyclerAdapters.get(i) != null) recyclerAdapters.get(i).setSpinePageTypeEnum(this.pageType);
            }
        }


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view. The page's adapter, counters and loadingFlags entry stay; a
        // later instantiateItem for the same position replaces the adapter and resets its counters
        // to page 1.
        container.removeView((View) object);
    }

    /**
     * Grows the list with nulls up to position and then sets the value. For example, position 3 on
     * an empty list adds four nulls and then sets index 3. This lets ViewPager instantiate
     * positions in any order.
     */
    private <T> void setAt(List<T> list, int position, T value) {
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, value);
    }






    /**
     * True for '#' followed by exactly 3, 6 or 8 hex digits, such as #fff or #80ff0000, and false
     * for null or empty text.
     */
    public final boolean isValidColor(String text){
        if (TextUtils.isEmpty(text)) return false;
        String regex = "^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
        Pattern p = Pattern.compile(regex);
        return p.matcher(text).matches();
    }


    /**
     * Prunes a page of free products in place and returns the same list. Every product gets the
     * free tag. Owned singles are removed, and singles with invalid colors are removed while the
     * product still holds more than one. Products left with no singles, or with none to start, are
     * dropped; the rest select their first single.
     */
    public final List<ProductShopCatList.ProductBean> filterFreeProducts(@NonNull List<ProductShopCatList.ProductBean> data) {
        Iterator<ProductShopCatList.ProductBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            ProductShopCatList.ProductBean product = iterator.next();
            product.setShowFreeTag(true);

            if (product.getSingles() != null && product.getSingles().size() > 0) {

                // 遍历所有单品，移除不符合条件的单品
                Iterator<ProductShopCatList.ProductSingles> singleIterator = product.getSingles().iterator();
                while (singleIterator.hasNext()) {
                    ProductShopCatList.ProductSingles single = singleIterator.next();

                    // 免费商品永远不显示已拥有商品
                    if (single.getOwn() > 0) {
                        singleIterator.remove(); // 移除已拥有的单品
                    } else {
                        // 只保留有效的颜色
                        if (product.getSingles().size() != 1){
                            if (!isValidColor(single.getColor())) {
                                singleIterator.remove();
                            }
                        }

                    }
                }

                if (product.getSingles().size() > 0) {
                    product.setSelectSingle(0);
                    product.setSingles(product.getSingles());
                } else {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }

        return data;
    }

    /**
     * Passes the flag to each existing page adapter's setAutoSelect; pages created later are not
     * affected.
     */
    public void setFreeTagsVisible(boolean visible) {
        if (recyclerAdapters != null && !recyclerAdapters.isEmpty()) {
            for (ClothesRecyclerViewAdapter adapter: recyclerAdapters) {
                if (adapter != null) adapter.setAutoSelect(visible);
            }
        }
    }

    /**
     * The paid counterpart of filterFreeProducts, also in place. It clears the free tag, drops
     * singles with invalid colors under the same more-than-one rule, and drops owned singles whose
     * end time has passed. Emptied products are removed.
     */
    public final List<ProductShopCatList.ProductBean> filterPaidProducts(@NonNull List<ProductShopCatList.ProductBean> data) {
        Iterator<ProductShopCatList.ProductBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            ProductShopCatList.ProductBean product = iterator.next();
            product.setShowFreeTag(false);


            if (product.getSingles() != null && product.getSingles().size() > 0) {

                // 遍历所有单品，移除不符合条件的单品
                Iterator<ProductShopCatList.ProductSingles> singleIterator = product.getSingles().iterator();
                while (singleIterator.hasNext()) {
                    ProductShopCatList.ProductSingles single = singleIterator.next();



                        if (product.getSingles().size() != 1){
                            if (!isValidColor(single.getColor())) {
                                singleIterator.remove();
                                continue;
                            }
                        }

                        // 移除已过期的已拥有单品
                        if (single.getOwn() > 0) {
                            // An end time of 0 means no expiry; any other value is compared with
                            // the current time in milliseconds.
                            if (single.getEndTime() != 0){
                                if (single.getEndTime() < Calendar.getInstance().getTimeInMillis()){
                                    singleIterator.remove();
                                }
                            }
                        }


                }

                if (product.getSingles().size() > 0) {
                    int defaultSelect = 0;
                    // Preselects the last single with used == 1, or the first when none has it;
                    // used flags 0,1,1 select index 2.
                    for (int i = 0; i < product.getSingles().size(); i ++) {
                        if (product.getSingles().get(i).getUsed() == 1) {
                            defaultSelect = i;
                        }
                    }
                    product.setSelectSingle(defaultSelect);
                    product.setSingles(product.getSingles());
                } else {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }

        return data;
    }

    public void setClick(ClothesPagerAdapterInterface listener) {
        this.clickListener = listener;
    }

    public void setDataList(SpineShopCatList data){
        this.dataList = data;
        notifyDataSetChanged();
    }


    public DiamondInfo diamondInfo = null;

    /**
     * Stored for pages that instantiateItem creates later, and pushed now to every existing page
     * adapter.
     */
    public void setDiamondInfo(DiamondInfo info) {
        this.diamondInfo = info;
        for (ClothesRecyclerViewAdapter adapter: recyclerAdapters) {
            if (adapter != null) adapter.setDiamondInfo(info);
        }
    }

    public void setVip(List<RechargeDefindedBean.VipBean> vipList) {
        this.vipList = vipList;
    }

    public void refreshPage(int pageIndex){
        recyclerAdapters.get(pageIndex).clearSelection();
    }

    /**
     * Does nothing when the category's page was never instantiated, since catPositions then has no
     * entry for it.
     */
    public void refreshCategory(int catId){
        if (catPositions.get(catId) != null && recyclerAdapters.get(catPositions.get(catId)) != null){
            recyclerAdapters.get(catPositions.get(catId)).clearSelection();
        }
    }

    /**
     * Returns early when the flag is missing (page not instantiated) or true (request chain
     * running). Otherwise it marks the page busy before dispatching, so a second scroll event does
     * not start a parallel request.
     */
    public void loadPageIfNeeded(int position) {
        if (this.loadingFlags.get(position) == null || this.loadingFlags.get(position)) {
            return;
        }

        this.loadingFlags.put(position, true);
        if (pageType == SpinePageTypeEnum.SHOP) {
            loadProductPage(position);
        } else if (pageType == SpinePageTypeEnum.WARDROBE) {
            loadProductPage(position);
        } else if (pageType == SpinePageTypeEnum.SPINE) {
            loadFreePage(position);
        }
    }


    /**
     * Free (SPINE) paging state per page position, seeded by instantiateItem. freePageCounts is
     * the next page number to request, starting at 1; freeLoadedCounts is set to that number once
     * an empty page arrives.
     */
    public List<Integer> freePageCounts = new ArrayList<>();
    public List<Integer> freeLoadedCounts = new ArrayList<>();  //已加载数据
    public List<Integer> freePageNumbers = new ArrayList<>();
    public List<Integer> freeStartCounts = new ArrayList<>();

    /**
     * Product paging state per page position. productPageNumbers is the next page to request,
     * starting at 1. productLoadedCounts stays 0 until an empty page arrives and then equals
     * productPageNumbers, which stops further requests.
     */
    public List<Integer> productPageNumbers = new ArrayList<>();
    public List<Integer> productLoadedCounts = new ArrayList<>();

    /**
     * Holds every request subscription. Once release has disposed it, RxJava disposes any
     * subscription added later right away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Requests pages one after another until the server returns an empty page; each non-empty
     * response appends its filtered products and asks for the next page at once. For example, if
     * pages 1 and 2 are non-empty and page 3 is empty, both counters end at 3, so later calls send
     * nothing.
     */
    public final void loadProductPage(int position) {
        if (productLoadedCounts.get(position) < productPageNumbers.get(position)) {
            HttpClient.getInstance().getProductAll(dataList.getList().get(position).getId(), productPageNumbers.get(position))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionRespone<ProductShopCatList>() {
                        @Override
                        public void onNext(ProductShopCatList productShopCatList) {
                            // The flag is cleared on every response, so loadPageIfNeeded can start
                            // this page again, and is set again below while the next page loads.
                            loadingFlags.put(position, false);

                            if (productShopCatList != null && productShopCatList.getList() != null && productShopCatList.getList().size() > 0) {
                                productPageNumbers.set(position, productPageNumbers.get(position) + 1);

                                if (recyclerAdapters.get(position) != null) {
                                    recyclerAdapters.get(position).addProducts(dataList.getList().get(position).getId(), filterPaidProducts(productShopCatList.getList()),true);
                                }

                                loadingFlags.put(position, true);
                                loadProductPage(position);
                            } else {
                                productLoadedCounts.set(position, productPageNumbers.get(position));
                            }
                        }

                        @Override
                        public void onError(Errors error) {
                            // The page number is unchanged, so the next scroll to the bottom
                            // retries the same page.
                            loadingFlags.put(position, false);
                            if (error != null){
                                ToastUtil.show(context, error.getResponeMessage());
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }
                    });
        }
    }


    /**
     * Requests free page freePageCounts and appends its filtered products. If fewer than 10
     * survive filtering, it asks for the next page at once so a short grid keeps filling without a
     * scroll. For example, 7 kept from page 1 chains to page 2, while 12 kept waits for the next
     * scroll to the bottom.
     */
    public final void loadFreePage(int position) {
        if (freeLoadedCounts.get(position) < freePageCounts.get(position) + 1) {
            HttpClient.getInstance().getProductShopFrees(dataList.getList().get(position).getId(), freePageCounts.get(position))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionRespone<ProductShopCatList>() {
                        @Override
                        public void onNext(ProductShopCatList productShopCatList) {
                            loadingFlags.put(position, false);
                            if (productShopCatList != null && productShopCatList.getList() != null && productShopCatList.getList().size() > 0) {
                                freePageCounts.set(position, freePageCounts.get(position) + 1);
                                if (recyclerAdapters.get(position) != null) {
                                    List<ProductShopCatList.ProductBean> filterResult = filterFreeProducts(productShopCatList.getList());
                                    recyclerAdapters.get(position).appendProducts(dataList.getList().get(position).getId(), filterResult);
                                    // Filtering can leave far fewer products than the server sent.
                                    // Chaining happens only when the page adapter entry exists.
                                    if (filterResult.size() < 10) {
                                        loadingFlags.put(position, true);
                                        loadFreePage(position);
                                    }
                                }
                            } else {
                                freeLoadedCounts.set(position, freePageCounts.get(position));
                            }
                        }

                        @Override
                        public void onError(Errors error) {
                            // As with product pages, the counters are untouched, so a later scroll
                            // retries the same page.
                            loadingFlags.put(position, false);
                            ToastUtil.show(context, error.getResponeMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }
                    });
        }
    }

    public void release() {
        disposables.dispose();
    }


    /**
     * With preloadCount 1, the first two pages instantiated load at once, while instantiatedCount
     * is 0 and then 1. instantiatedCount never goes down, so every later page waits for a scroll.
     */
    public int preloadCount = 1;  //预加载页数
    public int instantiatedCount = 0; //界面加载完的页数，也就是真正UI加载的页数

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        // dataList must already hold this position, because its category id is read below for
        // catPositions.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ClothesRecyclerViewAdapter recyclerAdapter = new ClothesRecyclerViewAdapter(context, pageType,false);
        // vipList and diamondInfo are taken from this adapter's current fields when the page is
        // created.
        recyclerAdapter.setVip(vipList);
        recyclerAdapter.setDiamondInfo(diamondInfo);
        recyclerView.setAdapter(recyclerAdapter);

        // Forwards page adapter callbacks to clickListener, adding this page's position where the
        // target method takes a page index. Events are dropped while no listener is set.
        recyclerAdapter.setClick(new ClothesRecyclerViewAdapter.ClothesRecyclerViewAdapterInterface() {
            @Override
            public void onProductAutoSelected(int singlePosition, int productPosition, ProductShopCatList.ProductBean product) {
                if (clickListener != null) {
                    clickListener.onShowColors(singlePosition, product, position, productPosition);
                }
            }
            @Override
            public void onProductUnselected(int position, ProductShopCatList.ProductBean productBean) {
                if (clickListener != null) {
                    clickListener.onProductClick(position,productBean);
                }
            }
            @Override
            public void onDialogActionClicked(int i, int j, int k) {
                if (clickListener != null) {
                    clickListener.onColorChanged(position, i, j, k);
                }
            }

            @Override
            public void onProductSelected(int singlePosition, int productPosition, ProductShopCatList.ProductBean productBean, boolean b) {
                if (clickListener != null) {
                    clickListener.onProductBuy(singlePosition, productBean, position, productPosition, b);
                }
            }
        });


        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerAdapter.setManager(gridLayoutManager);


        // 滚动到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                    // Runs on every scroll state change while the last item is visible. On an
                    // empty grid both sides are -1, because findLastVisibleItemPosition returns
                    // NO_POSITION, so an empty page passes this check too.
                    if (recyclerAdapter.getItemCount() - 1 == gridLayoutManager.findLastVisibleItemPosition()) {
                        loadPageIfNeeded(position);
                    }
            }
        });

        // The adapter, counters and loadingFlags entry are registered before loadPageIfNeeded
        // below, because the load methods read all of them by this position.
        setAt(this.recyclerAdapters, position, recyclerAdapter);

        setAt(freePageCounts, position, 1);
        setAt(freeLoadedCounts, position, 0);
        setAt(freePageNumbers, position, 1);
        setAt(freeStartCounts, position, 0);

        setAt(productPageNumbers, position, 1);
        setAt(productLoadedCounts, position, 0);

        catPositions.put(dataList.getList().get(position).getId(),position);
        // The entry must be false, not absent, for loadPageIfNeeded to start a request for this
        // page.
        loadingFlags.put(position, false);

        // 只有前几个创建的页面立即加载数据
        if (instantiatedCount <= preloadCount) {
            //预加载页数加1
            instantiatedCount++;
            loadPageIfNeeded(position);
        }

        container.addView(recyclerView);

        return recyclerView;
    }


    /**
     * Page-level callbacks; pageIndex is the ViewPager position of the page the event came from.
     */
    public interface ClothesPagerAdapterInterface {
        void onShowColors(int currentItem, ProductShopCatList.ProductBean product, int pageIndex, int position);
        void onProductClick(int position, ProductShopCatList.ProductBean productBean);
        void onColorChanged(int pageIndex, int currentItem, int productPosition, int colorIndex);

        void onProductBuy(int currentItem, ProductShopCatList.ProductBean productBean, int pageIndex, int position, boolean selected);

    }
}
