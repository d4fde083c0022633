/*
 * Shows a paged list of tags, with pull-to-refresh and load-more, and opens a tag's own screen
 * when a row is tapped. init wires the refresh header, the load-more footer, the adapter and the
 * error-view retry, then makes the first request. Each of these paths ends in getData, which asks
 * for the current page. Its reply handler is the only place that advances page, fills the shared
 * tagList and settles the refresh, footer and state views. reload resets page to 1, so the next
 * successful reply replaces the list instead of appending to it.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.TagMoreAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.TagMore;
import cc.zenrirex.app.model.TagMoreData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class TagListActivity extends RxCoreActivity {
    @BindView(R.id.list_view)
    public ListView listview;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;
    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;
    @BindView(R.id.titleName)
    public TextView titleName;
    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;

    /**
     * Reads tagList directly, so the list must be changed in place and followed by
     * notifyDataSetChanged.
     */
    public TagMoreAdapter adapter;
    public List<TagMore> tagList = new ArrayList<>();

    /**
     * The next page to request, starting at 1; it only moves forward after a reply that has items.
     */
    public int page = 1;

    /**
     * Counts requests so that only the reply to the latest one is applied.
     */
    private int requestSeq = 0;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TagListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list);
        init();
    }

    private void getData() {
        // The captured number lets a late reply be dropped; for example, if a load-more holds
        // request 3 and a pull-to-refresh sends 4, the reply to 3 is ignored when it arrives.
        final int request = ++requestSeq;
        bind(httpClient.taglist(page + ""), new ActionRespone<TagMoreData>() {
            @Override
            public void onError(Errors errors) {
                if (request != requestSeq)
                    return;
                // Both the refresh header and the load-more footer are released here, since either
                // one may have started this request.
                refresh.refreshComplete();
                loadMore.loadMoreFinish(false, true);
                toast(errors.getResponeMessage());
                // An error with rows already shown keeps them on screen; only an empty list
                // switches to the error view, whose click retries.
                if (tagList.size() == 0) {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
            }

            @Override
            public void onNext(TagMoreData data) {
                if (request != requestSeq)
                    return;
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                refresh.refreshComplete();
                if (null == data.getList())
                    return;
                if (data.getList().size() > 0) {
                    // A reply for page 1 comes from the first load or a reload, so old rows are
                    // cleared first and are replaced, not duplicated.
                    if (page == 1) {
                        tagList.clear();
                    }
                    // Example: page 1 returns 20 tags, page becomes 2, and the next load-more asks
                    // for "2".
                    page++;
                    tagList.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                    loadMore.loadMoreFinish(false, true);
                } else if (tagList.size() == 0) {
                    loadMore.loadMoreFinish(true, false);
                } else {
                    loadMore.loadMoreFinish(false, false);
                }
            }
        });
    }

    public final void reload() {
        // Resetting to 1 makes the reply clear tagList before adding, which turns a refresh into a
        // replace.
        page = 1;
        getData();
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    public void init() {
        WaveHeader header = new WaveHeader(this);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list view and not the passed content view, so a pull only starts a
                // refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }
        });
        // Keeps the wave header visible while the refresh request runs; refreshComplete in the
        // reply handlers hides it.
        refresh.setKeepHeaderWhenRefresh(true);
        titleName.setText(getString(R.string.more_tag));

        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Uses the current page, which the last successful reply has already advanced.
                getData();
            }
        });

        adapter = new TagMoreAdapter(mContext, tagList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition can return null or a non-tag object for rows outside the
                // adapter's data, so only real tag rows open TagActivity.
                if (parent.getItemAtPosition(position) instanceof TagMore) {
                    TagMore item = (TagMore) parent.getItemAtPosition(position);
                    TagActivity.startTag(TagListActivity.this, item.getTagText());
                }
            }
        });

        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry asks again for the same page, because failed requests never change page.
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        getData();
    }
}
