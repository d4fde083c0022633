/*
 * Shows a topic's footprints in a paged list under a half-screen banner, with a blurred copy of
 * the banner that fades in and slides up as the user scrolls. initView builds the header, footer
 * and adapter and posts the first TopicRequest on the EventBus. Each TopicResponse or
 * TopicResponseError handled on the main thread appends results and re-arms paging, and reaching
 * the last item posts the next request with the count already loaded as its offset. Scroll events
 * and the banner's load callback share getScrollY and blurRatio to place the blur overlay.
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
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.manager.discover.vo.Topic;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem;
import cc.zenrirex.app.util.FastBlur;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailsActivity extends EventActivity implements
		AbsListView.OnScrollListener, RelatedFootPrintItem.OnFootPrintClick,
		PullToRefreshBase.OnLastItemVisibleListener {

	PullToRefreshListView listView;
	ImageView blurImage;
	RelativeLayout topLayout;
	private List<RelatedFootPrint> footprints;
	private FootprintDetailsAdapter adapter;

	private String topicId;
	/**
	 * Number of footprints appended so far; it is sent as the offset of the next request and
	 * decides when the footer shows the end state.
	 */
	private int loadedCount = 0;
	private TextView loadMoreText;
	private ImageView loadIcon;
	private FrameLayout headerContainer;
	/**
	 * False while a request is outstanding, so onLastItemVisible does not post a second one before
	 * a response or error event arrives.
	 */
	private boolean responseReceived = false;

	@Override
	public int getLayout() {
		return R.layout.disvover_footprint;
	}

	@Override
	public void initView() {
		findViewById(R.id.ib_map).setVisibility(View.GONE);
		// Missing extras fall back to false for picture taking and true for showing type and
		// address; all three only configure the adapter.
		boolean canTakePicture = getIntent().getBooleanExtra("canTakePicture",
				false);
		boolean canShowType = getIntent().getBooleanExtra("canShowType", true);
		boolean canShowAddress = getIntent().getBooleanExtra("canShowAddress",
				true);
		topicId = getIntent().getStringExtra("id");
		headerContainer = new FrameLayout(this);
		ImageView bannerImg = new ImageView(this);
		bannerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The banner header takes half the screen height and the full list width.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, Constant.screenHeight / 2);
		bannerImg.setPadding(0, 0, 0, 0);
		bannerImg.setLayoutParams(params);
		// Once the banner bitmap arrives, onBlurImageLoaded builds the blurred overlay from that
		// same bitmap.
		ImageLoader.getInstance().displayImage(
				getIntent().getStringExtra("url"), bannerImg,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						onBlurImageLoaded(imageUri, view, loadedImage);
					}
				});
		headerContainer.addView(bannerImg);
		((ListView) listView.getRefreshableView())
				.addHeaderView(headerContainer);

		View footer = LayoutInflater.from(this).inflate(R.layout.foot, null);
		loadMoreText = (TextView) footer.findViewById(R.id.load_more);
		loadIcon = (ImageView) footer.findViewById(R.id.icon);
		((ListView) listView.getRefreshableView()).addFooterView(footer);

		// Pull gestures are turned off, so more pages load only through onLastItemVisible.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnLastItemVisibleListener(this);
		((ListView) listView.getRefreshableView())
				.setCacheColorHint(getResources()
						.getColor(R.color.transparent));
		((ListView) listView.getRefreshableView())
				.setSelector(new BitmapDrawable());
		// This listener pauses image loading neither on scroll nor on fling, and it forwards each
		// scroll event to this activity, which is how onScroll gets called.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, false, this));
		// The list and adapter are created once and share the same list, so appending to
		// footprints and notifying the adapter is enough to show new rows.
		if (footprints == null) {
			footprints = new ArrayList<RelatedFootPrint>();
			adapter = new FootprintDetailsAdapter(this, footprints, this,
					canTakePicture, canShowType, canShowAddress);
		}
		listView.setAdapter(adapter);
		requestTopicDetails();
	}

	@Override
	public void onItemClick(RelatedFootPrintItem view, RelatedFootPrint data) {
		// Opens the card screen with every loaded footprint id in list order and the index of the
		// tapped one. If ids repeat, the first match wins; if none matches, no position extra is
		// set.
		Intent i = new Intent(this, CardOfficialDetailsActivity.class);
		List<String> ids = new ArrayList<String>();
		for (int k = 0; k < footprints.size(); k++) {
			ids.add(footprints.get(k).getFootprintId());
		}
		for (int k = 0; k < ids.size(); k++) {
			if (ids.get(k).equals(data.getFootprintId())) {
				i.putExtra("position", k);
				break;
			}
		}
		i.putStringArrayListExtra("ids", (ArrayList<String>) ids);
		i.putExtra("canSendReceiver", 0);
		startActivity(i);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int scrollY = getScrollY();
		try {
			// Alpha gained per pixel of scroll. For example, a 600 px overlay under a 100 px top
			// bar can slide 500 px, so the ratio is 0.002 and a scroll of 250 gives alpha 0.5 and
			// a top margin of -250.
			blurRatio = 1.0f / ((float) blurImage.getHeight() - topLayout
					.getHeight());
			// At the very top the overlay is fully transparent; its margin is left where it was.
			if (scrollY == 0) {
				blurImage.setAlpha(0.0f);
			} else if (scrollY > blurImage.getHeight() - topLayout.getHeight()) {
				blurImage.setAlpha(1.0f);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) blurImage
						.getLayoutParams();
				params.setMargins(
						0,
						-(blurImage.getHeight() - topLayout.getHeight()), 0, 0);
				blurImage.setLayoutParams(params);
			} else {
				blurImage.setAlpha(blurRatio * scrollY);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) blurImage
						.getLayoutParams();
				params.setMargins(0, -scrollY, 0, 0);
				blurImage.setLayoutParams(params);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Blurs the banner bitmap by passing 25 to FastBlur and sizes the overlay to the banner view
	 * so the two line up. A null bitmap, or a null blur result, leaves the overlay unchanged.
	 */
	public void onBlurImageLoaded(String uri, View view, Bitmap bitmap) {
		if (bitmap != null) {
			Bitmap blurBitmap = FastBlur.fastblur(TopicDetailsActivity.this,
					bitmap, 25);
			FrameLayout.LayoutParams blurParams = (FrameLayout.LayoutParams) blurImage.getLayoutParams();
			blurParams.width = view.getWidth();
			blurParams.height = view.getHeight();
			blurImage.setLayoutParams(blurParams);
			if (blurBitmap != null) {
				blurImage.setImageBitmap(blurBitmap);
				blurImage.setAlpha(0.0f);
				// Places the fresh overlay for the current scroll position with the same rules as
				// onScroll. blurRatio stays 0 until the first scroll event, so below the slide
				// range the overlay starts transparent.
				int scrollY = getScrollY();
				if (scrollY > blurImage.getHeight() - topLayout.getHeight()) {
					blurImage.setAlpha(1.0f);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) blurImage
							.getLayoutParams();
					params.setMargins(
							0,
							-(blurImage.getHeight() - topLayout.getHeight()),
							0, 0);
					blurImage.setLayoutParams(params);
				} else {
					blurImage.setAlpha(blurRatio * scrollY);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) blurImage
							.getLayoutParams();
					params.setMargins(0, -scrollY, 0, 0);
					blurImage.setLayoutParams(params);
				}
			}
		}
	}

	// Vertical scroll offset of the list, derived from its first visible child
	public int getScrollY() {
		int scrollY = 0;
		try {
			View c = ((ListView) listView.getRefreshableView()).getChildAt(0);
			if (c == null) {
				scrollY = 0;
			} else {
				// Worked example: a first visible position of 3 gives 2 here; with a top of -20, a
				// row height of 150 and an overlay height of 500, scrollY = 20 + 300 + 500 = 820.
				// Rows above are assumed to share the first child's height.
				int firstVisiblePosition = ((ListView) listView
						.getRefreshableView()).getFirstVisiblePosition() - 1;
				int top = c.getTop();
				int headerHeight = 0;
				if (firstVisiblePosition >= 1) {
					headerHeight = blurImage.getHeight();
				}
				scrollY = -top + firstVisiblePosition * c.getHeight()
						+ headerHeight;
			}
		} catch (Exception e) {
		}
		return scrollY;
	}

	/**
	 * One divided by the distance the overlay can slide; it is written only in onScroll.
	 */
	private float blurRatio;

	void back() {
		finish();
	}

	@Override
	public void onLastItemVisible() {
		// While a request is pending, reaching the end of the list is ignored.
		if (responseReceived)
			requestTopicDetails();
	}

	public void onEventMainThread(DiscoverManager.TopicResponse response) {
		if (response.getDataResponse().getStatus() == 0) {
			// On the first page the footer switches to its loading text before any end state is
			// decided.
			if (loadedCount == 0) {
				loadMoreText.setText(R.string.p2refresh_doing_end_refresh);
			}
			if (((Topic) response.getDataResponse().getData()).getFootprints() != null
					&& ((Topic) response.getDataResponse().getData()).getFootprints()
							.size() > 0) {
				// New footprints are appended after the existing ones, and the count grows so the
				// next request asks for the following offset.
				footprints.addAll(((Topic) response.getDataResponse().getData())
						.getFootprints());
				loadedCount += ((Topic) response.getDataResponse().getData())
						.getFootprints().size();
				adapter.notifyDataSetChanged();
				((ListView) listView.getRefreshableView()).requestLayout();
				// If fewer than 11 footprints are loaded in total, the footer shows the end state;
				// for example, a first page of 8 does this, while two pages totalling 20 do not.
				// An empty or null page does the same below.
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
		// Set after success and failure alike, so the next last-item event can request again.
		responseReceived = true;
	}

	public void onEventMainThread(DiscoverManager.TopicResponseError responseError) {
		// A failed request also re-enables paging, so a later scroll to the end retries from the
		// same offset.
		responseReceived = true;
	}

	private void requestTopicDetails() {
		// Cleared before posting; only a response or error event sets it back.
		responseReceived = false;
		MapLocation location = LocationHelper
				.getLocation(context);
		// Without a logged-in user, "0" is sent for both uid and token. A missing location sends
		// empty latitude and longitude, and the offset is loadedCount as text.
		if (MainApp.getInstance().getLoginUser() == null) {
			EventBus.getDefault().post(
					new DiscoverManager.TopicRequest(
							"0",
							"0",
							location == null ? "" : location.getLatitude()
									+ "",
							location == null ? "" : location.getLongitude()
									+ "", topicId, loadedCount + ""));
		} else {
			EventBus.getDefault().post(
					new DiscoverManager.TopicRequest(MainApp.getInstance().getLoginUser()
							.getUid()
							+ "", MainApp.getInstance().getLoginUser()
							.getToken(), location == null ? "" : location
							.getLatitude()
							+ "", location == null ? "" : location
							.getLongitude()
							+ "", topicId, loadedCount + ""));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	protected void onDestroy() {
		// After the base teardown, the list view's children are removed and references to the
		// list, header, data and adapter are dropped.
		super.onDestroy();
		listView.removeAllViews();
		listView = null;
		headerContainer = null;
		footprints = null;
		adapter = null;
		System.gc();
	}
}
