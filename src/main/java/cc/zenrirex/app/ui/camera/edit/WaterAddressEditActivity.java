/*
 * Lets the user edit a title and an address passed in through the launching Intent and returns
 * both as an activity result. Nearby points of interest from an AMap POI search are offered as
 * address suggestions. init fills the two boxes and requests the first page. onPoiSearched appends
 * each returned page to poiItems, advances pageIndex and switches load-more on or off. onLoadMore
 * requests the next page with the same query object. Tapping a suggestion copies its title into
 * the address box, and both the done and cancel buttons finish through setResults.
 */
package cc.zenrirex.app.ui.camera.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class WaterAddressEditActivity extends BaseActivity implements CustomListView.OnScrollListener,
        CustomListView.OnLoadMoreListener, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {

    CustomListView listView;
    TextView txtNone;
    EditText editTitle;
    EditText editAddress;

    /**
     * One search instance and one query are reused for every page; only the page number changes
     * between requests.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private WaterAddressEditAdapter adapter;
    /**
     * Created on the first non-empty result and shared by reference with the adapter, so later
     * pages are appended here.
     */
    private List<PoiItem> poiItems;

    /**
     * Zero-based number of the next page to request; it is incremented only after a page has been
     * appended.
     */
    private int pageIndex = 0;
    /**
     * Values returned by setResults; they start as the Intent extras and change on done or when a
     * suggestion is tapped.
     */
    private String title, address;

    @Override
    public int getLayout() {
        return R.layout.activity_water_address_edit;
    }

    @Override
    public void init() {
        // 更改窗口属性
        Window window = getWindow();
        // Stretches the window to fill the screen in both directions.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        title = getIntent().getStringExtra("title");
        address = getIntent().getStringExtra("address");

        editTitle.setText(title);
        editAddress.setText(address);
        // Moves each cursor to the end of the prefilled text.
        editTitle.setSelection(editTitle.getText().length());
        editAddress.setSelection(editAddress.getText().length());

        pageIndex = 0;
        MapLocation currentMapLocation = LocationHelper.getLocation(activity);
        // Uses an empty keyword with a category filter, limited to the current city, or to no city
        // when no location is known.
        query = new PoiSearch.Query("", "餐饮|购物|生活|风景|科教|地名|影院|酒店", currentMapLocation != null ? currentMapLocation.getCity() : "");
        query.setPageSize(30);
        query.setPageNum(pageIndex);
        poiSearch = new PoiSearch(this, query);
        // A latitude of exactly zero is treated as no fix, so the 50000 m radius bound is applied
        // only around a real position.
        if (currentMapLocation != null && currentMapLocation.getLatitude() != 0) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentMapLocation.getLatitude(), currentMapLocation.getLongitude()), 50000));
        }
        poiSearch.setOnPoiSearchListener(this);
        // The request is sent before the network check below, so it goes out even offline; the
        // check only chooses between the offline toast and the loading modal.
        poiSearch.searchPOIAsyn();
        listView.setCanRefresh(false);
        listView.setOnScrollListeners(this);
        if (!CommonUtil.checkNetState(this)) {
            ToastUtil.showNotNetwork(this);
        } else {
            ProgressModal.getInstance().show(getWindow(), R.string.loading_data);
        }
    }

    void onTopClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                // Returns the stored fields without reading the boxes, so typed edits are not sent
                // back.
                setResults(Activity.RESULT_CANCELED);
                break;
            case R.id.txt_done:
                title = editTitle.getText().toString();
                address = editAddress.getText().toString();
                setResults(Activity.RESULT_OK);
                break;
        }
    }

    boolean onViewTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((TextView) v).setTextColor(getResources().getColor(R.color.link_color));
                break;
            case MotionEvent.ACTION_UP:
                ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // Returning false leaves the touch unconsumed, so the click handler on the same view still
        // runs after the colour change.
        return false;
    }

    void onCleanClick(View v) {
        switch (v.getId()) {
            case R.id.txt_title_clean:
                editTitle.setText("");
                break;
            case R.id.txt_address_clean:
                editAddress.setText("");
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change in scroll state hides the keyboard.
        SoftInputUtil.hideKeyBoard(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onLoadMore() {
        if (!CommonUtil.checkNetState(this)) {
            ToastUtil.showNotNetwork(this);
        }
        // pageIndex already points past the last appended page, so this asks for the next one; as
        // in init, the request is sent even when offline.
        query.setPageNum(pageIndex);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        SoftInputUtil.hideKeyBoard(this);
        // Any non-zero code is reported with the offline toast.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results for a query other than the current one are ignored, though the spinner
                // and load-more state are still cleared below.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    int pageCount = result.getPageCount();
                    // When there are no pages at all, the empty text is shown instead of the list;
                    // this path returns before onLoadMoreComplete is called.
                    if (pageCount == 0) {
                        txtNone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        ProgressModal.getInstance().dismiss();
                        return;
                    }
                    listView.setOnItemClickListener(this);
                    txtNone.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Load-more stays on only while pages after this one exist.
                    if (pageIndex + 1 >= pageCount) {
                        // For example, with pageCount 3 and pageIndex 2 (the last page has just
                        // arrived), 2 + 1 >= 3, so loading more is switched off.
                        listView.setCanLoadMore(false);
                        listView.setAutoLoadMore(false);
                    } else {
                        listView.setOnLoadListener(this);
                        listView.setCanLoadMore(true);
                        listView.setAutoLoadMore(true);
                    }
                    // The list and adapter are built once, on the first page with results; later
                    // pages reuse them.
                    if (poiItems == null) {
                        poiItems = new ArrayList<>();
                        adapter = new WaterAddressEditAdapter(this, poiItems);
                        listView.setAdapter(adapter);
                    }
                    poiItems.addAll(result.getPois());
                    adapter.notifyDataSetChanged();
                    // Incremented only after a successful page, so a failed request is retried
                    // with the same page number on the next load-more.
                    pageIndex++;
                }
            }
        } else {
            ToastUtil.showNotNetwork(this);
        }
        // Runs for errors and stale results too, so the list leaves its loading state and the
        // modal closes.
        listView.onLoadMoreComplete();
        ProgressModal.getInstance().dismiss();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list position is offset by one from the poiItems index. A position with no
            // matching item throws, and the exception is swallowed, leaving the field and the box
            // as they were.
            address = poiItems.get(position - 1).getTitle();
            editAddress.setText(address);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the keyboard.
        SoftInputUtil.hideKeyBoard(this);
        return super.onTouchEvent(event);
    }

    private void setResults(int result) {
        // The caller receives both strings under the same "title" and "address" keys it supplied.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        setResult(result, intent);
        finish();
    }
}
