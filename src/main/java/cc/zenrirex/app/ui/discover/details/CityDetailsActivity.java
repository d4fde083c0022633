/*
 * Shows a city's details: a header with the cover image, names and places, above a paged list of
 * footprints fetched over EventBus. loadData posts a request carrying the user, location, sort
 * type and current offset. The response handlers append the results, fill the header on the first
 * page and set ready, which gates paging and sort changes while a request is pending. Scrolling
 * fades and slides a blurred copy of the cover, driven by getScrollY and the heights of the blur
 * view and the top bar. Switching the sort resets the offset and the list, then reloads.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.discover.DiscoverManager.CityDetailsRequest;
import cc.zenrirex.app.manager.discover.DiscoverManager.CityDetailsResponse;
import cc.zenrirex.app.manager.discover.DiscoverManager.CityDetailsResponseError;
import cc.zenrirex.app.manager.discover.vo.CityPlaces;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.discover.view.CityHeadView;
import cc.zenrirex.app.ui.discover.view.CityRoadView;


import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem.OnFootPrintClick;
import cc.zenrirex.app.util.FastBlur;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CityDetailsActivity extends EventActivity implements AbsListView.OnScrollListener,
        CityHeadView.OnChangeListDataListener, CityRoadView.OnRoadClick, RelatedFootPrintItem.OnFootPrintClick, PullToRefreshBase.OnLastItemVisibleListener {

    PullToRefreshListView listView;
    ImageView imgBlur;
    private CityHeadView headView;
    /**
     * Alpha gained per pixel of scroll: 1 divided by the distance over which the blurred cover
     * fades in. It is set in onScroll, so it stays 0 until the first scroll callback.
     */
    private float alphaRatio;
    RelativeLayout rlTop;
    private String id;
    private boolean canShowType;
    private boolean canShowAddress;
    private boolean canTakePicture;
    /**
     * Number of footprints received so far. It is sent as the request offset, and a value of 0
     * marks the response as the first page, which fills the header.
     */
    private int loadedCount = 0;
    /**
     * Sort order sent with each request, either "distance" or "time".
     */
    private String sortType = "distance";
    private ImageView emptyImage;
    private TextView emptyText;
    private List<RelatedFootPrint> footprints;
    /**
     * False while a request is outstanding. onLastItemVisible and the sort handlers do nothing
     * until a response handler sets it back to true.
     */
    private boolean ready = false;
    private FootprintDetailsAdapter footprintAdapter;

    /**
     * Logged-out users send "0" for both the user id and the token. The offset is loadedCount as a
     * string, so resetting it to 0 restarts from the first page.
     */
    private void loadData() {
        ready = false;
        if (MainApp.getInstance().getLoginUser() == null) {
            EventBus.getDefault().post(new DiscoverManager.CityDetailsRequest("0", "0", id, "" + location.getLatitude(), "" + location.getLongitude(), sortType, "" + loadedCount));
        } else {
            EventBus.getDefault().post(new DiscoverManager.CityDetailsRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), id, "" + location.getLatitude(), "" + location.getLongitude(), sortType, "" + loadedCount));
        }

    }

    @Override
    public void onRoadClick(CityPlaces place) {
        Intent intent = new Intent(this, RoadDetailsActivity.class);
        intent.putExtra("id", place.getPlaceId());
        startActivity(intent);
    }

    @Override
    public void onItemClick(RelatedFootPrintItem v, RelatedFootPrint info) {
        Intent intent = new Intent(this, CardOfficialDetailsActivity.class);

        ArrayList<String> ids = new ArrayList<String>();
        for (int i = 0; i < footprints.size(); i++) {
            ids.add(footprints.get(i).getFootprintId());
        }
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).equals(info.getFootprintId())) {
                intent.putExtra("position", i);
                break;
            }
        }
        intent.putStringArrayListExtra("ids", ids);

        intent.putExtra("canSendReceiver", 0);
        startActivity(intent);
    }

    @Override
    public void onImageLoaded(String url, View cover, Bitmap bitmap) {
        // Blurs the loaded cover with radius 25 and sizes the blur view to match the cover. It
        // then applies the same alpha and top margin that onScroll would for the current scroll,
        // so the blur lines up even when the image arrives mid-scroll.
        if (bitmap != null) {
            Bitmap blurred = FastBlur.fastblur(this, bitmap, 25);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgBlur.getLayoutParams();
            lp.width = cover.getWidth();
            lp.height = cover.getHeight();
            imgBlur.setLayoutParams(lp);
            if (blurred != null) {
                imgBlur.setImageBitmap(blurred);
                imgBlur.setAlpha(0f);
                int y = getScrollY();
                if (y > (imgBlur.getHeight() - rlTop.getHeight())) {
                    imgBlur.setAlpha(1f);
                    lp.setMargins(0, -(imgBlur.getHeight() - rlTop.getHeight()), 0, 0);
                    imgBlur.setLayoutParams(lp);
                } else {
                    imgBlur.setAlpha(y * alphaRatio);
                    lp.setMargins(0, -y, 0, 0);
                    imgBlur.setLayoutParams(lp);
                }
            }
        }
    }

    void back() {
        finish();
    }

    @Override
    public void onDistanceSelected() {
        if (ready) {
            sortType = "distance";
            loadedCount = 0;
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.xl_loading);
            footprints.clear();
            footprints = null;
            footprintAdapter.notifyDataSetChanged();
            footprintAdapter = null;
            if (footprints == null) {
                footprints = new ArrayList<>();
                footprintAdapter = new FootprintDetailsAdapter(this, footprints, this, canTakePicture, canShowType, canShowAddress);
            }
            listView.setAdapter(footprintAdapter);
            loadData();
        }
    }

    @Override
    public void onTimeSelected() {
        if (ready) {
            sortType = "time";
            loadedCount = 0;
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.xl_loading);
            footprints.clear();
            footprints = null;
            footprintAdapter.notifyDataSetChanged();
            footprintAdapter = null;
            if (footprints == null) {
                footprints = new ArrayList<>();
                footprintAdapter = new FootprintDetailsAdapter(this, footprints, this, canTakePicture, canShowType, canShowAddress);
            }
            listView.setAdapter(footprintAdapter);
            loadData();
        }
    }

    @Override
    public void initViews() {
        //标题栏
        findViewById(R.id.title_bar_resume).setVisibility(View.GONE);
        // Defaults when an extra is missing: picture taking off, type shown, address hidden.
        canTakePicture = getIntent().getBooleanExtra("canTakePicture", false);
        canShowType = getIntent().getBooleanExtra("canShowType", true);
        canShowAddress = getIntent().getBooleanExtra("canShowAddress", false);
        id = getIntent().getStringExtra("id");
        headView = new CityHeadView(this);
        // Hidden until the first successful response fills it.
        headView.setVisibility(View.GONE);
        listView.getRefreshableView().addHeaderView(headView);
        headView.setOnChangeListDataListener(this);
        headView.setOnRoadClick(this);


        //底部footer
        View footerView = LayoutInflater.from(this).inflate(R.layout.related_footpring_none_data, null);
        emptyText = (TextView) footerView.findViewById(R.id.emptyText);
        emptyImage = (ImageView) footerView.findViewById(R.id.iv_lemon);
        listView.getRefreshableView().addFooterView(footerView);

        //listView
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnLastItemVisibleListener(this);
        listView.getRefreshableView().setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.getRefreshableView().setSelector(new BitmapDrawable());


        // Image loads are not paused during scroll or fling. Scroll events are forwarded to this
        // activity's onScroll.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false, this));

        if (footprints == null) {

            footprints = new ArrayList<>();

            footprintAdapter = new FootprintDetailsAdapter(this, footprints, this, canTakePicture, canShowType, canShowAddress);

        }

        listView.setAdapter(footprintAdapter);

        // First request, sent with loadedCount 0 and distance sort.
        loadData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_city_details;
    }

    /**
     * Estimates how far the list has scrolled from its first visible child: the child's hidden
     * part plus the whole rows above it. One is subtracted from the first visible position, and
     * the blur view's height is added once the result reaches 1. For example, with first visible
     * position 3, child top -30 and height 200, the result is 30 + 2*200 + the blur height. Any
     * exception yields 0.
     */
    public int getScrollY() {
        try {
            View c = listView.getRefreshableView().getChildAt(0);
            if (c == null) {
                return 0;
            }
            int firstVisiblePosition = listView.getRefreshableView().getFirstVisiblePosition() - 1;
            int top = c.getTop();
            int scrollY = -top + firstVisiblePosition * c.getHeight();
            if (firstVisiblePosition >= 1) {
                scrollY += imgBlur.getHeight();
            }
            return scrollY;
        } catch (Exception ex) {
            return 0;
        }

    }

    @Override
    public void onLastItemVisible() {
        if (ready) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listView.removeAllViews();
        listView = null;
        headView.removeAllViews();
        headView = null;
        footprints = null;
        footprintAdapter = null;
        System.gc();
    }

    public void onEventMainThread(DiscoverManager.CityDetailsResponse response) {
        // Status 0 means success. Any other status shows the server's error in a toast and then
        // sets ready again.
        if (response.getDataResponse().getStatus() == 0) {
            // The header is filled only for the first page, so later pages do not redraw it.
            if (loadedCount == 0) {
                emptyText.setText(R.string.xl_loading);
                headView.setVisibility(View.VISIBLE);
                headView.setPlaces(response.getDataResponse().getData().getPlaces());
                headView.setImg(response.getDataResponse().getData().getCover().getImgUrl());
                headView.setNames(response.getDataResponse().getData().getCover().getCityCName(), response.getDataResponse().getData().getCover().getCountryEName() + " " + response.getDataResponse().getData().getCover().getCityEName(), response.getDataResponse().getData().getCover().getCountryCName());

                headView.refresh();
            }

            if (response.getDataResponse().getData().getFootprints() != null && response.getDataResponse().getData().getFootprints().size() > 0) {
                footprints.addAll(response.getDataResponse().getData().getFootprints());
                footprintAdapter.notifyDataSetChanged();
                // The offset advances by the number of footprints received, for example from 0 to
                // 10 after a page of 10.
                loadedCount += response.getDataResponse().getData().getFootprints().size();
                listView.getRefreshableView().requestLayout();
                // While fewer than 11 footprints are loaded in total, the footer shows the
                // empty-data tip and hides its image.
                if (loadedCount < 11) {
                    emptyText.setText(getString(R.string.xl_data_empty_tip));
                    emptyImage.setVisibility(View.GONE);
                }
            } else {
                emptyText.setText("这里的足记还在努力收集中,也欢迎你向我们爆料哟!");
                emptyImage.setVisibility(View.GONE);
                return;
            }
        } else {
            ToastUtil.show(this, response.getDataResponse().getError());
        }

        ready = true;
    }

    public void onEventMainThread(DiscoverManager.CityDetailsResponseError error) {

        ready = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int y = this.getScrollY();
        try {
            alphaRatio = 1f / ((imgBlur.getHeight() - rlTop.getHeight()) * 1f);
            if (y == 0) {
                imgBlur.setAlpha(0f);
            } else if (y > (imgBlur.getHeight() - rlTop.getHeight())) {
                imgBlur.setAlpha(1f);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgBlur.getLayoutParams();
                lp.setMargins(0, -(imgBlur.getHeight() - rlTop.getHeight()), 0, 0);
                imgBlur.setLayoutParams(lp);
            } else {
                imgBlur.setAlpha(y * alphaRatio);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgBlur.getLayoutParams();
                lp.setMargins(0, -y, 0, 0);
                imgBlur.setLayoutParams(lp);
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
