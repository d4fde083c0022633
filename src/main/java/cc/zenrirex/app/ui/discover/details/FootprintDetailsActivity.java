/*
 * Shows a footprint's header (cover image and titles) above a paged list of related footprints,
 * loaded over EventBus. initView reads the intent flags, builds the header and footer, and posts
 * the first FolderRequest. FolderResponse and FolderResponseError come back on the main thread,
 * add decoded items, advance loadCount and set isComplete, so reaching the last item can ask for
 * the next page. Switching the sort to time or distance resets the list and offset and counts any
 * in-flight request in staleResponses so its reply is dropped. Scrolling fades and shifts a
 * blurred copy of the header image under the top bar.
 */
package cc.zenrirex.app.ui.discover.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.discover.view.FootPrintHeadView;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem;
import cc.zenrirex.app.util.Des2;
import cc.zenrirex.app.util.FastBlur;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own scroll listener, header sort listener, item click handler and last-item
 * listener, so every list event lands back in the fields below.
 */
public class FootprintDetailsActivity extends EventActivity implements AbsListView.OnScrollListener,FootPrintHeadView.OnChangeListDataListener,RelatedFootPrintItem.OnFootPrintClick,PullToRefreshBase.OnLastItemVisibleListener{
    /**
     * initView dereferences it straight away, so it must be set before initView runs.
     */
    PullToRefreshListView listView;
    private boolean canTakePicture;
    private boolean canShowType;
    private boolean canShowAddress;
    private TextView loadMoreText;
    private ImageView icon;
    private FootPrintHeadView headView;
    /**
     * Count of items loaded so far, sent as the offset of the next request; 0 means the next
     * successful response also fills the header.
     */
    private int loadCount = 0;
    /**
     * Sent with every request; starts as "distance" and is switched by the header's sort
     * callbacks.
     */
    private String sortType = "distance";
    /**
     * Read from the "id" extra, then replaced by its encoded form before any request is sent.
     */
    private String footprintId;
    private String type;
    /**
     * The height of imgBlur minus the height of rlTop is the scroll range over which the blur
     * fades in and slides up.
     */
    ImageView imgBlur;
    RelativeLayout rlTop;
    // alpha change of the blurred header per scrolled pixel
    private  float ratio;
    private List<RelatedFootPrint> relaFoot;
    private FootprintDetailsAdapter listViewAdapter;
    /**
     * False while a request is in flight; onLastItemVisible only requests when it is true, so one
     * page is never asked for twice at once.
     */
    private boolean isComplete = false;
    // responses still owed to requests sent before the last sort change; they are dropped
    private int staleResponses = 0;

    @Override
    public void initView() {
        // canShowAddress defaults to true and the other two to false; all three are passed to
        // every adapter built here.
        canTakePicture = this.getIntent().getBooleanExtra("canTakePicture",false);
        canShowType = this.getIntent().getBooleanExtra("canShowType",false);
        canShowAddress = this.getIntent().getBooleanExtra("canShowAddress",true);
        footprintId = this.getIntent().getStringExtra("id");
        // If encoding throws, a toast is shown and footprintId keeps the raw intent value, which
        // is still sent.
        try{
            footprintId = Des2.encode(getString(R.string.up_key),footprintId);
        }catch (Exception e){
            ToastUtil.show(this,R.string.server_error);
        }
        type = this.getIntent().getStringExtra("type");
        // The header stays invisible until the first response or error arrives, so empty titles
        // are never shown.
        headView = new FootPrintHeadView(this);

        ((ListView)listView.getRefreshableView()).addHeaderView(headView);
        headView.setOnChangeListDataListener(this);
        headView.setVisibility(View.INVISIBLE);
        // The footer's text and icon are switched to the "none" state once no more pages are
        // expected.
        View v = LayoutInflater.from(this).inflate(R.layout.foot,null);
        loadMoreText = (TextView) v.findViewById(R.id.load_more);
        icon = (ImageView) v.findViewById(R.id.icon);
        ((ListView)listView.getRefreshableView()).addFooterView(v);
        // Pull-to-refresh is off; new pages come only from the last-item-visible callback.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnLastItemVisibleListener(this);
        ((ListView)listView.getRefreshableView()).setCacheColorHint(getResources().getColor(R.color.transparent));
        ((ListView)listView.getRefreshableView()).setSelector(new BitmapDrawable());
        // Both pause flags are false, so images keep loading during scrolls, and the wrapped
        // listener still forwards scroll events to onScroll.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,false,this));

        // On the first call the list and adapter are created together; the adapter shares this
        // list, so later addAll plus notifyDataSetChanged updates the rows.
        if(relaFoot == null){
            relaFoot = new ArrayList<RelatedFootPrint>();
            listViewAdapter = new FootprintDetailsAdapter(this,relaFoot,this,canTakePicture,canShowType,canShowAddress);
        }
        listView.setAdapter(listViewAdapter);

        requestFolder();

    }

