/*
 * Shows the detail card of one official footprint inside a pull-to-refresh list: the header comes
 * from card_official_head and the rows are related footprints. When the fragment becomes visible
 * with no data, setUserVisibleHint posts an OfficialDetailsRequest on the EventBus. The matching
 * OfficialDetailsResponse arrives on the main thread, its encoded fields are decoded and stored in
 * details, and showDetails binds every header view and passes the object to the hosting
 * CardOfficialDetailsActivity. setId has to be called before the page is shown, because
 * footprintId is both sent in the request and used to accept or ignore responses. Header clicks
 * open other screens, toggle want-go and have-go state locally while posting requests, or fall
 * back to showLogin when no user is signed in.
 */
package cc.zenrirex.app.ui.layouts.card;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.enim.WorkType;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.manager.home.vo.OfficialDetails;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.base.EventFragment;
import cc.zenrirex.app.ui.discover.details.FootprintDetailsAdapter;
import cc.zenrirex.app.ui.discover.details.TagDetailsActivity;
import cc.zenrirex.app.ui.home.CommentAdapter;
import cc.zenrirex.app.ui.home.LikeAdapter;
import cc.zenrirex.app.ui.home.TagAdapter;
import cc.zenrirex.app.ui.layouts.CommentDetailsActivity;
import cc.zenrirex.app.ui.layouts.GoHereActivity;
import cc.zenrirex.app.ui.layouts.LikeDetailsActivity;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CopyDialog;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;
import cc.zenrirex.app.ui.view.PhoneDialog;
import cc.zenrirex.app.ui.view.StretchedListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.Des2;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The view fields are found in the header inflated by initViews. details stays null until a
 * matching response is accepted. Many click handlers read details without a null check, but the
 * list holding the header stays GONE until showDetails runs, so those views cannot be tapped
 * before then.
 */
public class CardOfficialDetailsFragment extends EventFragment implements View.OnClickListener, View.OnLongClickListener, RelatedFootPrintItem.OnFootPrintClick {
	PullToRefreshListView contentListView;
	StretchedListView commentListView;
	ImageView contentImage, commentImage, moreImage, providerAvatar;
	TextView providerNameText, titleText, workTypeText, venueText, venueEnglishText, locationText, distanceText, goText, phoneText, wantGoText, haveGoText, commentCountText;
	OfficialDetails details;
	RelativeLayout providerLayout, contentImageLayout, likeLayout;
	LinearLayout addressLayout, phoneLayout, tipsLayout;
	LinearLayout loadingLayout;
	EmojiconTextView contentText, tipsText;
	ImageView workTypeImage;
	LinearLayoutForListView likeListView;
	FixGridLayout tagLayout;
	Button likeCountButton;
	/**
	 * Set by onDestroyView so the next visible call of setUserVisibleHint rebinds the rebuilt
	 * views through showDetails, after which it is cleared again.
	 */
	private boolean viewDestroyed = false;
	/**
	 * Sent as the last field of every details request. Only when it is "1" is the response's
	 * nextFly value copied into Constant.nextFly.
	 */
	private String needNextFly = "0";
	/**
	 * Loaded from the en.ttf asset in initViews and applied to English venue text in showDetails.
	 */
	private Typeface englishTypeface;
	/**
	 * Built once per view lifetime from the first details object's tags; showDetails reuses it
	 * while it is non-null, and onDestroyView resets it.
	 */
	private TagAdapter tagAdapter;
	private LikeAdapter likeAdapter;
	private CommentAdapter commentAdapter;
	/**
	 * Taken from contentImageLayout on the first showDetails; its width and height are overwritten
	 * on every call.
	 */
	private LinearLayout.LayoutParams imageLayoutParams;

