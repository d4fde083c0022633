/*
 * Lets the user repost an item with an optional comment typed in an emoji-capable editor, and
 * sends it through the EventBus. init reads the repost and source identifiers from the launching
 * Intent, registers for events and sets the four share-target flags and icons from the application
 * preferences; each toggle tap flips its flag and stores it. The confirm button posts a
 * RePostContentRequest with the login user's credentials, the text and the last known location.
 * The response handlers hide the progress overlay and then either broadcast the new item and
 * close, or show the error.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class RePostActivity extends BaseActivity implements
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	/**
	 * Read from the launching Intent in init; null when an extra is absent, and passed as is into
	 * the repost request.
	 */
	private String repostId;
	private String sourceId;
	private String sourceType;
	private String shareText;
	private String shareImgUrl;
	private String shareSnsUrl;
	private String shareTitle;
	EmojiconEditText editContent;
	// 好友
	ImageView imgFriend;
	// 微博
	ImageView imgWeibo;
	// 豆瓣
	ImageView imgDouban;
	// QQ空间
	ImageView imgQzone;
	// 表情
	ImageView imgFace;
	/**
	 * Emoji panel; its laid-out height tells whether it is open, and it is opened by setting its
	 * layout height to faceHeight and closed by setting it to 0.
	 */
	RelativeLayout faceContainer;
	// 选中 好友, 微博, 豆瓣, QQ空间
	private boolean sendToFriend, sendToWeibo, sendToDouban, sendToQzone;
	/**
	 * Open height of the emoji panel in pixels, 200 dp converted by CommonUtil.dip2px in init.
	 */
	private int faceHeight;
	LinearLayout progressLayout;

	/**
	 * Reloads the four flags from the application-wide preferences, with Friend defaulting to on
	 * and the others to off, and gives each icon its select or none drawable. These keys match the
	 * ones the toggle cases in onViewClicked write, so a choice made once carries over to the next
	 * repost screen.
	 */
	private void refreshShareIcons() {
		sendToFriend = MainApp.getInstance().getPreferences()
				.getBoolean("send2Friend", true);
		sendToWeibo = MainApp.getInstance().getPreferences()
				.getBoolean("send2Weibo", false);
		sendToDouban = MainApp.getInstance().getPreferences()
				.getBoolean("send2Douban", false);
		sendToQzone = MainApp.getInstance().getPreferences()
				.getBoolean("send2QZone", false);
		if (sendToFriend) {
			imgFriend.setImageResource(R.drawable.friend_select);
		} else {
			imgFriend.setImageResource(R.drawable.friend_none);
		}
		if (sendToWeibo) {
			imgWeibo.setImageResource(R.drawable.weibo_select);
		} else {
			imgWeibo.setImageResource(R.drawable.weibo_none);
		}
		if (sendToQzone) {
			imgQzone.setImageResource(R.drawable.qzone_select);
		} else {
			imgQzone.setImageResource(R.drawable.qzone_none);
		}

		if (sendToDouban) {
			imgDouban.setImageResource(R.drawable.douban_select);
		} else {
			imgDouban.setImageResource(R.drawable.douban_none);
		}
	}

	@Override
	public int getLayout() {
		return R.layout.add_repost_activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Registration here pairs with the unregister in onDestroy; the response handlers only receive
	 * events in between.
	 */
	@Override
	public void init() {
		EventBus.getDefault().register(this);
		repostId = getIntent().getStringExtra("repostId");
		sourceId = getIntent().getStringExtra("sourceId");
		sourceType = getIntent().getStringExtra("sourceType");
		shareText = getIntent().getStringExtra("shareText");
		shareImgUrl = getIntent().getStringExtra("shareImgUrl");
		shareSnsUrl = getIntent().getStringExtra("shareSnsUrl");
		shareTitle = getIntent().getStringExtra("shareTitle");
		faceHeight = CommonUtil.dip2px(this, 200.0F);
		// These flags come from the activity's own private preferences, but refreshShareIcons runs
		// last and replaces all four flags and every icon with the values from the application
		// preferences.
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		sendToFriend = sp.getBoolean("send2friend", false);
		sendToWeibo = sp.getBoolean("send2weibo", false);
		sendToDouban = sp.getBoolean("send2douban", false);
		sendToQzone = sp.getBoolean("send2qzone", false);
		if (sendToFriend) {
			imgFriend.setImageResource(R.drawable.friend_select);
		}
		if (sendToWeibo) {
			imgFriend.setImageResource(R.drawable.weibo_select);
		}
		if (sendToDouban) {
			imgFriend.setImageResource(R.drawable.douban_select);
		}
		if (sendToQzone) {
			imgFriend.setImageResource(R.drawable.qzone_select);
		}
		refreshShareIcons();
	}

	void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.txt_sure:
			SoftInputUtil.hideKeyBoard(this);
			// The overlay stays visible until one of the response handlers hides it.
			progressLayout.setVisibility(View.VISIBLE);
			// With no known location, latitude and longitude go as empty strings; otherwise each
			// double becomes text by string concatenation, e.g. 31.23 becomes "31.23". The uid is
			// likewise joined with "" so it is sent as a string.
			MapLocation location = LocationHelper
					.getLocation(getApplicationContext());
			EventBus.getDefault().post(
					new DiscoverManager.RePostContentRequest(MainApp.getInstance().getLoginUser()
							.getUid()
							+ "", MainApp.getInstance().getLoginUser().getToken(),
							repostId, sourceId, sourceType, editContent
									.getText().toString(), location != null ? ""
									+ location.getLatitude() : "",
							location != null ? ""
									+ location.getLongitude() : ""));
			break;
		case R.id.img_friend:
			sendToFriend = !sendToFriend;
			if (sendToFriend) {
				imgFriend.setImageResource(R.drawable.friend_select);
			} else {
				imgFriend.setImageResource(R.drawable.friend_none);
			}
			// commit writes synchronously, so the stored flag is in place before refreshShareIcons
			// next reads it.
			MainApp.getInstance().getPreferences().edit()
					.putBoolean("send2Friend", sendToFriend).commit();
			break;
		case R.id.img_weibo:
			sendToWeibo = !sendToWeibo;
			if (sendToWeibo) {
				imgWeibo.setImageResource(R.drawable.weibo_select);
			} else {
				imgWeibo.setImageResource(R.drawable.weibo_none);
			}
			MainApp.getInstance().getPreferences().edit()
					.putBoolean("send2Weibo", sendToWeibo).commit();
			break;
		case R.id.img_douban:
			sendToDouban = !sendToDouban;
			if (sendToDouban) {
				imgDouban.setImageResource(R.drawable.douban_select);
			} else {
				imgDouban.setImageResource(R.drawable.douban_none);
			}
			MainApp.getInstance().getPreferences().edit()
					.putBoolean("send2Douban", sendToDouban).commit();
			break;
		case R.id.img_qzone:
			sendToQzone = !sendToQzone;
			if (sendToQzone) {
				imgQzone.setImageResource(R.drawable.qzone_select);
			} else {
				imgQzone.setImageResource(R.drawable.qzone_none);
			}
			MainApp.getInstance().getPreferences().edit()
					.putBoolean("send2QZone", sendToQzone).commit();
			break;
		case R.id.img_face:
			// Uses the height from the last layout pass as the open state: an open panel is
			// collapsed, the face icon restored and the keyboard shown; a closed one is expanded
			// to faceHeight with the keyboard icon and the keyboard hidden, so the two never share
			// the screen.
			if (faceContainer.getHeight() > 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) faceContainer
						.getLayoutParams();
				params.height = 0;
				faceContainer.setLayoutParams(params);
				imgFace.setImageResource(R.drawable.comment_face);
				SoftInputUtil.showKeyBoard(this);
			} else {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) faceContainer
						.getLayoutParams();
				params.height = faceHeight;
				faceContainer.setLayoutParams(params);
				imgFace.setImageResource(R.drawable.keyborder);
				SoftInputUtil.hideKeyBoard(this);
			}
			break;
		// Tapping the editor collapses the emoji panel and leaves the keyboard to the system.
		case R.id.edit_content:
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) faceContainer
					.getLayoutParams();
			params.height = 0;
			faceContainer.setLayoutParams(params);
			imgFace.setImageResource(R.drawable.comment_face);
			break;
		}
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(editContent, emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View view) {
		EmojiconsFragment.backspace(editContent);
	}

	/**
	 * 添加转发
	 * 
	 * @param event
	 */
	public void onEventMainThread(DiscoverManager.RePostContentResponse event) {
		// Status 0 marks success; any other status shows the server's error text and keeps the
		// screen open for another try.
		if (event.getDataResponse().getStatus() == 0) {
			ToastUtil.show(RePostActivity.this, "转载成功");
			// Broadcasts the returned data as the new item with success set to true, so receivers
			// of this action can add it.
			Intent intent = new Intent("android.intent.action.ADD_ITEM");
			intent.putExtra("item",
					(Serializable) event.getDataResponse().getData());
			intent.putExtra("success", true);
			RePostActivity.this.sendBroadcast(intent);
			closeScreen();
		} else {
			ToastUtil.show(RePostActivity.this, event.getDataResponse()
					.getError());
		}
		// Runs on both branches, so the overlay is cleared after every reply.
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Failure path: shows the error and clears the overlay, leaving the typed text for a retry.
	 */
	public void onEventMainThread(DiscoverManager.RePostContentResponseError event) {
		ToastUtil.show(RePostActivity.this, event.getError());
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first collapses an open emoji panel and consumes the key; with the panel closed it
		// hides the keyboard and finishes, then still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (faceContainer.getHeight() > 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) faceContainer
						.getLayoutParams();
				params.height = 0;
				faceContainer.setLayoutParams(params);
				imgFace.setImageResource(R.drawable.comment_face);
				return true;
			} else {
				closeScreen();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	void closeScreen() {
		SoftInputUtil.hideKeyBoard(this);
		finish();
	}
}
