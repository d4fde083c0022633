/*
 * Binds a list of followed users into CommonAdapter rows showing an avatar with VIP and verified
 * badges, a user name, a divider and a follow button. The button's look comes from the isFollowing
 * and isFollowingMe pair through updateFollowStatus. Tapping it sends a follow or unfollow
 * request, and on success changes the item's isFollowing flag in items and redraws the same
 * holder. The button is hidden on the signed-in user's own row, and tapping the row container
 * opens that user's details.
 */
package cc.zenrirex.app.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.CommonAdapter;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.model.user.FollowingEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FollowingAdapter extends CommonAdapter<FollowingEntity.FollowEntity> {

    public FollowingAdapter(Context context, List<FollowingEntity.FollowEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final FollowingEntity.FollowEntity entity, final int position) {

        // CommonUtil.isVip judges VIP state from the entity's VIP end time. Both badge flags are
        // set on every bind, so a reused row drops the badges of its previous user.
        if (CommonUtil.isVip(entity.getVipEndTime())) {
            ((VertifyImageView) holder.findView(R.id.avatar)).setVip(true);
        } else {
            ((VertifyImageView) holder.findView(R.id.avatar)).setVip(false);
        }

        if (CommonUtil.isVerified(entity.getVerifiedType())) {
            ((VertifyImageView) holder.findView(R.id.avatar)).setVertify(true);
        } else {
            ((VertifyImageView) holder.findView(R.id.avatar)).setVertify(false);
        }
        // The avatar view must be a VertifyImageView, as the badge casts above require.
        ImageLoader.getInstance().displayImage(entity.getAvatar(), (ImageView) holder.findView(R.id.avatar));
        holder.setText2(R.id.userName, entity.getUserName());
        // Only the last row hides its divider.
        if (position == items.size() - 1) {
            holder.findView(R.id.divider).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.divider).setVisibility(View.VISIBLE);

        }
        holder.findView(R.id.follow_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an empty list does nothing.
                if (items.size() == 0 || items == null) {
                    return;
                }
                // The four branches reduce to isFollowing alone: 1 sends unfollow and 0 sends
                // follow, whatever isFollowingMe is. Flag values other than 0 and 1 do nothing.
                if (entity.getIsFollowing() == 1 && entity.getIsFollowingMe() == 0) {
                    unfollow4(entity.getUid(), position, holder, entity);
                } else if (entity.getIsFollowing() == 0 && entity.getIsFollowingMe() == 1) {
                    follow4(entity.getUid(), position, holder, entity);
                } else if (entity.getIsFollowingMe() == 1 && entity.getIsFollowing() == 1) {
                    unfollow4(entity.getUid(), position, holder, entity);
                } else if (entity.getIsFollowingMe() == 0 && entity.getIsFollowing() == 0) {
                    follow4(entity.getUid(), position, holder, entity);
                }
            }
        });
        // updateFollowStatus makes follow_status visible in each of its branches. The own-user
        // check below must therefore run after it, so the button stays hidden on the signed-in
        // user's row.
        updateFollowStatus(holder, entity);

        if (entity.getUid().equals(UserHelper.getInstance().getUid())) {
            holder.findView(R.id.follow_status).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.follow_status).setVisibility(View.VISIBLE);
        }

        holder.findView(R.id.item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIhelper.startUserDetailsAct(context, entity.getUid());
            }
        });

    }

    /**
     * Sends the follow request for uid. On success it sets isFollowing to 1 on the element at
     * position in items and redraws the holder captured at bind time from entity. On failure it
     * shows the server's message in a toast.
     */
    public void follow4(final String uid, final int position, final ViewHolder holder, final FollowingEntity.FollowEntity entity) {
        NetClient.getInstance().follow(uid).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow result) {
                items.get(position).setIsFollowing(1);
                updateFollowStatus(holder, entity);
            }

            @Override
            public void onError(Errors error) {
                ToastUtil.show(context, error.getResponeMessage());
            }
        });
    }

    /**
     * Works like follow4 but unfollows: success sets isFollowing to 0 on the element at position
     * and redraws the holder from entity, and failure toasts the error message.
     */
    public void unfollow4(final String uid, final int position, final ViewHolder holder, final FollowingEntity.FollowEntity entity) {
        NetClient.getInstance().unfollow(uid).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow result) {
                items.get(position).setIsFollowing(0);
                updateFollowStatus(holder, entity);
            }

            @Override
            public void onError(Errors error) {
                ToastUtil.show(context, error.getResponeMessage());
            }
        });
    }


    /**
     * For each 0/1 flag pair, shows one of the following, notfollow or eachother views inside a
     * visible follow_status container. Following only shows following; followed back only shows
     * notfollow; both shows eachother; neither shows notfollow. For example, with both flags at 1
     * it shows eachother, and after an unfollow sets isFollowing to 0 it shows notfollow. Other
     * flag pairs leave the views as they were.
     */
    public final void updateFollowStatus(ViewHolder holder, FollowingEntity.FollowEntity entity) {
        if (entity.getIsFollowing() == 1 && entity.getIsFollowingMe() == 0) {
            holder.findView(R.id.follow_status).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_following).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_notfollow).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_eachother).setVisibility(View.GONE);
        } else if (entity.getIsFollowing() == 0 && entity.getIsFollowingMe() == 1) {
            holder.findView(R.id.follow_status).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_following).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_notfollow).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_eachother).setVisibility(View.GONE);
        } else if (entity.getIsFollowingMe() == 1 && entity.getIsFollowing() == 1) {
            holder.findView(R.id.follow_status).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_following).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_notfollow).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_eachother).setVisibility(View.VISIBLE);
        } else if (entity.getIsFollowing() == 0 && entity.getIsFollowingMe() == 0) {
            holder.findView(R.id.follow_status).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_following).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_notfollow).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_eachother).setVisibility(View.GONE);
        }
    }

}
