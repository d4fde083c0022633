/*
 * Lets the user search places by keyword through the AMap POI search and returns the one they pick
 * to the activity that started it. onCreate wires the views. Each text change clears the shared
 * poiItems list, resets pageNum and calls search, which builds a fresh query and search object,
 * bounded around the saved location when one is known. onPoiSearched appends each accepted page to
 * poiItems, which the adapter displays. It also advances pageNum, so that loadNextPage, driven by
 * the load-more footer, asks for the following page. submitSelection turns the adapter's selected
 * item into a PublishLocation result.
 */
package cc.zenrirex.app.activities.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.publish.AddLocationAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.push.PublishLocation;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends RxCoreActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Last known location, read once in onCreate; a null value or a latitude of exactly 0 means
     * searches run without a bound.
     */
    private MapLocation location;
    ListView listView;
    private LoadMoreListViewContainer loadMoreContainer;
    private AddLocationAdapter adapter;
    private ProgressWheel progressWheel;
    private EditText searchEdit;
    private FpTitlebar titlebar;
    private ImageView clearButton;

    private PoiResult poiResult;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * The same list instance is handed to the adapter, so clearing or appending to it and then
     * calling notifyDataSetChanged is how the list on screen changes.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Set by search when a location is known, and reused by loadNextPage when it has to build a
     * new search object.
     */
    private LatLonPoint searchCenter;
    private TextView emptyMessage;
    private TextView rightButton;

    /**
     * Index of the next page to request. It is 0 before the first result, and onPoiSearched
     * increments it after each accepted page; for example, after pages 0 and 1 arrive it is 2.
     */
    private int pageNum = 0;
    /**
     * Pipe-separated POI type names, passed as the type filter of every query built here.
     */
    private final String poiTypes = "|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|公司企业|道路附属设施|地名地址信息|公共设施";
    private String keyword = "";

    /**
     * Opens this screen for a result; the chosen place comes back under the "location" extra with
     * RESULT_OK for the given requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LocationSearchActivity.class), requestCode);
    }

    /**
     * Requests page pageNum for the current keyword. When search has already run, the existing
     * query gets the new page number and the existing search object is fired again. Otherwise both
     * are built here, with a 5000 radius bound only if searchCenter is known.
     */
    protected void loadNextPage() {
        if (query != null) {
            query.setPageNum(pageNum);
        } else {
            query = new PoiSearch.Query(keyword, poiTypes, "");
            query.setPageSize(20);
            query.setPageNum(pageNum);
        }
        if (null != poiSearch) {
            poiSearch.searchPOIAsyn();
        } else {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            if (searchCenter != null) {
                poiSearch.setBound(new PoiSearch.SearchBound(searchCenter,
                        5000, true));
            }
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * @param keyword 按关键字搜索
     */
    protected void search(String keyword) {
        // Starts over: a new Query and PoiSearch replace the old ones, so onPoiSearched applies
        // only results whose query equals this new one.
        adapter.setKeyword(keyword);
        this.keyword = keyword;
        progressWheel.setVisibility(View.VISIBLE);
        query = new PoiSearch.Query(keyword, poiTypes, "");
        query.setPageSize(20);
        query.setPageNum(pageNum);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // A latitude of exactly 0 is treated as no location; otherwise results are bounded to a
        // 50000 radius around it, and the centre is kept in searchCenter for later pages.
        if (location != null && location.getLatitude() != 0) {
            searchCenter = new LatLonPoint(location.getLatitude(), location.getLongitude());
            poiSearch.setBound(new PoiSearch.SearchBound(searchCenter,
                    50000, true));
        }
        // Hidden while the request is in flight; onPoiSearched shows it again if the list ends up
        // empty.
        emptyMessage.setVisibility(View.GONE);
        poiSearch.searchPOIAsyn();

    }

    /**
     * 将选中的地点返回给调用方
     */
    public void submitSelection() {
        // getSelectId is -1 after a new first page arrives, so this range check also rejects the
        // no-selection case and shows a toast instead.
        if (adapter.getSelectId() >= 0 && adapter.getSelectId() < adapter.getCount()) {
            Intent intent = new Intent();
            PoiItem item = adapter.getPoiItem(adapter.getSelectId());
            PublishLocation location = new PublishLocation();
            location.setDistrict(item.getAdName());
            location.setPoiName(item.getTitle());
            location.setCity(item.getCityName());

            location.setLongitude(item.getLatLonPoint().getLongitude());
            location.setLatitude(item.getLatLonPoint().getLatitude());
            location.setAddress(item.getSnippet());
            intent.putExtra("location", location);
            setResult(RESULT_OK, intent);
            finish();

        } else toast(getString(R.string.please_select_location));
    }

    /**
     * 界面的创建和初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        this.location = LocationHelper.getLocation(mContext);

        listView = (ListView) findViewById(R.id.listview);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        searchEdit = (EditText) findViewById(R.id.search_loc_edit);
        titlebar = (FpTitlebar) findViewById(R.id.fp_title_bar);
        clearButton = (ImageView) findViewById(R.id.search_edit_del);
        emptyMessage = (TextView) findViewById(R.id.empty_message);


        titlebar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new AddLocationAdapter(this, poiItems);
        listView.setAdapter(adapter);
        // A tap only records the selection; the result is returned later, when the right title-bar
        // button calls submitSelection.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any exception here, such as a failed cast, is printed and the tap is ignored.
                try {
                    PoiItem poiItem = (PoiItem) parent.getItemAtPosition(position);
                    if (poiItem != null) {
                        adapter.setSelectId((int) parent.getItemIdAtPosition(position));
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Reaching the end of the list calls loadNextPage, which asks for page pageNum of the
        // current query.
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                loadNextPage();
            }
        });

        if (location != null && location.getLatitude() != 0) pageNum = 0;

        // Every text change restarts the search. Old items are cleared from the screen at once,
        // and pageNum goes back to 0, so the first result replaces the list and clears the
        // selection.
        searchEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                keyword = searchEdit.getText().toString();
                poiItems.clear();
                adapter.notifyDataSetChanged();
                pageNum = 0;
                adapter.setKeyword(keyword);

                search(keyword);

                // A blank keyword hides the clear button and the soft keyboard.
                if (StrUtils.isBlank(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    SoftInputUtil.hideKeyBoard(LocationSearchActivity.this);
                } else {
                    clearButton.setVisibility(View.VISIBLE);


                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
                keyword = searchEdit.getText().toString();
                search(keyword);

            }
        });

        rightButton = (TextView) findViewById(R.id.right_bt);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });

        // Hides the keyboard as soon as the list is touched; returning false leaves the touch to
        // the list, so scrolling and item taps still work.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftInputUtil.hideKeyBoard((Activity) mContext);
                return false;
            }
        });

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        progressWheel.setVisibility(View.GONE);
        // Only code 1000 updates the list. Any other code hides the spinner and shows the error in
        // the footer, which a tap asks for the page again.
        if (rCode == 1000) {
            emptyMessage.setVisibility(View.GONE);
            // A result with no query ends the load with a second flag of false.
            if (result != null && result.getQuery() != null) {
                loadMoreContainer.loadMoreFinish(false, true);
                // Results for a query other than the current one are dropped, so a slow reply for
                // an older keyword cannot mix into the list.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    // pageNum 0 means this is the first page of a new search, so old items and the
                    // selection are discarded before appending; pageNum then advances so the next
                    // load asks for page 1.
                    if (pageNum == 0) {
                        poiItems.clear();
                        adapter.setSelectId(-1);
                    }
                    pageNum++;

                    // An empty page while items are already listed means the end was reached, so
                    // the footer is told again, this time with a second flag of false.
                    if ((poiResult.getPois()).size() == 0 && poiItems.size() > 0) {
                        loadMoreContainer.loadMoreFinish(false, false);
                    }

                    poiItems.addAll(poiResult.getPois());
                    adapter.notifyDataSetChanged();
                    // Shown only when the first page itself comes back empty.
                    if (poiItems.size() == 0)
                        emptyMessage.setVisibility(View.VISIBLE);
                }

            } else {
                loadMoreContainer.loadMoreFinish(false, false);
            }

        } else {
            loadMoreContainer.loadMoreError(0, null);
        }
    }

    /**
     * Required by OnPoiSearchListener; this screen only runs keyword searches, so the body is
     * empty.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
