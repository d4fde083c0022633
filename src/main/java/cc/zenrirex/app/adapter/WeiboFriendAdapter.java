/*
 * Shows Weibo relations in a sticky-header list split into two sections by one index, addedCount.
 * Rows before that index show a follow toggle and open the user's details on tap. Rows from that
 * index on show an invite button that shares an invite to Sina Weibo. Click handlers write the
 * follow and invite flags back into the row's RelationEntity, and each bind reads them again, so
 * the state survives view recycling. The caller must order the list so that the already-added
 * friends come first, because sections, headers and buttons are all chosen by position alone.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.RelationEntity;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.LikeView;

import cn.sharesdk.sina.weibo.SinaWeibo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class WeiboFriendAdapter extends BaseAdapter implements StickyListHeadersAdapter {


    private List<RelationEntity> friends;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Number of leading list entries that form the first section: positions below it are added
     * friends, and positions at or above it are invite candidates.
     */
    private int addedCount = 0;

    public WeiboFriendAdapter(Activity activity, List<RelationEntity> friends, int addedCount) {
        this.activity = activity;
        this.friends = friends;
        this.inflater = LayoutInflater.from(activity);
        this.addedCount = addedCount;

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RelationEntity getItem(int position) {
        return friends.get(position);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A recycled row carries its holder in the tag, so only new rows are inflated and bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_contact_friend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RelationEntity relation = getItem(position);
        ImageLoader.getInstance().displayImage(relation.getAvatar(), holder.headAvatar, ImageLoadTool.optionsAvatar);
        holder.username.setText(relation.getName());

        if (relation.isFollow()) {
            holder.follow.setSelected(true);
        } else {
            holder.follow.setSelected(false);
        }
        // Each row shows just one of the two action buttons, chosen by its section.
        if (position < addedCount) {
            holder.follow.setVisibility(View.VISIBLE);
            holder.invite.setVisibility(View.GONE);
        } else {
            holder.follow.setVisibility(View.GONE);
            holder.invite.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind because a recycled view still holds the previous
        // row's listener, which captured another relation, holder and position.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.checkNetState(activity)) {
                    // The toggle flips the local flag and button state at once, then asks the
                    // LikeView to follow or unfollow this uid. The stored Sina message count goes
                    // up by one on unfollow and down by one on follow.
                    if (relation.isFollow()) {
                        relation.setFollow(false);
                        holder.follow.setSelected(false);
                        holder.follow.unfollowUser(relation.getUid());
                        PreferencesHelper.setSinaMsgCount(activity, PreferencesHelper.getSinaMsgCount(activity) + 1);
                    } else {
                        relation.setFollow(true);
                        holder.follow.setSelected(true);
                        holder.follow.followUser(relation.getUid());
                        PreferencesHelper.setSinaMsgCount(activity, PreferencesHelper.getSinaMsgCount(activity) - 1);
                    }
                } else {
                    ToastUtil.showNotNetwork(activity);
                }
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap opens user details only for added friends whose uid is not blank;
                // invite rows ignore it.
                if (!StrUtils.isBlank(relation.getUid())) {
                    if (position < addedCount) {
                        UIhelper.startUserDetailsAct(activity, relation.getUid());
                    }
                }
            }
        });

        // The button's look comes from the stored invite flag, so a recycled row shows this
        // relation's state.
        if (relation.isInvite()) {
            holder.invite.setText(activity.getString(R.string.y_invite));
            holder.invite.setBackgroundResource(R.drawable.friend_y_inviate);
        } else {
            holder.invite.setText(activity.getString(R.string.invite));
            holder.invite.setBackgroundResource(R.drawable.friend_inviate);
        }
        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invite goes out once per relation: only second-section rows whose flag is
                // still false share, and the flag and button flip right after the share call.
                if (position >= addedCount) {
                    if (!relation.isInvite()) {
                        ShareData data = new ShareData(relation.getName(), "", "http://share.example/download", EShareType.INVITE, "http://cdn.share.example/weibofenxiang.jpg");
                        // The sender id and nickname come from the logged-in user, and the contact
                        // name travels in the extra field.
                        data.setUserId(UserHelper.getInstance().getUid() + "");
                        data.setUserName(UserHelper.getInstance().getUser().getNickName());
                        data.setExtra(relation.getContactName());
                        ShareSDKUtil shareSDKUtil = new ShareSDKUtil(activity);
                        shareSDKUtil.share(data, SinaWeibo.NAME);
                        relation.setIsInvite(true);
                        holder.invite.setText(activity.getString(R.string.y_invite));
                        holder.invite.setBackgroundResource(R.drawable.friend_y_inviate);
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact_friend_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The title follows the same position split as getHeaderId.
        if (position < addedCount) {
            holder.title.setText(activity.getString(R.string.aleary_add));
        } else {
            holder.title.setText(activity.getString(R.string.aleary_no_add));
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The two header ids split the list. With addedCount 3, positions 0 to 2 get id 0 and
        // positions 3 onward get id 3. With addedCount 0, every position gets id 0, so only one
        // section appears, titled as not added.
        if (position < addedCount) {
            return 0;
        }
        return addedCount;
    }
    static class HeaderViewHolder {
        @BindView(R.id.title)
        TextView title;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Caches the row's views so getView avoids repeated lookups; binding needs all six ids in
     * item_contact_friend.
     */
    static class ViewHolder {
        @BindView(R.id.head_avatar)
        CircleImageView headAvatar;
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.from_name)
        TextView fromName;
        @BindView(R.id.follow)
        LikeView follow;
        @BindView(R.id.invite)
        Button invite;
        @BindView(R.id.container)
        RelativeLayout container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