	/**
	 * Opens the tag screen with the tapped tag's id, type and text as extras.
	 */
	private TagAdapter.OnTagClickListener tagClickListener = new TagAdapter.OnTagClickListener() {
		@Override
		public void onTagClick(TagAdapter adapter, int position, Tag tag) {
			Intent intent = new Intent(getActivity(), TagDetailsActivity.class);
			intent.putExtra("tagId", tag.getTagId());
			intent.putExtra("tagType", tag.getTagType());
			intent.putExtra("tagText", tag.getTagText());
			startActivity(intent);
		}
	};
	/**
	 * position indexes details.getLikes(), the same list bindLikesAndComments hands to
	 * LikeAdapter, so the two must stay in step.
	 */
	private LikeAdapter.OnLikeItemClickListener likeItemClickListener = new LikeAdapter.OnLikeItemClickListener() {

		@Override
		public void onItemClick(LikeAdapter adapter, int position) {
			openUserDetails(details.getLikes().get(position).getUid());
		}

	};

	/**
	 * Opens the user profile for the given uid under the targetUid extra; shared by likes, comment
	 * avatars and names, and the provider avatar.
	 */
	final void openUserDetails(String uid) {
		Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
		intent.putExtra("targetUid", uid);
		startActivity(intent);
	}

	/**
	 * Each callback first requires a logged-in user and otherwise calls showLogin. The avatar
	 * opens the replying user (getReplyUid), while the name opens the user replied to
	 * (getRepliedUid).
	 */
	private CommentAdapter.OnUserClickListener commentClickListener = new CommentAdapter.OnUserClickListener() {
		@Override
		public void onAvatarClick(CommentAdapter adapter, Comment comment, int position) {
			if (MainApp.getInstance().getLoginUser() == null)
				showLogin();
			else
				openUserDetails(comment.getReplyUid());
		}

		@Override
		public void onNameClick(CommentAdapter adapter, Comment comment, int position) {
			if (MainApp.getInstance().getLoginUser() == null)
				showLogin();
			else
				openUserDetails(comment.getRepliedUid());
		}

		@Override
		public void onContentClick(CommentAdapter adapter, Comment comment, int position) {
			// Opens the comment thread for this footprint with the tapped comment passed as
			// post_comment and the keyboard requested.
			if (MainApp.getInstance().getLoginUser() == null)
				showLogin();
			else {
				Intent intent = new Intent(getActivity(), CommentDetailsActivity.class);
				intent.putExtra("id", footprintId);
				intent.putExtra("type", CardType.FOOTPRINT.getType());
				intent.putExtra("post_comment", comment);
				// needSize 6 matches the six comments CommentAdapter is built to show in
				// bindLikesAndComments.
				intent.putExtra("needSize", 6);
				intent.putExtra("send", "details");
				intent.putExtra("showKeyBorder", true);
				startActivity(intent);
			}
		}
	};
	private FootprintDetailsAdapter footprintAdapter;
	private String footprintId;

