/*
 * Lists the scenes of a work, person or place. It has a horizontal strip of city entries as the
 * list header and a sticky-header list of addresses below. The launching intent carries a
 * WorkSceneResponse, whose scene type chooses both the request sent and the map opened from the
 * title bar. Each response page replaces scenePagers. Tapping a city entry narrows the address
 * list to that entry, and the null entry restores the full list. A pull to refresh asks for the
 * next page number and shows only that page.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.DiscoverAddressAdapter;
import cc.zenrirex.app.adapter.discover.ScenesAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.discover.ScenePagerEntity;
import cc.zenrirex.app.model.discover.ScenePagerResponse;
import cc.zenrirex.app.model.discover.WorkSceneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.WaveHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 地点分布
 *
 */
public class WorksAddressActivity extends RxCoreActivity {
    private MultiStateView multiStateView;
    PtrClassicFrameLayout refreshLayout;
    /**
     * 列表
     */
    StickyListHeadersListView listView;
    TextView titleName;
    private ImageView titleMap;
    WorkSceneResponse sceneResponse;
    DiscoverAddressAdapter addressAdapter;
    private RecyclerView recyclerView;
    ScenesAdapter scenesAdapter;
    /**
     * Page number sent with each request as a string. Each pull raises it by one before
     * requesting.
     */
    int pageIndex = 1;
    /**
     * Holds the entries of the last non-empty page. The same list object is given to the
     * ScenesAdapter constructor and to addressAdapter.setScenePagers.
     */
    List<ScenePagerEntity> scenePagers = new ArrayList<>();


