/*
 * Lists group members with avatar, name and a follow badge, and lets the viewer follow or unfollow
 * a member from the row. Both the badge and the click action come from the member's isFollowing
 * and isFollowme flags. follow3 and unfollow3 send the request through NetClient; on success they
 * set isFollowing on the item at the row's position and refresh the list, which rebinds the badge.
 * The viewer's own row hides the badge, and tapping a row opens that member's details.
 */
package cc.zenrirex.app.adapter.im;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.CommonAdapter;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.model.im.GroupMemberDto;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupMemberAdapter extends CommonAdapter<GroupMemberDto> {
    public GroupMemberAdapter(Context context, List<GroupMemberDto> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final GroupMemberDto member, final int position) {
        ImageLoader.getInstance().displayImage(member.getHeadPath(), (ImageView) holder.findView(R.id.avatar));

        holder.setText2(R.id.userName, member.getUserName());

        // Only the last row drops its divider.
        if (position == items.size() - 1) {
            holder.findView(R.id.divider).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.divider).setVisibility(View.VISIBLE);
        }

        holder.findView(R.id.follow_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.size() == 0 || items == null) {
                    return;
                }
                // The action depends on isFollowing alone: following, alone or mutually, leads to
                // unfollow, while being followed or neither leads to follow. Each branch sends
                // only when the network is up and the member type is 5; otherwise the tap is
                // ignored.
                if (member.isFollowing() && !member.isFollowme()) {      //已经关注了

                    if (CommonUtil.checkNetState(context) && member.getMemberType() == 5) {
                        unfollow3(member.getMemberId(), position);
                    }

                } else if (!member.isFollowing() && member.isFollowme()) {

                    if (CommonUtil.checkNetState(context) && member.getMemberType() == 5) {
                        follow3(member.getMemberId(), position);
                    }

                } else if (member.isFollowme() && member.isFollowing()) {   //互相关注

                    if (CommonUtil.checkNetState(context) && member.getMemberType() == 5) {
                        unfollow3(member.getMemberId(), position);
                    }


                } else {              //都没关注

                    if (CommonUtil.checkNetState(context) && member.getMemberType() == 5) {

                        follow3(member.getMemberId(), position);
                    }


                }
            }
        });


        // Four flag combinations map onto three badges: following only shows the following badge,
        // mutual shows the each-other badge, and both followed-by-them and neither show the
        // not-following badge.
        if (member.isFollowing() && !member.isFollowme()) {      //已经关注了
            holder.findView(R.id.follow_status).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_following).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_notfollow).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_eachother).setVisibility(View.GONE);

        } else if (!member.isFollowing() && member.isFollowme()) {
            holder.findView(R.id.follow_status).setVisibility(View.VISIBLE);

            holder.findView(R.id.follow_status_following).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_notfollow).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_eachother).setVisibility(View.GONE);

        } else if (member.isFollowme() && member.isFollowing()) {   //互相关注

            holder.findView(R.id.follow_status).setVisibility(View.VISIBLE);

            holder.findView(R.id.follow_status_following).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_notfollow).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_eachother).setVisibility(View.VISIBLE);
        } else if (!member.isFollowing() && !member.isFollowme()) {              //都没关注


            holder.findView(R.id.follow_status).setVisibility(View.VISIBLE);

            holder.findView(R.id.follow_status_following).setVisibility(View.GONE);
            holder.findView(R.id.follow_status_notfollow).setVisibility(View.VISIBLE);
            holder.findView(R.id.follow_status_eachother).setVisibility(View.GONE);


        }

        // This runs after the badge block, so the viewer's own row stays without a follow control
        // whatever its flags are.
        if (member.getMemberId().equals(UserHelper.getInstance().getUid())) {
            holder.findView(R.id.follow_status).setVisibility(View.GONE);
        }


        // Tapping the rest of the row opens the member's detail page by member id.
        holder.findView(R.id.item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIhelper.startUserDetailsAct(context, member.getMemberId());
            }
        });

    }

    /**
     * The position is the one captured when the row was bound, so onNext updates whatever item
     * sits at that index when the reply arrives. On error only a toast is shown, and the flag
     * stays as it was.
     */
    public void follow3(String userId, final int position) {
        NetClient.getInstance().follow(userId).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow userFollow) {
                // notifyDataSetChanged rebinds the rows, so both the badge and the next tap's
                // action follow the new flag.
                items.get(position).setIsFollowing(true);
                notifyDataSetChanged();

            }

            @Override
            public void onError(Errors error) {
                ToastUtil.show(context, error.getResponeMessage());
            }
        });
    }

    /**
     * Works like follow3: success clears isFollowing and refreshes the list, and failure shows the
     * server's message.
     */
    public void unfollow3(String userId, final int position) {
        NetClient.getInstance().unfollow(userId).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow userFollow) {
                items.get(position).setIsFollowing(false);

                notifyDataSetChanged();
            }

            @Override
            public void onError(Errors error) {
                ToastUtil.show(context, error.getResponeMessage());
            }
        });
    }
}
