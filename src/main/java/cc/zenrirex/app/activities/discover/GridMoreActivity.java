/*
 * Base screen for a list with pull-to-refresh and a load-more footer. Subclasses supply
 * refreshData and loadMore, and this class wires them to the refresh frame and the footer. On
 * creation it inflates a fixed layout, looks up the views, and starts a refresh right away, so the
 * first data load also goes through refreshData.
 */
package cc.zenrirex.app.activities.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class GridMoreActivity extends RxCoreActivity {
    protected MultiStateView multiStateView;
    protected PtrClassicFrameLayout refreshLayout;
    protected LoadMoreListViewContainer loadMoreContainer;
    protected ListView listView;
    protected TextView titleName;

    /**
     * Must run before the refresh frame is configured in onCreate, because the handlers set up
     * there use these fields.
     */
    private void initViews() {
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        listView = (ListView) findViewById(R.id.list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more);
        titleName = (TextView) findViewById(R.id.title_name);

        loadMoreContainer.useDefaultFooter();
        // Reaching the end of the list asks the subclass to append the next page through loadMore.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    public abstract void loadMore();

    public abstract void refreshData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_grid);
        initViews();

        final WaveHeader header = new WaveHeader(mContext);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // A refresh stays on screen for at least one second even when the data arrives sooner.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only while the list is scrolled to its top, so ordinary
                // scrolling inside the list is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        // The handler is set above first so that this automatic refresh on open reaches
        // refreshData.
        refreshLayout.autoRefresh(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // Finger travel is divided by 1.7 and must reach 1.2 times the header height. With
        // pull-to-refresh turned off, the refresh starts on release rather than mid-pull, and the
        // header stays visible while it runs.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }
}