    @Override
    public void onItemClick(RelatedFootPrintItem relatedFootPrintItem,RelatedFootPrint vo) {
        Intent intent = new Intent(FootprintDetailsActivity.this,CardOfficialDetailsActivity.class);
        List<String> idList = new ArrayList<String >();
        for(int i =0;i<relaFoot.size();i++){
            idList.add(relaFoot.get(i).getFootprintId());
        }
        for(int i =0;i<idList.size();i++){
            if(idList.get(i).equals(vo.getFootprintId())){
                intent.putExtra("position",i);
                break;
            }
        }
        // The cast holds because idList was created as an ArrayList.
        intent.putStringArrayListExtra("ids",(ArrayList<String>)idList);
        intent.putExtra("canSendReceiver",0);
        startActivity(intent);
    }

    @Override
    public void onImageLoaded(String uri, View view, Bitmap loadedBitmap) {
        if(loadedBitmap != null){
            Bitmap blurBitmap = FastBlur.fastblur(FootprintDetailsActivity.this, loadedBitmap, 25);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgBlur.getLayoutParams();
            params.width = view.getWidth();
            params.height = view.getHeight();
            imgBlur.setLayoutParams(params);

            if(blurBitmap != null){
                imgBlur.setImageBitmap(blurBitmap);
                imgBlur.setAlpha(0.0f);
                int y = getScrollY();
                // Example: imgBlur 600 px and rlTop 100 px give a range of 500; at y = 250 alpha
                // is 250 × (1/500) = 0.5 with margin −250, and past 500 it is fully opaque and
                // pinned at −500.
                if (y > imgBlur.getHeight() - rlTop.getHeight()) {
                    imgBlur.setAlpha(1.0f);
                    params.setMargins(0, -(imgBlur.getHeight() - rlTop.getHeight()), 0, 0);
                    imgBlur.setLayoutParams(params);
                } else {
                    imgBlur.setAlpha(y * ratio);
                    params.setMargins(0, -y, 0, 0);
                    imgBlur.setLayoutParams(params);
                }

            }

        }
    }

    void back(){
        this.finish();
    }

