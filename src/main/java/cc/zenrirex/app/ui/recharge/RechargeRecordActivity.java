/*
 * Shows a paged list of recharge records with pull-to-refresh and load-more. onCreate binds the
 * views, initView wires the pull header, the adapter and the load-more listener, and getData then
 * fetches the first page with cursor "0". A refresh replaces records and shows either the content
 * or the empty state. Load-more sends the smallest id of the last page received (kept in minIds)
 * and appends what comes back. records, minIds and loadingMore are shared by the network
 * callbacks, and an empty page or null response ends paging through finishRefreshAndLoad.
 */
package cc.zenrirex.app.ui.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.RechargeRecordAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.recharge.RechargeRecordBean;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.WaveHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RechargeRecordActivity extends RxCoreActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.rv_record)
    public RecyclerView rvRecord;
    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;
    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;
    /**
     * Passed to the adapter when it is built and again to setNewData; a refresh clears and refills
     * it, and load-more appends to it in place.
     */
    public List<RechargeRecordBean.ListBean> records = new ArrayList<>();
    /**
     * Holds only the ids of the most recently received page, since each new page clears it first;
     * its minimum is the cursor for the next page.
     */
    public List<Integer> minIds = new ArrayList<>();
    public RechargeRecordAdapter adapter;
    /**
     * True while a load-more request is pending; both callbacks of getMoreData reset it.
     */
    public boolean loadingMore;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RechargeRecordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        initView();
        // initView has to run first because the load callbacks use adapter and refresh.
        loadInitialData();
    }

    // Requests the next page using the smallest record id loaded so far
    private void getMoreData() {
        // Ignores further load-more triggers until the pending request answers.
        if (loadingMore) return;
        loadingMore = true;
        // Example: if the last page held ids 57, 56 and 55, the request is sent with "55".
        // Collections.min throws on an empty list, so minIds must already hold a page's ids from
        // applyRefreshList or appendMoreBean.
        bind(httpClient.getRechargeRecordInfo(Collections.min(minIds) + ""),
                new ActionRespone<RechargeRecordBean>() {
                    @Override
                    public void onNext(RechargeRecordBean rechargeRecordBean) {
                        loadingMore = false;
                        appendMoreBean(rechargeRecordBean);
                    }

                    @Override
                    public void onError(Errors errors) {
                        loadingMore = false;
                        RechargeRecordActivity.this.toast(errors.getResponeMessage());
                        refresh.refreshComplete();
                        // Marks the load-more as failed, unlike getData's error path, which
                        // reports it complete.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // Only a missing network shows the error state; any other error keeps the
                        // current content visible.
                        if (errors.getStatus() == Errors.NO_NETWORK) {
                            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        } else {
                            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        }
                    }

                });
    }

    /**
     * Appends without clearing; each caller clears minIds first.
     */
    private void setMinIdList(List<RechargeRecordBean.ListBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            minIds.add(beanList.get(i).getId());
        }
    }

    public final void loadInitialData() {
        getData();
    }

    /**
     * Stops both spinners, and loadMoreEnd tells the adapter that no further pages exist.
     */
    public final void finishRefreshAndLoad() {
        refresh.refreshComplete();
        adapter.getLoadMoreModule().loadMoreComplete();
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * A null or empty first page shows the EMPTY state and ends paging; otherwise both records and
     * minIds are replaced by this page.
     */
    public final void applyRefreshList(List<RechargeRecordBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            minIds.clear();
            setMinIdList(list);
            records.clear();
            records.addAll(list);
            showContent();
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            finishRefreshAndLoad();
        }
    }

    /**
     * A null response or an empty list ends paging; otherwise the page is appended and minIds then
     * holds only this page's ids.
     */
    public final void appendMoreBean(RechargeRecordBean list) {
        if (list != null) {
            List<RechargeRecordBean.ListBean> beamList = list.getList();
            if (beamList != null && beamList.size() > 0) {
                minIds.clear();
                setMinIdList(beamList);
                records.addAll(beamList);
                refreshListView();
            } else {
                finishRefreshAndLoad();
            }
        } else {
            finishRefreshAndLoad();
        }
    }

    public final void showContent() {
        refresh.refreshComplete();
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        adapter.setNewData(records);
        adapter.notifyDataSetChanged();
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Calls no setNewData because records grew in place, so only a change notification is sent.
     */
    public final void refreshListView() {
        refresh.refreshComplete();
        adapter.notifyDataSetChanged();
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Cursor "0" asks for the first page; both startup and pull-to-refresh use it.
     */
    public void getData() {
        bind(httpClient.getRechargeRecordInfo("0"), new ActionRespone<RechargeRecordBean>() {
            @Override
            public void onNext(RechargeRecordBean listBeans) {
                if (listBeans != null) {
                    applyRefreshList(listBeans.getList());
                } else {
                    // A null response body is shown as the error state, not as empty.
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    finishRefreshAndLoad();
                }
            }

            @Override
            public void onError(Errors errors) {
                RechargeRecordActivity.this.toast(errors.getResponeMessage());
                refresh.refreshComplete();
                adapter.getLoadMoreModule().loadMoreComplete();
                if (errors.getStatus() == Errors.NO_NETWORK) {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
            }
        });
    }

    public final void initView() {
        WaveHeader header = new WaveHeader(this);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);
        // Keeps the refresh header visible for at least 1000 ms.
        refresh.setLoadingMinTime(1000);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks rvRecord rather than the given content view, so a pull starts only when
                // the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvRecord, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        refresh.setKeepHeaderWhenRefresh(true);
        refresh.setLastUpdateTimeRelateObject(this);
        refresh.setResistance(1.7f);
        // The pull has to reach 1.2 times the header height to trigger a refresh.
        refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        refresh.setDurationToClose(200);
        refresh.setDurationToCloseHeader(1000);
        // With false, the refresh starts when the finger is released past the threshold, not as
        // soon as it is crossed.
        refresh.setPullToRefresh(false);
        refresh.setKeepHeaderWhenRefresh(true);

        adapter = new RechargeRecordAdapter(records);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.setAdapter(adapter);
        // Load-more requests from the adapter go to getMoreData, which pages on from the smallest
        // loaded id.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::getMoreData);

        ivBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
