/*
 * Shows one cluster of footprints: a header with the cluster's cover image and venue text, then a
 * paged list of related footprints with a load-more footer. Pages are requested by posting
 * ClusterRequest events on the default EventBus, and replies arrive in the onEventMainThread
 * handlers for ClusterResponse or ClusterResponseError. loadedCount is the offset for the next
 * page, and canLoadMore keeps scrolling from asking for another page until the last request has
 * been answered. Tapping an item opens CardOfficialDetailsActivity with every loaded footprint id
 * and the tapped item's index.
 */
package cc.zenrirex.app.ui.discover.details;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.discover.view.ClusterHeadView;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ClusterDetailsActivity extends EventActivity implements RelatedFootPrintItem.OnFootPrintClick, PullToRefreshBase.OnLastItemVisibleListener{
    // Bound by ClusterDetailsActivity_ViewBinding
    PullToRefreshListView listView;

    private FootprintDetailsAdapter adapter;
    private ClusterHeadView headView;

    private List<RelatedFootPrint> footprints;
    private TextView footerText;
    private ImageView footerIcon;
    /**
     * Total footprints appended so far; it is sent as the page offset, and a value of zero marks
     * the first page, the only one that fills the header.
     */
    private int loadedCount=0;
    /**
     * Cleared by each request and set again by any response or error, so onLastItemVisible cannot
     * fire a second request while one is pending.
     */
    private boolean canLoadMore=false;
    private String clusterId;

    /**
     * With no logged-in user, both uid and token are sent as "0". The offset is loadedCount as a
     * decimal string, e.g. "10" after ten items have loaded.
     */
    private void requestCluster(){
        canLoadMore=false;
        if(MainApp.getInstance().getLoginUser()==null){
            EventBus.getDefault().post(new DiscoverManager.ClusterRequest("0", "0",clusterId,loadedCount+""));
        }else{
            EventBus.getDefault().post(new DiscoverManager.ClusterRequest(MainApp.getInstance().getLoginUser().getUid()+"", MainApp.getInstance().getLoginUser().getToken(),clusterId,loadedCount+""));
        }
    }

    @Override
    public void onItemClick(RelatedFootPrintItem item, RelatedFootPrint itemVo) {
        Intent intent = new Intent(this, CardOfficialDetailsActivity.class);
        ArrayList<String> ids = new ArrayList<>();
        // Ids are collected in list order, so an index in ids is the same as the item's index in
        // footprints.
        for (int i=0;i<footprints.size();i++) {
            ids.add(footprints.get(i).getFootprintId());
        }
        // The first matching id sets the position; if none matches, no position extra is added.
        for (int i=0;i<ids.size(); i++) {
            if (ids.get(i).equals(itemVo.getFootprintId())) {
                intent.putExtra("position", i);
                break;
            }
        }
        intent.putStringArrayListExtra("ids", ids);
        intent.putExtra("canSendReceiver", 0);
        startActivity(intent);
    }
    void back() {
        finish();
    }

    @Override
    public void initViews() {
        findViewById(R.id.edit_page).setVisibility(View.GONE);
        boolean canTakePicture=getIntent().getBooleanExtra("canTakePicture",false);
        boolean canShowType=getIntent().getBooleanExtra("canShowType",true);
        boolean canShowAddress=getIntent().getBooleanExtra("canShowAddress",false);
        //初始化参数
        clusterId=getIntent().getStringExtra("id");

        headView=new ClusterHeadView(this);
        ((ListView)listView.getRefreshableView()).addHeaderView(headView);


        View footerV=LayoutInflater.from(this).inflate(R.layout.v_item_list_load_more, null);
        footerText=(TextView)footerV.findViewById(R.id.text1);
        footerIcon=(ImageView)footerV.findViewById(R.id.img1);
        ((ListView)listView.getRefreshableView()).addFooterView(footerV);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnLastItemVisibleListener(this);
        ((ListView)listView.getRefreshableView()).setCacheColorHint(getResources().getColor(R.color.transparent));
        ((ListView)listView.getRefreshableView()).setSelector(new BitmapDrawable());


        // The list and adapter are created only while footprints is null, so a repeated call
        // reuses the existing ones.
        if(footprints==null) {
            footprints = new ArrayList<>();
            adapter = new FootprintDetailsAdapter(this, footprints, this,canTakePicture,canShowType,canShowAddress);
        }
        listView.setAdapter(adapter);
        // First request goes out with loadedCount 0, which fetches the first page and header data.
        requestCluster();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cluster_details;
    }

    @Override
    public void onLastItemVisible() {
        // Ignored while a request is pending.
        if(canLoadMore)requestCluster();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the views, list and adapter references once the activity is destroyed.
        if(listView!=null)listView.removeAllViews();
        listView=null;
        if(headView!=null)headView.removeAllViews();
        headView=null;
        footprints=null;
        adapter=null;
        System.gc();
    }

    public void onEventMainThread(DiscoverManager.ClusterResponse response){
        if(response.getDataResponse().getStatus()==0){
            // Header and footer text are set only for the first page.
            if(loadedCount==0) {
                footerText.setText(R.string.list_loading);
                headView.setImg(response.getDataResponse().getData().getCover().getImgUrl());
                // The local address is shown when it is non-empty; otherwise the English address
                // is used.
                if(!response.getDataResponse().getData().getCover().getAddress().equals(""))
                    headView.setTexts(response.getDataResponse().getData().getCover().getVenue(), response.getDataResponse().getData().getCover().getDistrictEnglish(), response.getDataResponse().getData().getCover().getAddress(), response.getDataResponse().getData().getCover().getDistance());
                else
                    headView.setTexts(response.getDataResponse().getData().getCover().getVenue(),response.getDataResponse().getData().getCover().getDistrictEnglish(),response.getDataResponse().getData().getCover().getAddressEnglish(),response.getDataResponse().getData().getCover().getDistance());
            }
            if(response.getDataResponse().getData().getFootprints()!=null && response.getDataResponse().getData().getFootprints().size()>0){
                footprints.addAll(response.getDataResponse().getData().getFootprints());
                adapter.notifyDataSetChanged();
                // Incremented by the page size, so the next request starts after the last loaded
                // item, e.g. 10 + 10 gives offset 20.
                loadedCount+=response.getDataResponse().getData().getFootprints().size();
                ((ListView) listView.getRefreshableView()).requestLayout();

                // A total below 11 shows the load-complete footer, e.g. a first page of 8 items;
                // canLoadMore is still set to true below, so reaching the end again sends another
                // request.
                if(loadedCount<11){
                    footerText.setText(getString(R.string.list_load_complete));
                    footerIcon.setVisibility(View.GONE);
                }
            }else{
                // A null or empty page means nothing more is available, so the footer shows load
                // complete and hides its icon.
                footerText.setText(getString(R.string.list_load_complete));
                footerIcon.setVisibility(View.GONE);
            }

        }else{
            // A non-zero status shows the server's error text and leaves the list unchanged.
            ToastUtil.show(this, response.getDataResponse().getError());
        }
        // Re-enabled whatever the status, so reaching the end can request again.
        canLoadMore=true;
    }
    public void onEventMainThread(DiscoverManager.ClusterResponseError error){
        // A failed request also re-enables loading, so scrolling to the end retries with the same
        // offset.
        canLoadMore=true;
    }
}