	/**
	 * Binds the whole header from details; runs after an accepted response and again after the
	 * views are rebuilt. It first hands details to the activity, then reveals the list and hides
	 * the loading layout.
	 */
	private void showDetails() {
		((CardOfficialDetailsActivity)getActivity()).setDetails(details);
		contentListView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		// An isWishing of 0 means not wished and gets the "jia" background, while any other value
		// gets "jian". The count is wrapped in parentheses, as in "(5)".
		if (details.getIsWishing() == 0) {
			wantGoText.setBackgroundResource(R.drawable.want_go_jia);
		} else {
			wantGoText.setBackgroundResource(R.drawable.want_go_jian);
		}
		wantGoText.setText("(" + details.getWishCount() + ")");
		if (details.getIsStopby() == 0) {
			haveGoText.setBackgroundResource(R.drawable.have_go_jia);
		} else {
			haveGoText.setBackgroundResource(R.drawable.have_go_jian);
		}
		haveGoText.setText("(" + details.getStopbyCount() + ")");
		if (imageLayoutParams == null) {
			imageLayoutParams = (LinearLayout.LayoutParams) contentImageLayout.getLayoutParams();
		}
		imageLayoutParams.width = CommonUtil.getScreenWidth(getActivity());
		int height = 0;
		// Image height keeps the server image's aspect ratio at full screen width. For example, a
		// 1080px-wide screen and an 800x600 image give d = 1.333 and a height of 810.
		double d = details.getImgWidth() * 1.0 / details.getImgHeight() * 1.0;
		height = (int) (CommonUtil.getScreenWidth(getActivity()) / d);
		imageLayoutParams.height = height;
		contentImageLayout.setLayoutParams(imageLayoutParams);
		// image
		ImageLoader.getInstance().displayImage(details.getImgUrl(), contentImage);
		// provider
		if (details.getProviderId().equals("0") || details.getProviderName().equals("")) {
			providerLayout.setVisibility(View.GONE);
		} else {
			providerLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(details.getProviderAvatar(), providerAvatar, MainApp.avatarOptions);
			providerNameText.setText(details.getProviderName() + " 提供");
		}
		// title
		titleText.setText(details.getTitle());
		// workType is compared against each WorkType value. A type matching none of them leaves
		// workTypeImage's background as it was.
		String type = details.getWorkType();
		if (type.equals(WorkType.ART.getType())) {
			workTypeImage.setBackgroundResource(R.drawable.home_official_type_artwork);
		} else if (type.equals(WorkType.CHARACTER.getType())) {
			workTypeImage.setBackgroundResource(R.drawable.home_official_type_chara);
		} else if (type.equals(WorkType.COMIC.getType())) {
			workTypeImage.setBackgroundResource(R.drawable.home_official_type_comics);
		} else if (type.equals(WorkType.LITERATURE.getType())) {
			workTypeImage.setBackgroundResource(R.drawable.home_official_type_novel);
		} else if (type.equals(WorkType.MOSIC.getType())) {
			workTypeImage.setBackgroundResource(R.drawable.home_official_type_song);
		} else if (type.equals(WorkType.MOVIE.getType())) {
			workTypeImage.setBackgroundResource(R.drawable.home_official_type_film);
		} else if (type.equals(WorkType.OTHER.getType())) {
			workTypeImage.setBackgroundResource(R.drawable.home_official_type_others);
		} else if (type.equals(WorkType.TV.getType())) {
			workTypeImage.setBackgroundResource(R.drawable.home_official_type_tv);
		}
		workTypeText.setText(details.getWorkName());
		// venue
		if ((details.getVenue() == null || details.getVenue().equals(""))
				&& (details.getVenueEnglish() != null && !details.getVenueEnglish().equals(""))) {
			// Only an English venue exists: it goes into venueText with the English typeface at
			// 9dip, and the separate English line is hidden.
			venueText.setVisibility(View.VISIBLE);
			venueEnglishText.setVisibility(View.GONE);
			venueText.setText(details.getVenueEnglish());
			venueText.setTypeface(englishTypeface);
			venueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		} else if ((details.getVenue() == null || details.getVenue().equals(""))
				&& (details.getVenueEnglish() == null || details.getVenueEnglish().equals(""))) {
			// With neither venue name present, the whole address block is hidden.
			addressLayout.setVisibility(View.GONE);
		} else {
			// A non-empty venue reaches this branch. The typeface and size are reset because the
			// English-only branch may have changed them on an earlier bind of the same views.
			addressLayout.setVisibility(View.VISIBLE);
			venueText.setTypeface(Typeface.SERIF, Typeface.BOLD);
			venueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

			if (details.getVenue() != null && !details.getVenue().equals("")) {
				venueText.setVisibility(View.VISIBLE);
				venueText.setText(details.getVenue());
			} else {
				venueText.setVisibility(View.GONE);
			}
			if (details.getVenueEnglish() != null && !details.getVenueEnglish().equals("")) {
				venueEnglishText.setVisibility(View.VISIBLE);
				venueEnglishText.setText(details.getVenueEnglish());
				venueEnglishText.setTypeface(englishTypeface);
			} else {
				venueEnglishText.setVisibility(View.GONE);
			}

		}
		// location
		locationText.setText(details.getAddress());

		// The distance is formatted through the distance_here string resource.
		distanceText.setText(String.format(getActivity().getResources().getString(R.string.distance_here), details.getDistance()));
		// phone
		if (!details.getPhone().equals("")) {
			phoneLayout.setVisibility(View.VISIBLE);
			phoneText.setText(details.getPhone());
		} else {
			phoneLayout.setVisibility(View.GONE);
		}
		// content
		contentText.setText(details.getText());
		// Called after setText so it works on the text just bound; the same order is used for the
		// tips below.
		RegexUtils.checkLink(contentText);
		// tips
		if (!details.getTips().equals("")) {
			tipsLayout.setVisibility(View.VISIBLE);
			tipsText.setText(details.getTips());
			RegexUtils.checkLink(tipsText);
		} else {
			tipsLayout.setVisibility(View.GONE);
		}
		// tags

		if (tagAdapter == null) {
			tagAdapter = new TagAdapter(getActivity(), details.getTags(), 10.0f);
			tagAdapter.setOnTagClickListener(tagClickListener);
		}
		tagLayout.setAdapter(tagAdapter);
		// Likes and comments are rebound next, then a fresh related-footprint adapter replaces the
		// list rows on every call.
		bindLikesAndComments();
		// Passes this fragment as the OnFootPrintClick callback, so taps on related footprints
		// come back to onItemClick.
		footprintAdapter = new FootprintDetailsAdapter(getActivity(), details.getRelatedFootprints(), this, false,
				true, true);
		contentListView.setAdapter(footprintAdapter);
		((ListView) contentListView.getRefreshableView()).requestLayout();
		CommonUtil.getMaxMemory();
	}

