/*
 * Lets the user pick the place attached to a post, using a map whose camera center drives a nearby
 * POI search, a draggable list sheet beneath it, and a header row meaning "no location". onCreate
 * wires the views, and initViews sizes the sheet after layout and starts the map. Each finished
 * camera move resets pageNum and the shared poiItems list before searchPoisAt queries around the
 * new center, and the load-more footer asks searchNearbyPois for further pages around the same
 * searchCenter. onPoiSearched accepts only replies that match the latest poiQuery and
 * searchCenter. confirmSelection, or a place returned by LocationSearchActivity, ends the activity
 * with a PublishLocation result, or with an empty intent when "no location" is chosen.
 */
package cc.zenrirex.app.activities.publish;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.publish.AddLocationAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.push.PublishLocation;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own map, POI search and scroll-callback listener; only onPoiSearched and the camera
 * listener set in initMap carry behavior, and the other callbacks are empty or return defaults.
 */
public class LocationActivity extends RxCoreActivity implements
        AMap.InfoWindowAdapter,AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener, ObservableScrollViewCallbacks {

    ObservableListView listView;
    /**
     * Place passed in through the "publish" extra; null when the caller gave none.
     */
    PublishLocation publishLocation;
    /**
     * Built from publishLocation in onCreate and put first in every page-0 list, so the earlier
     * choice stays selectable; null when no place was passed.
     */
    PoiItem initialPoi;
    /**
     * 选择
     */
    private ImageView noLocationSelect;
    /**
     * 地图相关属性
     */
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * POI 搜索的中心点
     */
    private LatLonPoint searchCenter;
    /**
     * 移动到定位点
     */
    private ImageView locationIcon;
    /**
     * 地图中心标志
     */
    private ImageView centerMarker;
    /**
     * 触摸切换相关属性
     */
    private TouchInterceptionFrameLayout scrollWrapper;
    /**
     * Drag limit (38dp), used as the lowest negative translation allowed while the sheet is moved
     * by hand.
     */
    private int topLimit;
    /**
     * Sheet translation at its upper anchor; set to 180dp first, then to a third of the content
     * height minus 44dp once layout is done.
     */
    private int middleY;
    /**
     * Half of the content height minus 44dp, set after layout; it is the map area height, and the
     * lower anchor puts the sheet top this far above the content bottom.
     */
    private int bottomLimit;
    /**
     * Current anchor: 0 places the sheet at middleY and 2 at getAnchorYBottom(); setAnchor puts
     * any other value at translation 0.
     */
    private int anchorState;
    /**
     * True from the first move of an intercepted drag until the finger lifts, so settleHeader runs
     * only after a real drag.
     */
    private boolean isDragging;
    /**
     * List scroll and sheet translation captured at touch-down; the move handler subtracts the
     * first and measures dragDelta from the second.
     */
    private float scrollYAtTouch;
    private float translationAtTouch;
    /**
     * Sheet movement since touch-down, positive when dragged down; it is not reset between drags.
     */
    private float dragDelta;
    /**
     * Distance (32dp) a drag must exceed to reach the anchor in its direction; a shorter drag goes
     * to the other anchor.
     */
    private int snapThreshold;

    /**
     * Holds the selection index, where -1 means no list entry is picked.
     */
    private AddLocationAdapter poiAdapter;
    /**
     * Backing list shared with poiAdapter; it is cleared on each camera move and filled by
     * onPoiSearched, with initialPoi at index 0 when present.
     */
    private List<PoiItem> poiItems = new ArrayList<PoiItem>();
    /**
     * 分页加载相关set
     */
    private RelativeLayout mapLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private ProgressWheel progressWheel;
    /**
     * Page to request next; 0 means the next accepted reply replaces the list, and each accepted
     * reply increments it.
     */
    private int pageNum = 0;
    private PoiResult lastResult;
    private FpTitlebar titleBar;
    private TextView rightButton;
    private PoiSearch poiSearch;
    /**
     * Pipe-separated POI category names passed as the search type, so results are limited to these
     * categories.
     */
    private final String poiTypeFilter = "|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|公司企业|道路附属设施|地名地址信息|公共设施";
    /**
     * Query of the latest request; onPoiSearched compares replies against it to drop answers to
     * older queries.
     */
    private PoiSearch.Query poiQuery;
    private TextView searchBox;
    /**
     * Last known position from LocationHelper, read in onCreate; initMap treats a latitude of 0 as
     * no fix.
     */
    private MapLocation currentLocation;
    /**
     * From the "noShowLocation" extra; true makes the "no location" row start ticked.
     */
    private boolean noShowLocation = false;

    /**
     * Opens the picker for a result. "publish" carries the current place, which becomes the first
     * list entry, and "noShowLocation" preselects the "no location" row; the answer reaches the
     * caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, PublishLocation publishLocation, boolean noShowLocation, int requestCode) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("publish", publishLocation);
        intent.putExtra("noShowLocation", noShowLocation);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only when CommonUtil reports location services off, shows a dialog that either just closes
     * or opens the system location settings; nothing waits for or re-checks the user's choice.
     */
    private void showGpsDialogIfDisabled() {
        if (!CommonUtil.isOPenLoaction(mContext)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setTitle(getString(R.string.tips));

            builder.setMessage(getString(R.string.gps_tips));
            builder.setNegativeButton(getString(R.string.no_now),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

            builder.setPositiveButton(getString(R.string.go_now),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 系统定位设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

            builder.create().show();
        }
    }

    /**
     * Must run after listView, mapView, mapLayout and locationIcon are looked up in onCreate.
     * Sizes are known only after layout, so the global layout callback sets bottomLimit, middleY
     * and the two view heights, then places the sheet at its anchor without animation.
     */
    private void initViews() {
        scrollWrapper = (TouchInterceptionFrameLayout)findViewById(R.id.scroll_wrapper);
        scrollWrapper.setScrollInterceptionListener(mInterceptionListener);
        listView.setScrollViewCallbacks(this);

        // Provisional values; middleY is replaced in the layout callback below.
        topLimit = LocalDisplay.dp2px(38.0F);
        middleY = LocalDisplay.dp2px(180.0F);
        snapThreshold = LocalDisplay.dp2px(32.0F);
        // The sheet starts at the lower anchor, which gives the map half of the content area.
        anchorState = 2;
        ScrollUtils.addOnGlobalLayoutListener(scrollWrapper, new Runnable() {
            @Override
            public void run() {
                // 布局完成后按内容区高度计算锚点和各区域高度
                bottomLimit = (int)((getScreenHeight() - LocalDisplay.dp2px(44.0F)) / 2F);
                middleY = (int)((getScreenHeight() - LocalDisplay.dp2px(44.0F)) / 3F);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mapLayout.getLayoutParams();
                params.height = bottomLimit;
                mapLayout.setLayoutParams(params);
                RelativeLayout.LayoutParams wrapperParams = (RelativeLayout.LayoutParams)scrollWrapper.getLayoutParams();
                wrapperParams.height = getScreenHeight() - middleY;
                scrollWrapper.setLayoutParams(wrapperParams);

                setAnchor(anchorState, false);
            }
        });

        // aMap is obtained and configured only the first time, with zoom buttons hidden.
        if (aMap == null) {
            aMap = mapView.getMap();

            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            initMap();
        }
    }

    /**
     * Registers the camera listener that drives the list. When a fix with nonzero latitude is
     * known, it marks that fix, centers the camera there at zoom 14 and searches around it;
     * otherwise no search starts here.
     */
    private void initMap() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A finished move not caused by a list tap starts a fresh page-0 search at the new
                // center; a tap-caused move only clears the flag, so the list the user tapped in
                // is kept.
                if (!skipCameraCallback) {
                    pageNum = 0;
                    poiItems.clear();
                    poiAdapter.notifyDataSetChanged();
                    animateCenterMarker();
                    // Keeps "no location" if it is ticked, otherwise preselects the first entry of
                    // the coming list.
                    if (noLocationSelect.getVisibility() == View.VISIBLE) {
                        poiAdapter.setSelectId(-1);
                    } else {
                        poiAdapter.setSelectId(0);
                    }
                    searchPoisAt(cameraPosition.target.latitude, cameraPosition.target.longitude);
                } else {
                    skipCameraCallback = false;
                }

            }
        });
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        if (currentLocation != null&&currentLocation.getLatitude()!=0) {
            addCenterMarker();
            aMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(
                    new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude()), 14));
            aMap.invalidate();
            pageNum = 0;
            searchPoisAt(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
    }

    /**
     * Lower anchor translation, with the sheet top bottomLimit above the content bottom, e.g. 1800
     * - 834 = 966.
     */
    private float getAnchorYBottom() {
        return getScreenHeight() - bottomLimit;
    }

    /**
     * Decides when a touch drags the sheet rather than scrolling the list, and moves the sheet
     * directly while intercepting.
     */
    private TouchInterceptionFrameLayout.TouchInterceptionListener mInterceptionListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {
        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
            // Intercepts a move when the sheet sits below middleY, or when the move would scroll
            // the list above its top, that is, when pulling down on a list already at scroll 0.
            return middleY < (int)ViewHelper.getTranslationY(scrollWrapper) && moving || moving && listView.getCurrentScrollY() - diffY < 0;
        }

        @Override
        public void onDownMotionEvent(MotionEvent ev) {
            scrollYAtTouch = listView.getCurrentScrollY();
            translationAtTouch = ViewHelper.getTranslationY(scrollWrapper);
        }

        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
            isDragging = true;

            // Shifts the sheet by diffY less the list scroll recorded at touch-down, then clamps
            // it. The lower anchor caps it and middleY is the final floor, so a hand drag keeps
            // the sheet between its two anchors.
            float translationY = ViewHelper.getTranslationY(scrollWrapper) - scrollYAtTouch + diffY;

            if (translationY < -topLimit) {
                translationY = -topLimit;
            } else if (getScreenHeight() - bottomLimit < translationY) {
                translationY = getScreenHeight() - bottomLimit;
            }
            if(translationY<middleY){
                translationY = middleY;
            }
            setHeaderPosition(translationY, true);

            dragDelta = ViewHelper.getTranslationY(scrollWrapper) - translationAtTouch;
        }

        @Override
        public void onUpOrCancelMotionEvent(MotionEvent ev) {
            // Only a drag that moved the sheet gets snapped; a plain tap leaves it in place.
            if (isDragging) {
                isDragging = false;
                settleHeader();
            }
        }
    };

    /**
     * Picks the anchor from the sign and size of dragDelta. With a threshold of 96px, dragging
     * down 120px goes to the lower anchor and 50px goes to middleY. Dragging up 120px goes to
     * middleY and 50px goes to the lower anchor. A zero delta changes nothing.
     */
    private void settleHeader() {
        if (0 < dragDelta) {
            if (snapThreshold < dragDelta) {
                setAnchor(2, true);
            } else {
                setAnchor(0, true);
            }
        } else if (dragDelta < 0) {
            if (dragDelta < -(snapThreshold)) {
                setAnchor(0, true);
            } else {
                setAnchor(2, true);
            }
        }
    }

    /**
     * Records the state and maps it to a translation; animated moves go through animateHeaderTo,
     * and others jump at once.
     */
    private void setAnchor(int anchorState, boolean animated) {
        this.anchorState = anchorState;
        float anchorY = 0;
        switch (anchorState) {
            case 0:
                anchorY = middleY;
                break;
            case 2:
                anchorY = getAnchorYBottom();
                break;
        }

        if (animated) {
            animateHeaderTo(anchorY);
        } else {
            setHeaderPosition(anchorY, false);
        }
    }

    /**
     * Skips work when the sheet is already at y. Otherwise it tweens from the current translation
     * to y over 200 ms, feeding each frame to setHeaderPosition so the icon and map follow.
     */
    private void animateHeaderTo(float y) {
        if (ViewHelper.getTranslationY(scrollWrapper) != y) {
            ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(scrollWrapper), y).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeaderPosition((Float)animation.getAnimatedValue(), true);
                }
            });
            animator.start();
        }
    }

    /**
     * Single place that moves the sheet together with the views tied to it.
     */
    private void setHeaderPosition(float y, boolean lockInterceptionLayout) {
        ViewHelper.setTranslationY(scrollWrapper, y);
        // Keeps the locate button resting just on top of the sheet.
        ViewHelper.setTranslationY(locationIcon, y - locationIcon.getHeight());
        ViewHelper.setTranslationY(scrollWrapper, y);
        // Parallax for the map: at the lower anchor it sits 44dp down, and as the sheet rises by d
        // the map rises by d/2. With the numbers above, y = 556 gives 132 - (966 - 556)/2 = -73.
        ViewHelper.setTranslationY(mapLayout, LocalDisplay.dp2pxFloat(44.0F) - (getScreenHeight() - bottomLimit - y) / 2);
        // For a negative translation the sheet is made taller by the same amount, so its bottom
        // edge still reaches the content bottom.
        if (y < 0) {
            ((RelativeLayout.LayoutParams)scrollWrapper.getLayoutParams()).height = (int)-y + getScreenHeight();
            scrollWrapper.requestLayout();
        }
    }


    /**
     * Height of the activity content view, not the physical screen; it is 0 until the first layout
     * pass, which is why sizing waits for the layout callback.
     */
    protected int getScreenHeight() {
        return findViewById(android.R.id.content).getHeight();
    }

    /**
     * Puts a draggable marker, centered on its icon, at currentLocation; callers must check
     * currentLocation first.
     */
    private void addCenterMarker() {
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        options.icon(BitmapDescriptorFactory.fromResource(
            R.drawable.push_my_location));
        options.position(new LatLng(currentLocation.getLatitude(),
            currentLocation.getLongitude()));
        options.draggable(true);
        aMap.addMarker(options);
    }

    /**
     * Order matters here. Views are found before initViews uses them, mapView.onCreate runs before
     * initViews calls getMap, and initialPoi exists before any search reply can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location2);
        currentLocation = LocationHelper.getLocation(mContext);
        publishLocation = (PublishLocation) getIntent().getSerializableExtra("publish");
        if (publishLocation != null) {
            // The title falls back to the district when the place has no POI name; the district is
            // also kept in the direction field for confirmSelection to read back.
            initialPoi = new PoiItem("", new LatLonPoint(publishLocation.getLatitude(),publishLocation.getLongitude()),publishLocation.getPoiName()==null?publishLocation.getDistrict():publishLocation.getPoiName(),publishLocation.getAddress());
            initialPoi.setCityName(publishLocation.getCity());
            initialPoi.setDirection(publishLocation.getDistrict());
        }
        mapView = (MapView) findViewById(R.id.map);
        locationIcon = (ImageView) findViewById(R.id.img_location);
        listView = (ObservableListView) findViewById(R.id.listview);
        centerMarker = (ImageView) findViewById(R.id.center_marker);
        mapLayout = (RelativeLayout) findViewById(R.id.map_layout);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        titleBar = (FpTitlebar) findViewById(R.id.fp_title_bar);
        searchBox = (TextView) findViewById(R.id.search_box);
        rightButton = (TextView) findViewById(R.id.right_bt);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 22 is the one onActivityResult handles.
                LocationSearchActivity.start((Activity)mContext,22);
            }
        });
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mapView.onCreate(savedInstanceState);
        initViews();
        View heaer = LayoutInflater.from(mContext).inflate(R.layout.add_location_header, listView, false);
        noLocationSelect = (ImageView) heaer.findViewById(R.id.no_location_select);
        // The header row is the "no location" choice; tapping it ticks it and clears any list
        // selection.
        heaer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noLocationSelect.setVisibility(View.VISIBLE);
                //如果之前已经选了其中一项不显示位置,那么会在点一遍取消
                if (poiAdapter.getSelectId() != -1) {
                    poiAdapter.setSelectId(-1);
                    poiAdapter.notifyDataSetChanged();
                }
            }
        });
        // Wraps the same poiItems list that the search callbacks fill, so notifyDataSetChanged is
        // enough to refresh it.
        poiAdapter = new AddLocationAdapter(this, poiItems);
        listView.addHeaderView(heaer);
        listView.setAdapter(poiAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection index is the adapter item id of the tapped row, read through the
                // list so that the header row at position 0 is accounted for.
                poiAdapter.setSelectId((int) parent.getItemIdAtPosition(position));
                poiAdapter.notifyDataSetChanged();
                // Picking a place unticks "no location".
                if (noLocationSelect.getVisibility() == View.VISIBLE) {
                    noLocationSelect.setVisibility(View.GONE);
                }
                // Any exception while reading the tapped item is ignored, and the camera stays
                // where it was.
                try {
                    PoiItem poiItem = (PoiItem) parent.getItemAtPosition(position);
                    if (poiItem != null) { // position 第一个 index 是 0   headerview  是默认第一个的,认定所有的position 都会 1
                        skipCameraCallback = true; //点击后地图会刷新,此时不应再刷新位置
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude())));
                    }

                } catch (Exception e) {
                }
            }
        });
        locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recenters on the fix read in onCreate; the finished camera move then reloads the
                // list through the camera listener.
                if (currentLocation != null) {
                    aMap.moveCamera(CameraUpdateFactory
                        .changeLatLng(new LatLng(currentLocation.getLatitude(),
                            currentLocation.getLongitude())));
                }
            }
        });
        // Each load-more request fetches page pageNum around the same center.
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                searchNearbyPois();
            }
        });
        // Read after the header exists, because it sets the tick on that header's icon.
        noShowLocation = getIntent().getBooleanExtra("noShowLocation", false);
        if (noShowLocation) {
            noLocationSelect.setVisibility(View.VISIBLE);
        }

        showGpsDialogIfDisabled();

    }

    /**
     * Unlike searchPoisAt, it neither shows the progress wheel nor moves searchCenter, so it
     * relies on an earlier searchPoisAt call having set the center.
     */
    protected void searchNearbyPois(){
        poiQuery = new PoiSearch.Query("",
                poiTypeFilter, "");
        // Both searches share these settings: an empty keyword, the category filter, 20 results
        // per page, and page pageNum.
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(pageNum);
        // A new query object per request lets onPoiSearched tell this request's reply from earlier
        // ones.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // This reuses the center from the last searchPoisAt call, so later pages come from the
        // same spot as page 0, within the same 20000 m.
        poiSearch.setBound(new PoiSearch.SearchBound(searchCenter,
                20000, true));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Starts a search around lat/lng with the current pageNum, which callers set to 0 first; the
     * new searchCenter is what later pages and the reply check compare against.
     */
    protected void searchPoisAt(double lat, double lng) {
        progressWheel.setVisibility(View.VISIBLE);
        poiQuery = new PoiSearch.Query("",
            poiTypeFilter, "");
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(pageNum);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        searchCenter = new LatLonPoint(lat, lng);
        poiSearch.setBound(new PoiSearch.SearchBound(searchCenter,
            20000, true));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Bounces the center pin up by its own height and back over 300 ms, marking that the map
     * settled on a new point.
     */
    protected void animateCenterMarker(){
        ObjectAnimator animator = ObjectAnimator.ofFloat(centerMarker, "TranslationY",
            new float[]{0.0F, (float)(-centerMarker.getHeight()), 0.0F});

        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * MapView needs the activity lifecycle forwarded to it, here and in the three methods below.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Both info window methods return null, so no custom view is supplied for marker windows.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Set by a list tap so that the camera move it causes does not reload the list; cleared by the
     * next finished camera move.
     */
    boolean skipCameraCallback = false;
    /**
     * Handles replies to both search methods.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        progressWheel.setVisibility(View.GONE);
        // Any rcode other than 1000 hides the progress wheel and shows the error in the footer,
        // which a tap asks for the page again; the list stays as it was.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Any reply with a result and query re-arms the footer with more pages expected,
                // even one that is then dropped.
                loadMoreContainer.loadMoreFinish(false, true);
                // Drops replies whose query or bound center differ from the latest request, such
                // as a slow reply for an earlier camera position.
                if (result.getQuery().equals(poiQuery) && result.getBound() != null
                        && searchCenter.equals(result.getBound().getCenter())) {// 是否是同一条
                    lastResult = result;
                    // Page 0 replaces the list, starting with initialPoi if one was passed; later
                    // pages append.
                    if (pageNum == 0) {
                        poiItems.clear();
                        if(initialPoi!=null){
                            poiItems.add(initialPoi);
                        }
                    }
                    // E.g. after the first reply pageNum is 1, so the next load-more asks for page
                    // 1 around the same center.
                    pageNum++;

                    poiItems.addAll(lastResult.getPois());
                    poiAdapter.notifyDataSetChanged();

                }
            } else {
                // A success code with no result or query ends paging.
                loadMoreContainer.loadMoreFinish(false, false);
            }
        } else {
            loadMoreContainer.loadMoreError(0, null);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning false leaves marker taps to the map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Handles only request 22, from LocationSearchActivity. A returned "location" becomes this
     * activity's result unchanged and the picker closes; a cancel or a reply without a location
     * keeps the picker open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 22:
                    PublishLocation location = (PublishLocation)data.getSerializableExtra("location");
                    if (location != null) {
                        Intent intent = new Intent();
                        intent.putExtra("location",location);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }

        }
    }
    /**
     * Has three outcomes. A ticked "no location" returns RESULT_OK with no "location" extra, and a
     * selection within the adapter's range is converted to a PublishLocation. Otherwise a toast
     * asks for a choice and the activity stays open.
     */
    public void confirmSelection() {
        if (noLocationSelect.getVisibility() == View.VISIBLE) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (poiAdapter.getSelectId() >= 0 && poiAdapter.getSelectId() < poiAdapter.getCount()) {
            Intent intent = new Intent();
            int selectId = poiAdapter.getSelectId();
            PoiItem poiItem = poiAdapter.getPoiItem(selectId);
            PublishLocation location = new PublishLocation();
            // For the POI built in onCreate the district was stored in its direction field and is
            // read back from there; searched POIs carry it as their area name.
            location.setDistrict(poiItem == initialPoi ? poiItem.getDirection() : poiItem.getAdName());
            // Title, city, coordinates and snippet map straight across; for initialPoi the snippet
            // is the address given in onCreate.
            location.setPoiName(poiItem.getTitle());
            location.setCity(poiItem.getCityName());
            location.setLongitude(poiItem.getLatLonPoint().getLongitude());
            location.setLatitude(poiItem.getLatLonPoint().getLatitude());
            location.setAddress(poiItem.getSnippet());
            intent.putExtra("location",location);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            toast("请选择一个具体位置幺!");
        }
    }
}