    /**
     * Unsets the select flag on every entry. The click handler calls it before marking a new
     * entry, so at most one entry is marked from that path.
     */
    final void clearSelection(){
        for (ScenePagerEntity scenePagerEntity : scenePagers){
            if (scenePagerEntity.isSelect()){
                scenePagerEntity.setSelect(false);
            }
        }
    }
    /**
     * Passes the response as the Serializable extra "workSceneResponse", which onCreate reads
     * back.
     */
    public static void start(Activity activity, WorkSceneResponse sceneResponse) {
        Intent starter = new Intent(activity, WorksAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("workSceneResponse", sceneResponse);
        starter.putExtras(bundle);
        activity.startActivity(starter);
    }


    /**
     * 显示地点图片数据
     */
    final void showScenes(ScenePagerResponse response) {
        // Stops the refresh indicator first, so it ends even when the page is empty.
        refreshLayout.refreshComplete();
        // An empty page leaves the current entries and selection as they were. A non-empty page is
        // copied into the existing list object rather than a new one, and both adapters are
        // switched to the "all" view.
        if (response.getList().size() > 0) {
            scenePagers.clear();
            scenePagers.addAll(response.getList());
            scenesAdapter.setSelectAll(true);
            addressAdapter.setScenePagers(scenePagers);
            scenesAdapter.notifyDataSetChanged();
            addressAdapter.notifyDataSetChanged();
        }
    }


    private void initViews() {
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);
        listView = (StickyListHeadersListView) findViewById(R.id.list);
        titleName = (TextView) findViewById(R.id.title_name);
        titleMap = (ImageView) findViewById(R.id.title_map);
        titleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map for the matching scene type. Any other type does nothing.
                if (sceneResponse.getDiscoverScenes() == DiscoverScenes.PERSON) {
                    MapActivity.startForPerson((Activity) WorksAddressActivity.this.mContext, sceneResponse.getId());
                } else if (sceneResponse.getDiscoverScenes() == DiscoverScenes.PLACE) {
                    MapActivity.startForPlace((Activity) WorksAddressActivity.this.mContext, sceneResponse.getId());
                } else if (sceneResponse.getDiscoverScenes() == DiscoverScenes.WORK) {
                    MapActivity.startForWork((Activity) WorksAddressActivity.this.mContext, sceneResponse.getId());
                }
            }
        });
    }

    public void getNetData() {
        // All three branches send the id and the page and differ only in the request. Errors just
        // stop the refresh indicator and keep the shown data. Any other scene type sends no
        // request.
        if (sceneResponse.getDiscoverScenes() == DiscoverScenes.WORK) {
            bind(this.httpClient.work_scene(sceneResponse.getId(), "" + pageIndex), new ActionRespone() {
                public void handleResponse(ScenePagerResponse response) {
                    showScenes(response);
                }

                @Override
                public void onError(Errors mErrors) {
                    refreshLayout.refreshComplete();
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((ScenePagerResponse) o);
                }
            });
        } else if (sceneResponse.getDiscoverScenes() == DiscoverScenes.PERSON) {
            bind(this.httpClient.person_scene(sceneResponse.getId(), "" + pageIndex), new ActionRespone() {
                public void handleResponse(ScenePagerResponse response) {
                    showScenes(response);
                }

                @Override
                public void onError(Errors mErrors) {
                    refreshLayout.refreshComplete();
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((ScenePagerResponse) o);
                }
            });
        } else if (sceneResponse.getDiscoverScenes() == DiscoverScenes.PLACE) {
            bind(this.httpClient.place_scene(sceneResponse.getId(), "" + pageIndex), new ActionRespone() {
                public void handleResponse(ScenePagerResponse response) {
                    showScenes(response);
                }

                @Override
                public void onError(Errors mErrors) {
                    refreshLayout.refreshComplete();
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((ScenePagerResponse) o);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_address);
        // Read before initViews and before the adapters are built, because both use it.
        sceneResponse = (WorkSceneResponse) getIntent().getSerializableExtra("workSceneResponse");
        initViews();
        WaveHeader header = new WaveHeader(mContext);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // Keeps the refresh header visible for at least 1000 ms.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Asks for the next page. showScenes replaces rather than appends, so the list
                // then shows that page alone.
                pageIndex++;
                getNetData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the list cannot scroll further up, so the pull does
                // not compete with normal scrolling.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        // The auto refresh runs the handler at once; lower pageIndex so it asks for page 1.
        pageIndex--;
        refreshLayout.autoRefresh(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // A refresh starts when the pull is released rather than as soon as the threshold is
        // passed, and the header stays shown while it runs.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        // The city strip is inflated into a horizontal RecyclerView and added as a list header, so
        // it scrolls along with the addresses.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.include_works_header, null);

        recyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        listView.addHeaderView(headerView);
        addressAdapter = new DiscoverAddressAdapter((Activity) mContext, sceneResponse.getDiscoverScenes());
        listView.setAdapter(addressAdapter);

        // The title shows the "all" text until a city entry is picked.
        titleName.setText(getString(R.string.all));


        scenesAdapter = new ScenesAdapter(mContext, scenePagers, sceneResponse.getDiscoverScenes());
        scenesAdapter.setOnItemClickLitener(new ScenesAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(ScenePagerEntity scenePagerEntity) {
                // A real entry becomes the only selected one. Its city name goes in the title, and
                // the address list is narrowed to that entry.
                if (scenePagerEntity != null) {
                    clearSelection();
                    scenesAdapter.setSelectAll(false);
                    scenePagerEntity.setSelect(true);
                    titleName.setText(scenePagerEntity.getCityCName());
                    addressAdapter.setScenePager(scenePagerEntity);
                    addressAdapter.notifyDataSetChanged();
                    scenesAdapter.notifyDataSetChanged();
                } else {
                    clearSelection();
                    addressAdapter.setScenePagers(scenePagers);
                    titleName.setText(getString(R.string.all));
                    scenesAdapter.setSelectAll(true);
                    addressAdapter.notifyDataSetChanged();
                    scenesAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(scenesAdapter);


        // Requests the current pageIndex once both adapters exist, so showScenes has both of them
        // to fill.
        getNetData();

    }

}
