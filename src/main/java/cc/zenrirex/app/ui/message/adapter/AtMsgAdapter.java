/*
 * Backs a list of message entries, each showing the sender's avatar, name, time and text plus a
 * thumbnail of the post, album or video the message points at. getView inflates or reuses a row,
 * binds the entity at that position through a ViewHolder and attaches fresh click listeners to it.
 * Taps on the thumbnail, and item clicks when the adapter is registered as the list's item
 * listener, both go through openTarget, which picks a screen by the entity's target name. Taps on
 * the text go to the optional MsgOnclickLister. The no-argument constructor leaves context and
 * entities null, so the adapter cannot serve rows until both are set.
 */
package cc.zenrirex.app.ui.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.enim.MsgTargetName;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.TagTextview;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AtMsgAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	public Context context;
	public List<MsgResponse.ListEntity> entities;

	/**
	 * Thumbnail options: cached in memory and on disk, with default_image shown while loading, for
	 * an empty URI and on failure.
	 */
	public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.default_image).showImageOnLoading(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
			.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
	/**
	 * Same caching and scaling as imageOptions, but with default_head as the placeholder for
	 * avatars.
	 */
	public DisplayImageOptions headOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head).showImageOnLoading(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
			.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
	public DisplayImageOptions albumCoverOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.album_default_cover).showImageOnLoading(R.drawable.default_image).showImageOnFail(R.drawable.album_default_cover)
			.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();

    /**
     * Stays null until setOnMsgOnclickLister is called; while it is null, taps on the message text
     * do nothing.
     */
    public MsgOnclickLister msgOnclickLister;

    public interface MsgOnclickLister {
        void onMessageClick(MsgResponse.ListEntity entity);
    }


	public AtMsgAdapter() {
	}

	/**
	 * The list is kept by reference, not copied, so the caller's changes show up on the next
	 * getCount or getView.
	 */
	public AtMsgAdapter(Context context, List<MsgResponse.ListEntity> entities) {
		this.context = context;
		this.entities = entities;
	}

	// Static accessors used by the item listeners
	public static Context getContext(AtMsgAdapter adapter) {
		return adapter.context;
	}

	/**
	 * Lets the thumbnail listener share openTarget with onItemClick, so both taps route the same
	 * way.
	 */
	public static void openEntity(AtMsgAdapter adapter, MsgResponse.ListEntity entity) {
		adapter.openTarget(entity);
	}

	public static MsgOnclickLister getMsgOnclickLister(AtMsgAdapter adapter) {
		return adapter.msgOnclickLister;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int i) {
		return entities.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so the id handed to onItemClick carries no information;
		// onItemClick looks the entry up by position instead.
		return 0;
	}

	/**
	 * Compares the target name with equals, so a null name throws. A name matching none of the
	 * three types opens nothing. The post and video branches cast context to Activity, so context
	 * must be an Activity for them to work.
	 */
	public final void openTarget(MsgResponse.ListEntity entity) {
		if (entity.getTargetName().equals(MsgTargetName.POST.getType())) {
			PostList postList = new PostList(entity.getTargetId());
            PostDetailActivity.start2((Activity) context, postList);
		} else if (entity.getTargetName().equals(MsgTargetName.ALBUM.getType())) {
			// The album screen receives the sender's uid and name as the comment's reply target,
			// along with the receiving uid and the album id.
			AlbumList albumList = new AlbumList(entity.getTargetId(), true);
			Comment comment = new Comment();
			comment.setReplyUid(entity.getUidSend());
			comment.setReplyUName(entity.getUsernameSend());
			albumList.setComment(comment);
			HotAlbumPagerActivity.launch(context, albumList, entity.getUid(), entity.getTargetId());
		} else if (entity.getTargetName().equals(MsgTargetName.VIDEO.getType())) {
			ArrayList<PostList.Post> postArrayList = new ArrayList<>();
			// A video is opened as a one-item post list built from the target id and 1, starting
			// at index 0.
			PostList.Post post = new PostList.Post(entity.getTargetId(), 1);
			postArrayList.add(post);
			PostList postList = new PostList(postArrayList, 0);
			PostDetailActivity.startFromNotice((Activity) context, postList, true);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row: inflate it and keep its holder in the view's tag,
		// so later reuse skips the view lookups.
		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_at_msg, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MsgResponse.ListEntity entity = (MsgResponse.ListEntity) getItem(position);
        // The avatar view's tag holds the URL it last loaded, so a recycled row reloads only when
        // the sender's avatar changes.
        String imgStr = (String) holder.sendAvatar.getTag();
        // The VIP and verified badges are set on every bind, because a recycled row still carries
        // the previous entry's badges.
        if (CommonUtil.isVip(entity.getVipEndTime())) {
            holder.sendAvatar.setVip(true);
        } else {
            holder.sendAvatar.setVip(false);
        }
        if (CommonUtil.isVerified(entity.getVerifiedType())) {
            holder.sendAvatar.setVertify(true);
        } else {
            holder.sendAvatar.setVertify(false);
        }
		try {
			// A null URL is still passed to the loader, which shows the default head, and is
			// stored as the tag.
			if (imgStr == null || !imgStr.equals(entity.getAvatarSend())) {
                ImageLoader.getInstance().displayImage(entity.getAvatarSend(), holder.sendAvatar,
                        headOptions);
                holder.sendAvatar.setTag(entity.getAvatarSend());
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// The thumbnail also caches its last URL in the tag. Inside the block, the video marker is
		// shown only for the video target; an album with a null or empty URL gets
		// album_default_cover set directly.
		String imgStr1 = (String) holder.resourceImg.getTag();
		try {
			if (imgStr1 == null || !imgStr1.equals(entity.getImgUrl())) {
				if (entity.getTargetName().equals(MsgTargetName.POST.getType())) {
					ImageLoader.getInstance().displayImage(entity.getImgUrl(), holder.resourceImg, imageOptions);
					holder.video.setVisibility(View.GONE);
				} else if (entity.getTargetName().equals(MsgTargetName.VIDEO.getType())) {
					ImageLoader.getInstance().displayImage(entity.getImgUrl(), holder.resourceImg, imageOptions);
					holder.video.setVisibility(View.VISIBLE);
				} else if (entity.getTargetName().equals(MsgTargetName.ALBUM.getType())) {
					if (entity.getImgUrl() != null && !entity.getImgUrl().equals("")) {
						ImageLoader.getInstance().displayImage(entity.getImgUrl(), holder.resourceImg, imageOptions);
					} else {
						holder.resourceImg.setImageResource(R.drawable.album_default_cover);
					}
					holder.video.setVisibility(View.GONE);
				} else {
					ImageLoader.getInstance().displayImage(entity.getImgUrl(), holder.resourceImg, imageOptions);
					holder.video.setVisibility(View.GONE);
				}
				holder.resourceImg.setTag(entity.getImgUrl());
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// updateTimeStr must parse as a long; a null or non-numeric value throws from getView, and
		// nothing here catches it.
		holder.timestamp.setText(DateUtil.compareDateTime(Long.parseLong(entity.getUpdateTimeStr())));
		holder.sendUserName.setText(entity.getUsernameSend());
		// Each bind replaces the listeners, and each one captures the final entity of this
		// position, so a recycled row never acts on the entry it showed before.
		holder.sendUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                UIhelper.startUserDetailsAct(getContext(AtMsgAdapter.this), entity.getUidSend());
			}
		});

        holder.sendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIhelper.startUserDetailsAct(getContext(AtMsgAdapter.this), entity.getUidSend());
            }
        });
		holder.messageText.setText(entity.getText());
		holder.resourceImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openEntity(AtMsgAdapter.this, entity);
			}
		});
		holder.messageText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getMsgOnclickLister(AtMsgAdapter.this) != null) {
					getMsgOnclickLister(AtMsgAdapter.this).onMessageClick(entity);
				}
			}
		});
		// Hides the divider on the last row. INVISIBLE keeps its space, so row heights stay equal.
		// With 5 entries, only position 4 hides it.
		if (position == getCount() - 1) {
			holder.line.setVisibility(View.INVISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Only fires if the owning list has registered this adapter as its OnItemClickListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MsgResponse.ListEntity entity = (MsgResponse.ListEntity) getItem(position);
		openTarget(entity);
	}

    public void setOnMsgOnclickLister(MsgOnclickLister msgOnclickLister) {
        this.msgOnclickLister = msgOnclickLister;
    }


	/**
	 * Its fields are filled by the ViewBinding class through ButterKnife.bind and are read
	 * directly by getView.
	 */
	public static class ViewHolder {
        @BindView(R.id.sendAvatar)
        public VertifyImageView sendAvatar;
        @BindView(R.id.timestamp)
        public TextView timestamp;
        @BindView(R.id.sendUserName)
        public TextView sendUserName;
        @BindView(R.id.reply)
        public TextView reply;
        @BindView(R.id.resourceImg)
        public ImageView resourceImg;
        @BindView(R.id.video)
        public ImageView video;
        @BindView(R.id.messageText)
        public TagTextview messageText;
        @BindView(R.id.line)
        public View line;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
