/*
 * Lets the user pick a place and returns its coordinates and text to the caller through setResult.
 * It runs an asynchronous POI search around the device location and lists the results page by
 * page. Starting a new search replaces query and poiSearch. onPoiSearched accepts only results
 * whose query equals the current one, appends them to poiItems and advances pageIndex, which
 * onLoadMore uses to request the next page. The first accepted page creates the adapter with a
 * header row for the current city. The user may instead clear the location, or type a custom place
 * in AddNewLocationActivity, whose result is relayed back.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class AddLocationActivity extends EventActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, CustomListView.OnLoadMoreListener, CustomListView.OnScrollListener, PoiSearch.OnPoiSearchListener {
    EditText searchEdit;
    TextView locationText;
    LinearLayout locationLayout;

    CustomListView listView;
    TextView noneText;

    MapLocation location;

    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private List<PoiItem> poiItems;
    private AddLocationAdapter adapter;
    private String city;
    /**
     * Category filter passed as the type argument of every query, with '|' separating the
     * categories.
     */
    private final String keywords = "餐饮|购物|生活|风景|科教|地名|影院|酒店";
    /**
     * Index of the next page to request. It starts at 0 and is incremented after each accepted
     * page.
     */
    private int pageIndex = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_add_location;
    }

    @Override
    public void initView() {
        // When location is null, city stays null, queries use "" as the city and no bound is set.
        // The adapter then shows no header row, and onItemClick takes its no-city branch.
        location = LocationHelper.getLocation(context);
        if (location != null) {
            // 获取城市
            try {
                city = location.getCity().replace("市", "") + location.getDistrict().replace("县", "").replace("区", "");
            } catch (NullPointerException e) {
                city = location.getLatitude() + "." + location.getLongitude();
            }
        }

        // A non-empty my_location extra from the caller shows the current-location row; otherwise
        // that row is hidden.
        String my_location = getIntent().getStringExtra("my_location");
        if (my_location != null && !my_location.equals("")) {
            locationLayout.setVisibility(View.VISIBLE);
            locationText.setText(my_location);
        } else {
            locationLayout.setVisibility(View.GONE);
        }
        // 初始化搜索需要的参数
        pageIndex = 0;
        // The opening query has no keyword and uses only the category filter, asking for page 0
        // with 30 items per page.
        query = new PoiSearch.Query("", keywords, location != null ? location.getCity() : "");
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageIndex);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        if (location != null) {
            // Limits results to a radius of 50000 around the device position, and only when a
            // position is known.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 50000));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索

        // Pull-to-refresh is disabled, and the scroll listener only hides the keyboard.
        listView.setCanRefresh(false);
        listView.setOnScrollListeners(this);

        searchEdit.setOnEditorActionListener(this);
    }

    /**
     * Returns lat and lng of "0" and an empty my_location as the result, in place of a chosen
     * place.
     */
    void deleteLocation() {
        SoftInputUtil.hideKeyBoard(this);
        Intent intent = new Intent(this, AddContentActivity.class);
        intent.putExtra("lat", "0");
        intent.putExtra("lng", "0");
        intent.putExtra("my_location", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    void back() {
        SoftInputUtil.hideKeyBoard(this);
        finish();
    }

    void newLocation() {
        Intent intent = new Intent(this, AddNewLocationActivity.class);
        if (locationText.getText().toString() != null) {
            intent.putExtra("address", locationText.getText().toString());
        }
        if (searchEdit.getText().toString() != null) {
            intent.putExtra("title", searchEdit.getText().toString());
        }
        // Request code 23 is the one onActivityResult checks to relay the custom place.
        startActivityForResult(intent, 23);
    }

    @Override
    public void onLoadMore() {
        // 异步搜索
        query.setPageNum(pageIndex);// 设置查后一页
        // Reuses the current query and poiSearch. pageIndex already points past the last page
        // received because onPoiSearched incremented it.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SoftInputUtil.hideKeyBoard(this);
        // Only a RESULT_OK with data from request 23 is handled. It relays my_location and
        // locationDesc from the custom-place screen, adds the device coordinates when known, and
        // finishes with that result.
        if (resultCode == RESULT_OK && data != null) {
            // 添加
            if (requestCode == 23) {
                Intent intent = new Intent(this, AddContentActivity.class);
                if (location != null) {
                    intent.putExtra("lat", "" + location.getLatitude());
                    intent.putExtra("lng", "" + location.getLongitude());
                }
                intent.putExtra("my_location", data.getStringExtra("my_location"));
                intent.putExtra("locationDesc", data.getStringExtra("locationDesc"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        query = null;
        poiSearch = null;
        poiItems = null;
        adapter = null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A new search clears the shown items in place, resets paging and builds a new query from
        // the typed text. The adapter wraps the same poiItems list, so notifyDataSetChanged
        // empties the visible list at once. Returning false leaves the editor's default handling
        // in effect.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftInputUtil.hideKeyBoard(this);
            String searchText = searchEdit.getText().toString();
            if (poiItems != null) {
                poiItems.clear();
            }
            pageIndex = 0;
            query = new PoiSearch.Query(searchText, keywords, location != null ? location.getCity() : "");
            query.setPageSize(30);// 设置每页最多返回多少条poiitem
            query.setPageNum(pageIndex);// 设置查第一页

            poiSearch = new PoiSearch(this, query);
            if (location != null) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 50000));
            }
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();// 异步搜索
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The modal stays up until onPoiSearched dismisses it.
            ProgressModal.getInstance().show(getWindow(), 0);
            return false;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        SoftInputUtil.hideKeyBoard(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoftInputUtil.hideKeyBoard(this);
        Intent intent = new Intent(this, AddContentActivity.class);
        searchEdit.setText("");

        // Click positions here run one ahead of the adapter's own. With a city header, position 1
        // is the header row and position p > 1 is poiItems[p - 2], e.g. position 4 picks
        // poiItems[2]. Without a header, position p is poiItems[p - 1].
        if (city != null && !city.equals("")) {
            if (position == 1) {
                if (location != null) {
                    intent.putExtra("lat", "" + location.getLatitude());
                    intent.putExtra("lng", "" + location.getLongitude());
                }
                // The header row returns the trimmed city string with the device coordinates, when
                // they are known.
                intent.putExtra("my_location", city.trim());
            } else if (position > 1) {
                intent.putExtra("lat", "" + poiItems.get(position - 2).getLatLonPoint().getLatitude());
                intent.putExtra("lng", "" + poiItems.get(position - 2).getLatLonPoint().getLongitude());
                // my_location is the trimmed title and the trimmed snippet joined by a space.
                intent.putExtra("my_location", poiItems.get(position - 2).getTitle().trim() + " " + poiItems.get(position - 2).getSnippet().trim());
            }
        } else {
            intent.putExtra("lat", "" + poiItems.get(position - 1).getLatLonPoint().getLatitude());
            intent.putExtra("lng", "" + poiItems.get(position - 1).getLatLonPoint().getLongitude());
            intent.putExtra("my_location", poiItems.get(position - 1).getTitle().trim() + " " + poiItems.get(position - 1).getSnippet().trim());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        SoftInputUtil.hideKeyBoard(this);
        // Any rCode other than 0 is reported with the no-network toast.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null && result.getPois() != null) {// 搜索poi的结果
                // Drops pages that belong to a query replaced by a newer search, so stale results
                // are never appended.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    ArrayList<PoiItem> poiItems = (ArrayList<PoiItem>) result.getPois();

                    int pageCount = result.getPageCount();
                    // With zero pages the empty text is shown and the method returns early,
                    // skipping onLoadMoreComplete.
                    if (pageCount == 0) {
                        noneText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        ProgressModal.getInstance().dismiss();
                        return;
                    }

                    listView.setOnItemClickListener(this);
                    noneText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Load-more is enabled only while later pages remain.
                    if (pageIndex >= pageCount - 1) {
                        // pageIndex still holds the page just received. For example, with
                        // pageCount 3 and page 2 arriving, 2 >= 2 turns loading off.
                        listView.setCanLoadMore(false);
                        listView.setAutoLoadMore(false);
                    } else {
                        listView.setOnLoadListener(this);
                        listView.setCanLoadMore(true);
                        listView.setAutoLoadMore(true);
                    }
                    // Only the first accepted page creates the list and the adapter. Later pages,
                    // and new searches (which clear rather than null the list), reuse both, so the
                    // header stays in place.
                    if (this.poiItems == null) {
                        this.poiItems = new ArrayList();
                        adapter = new AddLocationAdapter(this, this.poiItems);
                        adapter.setHeader(city, "所在位置");
                        listView.setAdapter(adapter);
                    }
                    this.poiItems.addAll(poiItems);
                    adapter.notifyDataSetChanged();
                    // Advancing here makes the next onLoadMore request the following page.
                    pageIndex++;
                }
            }
        } else {
            ToastUtil.showNotNetwork(this);
        }
        // Reached after a success, after a mismatched or empty result and after a failure. It ends
        // the load-more state and hides the progress modal.
        listView.onLoadMoreComplete();
        ProgressModal.getInstance().dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the keyboard.
        SoftInputUtil.hideKeyBoard(this);
        return super.onTouchEvent(event);
    }
}