    /**
     * Does nothing until at least one item is loaded; passes the whole list as Serializable plus
     * the header title.
     */
    void lookMap(){
        if(relaFoot!=null && relaFoot.size()>0){
            Intent intent = new Intent(FootprintDetailsActivity.this,FootprintDetailsMapActivity.class);
            intent.putExtra("list",(Serializable)relaFoot);
            intent.putExtra("title",headView.getTitle());
            startActivity(intent);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.disvover_footprint;
    }

    /**
     * Clears isComplete, then posts the request with the user's uid and token, or "0" and "0" when
     * nobody is logged in; latitude and longitude are empty strings when no location is known.
     */
    private void requestFolder(){
        isComplete = false;
        MapLocation mapLocation = LocationHelper.getLocation(context);
       if( MainApp.getInstance().getLoginUser() == null){
           EventBus.getDefault().post(new DiscoverManager.FolderRequest("0", "0", type, footprintId, mapLocation != null ? mapLocation.getLatitude() + "" : "", mapLocation != null ? mapLocation.getLongitude() + "" : "",  sortType, loadCount + ""));
       }else{
           EventBus.getDefault().post(new DiscoverManager.FolderRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), type, footprintId, mapLocation != null ? mapLocation.getLatitude() + "" : "", mapLocation != null ? mapLocation.getLongitude() + "" : "",  sortType, loadCount + ""));
       }

    }

    /**
     * A reply to a request sent before a sort change only uses up one stale count; otherwise
     * isComplete is set again so the next last-item event can retry.
     */
    public void onEventMainThread(DiscoverManager.FolderResponseError e){
        if(staleResponses > 0){
            staleResponses--;
            return;
        }
        isComplete = true;
        ToastUtil.show(this,R.string.server_error);
        headView.setVisibility(View.VISIBLE);
    }



    public void onEventMainThread(DiscoverManager.FolderResponse dataResponse){
        if(staleResponses > 0){
            staleResponses--;
            return;
        }
        if(dataResponse.getDataResponse().getStatus() == 0){
            // The header is filled only from the first page, when loadCount is still 0.
            if(loadCount == 0){
                loadMoreText.setText(R.string.p2refresh_doing_end_refresh);
                headView.setImg(dataResponse.getDataResponse().getData().getCover().getImgUrl());
                headView.setTexts(dataResponse.getDataResponse().getData().getCover().getWorkCName(),dataResponse.getDataResponse().getData().getCover().getCountryEName()+" "+dataResponse.getDataResponse().getData().getCover().getWorkEName(),
                        dataResponse.getDataResponse().getData().getCover().getCountryCName()+" "+dataResponse.getDataResponse().getData().getCover().getWorkSubType()+" "+dataResponse.getDataResponse().getData().getCover().getWorkType());

            }

            if(dataResponse.getDataResponse().getData().getFootprints()!=null && dataResponse.getDataResponse().getData().getFootprints().size()>0){

                // Ids, longitudes and latitudes are decoded in place with the down_key string
                // before the items are stored.
                List<RelatedFootPrint> temp = dataResponse.getDataResponse().getData().getFootprints();
                for(RelatedFootPrint foot:temp){
                    foot.setFootprintId(Des2.decodeValue(getString(R.string.down_key),foot.getFootprintId()));
                    foot.setLng(Des2.decodeValue(getString(R.string.down_key),foot.getLng()));
                    foot.setLat(Des2.decodeValue(getString(R.string.down_key),foot.getLat()));
                }
                // Rebuilds the list and adapter if the list reference is null, so the addAll below
                // has a target.
                if(relaFoot == null){
                    relaFoot = new ArrayList<RelatedFootPrint>();
                    listViewAdapter = new FootprintDetailsAdapter(this,relaFoot,this,canTakePicture,canShowType,canShowAddress);
                    listView.setAdapter(listViewAdapter);
                }
                relaFoot.addAll(temp);
                listViewAdapter.notifyDataSetChanged();
                // Advancing by the page size makes the next request continue where this page
                // ended.
                loadCount+=dataResponse.getDataResponse().getData().getFootprints().size();
                ((ListView)listView.getRefreshableView()).requestLayout();
                // Marks the end when fewer than 11 items are loaded in total or the total is odd;
                // for example, a first page of 10 gives 10 < 11, and totals of 20 then 21 end at
                // 21.
                if(loadCount<11 || loadCount%2==1){
                    loadMoreText.setText(getString(R.string.none));
                    icon.setVisibility(View.GONE);
                }

            }else{
                // An empty or missing page also marks the end.
                loadMoreText.setText(getString(R.string.none));
                icon.setVisibility(View.GONE);
            }

        }else{
            // A nonzero status shows the server's error text; the header is still shown and
            // isComplete set below, so paging can retry.
            ToastUtil.show(this,dataResponse.getDataResponse().getError());
        }
        headView.setVisibility(View.VISIBLE);
        isComplete =true;

    }

    @Override
    protected void onDestroy() {
        // Drops the views, the list and the adapter before the base class's own teardown.
        listView.removeAllViews();
        listView = null;
        headView.removeAllViews();
        headView = null;
        relaFoot.clear();
        relaFoot = null;
        listViewAdapter = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onTimeSelected() {
        if(!isComplete){
            staleResponses++;
        }
        sortType = "time";
        loadCount = 0;
        icon.setVisibility(View.VISIBLE);
        loadMoreText.setText(R.string.p2refresh_doing_end_refresh);
        relaFoot.clear();
        relaFoot = null;
        listViewAdapter = null;
        relaFoot = new ArrayList<RelatedFootPrint>();
        listViewAdapter = new FootprintDetailsAdapter(this,relaFoot,this,canTakePicture,canShowType,canShowAddress);
        listView.setAdapter(listViewAdapter);

        requestFolder();
    }

    @Override
    public void onDistanceSelected() {
        if(!isComplete){
            staleResponses++;
        }
        sortType = "distance";
        loadCount = 0;
        icon.setVisibility(View.VISIBLE);
        loadMoreText.setText(R.string.p2refresh_doing_end_refresh);
        relaFoot.clear();
        relaFoot = null;
        listViewAdapter = null;
        if(relaFoot == null){
            relaFoot = new ArrayList<RelatedFootPrint>();
            listViewAdapter = new FootprintDetailsAdapter(this,relaFoot,this,canTakePicture,canShowType,canShowAddress);
        }
        listView.setAdapter(listViewAdapter);

        requestFolder();
    }

    @Override
    public void onLastItemVisible() {
        // Ignored while a request is pending, so one page is never asked for twice at once.
        if(isComplete){
            requestFolder();
        }

    }

    // approximate vertical scroll offset of the list content
    public int getScrollY() {
        try{
            View c = ((ListView)listView.getRefreshableView()).getChildAt(0);
            if (c == null) {
                return 0;
            }

            // One leading row is left out of the count; when the result is at least 1, the blurred
            // header's height is added.
            int firstVisiblePosition = ((ListView)listView.getRefreshableView()).getFirstVisiblePosition() -1;
            int top = c.getTop();

            int headerHeight = 0;
            if (firstVisiblePosition >= 1) {
                headerHeight = imgBlur.getHeight();
            }

            // Assumes every row has the first visible child's height; for example, position 3, top
            // −40, child height 200 and imgBlur 600 give 40 + 2 × 200 + 600 = 1040.
            return -top + firstVisiblePosition * c.getHeight() + headerHeight;
        }catch (Exception e){
            // Any exception while measuring is treated as no scroll.
            return 0;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int y = getScrollY();
        try{
            // The ratio is recomputed on every scroll from the current view heights, so a layout
            // change takes effect at once; at y = 0 only the alpha is reset and the margin is left
            // unchanged, and any exception here is ignored.
            ratio = 1.0f / ((imgBlur.getHeight() - rlTop.getHeight()) * 1.0f);
            if (y == 0) {
                imgBlur.setAlpha(0.0f);
            } else if (y > imgBlur.getHeight() - rlTop.getHeight()) {
                imgBlur.setAlpha(1.0f);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgBlur.getLayoutParams();
                params.setMargins(0, -(imgBlur.getHeight() - rlTop.getHeight()), 0, 0);
                imgBlur.setLayoutParams(params);
            } else {
                imgBlur.setAlpha(y * ratio);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgBlur.getLayoutParams();
                params.setMargins(0, -y, 0, 0);
                imgBlur.setLayoutParams(params);
            }
        }catch (Exception e){
        }


    }







}
