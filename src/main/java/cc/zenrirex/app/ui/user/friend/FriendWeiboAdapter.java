/*
 * Turns one UserWeibo result into list rows: joined users come first under a section header,
 * followed by Weibo contacts to invite under a second header. inviteOffset gives the number of
 * user rows in front of the invites, and getCount, getItem, getView and the click listener all map
 * positions through it. The operation icon on each row carries its position as a tag, which the
 * shared click listener uses to follow or unfollow a user or to send an invite share. Follow and
 * invite state changes are written into the held UserWeibo right away, so rows drawn later show
 * the new state.
 */
package cc.zenrirex.app.ui.user.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.user.vo.UserWeibo;
import cc.zenrirex.app.manager.user.vo.UserWeiboBean;
import cc.zenrirex.app.manager.user.vo.UserWeiboInvite;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.FPShareData;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.ShareUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

public class FriendWeiboAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, not copied; the click listener edits its users and invites in place.
     */
    UserWeibo weibo;
    /**
     * When set, the user rows are left out entirely, so position 0 is the first invite.
     */
    boolean inviteOnly;

    public FriendWeiboAdapter(boolean inviteOnly,Context context, UserWeibo weibo) {
        this.context = context;
        this.inviteOnly = inviteOnly;
        this.weibo = weibo;
    }

    @Override
    public int getCount() {
        // Sums the invites and, unless inviteOnly is set, the users, with a null list adding
        // nothing. For example, 3 users and 5 invites give 8, or 5 in invite-only mode.
        int count = 0;
        if (weibo != null) {
            if (weibo.getInviteList() != null) {
                count += weibo.getInviteList().size();
            }
            if (weibo.getUsers() != null && !inviteOnly) {
                count += weibo.getUsers().size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null unless both lists are non-null, even if one of them is empty.
        if (weibo != null && weibo.getInviteList() != null && weibo.getUsers() != null) {
            if (position < weibo.getUsers().size() && !inviteOnly) {
                return weibo.getUsers().get(position);
            } else if (position >= inviteOffset() && position - inviteOffset() < weibo.getInviteList().size() ) {
                // The invite index is the position minus the user count, or the position itself when
                // inviteOnly is set. With 3 users, position 4 maps to invite 1.
                return weibo.getInviteList().get(position - inviteOffset());
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0.
        return 0;
    }

    private int inviteOffset() {
        // This is the index of the first invite row, and every index below it is a user row.
        return inviteOnly || weibo.getUsers() == null ? 0 : weibo.getUsers().size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Recycled rows keep their holder in the view tag, so they are not inflated or bound
        // again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_user_friend, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null user list lists no users, as in getCount.
        if (position < inviteOffset()) {
            // Recycled rows can still show a header, so it is hidden first and shown again only on
            // the first row of the section.
            holder.typeText.setVisibility(View.GONE);
            holder.bgLayout.setBackgroundResource(R.drawable.item_click);
            if (position == 0) {
                holder.typeText.setText("已加入的好友");
                holder.typeText.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(weibo.getUsers().get(position).getAvatar(), holder.avatar, MainApp.imageOptions);
            holder.titleText.setText(weibo.getUsers().get(position).getUserName());
            holder.subTitleText.setText(weibo.getUsers().get(position).getSignature());
            // Following state 0 shows the add icon, 1 the followed icon and 2 the mutual icon; any
            // other value leaves whatever icon the recycled view last had.
            if (weibo.getUsers().get(position).getIsFollowing() == 0) {
                holder.operationImage.setImageResource(R.drawable.user_add);
            } else if (weibo.getUsers().get(position).getIsFollowing() == 1) {
                holder.operationImage.setImageResource(R.drawable.user_have);
            } else if (weibo.getUsers().get(position).getIsFollowing() == 2) {
                holder.operationImage.setImageResource(R.drawable.user_mutual);
            }
        } else if (position >= inviteOffset() ) {
            holder.typeText.setVisibility(View.GONE);
            // Invite rows use a transparent background, while user rows use the clickable item
            // background.
            holder.bgLayout.setBackgroundColor(view.getResources().getColor(R.color.transparent));
            if (position == inviteOffset()) {
                holder.typeText.setText("邀请好友");
                holder.typeText.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(weibo.getInviteList().get(position - inviteOffset()).getWbAvatar(), holder.avatar, MainApp.imageOptions);
            holder.titleText.setText(weibo.getInviteList().get(position - inviteOffset()).getWbUserName());
            holder.subTitleText.setText(weibo.getInviteList().get(position - inviteOffset()).getSignature());
            // An invite flag of 0 shows the invite icon and 1 the already-invited icon.
            if (weibo.getInviteList().get(position - inviteOffset()).getHasVite() == 0) {
                holder.operationImage.setImageResource(R.drawable.user_invite);
            } else if (weibo.getInviteList().get(position - inviteOffset()).getHasVite() == 1) {
                holder.operationImage.setImageResource(R.drawable.user_uninvite);
            }
        }
        // The tag is refreshed on every bind, so a recycled icon always points at its current row.
        holder.operationImage.setTag(position);
        holder.operationImage.setOnClickListener(itemClickListener);
        return view;
    }

    /**
     * A single listener is shared by every row and finds its row through the view's tag.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            if (position < inviteOffset()) {
                // The follow request is posted and the row updated at once, without waiting for a
                // reply. If that user already follows back, the new state is 2 (mutual), otherwise
                // 1.
                if (weibo.getUsers().get(position).getIsFollowing() == 0) {
                    EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), weibo.getUsers().get(position).getUid(), true, "user_weibo"));
                    if (weibo.getUsers().get(position).getIsFollowingMe() == 0) {
                        weibo.getUsers().get(position).setIsFollowing(1);
                        ((ImageView) view).setImageResource(R.drawable.user_have);
                    } else {
                        weibo.getUsers().get(position).setIsFollowing(2);
                        ((ImageView) view).setImageResource(R.drawable.user_mutual);
                    }
                } else {
                    // Both following states, 1 and 2, lead to an unfollow, which resets the state
                    // to 0.
                    EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), weibo.getUsers().get(position).getUid(), false, "user_weibo"));
                    weibo.getUsers().get(position).setIsFollowing(0);
                    ((ImageView) view).setImageResource(R.drawable.user_add);
                }
            } else {
                // Only a contact not yet invited starts a share; after that the flag is 1, so
                // tapping again does nothing.
                if (weibo.getInviteList().get(position - inviteOffset()).getHasVite() == 0) {
                    ((ImageView) view).setImageResource(R.drawable.user_uninvite);
                    weibo.getInviteList().get(position - inviteOffset()).setHasVite(1);
                    ShareData data = new ShareData(weibo.getInviteList().get(position - inviteOffset()).getWbUserName(), "", "http://photo-app.example/download", EShareType.INVITE, new UMImage(context.getApplicationContext(), "http://cdn.photo-app.example/weibofenxiang.jpg"));
                    data.setUserId("" + MainApp.getInstance().getLoginUser().getUid());
                    data.setUserName(MainApp.getInstance().getLoginUser().getUserName());
                    // The invite goes out as a Sina Weibo share naming the contact, with the
                    // current user's id and name attached.
                    ShareUtil.getInstants().share(new FPShareData(SHARE_MEDIA.SINA, data), null);
                }
            }
        }
    };

    /**
     * Caches the row's child views so that getView finds them without searching the layout again.
     */
    static class ViewHolder {
        TextView typeText;
        CircleImageView avatar;
        TextView titleText;
        TextView subTitleText;
        ImageView operationImage;
        RelativeLayout bgLayout;

        ViewHolder(View view) {
            // ButterKnife fills the fields from the inflated row layout.
            ButterKnife.bind(this, view);
        }
    }
}
