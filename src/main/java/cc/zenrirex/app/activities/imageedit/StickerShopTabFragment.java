/*
 * Shows one category tab of a sticker shop as a three-column paged grid and hands the picked
 * sticker back to the host activity as a result. Pages come through getData, which loads the
 * user's own stickers when the category is "-1" and the category's list otherwise. Both loaders
 * share one cursor, minPriority: -1 means start over, and after a page it holds the lowest
 * priority seen so far. refresh resets the cursor, load-more reuses it, and scrolling tells the
 * host whether pull-to-refresh may start. Paid stickers go through payForFormat, which can fall
 * back to converting coins and then paying again.
 */
package cc.zenrirex.app.activities.imageedit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.dialog.ShowBuyPreviewFragment;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.activities.ActivitiesStickerRecommend;
import cc.zenrirex.app.model.activities.StickerDataBena;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StickerShopTabFragment extends RxCoreFragment{

    public String stickerType="sticker";

    public String category;
    public StickerShopRecyclerAdapter adapter;
    public List<StickerDataBena> stickers = new ArrayList<>();
    public XRecyclerView recyclerView;
    public OnShopRefreshListener refreshListener;
    /**
     * Ids read from the arguments under "hashSet"; they and adVideoStickerIds are handed to the
     * adapter as they are.
     */
    public HashSet<Long> stickerIds;
    public HashSet<Long> adVideoStickerIds;
    /**
     * Paging cursor sent as the request's text parameter; -1 asks for the first page and makes the
     * next response replace the list rather than append to it.
     */
    public int minPriority = -1;
    /**
     * Set once the empty-state header has been added, so repeated empty loads of the user's own
     * stickers don't stack headers.
     */
    public boolean emptyHeaderShown = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnShopRefreshListener; any other activity makes attach fail with
        // a ClassCastException.
        try {
            refreshListener = (OnShopRefreshListener)activity;
        }catch(ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // Arguments are required here: the category key decides which endpoint getData calls, with
        // "-1" meaning the user's own stickers.
        Bundle bundle = getArguments();
        category = bundle.getString("Fragmetposition");

        stickerIds = (HashSet<Long>) bundle.getSerializable("hashSet");
        adVideoStickerIds = (HashSet<Long>) bundle.getSerializable("adVideoStickerID");
        recyclerView = (XRecyclerView) view.findViewById(R.id.sticker_recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference on detach keeps the fragment from holding on to the
        // activity.
        refreshListener = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter shares the stickers list, so the load callbacks change that list in place
        // and then notify the adapter instead of replacing it.
        this.adapter = new StickerShopRecyclerAdapter(getActivity(), stickers, stickerIds, adVideoStickerIds);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setPreviewLoad(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the current minPriority, so it asks for the page after the last
                // one loaded.
                getData();

            }
        });
        adapter.setOnItemClickLister(new StickerShopRecyclerAdapter.OnItemClickLister() {
            @Override
            public void onStickerChosen(final StickerDataBena sticker) {
                // Returns the sticker without size extras under the cancel-select action, then
                // closes the host.
                Intent intent = new Intent();
                intent.putExtra("url", sticker.getBigPic());
                intent.putExtra("title", sticker.getTag());
                intent.putExtra("stickerId", sticker.getStickerId());
                intent.setAction("STICKER_ACTION_CANCEL_SELECT");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onStickerApplied(StickerDataBena sticker) {
                // Same result as a chosen sticker, but with the big picture's width and height and
                // the select action, so the caller can place it.
                Intent intent = new Intent();
                intent.putExtra("url", sticker.getBigPic());
                intent.putExtra("title", sticker.getTag());
                intent.putExtra("stickerId", sticker.getStickerId());
                intent.putExtra("width", sticker.getBigPicWidth());
                intent.putExtra("height", sticker.getBigPicHeight());
                intent.setAction("STICKER_ACTION_SELECT");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onStickerPurchaseRequired(final StickerDataBena sticker) {
                // Shows the preview at the sticker's price; buying starts payForFormat, while the
                // VIP option opens the VIP application screen instead.
                ShowBuyPreviewFragment dialog = ShowBuyPreviewFragment.newInstance(new ShowBuyPreviewFragment.OnDialogPayListener() {
                    @Override
                    public void onBuy() {
                        payForFormat(sticker);
                    }

                    @Override
                    public void onApplyVip() {
                        ApplyVIPActivity.start(mContext);
                    }
                }, sticker.getPreviewPic(), sticker.getPrice());
                dialog.show(getChildFragmentManager(), "Dialog");
            }

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Pull-to-refresh is enabled only while the grid is at its top, so a downward drag
                // in the middle of the list scrolls instead of refreshing.
                refreshListener.setSwipeRefreshEnabled(isAtTop());
            }
        });
        getData();

    }

    // RecyclerView 是否已滑动到顶部
    public static boolean isScrolledToTop(RecyclerView v) {
        if (v == null) {
            return true;
        } else {
            // canScrollVertically(-1) is false when nothing is left above, which means the top; a
            // missing view also counts as the top.
            return !v.canScrollVertically(-1);
        }
    }
    public boolean isAtTop() {
        return isScrolledToTop(recyclerView);
    }

    public void refresh(){
        // Resetting the cursor makes the next successful response clear the list and replace it.
        minPriority = -1;
        getData();
    }

    private void getData() {
        if (category.equals("-1")) { //我的贴纸
            getMyStickerData();
        } else {
            getNetworkData();
        }
    }

    /**
     * 获取我的贴纸
     */
    private void getMyStickerData(){
        // The cursor is sent as text, so the first page asks for "-1".
        bind(httpClient.mySticker("" + minPriority), new ActionRespone<ActivitiesStickerRecommend>() {
            @Override
            public void onNext(ActivitiesStickerRecommend activitiesStickerRecommend) {
                // The host's refresh and the list's loading state are finished before the page is
                // applied, on success and on error alike.
                refreshListener.onRefresh2();
                recyclerView.onLoadComplete();

                if (activitiesStickerRecommend.getList().size() > 0) {
                    if (minPriority == -1) {
                        // Only the first page after a refresh clears old items; later pages
                        // append.
                        stickers.clear();
                    }
                    final List<StickerDataBena> tem = activitiesStickerRecommend.getList();
                    stickers.addAll(tem);
                    if (minPriority == -1) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // With 18 old and 12 new items and no header, stickers.size() is 30, so the
                        // range starts at 30 - 12 = 18.
                        recyclerView.getmWrapAdapter().notifyItemRangeInserted(stickers.size() - activitiesStickerRecommend.getList().size() + recyclerView.headerViews.size(), activitiesStickerRecommend.getList().size());
                    }

                    // 记录最后的位置
                    if (minPriority == -1) {
                        // Starts from the first item and then keeps the lowest priority, e.g. a
                        // page with priorities 50, 47, 49 leaves minPriority at 47, which the next
                        // request sends.
                        minPriority = activitiesStickerRecommend.getList().get(0).getPriority();
                    }
                    for (StickerDataBena sticker : activitiesStickerRecommend.getList()) {
                        if (sticker.getPriority() < minPriority) {
                            minPriority = sticker.getPriority();
                        }
                    }
                } else {
                    // An empty first page after a refresh means the items shown are stale, so they
                    // are cleared.
                    if ((minPriority == -1) && stickers.size() > 0) {
                        stickers.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // With no items at all the load is reported as failed and the empty header is
                    // shown; with items already listed, the end of the data has been reached.
                    if (stickers.size() == 0) {
                        recyclerView.onLoadFailed();
                        // The empty header is added only once
                        if (! emptyHeaderShown){
                            emptyHeaderShown = true;
                            recyclerView.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.header_sticker_shop_empty, null));
                        }
                    } else {
                        recyclerView.onNoMoreData();
                    }
                }

            }

            @Override
            public void onError(Errors e) {
                refreshListener.onRefresh2();
                recyclerView.onLoadComplete();
                toast(e.getResponeMessage());
            }
        });
    }


    private void getNetworkData() {
        // Same paging and list handling as getMyStickerData, but filtered by category and without
        // the empty-state header.
        bind(httpClient.getStickerList(category, "" + minPriority), new ActionRespone<ActivitiesStickerRecommend>() {
            @Override
            public void onNext(ActivitiesStickerRecommend activitiesStickerRecommend) {
                refreshListener.onRefresh2();
                recyclerView.onLoadComplete();

                if (activitiesStickerRecommend.getList().size() > 0) {
                    if (minPriority == -1) {
                        stickers.clear();
                    }
                    final List<StickerDataBena> tem = activitiesStickerRecommend.getList();
                    stickers.addAll(tem);
                    if (minPriority == -1) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // The inserted range is offset by the header count because it is reported
                        // to the list's wrapping adapter, which counts headers as positions.
                        recyclerView.getmWrapAdapter().notifyItemRangeInserted(stickers.size() - activitiesStickerRecommend.getList().size() + recyclerView.headerViews.size(), activitiesStickerRecommend.getList().size());
                    }

                    // 记录最后的位置
                    if (minPriority == -1) {
                        minPriority = activitiesStickerRecommend.getList().get(0).getPriority();
                    }
                    for (StickerDataBena sticker : activitiesStickerRecommend.getList()) {
                        if (sticker.getPriority() < minPriority) {
                            minPriority = sticker.getPriority();
                        }
                    }
                } else {
                    if ((minPriority == -1) && stickers.size() > 0) {
                        stickers.clear();
                        adapter.notifyDataSetChanged();
                    }

                    if (stickers.size() == 0) {
                        // Unlike the user's own list, an empty category adds no header and only
                        // reports the failed load.
                        recyclerView.onLoadFailed();
                    } else {
                        recyclerView.onNoMoreData();
                    }
                }

            }

            @Override
            public void onError(Errors e) {
                refreshListener.onRefresh2();
                recyclerView.onLoadComplete();
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * 购买贴纸
     */
    public final void payForFormat(final StickerDataBena sticker) {
        blockingSubscribe(httpClient.vipStickerPay("" + sticker.getStickerId()), new ActionRespone<String>() {
            @Override
            public void onNext(String respone) {
                toast("购买贴纸成功");
                // Marks the sticker paid locally and returns it with the select action and size
                // extras, as an applied sticker does.
                sticker.setPay(true);
                Intent intent = new Intent();
                intent.putExtra("url", sticker.getBigPic());
                intent.putExtra("title", sticker.getTag());
                intent.putExtra("stickerId", sticker.getStickerId());
                intent.putExtra("width",sticker.getBigPicWidth());
                intent.putExtra("height", sticker.getBigPicHeight());
                intent.setAction("STICKER_ACTION_SELECT");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onError(Errors e) {
                // A lack of balance offers to pay in diamonds instead; any other error is only
                // shown as a toast.
                if (e.getStatus() == Errors.LACK_OF_BALANCE){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    // The cast applies to the price before multiplying, so a price of 3.7 shows 3
                    // × 10 = 30 diamonds.
                    builder.setTitle("乐币不足")
                            .setMessage("当前乐币不足，是否使用钻石抵扣，共" + (int) sticker.getPrice()* 10 + "个钻石")
                            .setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_to_diamond, null))
                            .setPositiveButton("确定", (dialog, which) -> confirmCoinExchange(sticker, dialog, which))
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .create().show();
                } else {
                    ToastUtil.show(mContext, e.getResponeMessage());
                }
            }
        });
    }

    private void confirmCoinExchange(final StickerDataBena sticker, DialogInterface dialog, int which){
        dialog.dismiss();
        // The price truncated to whole coins is the amount exchanged, the same truncated figure
        // the dialog used.
        doCoinExchange(sticker, (int)sticker.getPrice());
    }

    public final void doCoinExchange(final StickerDataBena sticker, int coinsCount){
        HttpClient.getInstance().CoinToDiamomd(coinsCount)
                .subscribe(new ActionRespone<DataResponse>() {

                    @Override
                    public void onNext(DataResponse dataResponse) {
                        // Status 0 means the exchange worked, so the purchase is tried again;
                        // 62001 sends the user to recharge, and any other status leads to nothing
                        // further.
                        if (dataResponse.getStatus() == 0){
                            payForFormat(sticker);
                        }else if (dataResponse.getStatus() == 62001){ // 钻石不足，提示用户充值
                            ToastUtil.show(getContext(), "钻石不足，请充值");
                            RechargeActivity.launchFromContext(getContext());
                        }
                    }

                    @Override
                    public void onError(Errors e) {
                        ToastUtil.show(getContext(), e.getResponeMessage());
                    }
                });
    }
}
