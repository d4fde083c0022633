/*
 * Shows the feeds under one user tag as a paged list, titled with the tag text. initView reads the
 * tag extras, adds a loading footer and posts the first UserTagDetailsRequest on the EventBus.
 * UserTagDetailsResponse and UserTagDetailsResponseError events, handled on the main thread,
 * append results and set responseReceived, and reaching the last item posts the next request with
 * loadedCount as its offset. A tapped feed opens the user card screen for that one post.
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
import cc.zenrirex.app.manager.discover.vo.Feed;
import cc.zenrirex.app.manager.discover.vo.UserTag;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.layouts.card.CardUserDetailsActivity;
import cc.zenrirex.app.ui.layouts.view.UserTagItem;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserTagDetailsActivity extends EventActivity implements
		UserTagItem.OnUserTagClick, PullToRefreshBase.OnLastItemVisibleListener {

	PullToRefreshListView listView;
	TextView titleView;
	private List<Feed> feeds;
	private UserTagDetailsAdapter adapter;

	private String tagId;
	private String tagType;
	private String tagText;
	/**
	 * Feeds appended so far; sent as the offset of the next request.
	 */
	private int loadedCount = 0;

	/**
	 * False while a request is outstanding; onLastItemVisible posts only when it is true.
	 */
	private boolean responseReceived = false;

	private TextView loadMoreText;
	private ImageView loadIcon;

	@Override
	public int getLayout() {
		return R.layout.discover_tag;
	}

	@Override
	public void initView() {
		tagId = getIntent().getStringExtra("tagId");
		tagType = getIntent().getStringExtra("tagType");
		tagText = getIntent().getStringExtra("tagText");
		titleView.setText(tagText);
		View footer = LayoutInflater.from(this).inflate(R.layout.foot, null);
		loadMoreText = (TextView) footer.findViewById(R.id.load_more);
		loadIcon = (ImageView) footer.findViewById(R.id.icon);
		((ListView) listView.getRefreshableView()).addFooterView(footer);

		// Pull gestures are off, so further pages load only when the last item becomes visible.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnLastItemVisibleListener(this);
		((ListView) listView.getRefreshableView())
				.setCacheColorHint(getResources()
						.getColor(R.color.transparent));
		((ListView) listView.getRefreshableView())
				.setSelector(new BitmapDrawable());
		// The adapter is built over the same list that responses append to, so notifying it is
		// enough to show new feeds.
		if (feeds == null) {
			feeds = new ArrayList<Feed>();
			adapter = new UserTagDetailsAdapter(this, feeds, this);
		}
		listView.setAdapter(adapter);
		requestFeeds();
	}

	@Override
	public void onItemClick(UserTagItem view, Feed data) {
		// Only the tapped feed's post id is passed, with no position, so the card screen gets a
		// single-entry list.
		Intent i = new Intent(this, CardUserDetailsActivity.class);
		List<String> ids = new ArrayList<String>();
		ids.add(data.getPostId());
		i.putStringArrayListExtra("ids", (ArrayList<String>) ids);
		i.putExtra("canSendReceiver", 0);
		startActivity(i);
	}

	void back() {
		finish();
	}

	@Override
	public void onLastItemVisible() {
		if (responseReceived)
			requestFeeds();
	}

	public void onEventMainThread(DiscoverManager.UserTagDetailsResponse response) {
		if (response.getDataResponse().getStatus() == 0) {
			// On the first page the footer switches to its loading text.
			if (loadedCount == 0) {
				loadMoreText.setText(R.string.p2refresh_doing_end_refresh);
			}
			if (((UserTag) response.getDataResponse().getData()).getFeeds() != null
					&& ((UserTag) response.getDataResponse().getData()).getFeeds().size() > 0) {
				// New feeds are appended in order, and the count grows to become the next offset.
				feeds.addAll(((UserTag) response.getDataResponse().getData()).getFeeds());
				loadedCount += ((UserTag) response.getDataResponse().getData()).getFeeds()
						.size();
				adapter.notifyDataSetChanged();
				// If fewer than 11 feeds are loaded in total, the footer shows the end state, as
				// it also does for an empty or null page.
				if (loadedCount < 11) {
					loadMoreText.setText(getString(R.string.none));
					loadIcon.setVisibility(View.GONE);
				}
			} else {
				loadMoreText.setText(getString(R.string.none));
				loadIcon.setVisibility(View.GONE);
			}
		} else {
			ToastUtil.show(this, response.getDataResponse().getError());
		}
		// Set after success and failure alike, re-enabling paging.
		responseReceived = true;
	}

	public void onEventMainThread(DiscoverManager.UserTagDetailsResponseError responseError) {
		// A failed request re-enables paging, so the next scroll to the end retries the same
		// offset.
		responseReceived = true;
	}

	private void requestFeeds() {
		responseReceived = false;
		MapLocation location = LocationHelper
				.getLocation(context);
		// A guest sends "0" for uid and token. A missing location sends empty coordinates, and the
		// tag id, type and text go with every page.
		if (MainApp.getInstance().getLoginUser() == null) {
			EventBus.getDefault().post(
					new DiscoverManager.UserTagDetailsRequest("0", "0",
							location == null ? "" : location.getLatitude()
									+ "",
							location == null ? "" : location.getLongitude()
									+ "", tagId, tagType, tagText, loadedCount
									+ ""));
		} else {
			EventBus.getDefault().post(
					new DiscoverManager.UserTagDetailsRequest(MainApp.getInstance()
							.getLoginUser().getUid()
							+ "", MainApp.getInstance().getLoginUser()
							.getToken(), location == null ? "" : location
							.getLatitude()
							+ "", location == null ? "" : location
							.getLongitude()
							+ "", tagId, tagType, tagText, loadedCount + ""));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listView.removeAllViews();
		listView = null;
		feeds = null;
		adapter = null;
	}
}