	@Override
	public void initViews() {
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.card_official_head, null);
		contentImage = (ImageView) header.findViewById(R.id.img_content);
		providerAvatar = (ImageView) header.findViewById(R.id.img_give_avatar);
		providerNameText = (TextView) header.findViewById(R.id.txt_give_nickName);
		providerLayout = (RelativeLayout) header.findViewById(R.id.rl_give);
		contentImageLayout = (RelativeLayout) header.findViewById(R.id.rl_img_content);
		titleText = (TextView) header.findViewById(R.id.txt_title);
		workTypeText = (TextView) header.findViewById(R.id.txt_type);
		workTypeImage = (ImageView) header.findViewById(R.id.img_type);
		venueText = (TextView) header.findViewById(R.id.txt_address_cn);
		venueEnglishText = (TextView) header.findViewById(R.id.txt_address_en);
		addressLayout = (LinearLayout) header.findViewById(R.id.ll_address);
		locationText = (TextView) header.findViewById(R.id.txt_location);
		distanceText = (TextView) header.findViewById(R.id.txt_distance);
		goText = (TextView) header.findViewById(R.id.txt_go);
		phoneText = (TextView) header.findViewById(R.id.txt_phone);
		phoneLayout = (LinearLayout) header.findViewById(R.id.ll_phone);
		contentText = (EmojiconTextView) header.findViewById(R.id.txt_contents);
		tipsLayout = (LinearLayout) header.findViewById(R.id.ll_tips);
		tipsText = (EmojiconTextView) header.findViewById(R.id.txt_tips);
		tagLayout = (FixGridLayout) header.findViewById(R.id.label_list);
		wantGoText = (TextView) header.findViewById(R.id.txt_want_go);
		haveGoText = (TextView) header.findViewById(R.id.txt_have_go);
		likeListView = (LinearLayoutForListView) header.findViewById(R.id.lv_love);
		likeCountButton = (Button) header.findViewById(R.id.btn_love_count);
		commentImage = (ImageView) header.findViewById(R.id.img_comment);
		likeLayout = (RelativeLayout) header.findViewById(R.id.rl_like);
		commentListView = (StretchedListView) header.findViewById(R.id.lv_comment);
		moreImage = (ImageView) header.findViewById(R.id.img_more);
		commentCountText = (TextView) header.findViewById(R.id.txt_comment_count);

