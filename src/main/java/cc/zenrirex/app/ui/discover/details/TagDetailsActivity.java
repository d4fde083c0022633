/*
 * Lists footprints for one tag, loaded page by page through EventBus. requestTagDetails posts a
 * request carrying the logged-in user, or "0" placeholders, plus the last known location and the
 * current offset, and onEventMainThread appends whatever comes back. responseReceived blocks new
 * requests while one is pending, so reaching the end of the list asks for the next page only after
 * a reply or an error. The footer shows whether more items may follow, and tapping a row opens
 * that footprint's details screen.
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
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TagDetailsActivity extends EventActivity implements RelatedFootPrintItem.OnFootPrintClick, PullToRefreshBase.OnLastItemVisibleListener {
    PullToRefreshListView listView;

    TextView titleText;

    private List<RelatedFootPrint> footPrints;
    private FootprintDetailsAdapter adapter;

    private String tagId;
    private String tagType;
    private String tagText;

    /**
     * Count of footprints received so far, sent as the start of the next page.
     */
    private int offset = 0;
    /**
     * False from sending a request until its response or error event arrives.
     */
    private boolean responseReceived = false;

    private View footerView;
    private TextView loadMoreText;
    private ImageView footerIcon;

    /**
     * Clears responseReceived first so onLastItemVisible can't post a second request before this
     * one is answered; a missing location is sent as empty strings.
     */
    private void requestTagDetails() {
        responseReceived = false;
        MapLocation l = LocationHelper.getLastLocation(this);
        if (MainApp.getInstance().getLoginUser() == null) {
            EventBus.getDefault().post(new DiscoverManager.TagDetailsRequest("0", "0", l != null ? l.getLatitude() + "" : "", l != null ? l.getLongitude() + "" : "", tagId, tagType, tagText, offset + ""));
        } else {
            EventBus.getDefault().post(new DiscoverManager.TagDetailsRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), l != null ? l.getLatitude() + "" : "", l != null ? l.getLongitude() + "" : "", tagId, tagType, tagText, offset + ""));
        }
    }

    @Override
    public void initViews() {
        // Display flags passed to the adapter, defaulting to false, true and true.
        boolean canTakePicture = getIntent().getBooleanExtra("canTakePicture", false);
        boolean canShowType = getIntent().getBooleanExtra("canShowType", true);
        boolean canShowAddress = getIntent().getBooleanExtra("canShowAddress", true);

        tagId = getIntent().getStringExtra("tagId");
        tagType = getIntent().getStringExtra("tagType");
        tagText = getIntent().getStringExtra("tagText");
        titleText.setText(tagText);

        // The footer is built and added before setAdapter below, as older ListView versions
        // require.
        footerView = LayoutInflater.from(this).inflate(R.layout.foot, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        footerIcon = (ImageView) footerView.findViewById(R.id.icon);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        // Pull-to-refresh is off; further pages load only through the last-item-visible callback.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnLastItemVisibleListener(this);
        ((ListView) listView.getRefreshableView()).setCacheColorHint(getResources().getColor(R.color.transparent));
        ((ListView) listView.getRefreshableView()).setSelector(new BitmapDrawable());
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));


        // The list and adapter are built only once, so a repeated initViews keeps the items
        // already loaded.
        if (footPrints == null) {
            footPrints = new ArrayList<RelatedFootPrint>();
            adapter = new FootprintDetailsAdapter(this, footPrints, this, canTakePicture, canShowType, canShowAddress);
        }
        listView.setAdapter(adapter);
        requestTagDetails();
    }

    @Override
    public void onItemClick(RelatedFootPrintItem view, RelatedFootPrint footPrint) {
        Intent intent = new Intent(this,CardOfficialDetailsActivity.class);
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(footPrint.getFootprintId());
        intent.putStringArrayListExtra("ids", ids);
        intent.putExtra("canSendReceiver",0);
        startActivity(intent);
    }

    void goBack() {
        finish();
    }


    @Override
    public void onLastItemVisible() {
        if(responseReceived)
            requestTagDetails();
    }

    @Override
    public int getLayout() {
        return R.layout.discover_tag;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        listView.removeAllViews();
        listView = null;
        footPrints = null;
        adapter = null;
        System.gc();
    }

    /**
     * On status 0 the returned footprints are appended and offset grows by their count, and the
     * first page sets the footer's end-of-refresh text. If the total is below 11 after adding, or
     * nothing came back, the footer says there is nothing more and hides its icon; e.g. a first
     * page of 8 leaves offset at 8. Any other status shows the server's error as a toast.
     */
    public void onEventMainThread(DiscoverManager.TagDetailsResponse response) {
        if (response.getDataResponse().getStatus() == 0) {
            if (offset == 0)
                loadMoreText.setText(R.string.p2refresh_doing_end_refresh);
            if (response.getDataResponse().getData().getFootprints() != null && response.getDataResponse().getData().getFootprints().size() > 0) {
                footPrints.addAll(response.getDataResponse().getData().getFootprints());
                offset += response.getDataResponse().getData().getFootprints().size();
                adapter.notifyDataSetChanged();
                ((ListView) listView.getRefreshableView()).requestLayout();
                if (offset < 11) {
                    loadMoreText.setText(getString(R.string.none));
                    footerIcon.setVisibility(View.GONE);
                }
            } else {
                loadMoreText.setText(getString(R.string.none));
                footerIcon.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.show(this, response.getDataResponse().getError());
        }
        // Set for both outcomes so paging can resume.
        responseReceived = true;
    }

    /**
     * An error only re-enables paging; offset and the list stay as they were, so the same page is
     * requested again on the next scroll to the end.
     */
    public void onEventMainThread(DiscoverManager.TagDetailsResponseError response) {
        responseReceived = true;
    }
}
