/*
 * Shows contacts in two sticky-header groups split at followCount: rows below that index form the
 * first group and get a follow toggle, and the rest get an invite button. getHeaderId and
 * getHeaderView apply the same split, so relations must list all first-group contacts before the
 * others. Row clicks toggle follow state through the LikeView and adjust a stored contact-message
 * counter. Other clicks open a user's details or send an invitation message to the contact's
 * mobile number.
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
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.LikeView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 注释：通讯录adapter
 */

public class ContactFriendAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public Activity activity;
    public List<RelationEntity> relations;
    public LayoutInflater inflater;
    /**
     * Number of leading rows in the first group; used as the boundary for headers, button
     * visibility and every click handler.
     */
    public int followCount;

    public ContactFriendAdapter(Activity activity, List<RelationEntity> relations, int followCount) {
        this.activity = activity;
        this.relations = relations;
        inflater = LayoutInflater.from(activity);
        this.followCount = followCount;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact_friend_header, parent, false);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // The title depends only on which side of followCount the row lies, matching getHeaderId.
        if (position < followCount) {
            headerViewHolder.title.setText(activity.getString(R.string.aleary_add));
        } else {
            headerViewHolder.title.setText(activity.getString(R.string.aleary_no_add));
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows sharing a header id form one sticky group: 0 for the first group and followCount
        // for the rest. With followCount 0 both branches give 0, so all rows fall into one group
        // titled by the second string.
        return position < followCount ? 0 : followCount;
    }

    @Override
    public RelationEntity getItem(int position) {
        return relations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return relations.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_contact_friend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RelationEntity relation = getItem(position);
        ImageLoader.getInstance().displayImage(relation.getAvatar(), holder.headAvatar, ImageLoadTool.optionsAvatar);
        holder.username.setText(relation.getContactName());
        // Selection shows whether this contact is followed and is reset on each bind because the
        // view may come from another row.
        if (relation.isFollow()) {
            holder.follow.setSelected(true);
        } else {
            holder.follow.setSelected(false);
        }
        final ViewHolder boundHolder = holder;
        // Both visibilities are set every time, otherwise a recycled view could keep a follow
        // button on an invite row.
        if (position < followCount) {
            holder.follow.setVisibility(View.VISIBLE);
            holder.invite.setVisibility(View.GONE);
        } else {
            holder.follow.setVisibility(View.GONE);
            holder.invite.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind so they capture this row's position and relation
        // rather than those of the row the view last showed.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle only changes anything when CommonUtil.checkNetState passes; otherwise
                // a no-network toast is shown and the state stays as it is.
                if (CommonUtil.checkNetState(activity)) {
                    // The local flag and selection are flipped before the LikeView request. The
                    // stored contact-message counter goes up by one on unfollow and down by one on
                    // follow.
                    if (relation.isFollow()) {
                        relation.setFollow(false);
                        boundHolder.follow.setSelected(false);
                        boundHolder.follow.unfollowUser(relation.getUid());
                        PreferencesHelper.setContactMsg(activity, PreferencesHelper.getContactMsg(activity) + 1);
                    } else {
                        relation.setFollow(true);
                        boundHolder.follow.setSelected(true);
                        boundHolder.follow.followUser(relation.getUid());
                        PreferencesHelper.setContactMsg(activity, PreferencesHelper.getContactMsg(activity) - 1);
                    }
                } else {
                    ToastUtil.showNotNetwork(activity);
                }
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details open only for first-group rows with a non-blank uid; taps on other rows
                // do nothing.
                if (!StrUtils.isBlank(relation.getUid())) {
                    if (position < followCount) {
                        UIhelper.startUserDetailsAct(activity, relation.getUid());
                    }
                }
            }
        });
        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= followCount) {
                    // The invite_phone format is filled with the contact's name and the current
                    // user's nickname and uid, and the result is sent to the contact's mobile
                    // number. UserHelper must hold a user at this point.
                    CommonUtil.sendMsg(relation.getMobile(), String.format(activity.getString(R.string.invite_phone),
                            relation.getContactName(), UserHelper.getInstance().getUser().getNickName(),
                            UserHelper.getInstance().getUser().getUid()), activity);
                }
            }
        });
        return convertView;
    }

    /**
     * Row views are bound by ButterKnife in the constructor; the view passed in must be an
     * item_contact_friend row.
     */
    public static class ViewHolder {
        @BindView(R.id.head_avatar)
        public CircleImageView headAvatar;
        @BindView(R.id.username)
        public TextView username;
        @BindView(R.id.from_name)
        public TextView fromName;
        @BindView(R.id.follow)
        public LikeView follow;
        @BindView(R.id.invite)
        public Button invite;
        @BindView(R.id.container)
        public RelativeLayout container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class HeaderViewHolder {
        @BindView(R.id.title)
        public TextView title;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