		contentImage.setOnClickListener(this);
		providerAvatar.setOnClickListener(this);
		locationText.setOnClickListener(this);
		distanceText.setOnClickListener(this);
		goText.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		likeCountButton.setOnClickListener(this);
		commentImage.setOnClickListener(this);
		commentCountText.setOnClickListener(this);
		haveGoText.setOnClickListener(this);
		wantGoText.setOnClickListener(this);

		contentText.setOnLongClickListener(this);
		tipsText.setOnLongClickListener(this);

		ImageView spaceImage = new ImageView(getActivity());
		// Zero-width footer 35dip tall, giving blank space below the last related footprint.
		spaceImage.setLayoutParams(new AbsListView.LayoutParams(0, CommonUtil.dip2px(getActivity(), 35.0F)));
		((ListView) contentListView.getRefreshableView()).addFooterView(spaceImage);
		((ListView) contentListView.getRefreshableView()).addHeaderView(header);
		// Pulling is disabled, so the pull-to-refresh list behaves as a plain scrolling list.
		contentListView.setMode(PullToRefreshBase.Mode.DISABLED);
		((ListView) contentListView.getRefreshableView()).setCacheColorHint(getResources().getColor(R.color.transparent));
		((ListView) contentListView.getRefreshableView()).setSelector(new BitmapDrawable());
		englishTypeface = Typeface.createFromAsset(getActivity().getAssets(), "en.ttf");
		// Hidden until showDetails makes it visible and hides loadingLayout.
		contentListView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(RelatedFootPrintItem v, RelatedFootPrint footprint) {
		Intent intent = new Intent(getActivity(), CardOfficialDetailsActivity.class);
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0; i < details.getRelatedFootprints().size(); i++) {
			ids.add(details.getRelatedFootprints().get(i).getFootprintId() + "");
		}
		for (int i = 0; i < ids.size(); i++) {
			if (ids.get(i).equals(footprint.getFootprintId() + "")) {
				intent.putExtra("position", i);
				break;
			}
		}
		intent.putStringArrayListExtra("ids", ids);
		intent.putExtra("canSendReceiver", 0);
		startActivity(intent);
		// Finishing the current activity makes the new details screen replace this one instead of
		// stacking on top of it.
		getActivity().finish();

	}

	/**
	 * A like count parsing to 0 hides the like row, and any other number shows it. A count that
	 * fails to parse is swallowed and leaves the row's visibility unchanged.
	 */
	public void bindLikesAndComments() {
		try {
			if (Integer.parseInt(details.getLikeCount()) == 0) {
				likeLayout.setVisibility(View.GONE);
			} else {
				likeLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}

		likeAdapter = new LikeAdapter(getActivity(), details.getLikes());
		likeAdapter.setOnLikeItemClickListener(likeItemClickListener);
		likeListView.setAdapter(likeAdapter);
		likeCountButton.setText(details.getLikeCount());

		// -1 marks a comment count that did not parse and is treated like more than six, so the
		// "more" icon and count link are shown.
		int count = -1;
		try {
			count = Integer.parseInt(details.getCommentCount());
		} catch (Exception e) {
		}
		// For example, "9" shows the more controls, while "4" hides them and adds a 16dip bottom
		// margin under the comment list instead.
		if (count == -1 || count > 6) {
			moreImage.setVisibility(View.VISIBLE);
			commentCountText.setVisibility(View.VISIBLE);
		} else {
			moreImage.setVisibility(View.GONE);
			commentCountText.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentListView.getLayoutParams();
			params.setMargins(0,0, 0, CommonUtil.dip2px(getActivity(), 16.0F));
			commentListView.setLayoutParams(params);
		}
		// The count text is set even when it is hidden, using the lost_comment format with the raw
		// count string.
		commentCountText.setText(String.format(getActivity().getResources().getString(R.string.lost_comment),
				details.getCommentCount()));
		// The limit of 6 matches the more-than-six check above and the needSize extras sent to the
		// comment screen.
		commentAdapter = new CommentAdapter(getActivity(), details.getComments(), 6);
		commentAdapter.setOnUserClickListener(commentClickListener);
		commentListView.setAdapter(commentAdapter);
	}

	@Override
	public int getLayout() {
		return R.layout.card_official;
	}

	@Override
	public void onClick(View view) {
		if (!CommonUtil.checkNetState(getActivity())) {
			ToastUtil.showNotNetwork(getActivity());
		}
		switch (view.getId()) {
		case R.id.img_content:
			// Opens the large image URL in the photo viewer with a fade transition.
			Intent photoIntent = new Intent(getActivity(), PhotoViewActivity.class);
			photoIntent.putExtra("url", details.getImgUrlBig());
			startActivity(photoIntent);
			getActivity().overridePendingTransition(R.anim.umeng_socialize_fade_in,
					R.anim.umeng_socialize_fade_out);
			break;
		// Location, distance and go all open the route screen. Double.parseDouble throws
		// NumberFormatException if the decoded lat or lng is not a number.
		case R.id.txt_location:
		case R.id.txt_distance:
		case R.id.txt_go:
			Intent intent = new Intent(getActivity(), GoHereActivity.class);
			intent.putExtra("lat", Double.parseDouble(details.getLat()));
			intent.putExtra("lng", Double.parseDouble(details.getLng()));
			intent.putExtra("title", details.getTitle());
			intent.putExtra("address", details.getAddress());
			intent.putExtra("url", details.getImgUrl());
			startActivity(intent);
			break;
		// The comment icon opens the thread with post_uid "0" and the keyboard shown, ready for a
		// new top-level comment.
		case R.id.img_comment:
			if (MainApp.getInstance().getLoginUser() == null)
				showLogin();
			else {
				Intent commentIntent = new Intent(getActivity(), CommentDetailsActivity.class);
				commentIntent.putExtra("id", footprintId);
				commentIntent.putExtra("type", CardType.FOOTPRINT.getType());
				commentIntent.putExtra("needSize", 6);
				commentIntent.putExtra("post_uid", "0");
				commentIntent.putExtra("send", "details");
				commentIntent.putExtra("showKeyBorder", true);
				startActivity(commentIntent);
			}
			break;
		// The comment count link opens the same thread but without the keyboard, for reading.
		case R.id.txt_comment_count:
			if (MainApp.getInstance().getLoginUser() == null)
				showLogin();
			else {
				Intent commentIntent = new Intent(getActivity(), CommentDetailsActivity.class);
				commentIntent.putExtra("id", footprintId);
				commentIntent.putExtra("type", CardType.FOOTPRINT.getType());
				commentIntent.putExtra("needSize", 6);
				commentIntent.putExtra("send", "details");
				commentIntent.putExtra("showKeyBorder", false);
				startActivity(commentIntent);
			}
			break;
		case R.id.img_give_avatar:
			if (MainApp.getInstance().getLoginUser() == null)
				showLogin();
			else
				openUserDetails(details.getProviderId());
			break;
		// getVenue must be non-null here. When it is blank after trim, the phone dialog is titled
		// with the English venue instead.
		case R.id.ll_phone:
			(details.getVenue().trim().equals("") ? new PhoneDialog.Builder(getActivity(), details.getPhone(),
                    details.getVenueEnglish()) : new PhoneDialog.Builder(getActivity(), details.getPhone(),
                    details.getVenue())).create().show();
			break;
		// Flips the local wish flag and background first, posts a WishRequest with the new state,
		// then moves the count by one, as in "(5)" to "(6)". If the count does not parse, the flag
		// still flips but the count text stays as it was.
		case R.id.txt_want_go:
			if (MainApp.getInstance().getLoginUser() == null)
				showLogin();
			else {
				if (details.getIsWishing() == 0) {
					details.setIsWishing(1);
					wantGoText.setBackgroundResource(R.drawable.want_go_jian);
					String wishCount = details.getWishCount();
					EventBus.getDefault().post(
							new DiscoverManager.WishRequest(MainApp.getInstance().getLoginUser().getUid() + "",
									MainApp.getInstance().getLoginUser().getToken(), CardType.FOOTPRINT.getType(), details
											.getId(), true));
					try {
						int count = Integer.parseInt(wishCount);
						count++;
						details.setWishCount(count + "");
						wantGoText.setText("(" + details.getWishCount() + ")");
					} catch (Exception e) {
					}

				} else {
					details.setIsWishing(0);
					wantGoText.setBackgroundResource(R.drawable.want_go_jia);
					String wishCount = details.getWishCount();
					EventBus.getDefault().post(
							new DiscoverManager.WishRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance()
									.getLoginUser().getToken(), CardType.FOOTPRINT.getType(), details.getId(), false));
					try {
						int count = Integer.parseInt(wishCount);
						count--;
						details.setWishCount(count + "");
						wantGoText.setText("(" + details.getWishCount() + ")");
					} catch (Exception e) {
					}
					// After an un-wish, broadcasts an ADD_ITEM intent with update_type delete,
					// type wishes and the footprint id.
					Intent wishDeleteIntent = new Intent("android.intent.action.ADD_ITEM");
					wishDeleteIntent.putExtra("update_type", "delete");
					wishDeleteIntent.putExtra("type", "wishes");
					wishDeleteIntent.putExtra("id", details.getId());
					getActivity().sendBroadcast(wishDeleteIntent);

				}
			}
			break;
		// Same toggle as want-go, but for stop-by state, using StopbyRequest and the stopbys type
		// in the delete broadcast.
		case R.id.txt_have_go:
			if (MainApp.getInstance().getLoginUser() == null)
				showLogin();
			else {
				if (details.getIsStopby() == 0) {
					details.setIsStopby(1);
					haveGoText.setBackgroundResource(R.drawable.have_go_jian);
					String stopbyCount = details.getStopbyCount();
					EventBus.getDefault().post(
							new DiscoverManager.StopbyRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance()
									.getLoginUser().getToken(), CardType.FOOTPRINT.getType(), details.getId(), true));
					try {
						int count = Integer.parseInt(stopbyCount);
						count++;
						details.setStopbyCount(count + "");
						haveGoText.setText("(" + details.getStopbyCount() + ")");
					} catch (Exception e) {
					}
				} else {
					details.setIsStopby(0);
					haveGoText.setBackgroundResource(R.drawable.have_go_jia);
					String stopbyCount = details.getStopbyCount();
					EventBus.getDefault().post(
							new DiscoverManager.StopbyRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance()
									.getLoginUser().getToken(), CardType.FOOTPRINT.getType(), details.getId(), false));
					try {
						int count = Integer.parseInt(stopbyCount);
						count--;
						details.setStopbyCount(count + "");
						haveGoText.setText("(" + details.getStopbyCount() + ")");
					} catch (Exception e) {
					}
					Intent stopbyDeleteIntent = new Intent("android.intent.action.ADD_ITEM");
					stopbyDeleteIntent.putExtra("update_type", "delete");
					stopbyDeleteIntent.putExtra("type", "stopbys");
					stopbyDeleteIntent.putExtra("id", details.getId());
					getActivity().sendBroadcast(stopbyDeleteIntent);
				}
			}
			break;
		// Opens the full list of users who liked this footprint.
		case R.id.btn_love_count:
			if (MainApp.getInstance().getLoginUser() == null)
				showLogin();
			else {
				Intent likesIntent = new Intent(getActivity(), LikeDetailsActivity.class);
				likesIntent.putExtra("id", footprintId);
				likesIntent.putExtra("type", CardType.FOOTPRINT.getType());
				likesIntent.putExtra("send", "details");
				startActivity(likesIntent);
				break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewDestroyed = true;
		contentListView.removeAllViews();
		commentListView.removeAllViews();
		likeListView.removeAllViews();
		tagAdapter = null;
		footprintAdapter = null;
		likeAdapter = null;
		commentAdapter = null;
		System.gc();
	}


	/**
	 * Status 0 means success. The response id is decoded before it is compared with footprintId,
	 * so responses for other footprints are ignored.
	 */
	public void onEventMainThread(HomeManager.OfficialDetailsResponse response) {
		if (response.getDataResponse().getStatus() == 0) {
			if (footprintId.equals(Des2.decodeValue(getString(R.string.down_key), response.getDataResponse().getData()
                    .getId()))) {
				this.details = response.getDataResponse().getData();
				// Decodes these string fields in place with the down_key resource; the other
				// fields of the response are used as received.
				details.setId(Des2.decodeValue(getString(R.string.down_key), details.getId()));
				details.setAddress(Des2.decodeValue(getString(R.string.down_key), details.getAddress()));
				details.setVenue(Des2.decodeValue(getString(R.string.down_key), details.getVenue()));
				details.setVenueEnglish(Des2.decodeValue(getString(R.string.down_key), details.getVenueEnglish()));
				details.setText(Des2.decodeValue(getString(R.string.down_key), details.getText()));
				details.setTips(Des2.decodeValue(getString(R.string.down_key), details.getTips()));
				details.setLat(Des2.decodeValue(getString(R.string.down_key), details.getLat()));
				details.setLng(Des2.decodeValue(getString(R.string.down_key), details.getLng()));
				// nextFly is stored only when this fragment asked for it with "1" and the response
				// carries a value.
				if (needNextFly != null && needNextFly.equals("1") && response.getDataResponse().getData().getNextFly() != null) {
					Constant.nextFly = response.getDataResponse().getData().getNextFly();
				}
				showDetails();
			}

		} else {
			ToastUtil.show(getActivity(), response.getDataResponse().getError());
		}
	}

	/**
	 * Shows the request's error message as a toast; details and the views are left untouched.
	 */
	public void onEventMainThread(HomeManager.OfficialDetailsResponseError error) {
		ToastUtil.show(getActivity(), error.getError());
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.txt_contents:
			new CopyDialog.Builder(getActivity(), getString(R.string.copy_footprint), details.getText()).build().show();
			break;
		case R.id.txt_tips:
			new CopyDialog.Builder(getActivity(), getString(R.string.copy_tips), details.getTips()).build().show();
			break;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Ignored until the first response has set details. After that it replaces the object but
	 * rebinds only likes and comments, not the rest of the header.
	 */
	public void setDetails(OfficialDetails details) {
		if (this.details != null) {
			this.details = details;
			bindLikesAndComments();
		}
	}

	/**
	 * Must be called before the page becomes visible, because the details request and response
	 * matching both read footprintId.
	 */
	public void setId(String id) {
		this.footprintId = id;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		MapLocation myLocation = LocationHelper.getLocation(MainApp.getInstance());
		if (isVisibleToUser) {
			if (details == null) {
				if (!CommonUtil.checkNetState(MainApp.getInstance())) {
					ToastUtil.showNotNetwork(getActivity());
				}
				if (MainApp.getInstance().getLoginUser() == null)
					EventBus.getDefault()
							.post(new HomeManager.OfficialDetailsRequest(
									"0",
									"0",
									footprintId,
									myLocation != null ? (myLocation.getLatitude() + "") : "",
									myLocation != null ? (myLocation.getLongitude() + "") : "", needNextFly));
				else
					EventBus.getDefault().post(
							new HomeManager.OfficialDetailsRequest(
									MainApp.getInstance().getLoginUser().getUid() + "",
									MainApp.getInstance().getLoginUser().getToken(),
									footprintId,
									myLocation != null ? (myLocation.getLatitude() + "") : "",
									myLocation != null ? (myLocation.getLongitude() + "") : "", needNextFly));
			} else {
				if (viewDestroyed) {
					// the views were rebuilt, so bind everything again
					showDetails();
					viewDestroyed = false;
				} else {
					((CardOfficialDetailsActivity) getActivity()).setDetails(details);
				}
			}
		}
	}

	/**
	 * Takes effect only if called before setUserVisibleHint posts the request.
	 */
	public void setNeedNextFly(String needNextFly) {
		this.needNextFly = needNextFly;
	}
}
