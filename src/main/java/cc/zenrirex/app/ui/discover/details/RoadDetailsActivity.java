/*
 * Shows one place's details in a list whose header holds the cover, names, address, description,
 * tips, tags and wish/stop-by buttons, with footprint rows below it. initViews builds the header
 * hidden and posts a PlaceRequest on the EventBus. The PlaceResponse or PlaceResponseError handler
 * then reveals the header, and on success binds the place and its footprints. The shared place
 * field is null until a successful response, so the click and long-click handlers check it first.
 * Scrolling fades a blurred copy of the cover in and slides it up. Its alpha and offset come from
 * getScrollY and the height gap between blurImage and topLayout.
 */
package cc.zenrirex.app.ui.discover.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.discover.DiscoverManager.PlaceResponse;
import cc.zenrirex.app.manager.discover.DiscoverManager.PlaceResponseError;
import cc.zenrirex.app.manager.discover.DiscoverManager.StopbyRequest;
import cc.zenrirex.app.manager.discover.DiscoverManager.WishRequest;
import cc.zenrirex.app.manager.discover.vo.Place;
import cc.zenrirex.app.manager.discover.vo.PlaceFootprint;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.home.TagAdapter;
import cc.zenrirex.app.ui.layouts.CommentDetailsActivity;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.view.CopyDialog;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.ui.view.SharePopupWindow;
import cc.zenrirex.app.util.FastBlur;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RoadDetailsActivity extends EventActivity implements
		View.OnClickListener,View.OnLongClickListener,
		AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	@BindView(R.id.refreshableView_listView)
	PullToRefreshListView listView;
	@BindView(R.id.tv_comment_count)
	TextView commentCountText;
	@BindView(R.id.img_blur)
	ImageView blurImage;
	@BindView(R.id.rl_top)
	RelativeLayout topLayout;
	/**
	 * Inflated without a parent and added as a list header, so these views are found on headerView
	 * rather than through ButterKnife bindings.
	 */
	private View headerView;
	private ImageView coverImage;
	private TextView titleText;
	private TextView venueCNameText,venueENameText;
	private TextView addressText,distanceText;
	private EmojiconTextView descriptionText,tipsText;
	private LinearLayout tipsLayout;
	private FixGridLayout tagLayout;
	private SharePopupWindow sharePopup;
	private TextView wishButton,stopbyButton;
	private TextView footprintEmptyText;
	private Typeface englishTypeface;

	private String placeId;
	private Place place;
	/**
	 * Backs the footprint rows; created once in initViews and only appended to by the place
	 * response.
	 */
	private List<PlaceFootprint> footprints;
	private TagAdapter tagAdapter;
	/**
	 * Alpha gained per pixel of scroll, 1 / (blurImage height - topLayout height); stays 0 until
	 * onScroll first sets it.
	 */
	private float alphaRatio;

	@Override
	public void initViews() {
		// The place id sent in the request, and passed on to the comment screen.
		placeId = getIntent().getStringExtra("id");
		sharePopup = new SharePopupWindow(this,false,false,false);

		headerView = LayoutInflater.from(this).inflate(R.layout.header_road_details, null);
		coverImage = (ImageView)headerView.findViewById(R.id.img_pic);
		titleText = (TextView)headerView.findViewById(R.id.tv_title);
		venueCNameText = (TextView)headerView.findViewById(R.id.tv_name_c);
		venueENameText = (TextView)headerView.findViewById(R.id.tv_name_e);
		addressText = (TextView)headerView.findViewById(R.id.tv_address);
		distanceText = (TextView)headerView.findViewById(R.id.tv_distance);
		descriptionText = (EmojiconTextView) headerView.findViewById(R.id.tv_description);
		descriptionText.setOnLongClickListener(this);
		tipsLayout = (LinearLayout)headerView.findViewById(R.id.ll_tips);
		tipsText = (EmojiconTextView) headerView.findViewById(R.id.tv_tip);
		tipsText.setOnLongClickListener(this);
		tagLayout = (FixGridLayout)headerView.findViewById(R.id.flNormalTagsCtnr);
		wishButton = (TextView)headerView.findViewById(R.id.tv_wish);
		wishButton.setOnClickListener(this);
		stopbyButton = (TextView)headerView.findViewById(R.id.tv_stopby);
		stopbyButton.setOnClickListener(this);
		footprintEmptyText = (TextView)headerView.findViewById(R.id.tv_noFootprint);
		// Stays hidden until either response event arrives, so an empty header is never shown.
		headerView.setVisibility(View.GONE);
		((ListView)listView.getRefreshableView()).addHeaderView(headerView);

		// Pull-to-refresh is off; the widget is used only as a scrolling list with a header.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		((ListView)listView.getRefreshableView()).setCacheColorHint(getResources().getColor(R.color.transparent));
		((ListView)listView.getRefreshableView()).setSelector(new BitmapDrawable());
		// Pauses image loading during flings and forwards scroll callbacks to this activity for
		// the blur effect.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false, this));
		listView.setOnItemClickListener(this);
		englishTypeface = Typeface.createFromAsset(getAssets(),"en.ttf");

		// Starts with an empty adapter, so the header shows before any footprints arrive.
		if(footprints == null){
				footprints = new ArrayList<PlaceFootprint>();
				RoadDetailsAdapter adapter = new RoadDetailsAdapter(this,footprints);
				listView.setAdapter(adapter);
		}

		requestPlace();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_road_details;
	}

	private void requestPlace(){
		// Guests send "0" for both user id and token; logged-in users send their uid and token.
		if(MainApp.getInstance().getLoginUser() == null) {
			EventBus.getDefault().post(new DiscoverManager.PlaceRequest("0","0",""+location.getLatitude(),""+location.getLongitude(),placeId));
		}else{
			EventBus.getDefault().post(new DiscoverManager.PlaceRequest(""+MainApp.getInstance().getLoginUser().getUid(),MainApp.getInstance().getLoginUser().getToken(),""+location.getLatitude(),""+location.getLongitude(),placeId));
		}
	}

	/**
	 * Expects place to be set; called only after a successful PlaceResponse.
	 */
	private void bindPlace(){
		if(place.getIsWishing() == 0){
			wishButton.setBackgroundResource(R.drawable.ic_wish_normal);
		}else{
			wishButton.setBackgroundResource(R.drawable.ic_wish_selected);
		}
		// Counts are strings and are shown in brackets, e.g. "12" becomes "(12)".
		wishButton.setText("(" + place.getWishCount() + ")");
		if(place.getIsStopby() == 0){
			stopbyButton.setBackgroundResource(R.drawable.ic_stopby_normal);
		}else{
			stopbyButton.setBackgroundResource(R.drawable.ic_stopby_selected);
		}
		stopbyButton.setText("(" + place.getStopbyCount() + ")");
		// The blur is built only after the cover finishes loading, so it matches the displayed
		// image and view size.
		ImageLoader.getInstance().displayImage(place.getImgUrl(),coverImage,new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				applyBlur(imageUri,view,loadedImage);

			}
		});
		titleText.setText(place.getTitle());
		venueCNameText.setText(place.getVenueCName());
		venueENameText.setText(place.getVenueEName());
		venueENameText.setTypeface(englishTypeface);
		addressText.setText(place.getAddress());
		distanceText.setText(String.format(getResources().getString(R.string.distance_from_user),place.getDistance()));
		descriptionText.setText(place.getText());
		RegexUtils.checkLink(descriptionText);
		// An empty tips string hides the whole tips block.
		if(!place.getTips().equals("")){
			tipsLayout.setVisibility(View.VISIBLE);
			tipsText.setText(place.getTips());
			RegexUtils.checkLink(tipsText);
		}else{
			tipsLayout.setVisibility(View.GONE);
		}

		// The tag adapter is created once and reused on later binds; it keeps the tag list it was
		// first given.
		if(tagAdapter == null){
			tagAdapter = new TagAdapter(this,place.getTags(),10);
			tagAdapter.setOnTagClickListener(tagClickListener);
		}
		tagLayout.setAdapter(tagAdapter);
	}

	// Scroll offset of the list; rows after the header count the blurred image's height once
	public int getScrollY() {
		int ret = 0;
		try {
			View c = ((ListView)listView.getRefreshableView()).getChildAt(0);
			if (c == null) {
				return 0;
			}
			// Subtracts one from the ListView's first visible index before adding row heights.
			int firstVisiblePosition = ((ListView)listView.getRefreshableView()).getFirstVisiblePosition() - 1;
			int top = c.getTop();
			ret = -top;
			if (firstVisiblePosition >= 1) {
				ret += blurImage.getHeight();
			}
			ret += firstVisiblePosition * c.getHeight();
		} catch (Exception e) {}
		return ret;
	}

	/**
	 * Blurs the loaded cover with radius 25 and sizes blurImage to the cover view. It then applies
	 * the same alpha and margin rule as onScroll, so a cover that loads mid-scroll appears in the
	 * correct state.
	 */
	public void applyBlur(String imageUri,View view,Bitmap loadedImage){
		if(loadedImage != null) {
			Bitmap resultBitmap = FastBlur.fastblur(this, loadedImage, 25);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)blurImage.getLayoutParams();
			params.width = view.getWidth();
			params.height = view.getHeight();
			blurImage.setLayoutParams(params);
			if (resultBitmap != null) {
				blurImage.setImageBitmap(resultBitmap);
				// Starts fully transparent before the scroll position decides the real alpha.
				blurImage.setAlpha(0.0f);
				int scrollY = getScrollY();
				// Example: blurImage 300 px, topLayout 100 px, so the threshold is 200. Scroll 250
				// gives alpha 1 and margin -200. Scroll 50 gives alpha 50/200 = 0.25 and margin
				// -50.
				if(scrollY > blurImage.getHeight() - topLayout.getHeight()){
					blurImage.setAlpha(1.0f);
					params.setMargins(0,-(blurImage.getHeight() - topLayout.getHeight()),0,0);
					blurImage.setLayoutParams(params);
				}else {
					blurImage.setAlpha(alphaRatio * scrollY);
					params.setMargins(0, -scrollY, 0, 0);
					blurImage.setLayoutParams(params);

				}
			}
		}
	}

	private void back(){
		finish();
	}

	/**
	 * Guests are sent to login; others open the comment screen for this place with the keyboard
	 * hidden.
	 */
	private void onCommentClick(){
		if(MainApp.getInstance().getLoginUser() == null) {
			toLogin();
		}else {
			Intent intent = new Intent(this,CommentDetailsActivity.class);
			intent.putExtra("id",placeId);
			intent.putExtra("type","place");
			intent.putExtra("post_uid", "0");
			intent.putExtra("showKeyBorder",false);
			intent.putExtra("send","null");
			startActivity(intent);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the event unconsumed, both here and after a dialog is shown.
		if (place == null) {
			return false;
		}
		switch (v.getId()){
			case R.id.tv_description:
				new CopyDialog.Builder(this,getString(R.string.discover_desc),place.getText()).build().show();
				break;
			case R.id.tv_tip:
				new CopyDialog.Builder(this,getString(R.string.place_tips),place.getTips()).build().show();
				break;
		}
		return false;
	}

	/**
	 * ButterKnife binds the four ids listed here. The wish and stop-by buttons live in the header
	 * and reach this method through setOnClickListener in initViews.
	 */
	@Override
	@OnClick({R.id.tv_comment_count,R.id.btn_location,R.id.tv_noFootprintComment,R.id.btn_share})
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_location:
				back();
				break;
			case R.id.tv_comment_count:
			case R.id.tv_noFootprintComment:
				onCommentClick();
				break;
			case R.id.tv_wish:
				if(MainApp.getInstance().getLoginUser() == null) {
					toLogin();
				}else if (place != null) {
					// Optimistic toggle: the flag and icon flip and the request is posted before
					// the count changes locally. For example, a wish count of "12" becomes "13".
					if (place.getIsWishing() == 0) {
						place.setIsWishing(1);
						wishButton.setBackgroundResource(R.drawable.ic_wish_selected);

						String oldWish = place.getWishCount();
						EventBus.getDefault().post(new WishRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), CardType.PLACE.getType(), place.getPlaceId(), true));
						// If the count string is not an integer, the count and its text stay
						// unchanged while the icon has already flipped.
						try {
							int newValue = Integer.parseInt(oldWish) + 1;
							place.setWishCount("" + newValue);
							wishButton.setText("(" + place.getWishCount() + ")");
						} catch (Exception e) {
						}
					} else {
						place.setIsWishing(0);
						wishButton.setBackgroundResource(R.drawable.ic_wish_normal);
						String oldWish = place.getWishCount();
						EventBus.getDefault().post(new WishRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), CardType.PLACE.getType(), place.getPlaceId(), false));
						try {
							int newValue = Integer.parseInt(oldWish) - 1;
							place.setWishCount("" + newValue);
							wishButton.setText("(" + place.getWishCount() + ")");
						} catch (Exception e) {
						}

					}
				}
				break;
			case R.id.tv_stopby:
				if(MainApp.getInstance().getLoginUser() == null) {
					toLogin();
				}else if (place != null) {
					// Same optimistic toggle as wish, applied to the stop-by flag and count.
					if (place.getIsStopby() == 0) {
						place.setIsStopby(1);
						stopbyButton.setBackgroundResource(R.drawable.ic_stopby_selected);

						String oldStopby = place.getStopbyCount();
						EventBus.getDefault().post(new StopbyRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), CardType.PLACE.getType(), place.getPlaceId(), true));
						try {
							int newValue = Integer.parseInt(oldStopby) + 1;
							place.setStopbyCount("" + newValue);
							stopbyButton.setText("(" + place.getStopbyCount() + ")");
						} catch (Exception e) {
						}
					} else {
						place.setIsStopby(0);
						stopbyButton.setBackgroundResource(R.drawable.ic_stopby_normal);
						String oldStopby = place.getStopbyCount();
						EventBus.getDefault().post(new StopbyRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), CardType.PLACE.getType(), place.getPlaceId(), false));
						try {
							int newValue = Integer.parseInt(oldStopby) - 1;
							place.setStopbyCount("" + newValue);
							stopbyButton.setText("(" + place.getStopbyCount() + ")");
						} catch (Exception e) {
						}
					}
				}
				break;
			case R.id.btn_share:
				if(MainApp.getInstance().getLoginUser() == null) {
					toLogin();
				}else {
					// A logged-in user tapping share before the place has loaded is also sent to
					// login.
					if (place != null) {
						ShareData share = new ShareData(place.getTitle(),place.getText(),place.getSnsShareUrl(),EShareType.ROAD,place.getImgUrl());
						sharePopup.show(share, findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						toLogin();
					}
				}
				break;
		}
	}

	public void onEventMainThread(PlaceResponse response){
		// Status 0 is success; any other status only shows the response's error text.
		if(response.getDataResponse().getStatus() == 0 ){
			place = (Place) response.getDataResponse().getData();
			bindPlace();
			commentCountText.setText(place.getCommentCount());
			if(place.getFootprints() != null && place.getFootprints().size() > 0) {
				// Footprints are appended to the shared list, and a new adapter is set over it.
				footprints.addAll(place.getFootprints());
				listView.setAdapter(new RoadDetailsAdapter(this,footprints));
			}else{
				footprintEmptyText.setVisibility(View.VISIBLE);
			}
		}else{
			ToastUtil.show(this,response.getDataResponse().getError());
		}
		// Runs on success and failure so the header always appears once the request has answered.
		headerView.setVisibility(View.VISIBLE);
	}


	/**
	 * Failure to reach the place still reveals the header, leaving it empty if nothing was bound.
	 */
	public void onEventMainThread(PlaceResponseError error){
		headerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(footprints != null && footprints.size() > 0){
			// Position 2 maps to the first footprint, so position 4 opens footprints[2]; lower
			// positions do nothing.
			if(position >= 2){
				Intent intent = new Intent(this,CardOfficialDetailsActivity.class);
				ArrayList<String> footprintIds = new ArrayList<String>();
				for(int i =0 ;i<footprints.size();i++){
					footprintIds.add(footprints.get(i).getFootprintId());
				}
				// Sends the index of the first id that matches the tapped footprint, together with
				// the full id list, so the detail screen can page through all footprints.
				for(int i =0 ;i<footprintIds.size();i++){
					if(footprintIds.get(i).equals(footprints.get(position-2).getFootprintId())){
						intent.putExtra("position",i);
						break;
					}
				}
				intent.putStringArrayListExtra("ids",footprintIds);
				intent.putExtra("canSendReceiver",0);
				startActivity(intent);
			}
		}
	}

	private TagAdapter.OnTagClickListener tagClickListener = new TagAdapter.OnTagClickListener() {
		@Override
		public void onTagClick(TagAdapter adapter, int position, Tag tag) {
			Intent i = new Intent(RoadDetailsActivity.this,TagDetailsActivity.class);
			i.putExtra("tagId",tag.getTagId());
			i.putExtra("tagType",tag.getTagType());
			i.putExtra("tagText",tag.getTagText());
			startActivity(i);
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int scrollY = getScrollY();
		try {
			// Recomputed on every scroll so applyBlur can use the ratio later.
			alphaRatio = 1.0f / (1.0f * (blurImage.getHeight() - topLayout.getHeight()));
			// At zero scroll only the alpha resets; the top margin keeps its last value.
			if (scrollY == 0) {
				blurImage.setAlpha(0.0f);
			}else if(scrollY > blurImage.getHeight() - topLayout.getHeight()){
				// Past the threshold the blur stays opaque and its margin is capped at the height
				// gap.
				blurImage.setAlpha(1.0f);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)blurImage.getLayoutParams();
				params.setMargins(0,-(blurImage.getHeight() - topLayout.getHeight()),0,0);
				blurImage.setLayoutParams(params);
			}else {
				blurImage.setAlpha(alphaRatio * scrollY);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)blurImage.getLayoutParams();
				params.setMargins(0,-scrollY,0,0);
				blurImage.setLayoutParams(params);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Header reference is dropped on destroy.
		headerView.requestLayout();
		headerView = null;
	}

}
