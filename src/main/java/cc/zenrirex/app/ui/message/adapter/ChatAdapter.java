/*
 * Binds a list of ChatsList messages to chat bubble rows for a ListView. getView picks the
 * received or sent layout by comparing each message's recipient with UserHelper's uid and caches
 * the row's views in a ViewHolder. On every call, including recycled rows, it then fills the text,
 * avatar, timestamp and listeners. Avatars load through the Universal Image Loader singleton with
 * one of two option sets. Whether a row shows its time depends on the message before it in the
 * same list.
 */
package cc.zenrirex.app.ui.message.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.message.vo.ChatsList;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.CopyDialog;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.UIhelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

public class ChatAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private java.util.Map<String, Timer> timers = new Hashtable<String, Timer>();

	Context context;
	List<ChatsList> chats;
	private Activity activity;
	private String currentUid;

	/**
	 * Used for received messages: the app icon stands in while loading, on failure and for an
	 * empty URI.
	 */
	DisplayImageOptions feedImageOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.app_icon2)
			.showImageOnLoading(R.drawable.app_icon2)
			.showImageOnFail(R.drawable.app_icon2)
			.imageScaleType(ImageScaleType.EXACTLY)
			.considerExifParams(true)
			.build();

	/**
	 * Used for the current user's own avatar on sent rows, with the default head as every
	 * placeholder.
	 */
	DisplayImageOptions headImageOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnLoading(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.imageScaleType(ImageScaleType.EXACTLY)
			.considerExifParams(true)
			.build();

	/**
	 * The context must be an Activity, because the cast throws ClassCastException otherwise. The
	 * list is kept by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	public ChatAdapter(Context context, String currentUid, List<ChatsList> chats) {
		this.currentUid = currentUid;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.activity = (Activity) context;
		this.chats = chats;
	}

	// Messages addressed to the current user use the "received" layout.
	private View inflateRow(final ChatsList chat, int position) {
		return chat.getToUid().equals(
				UserHelper.getInstance().getUid()) ? inflater.inflate(
						R.layout.row_received_message, null) : inflater.inflate(
								R.layout.row_sent_message, null);
	}

	@Override
	public int getViewTypeCount() {
		return 8 + 8;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int p, View convertView, ViewGroup parent) {
		final ChatsList chat = (ChatsList) getItem(p);
		ViewHolder holderName = null;
		if (convertView == null) {
			holderName = new ViewHolder();
			convertView = inflateRow(chat, p);
			// If a lookup throws, the remaining holder fields stay null, but the holder is still
			// tagged on the row.
			try {
				holderName.avatar = (CircleImageView) convertView
						.findViewById(R.id.iv_userhead);
				holderName.contentText = (EmojiconTextView) convertView
						.findViewById(R.id.tv_chatcontent);
				holderName.userIdText = (TextView) convertView
						.findViewById(R.id.tv_userid);
				holderName.timeText = (TextView) convertView
						.findViewById(R.id.timestamp);
			} catch (Exception e) {
			}
			convertView.setTag(holderName);
		} else {
			// A recycled row reuses the holder that was attached when it was first inflated.
			holderName = (ViewHolder) convertView.getTag();
		}

		// The text and links are set again on every call because a recycled row still shows the
		// previous message.
		holderName.contentText.setText(RegexUtils.replaceChar(chat.getText()));
		RegexUtils.checkLink(holderName.contentText);

		// Received rows show getZenrirexAvatar() with the app icon as placeholder. Sent rows show
		// the current user's avatar with the default head.
		if (chat.getToUid().equals(UserHelper.getInstance().getUid())) {
			ImageLoader.getInstance().displayImage(
					chat.getZenrirexAvatar(),
					holderName.avatar, feedImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(
					UserHelper.getInstance().getAvatar(),
					holderName.avatar,headImageOptions);
		}

		// Tapping either avatar opens the sender's details through getSendUid, whichever user's
		// picture the row displays.
		holderName.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIhelper.startUserDetailsAct(context, chat.getSendUid());
			}
		});

		// The first row always shows its time. A later row shows it only when
		// DateUtil.isCloseEnough returns true for this message and the previous one, so the list
		// order decides the result. The spaces on each side pad the label.
		if (p == 0) {
			holderName.timeText.setText("   "
					+ DateUtil.compareDateTime(chat.getCreateTime()) + "   ");
			holderName.timeText.setVisibility(View.VISIBLE);
		} else {
			if (DateUtil.isCloseEnough(chat.getCreateTime(),
					chats.get(p - 1).getCreateTime())) {
				holderName.timeText.setText("   "
						+ DateUtil.compareDateTime(chat.getCreateTime()) + "   ");
				holderName.timeText.setVisibility(View.VISIBLE);
			} else {
				holderName.timeText.setVisibility(View.GONE);
			}
		}
		
		// Returning false reports the long click as not consumed after the copy dialog opens.
		holderName.contentText.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				new CopyDialog.Builder(context, "复制内容",
						RegexUtils.replaceChar(chat.getText())).build().show();
				return false;
			}
		});

		return convertView;

	}

	@Override
	public int getCount() {
		return chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int p) {
		return -1;
	}

	/**
	 * Holds the views found once per inflated row, so reusing the row skips findViewById.
	 */
	public static class ViewHolder {
		EmojiconTextView contentText;
		CircleImageView avatar;
		TextView userIdText;
		TextView timeText;
	}

}
