/*
 * Fills a list of users who liked a post, one row each with avatar badges, name, a formatted uid
 * and a follow toggle. getView reuses rows through a ViewHolder stored as the row's tag, whose
 * fields are filled through the binding class. Each LikeUser's isFollowing string is read for
 * display and rewritten by the row's click listener, so the model keeps the toggled state when
 * rows are rebound.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.user.vo.LikeUser;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.LikeView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PostLikeAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Activity activity;
    public List<LikeUser> likeUsers;
    public PostLikeAdapter(Activity activity, List<LikeUser> likeUsers) {
        this.activity = activity;
        this.likeUsers = likeUsers;
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public LikeUser getItem(int position) {
        return likeUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell items apart.
        return 0;
    }

    @Override
    public int getCount() {
        return likeUsers.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holderCopy;
        // A new row is inflated and given a holder only when no recycled view is offered;
        // otherwise the holder saved in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_post_like, parent, false);
            final ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holderCopy=holder;
        } else {
            holderCopy  = (ViewHolder) convertView.getTag();
        }
        final LikeUser user = getItem(position);
        if (CommonUtil.isVip(user.getVipEndTime())){
            holderCopy.headAvatar.setVip(true);
        }else{
            holderCopy.headAvatar.setVip(false);
        }
        if (CommonUtil.isVerified(user.getVerifiedType())){
            holderCopy.headAvatar.setVertify(true);
        }else{
            holderCopy.headAvatar.setVertify(false);
        }
        ImageLoader.getInstance().displayImage(user.getAvatar(), holderCopy.headAvatar, ImageLoadTool.optionsAvatar);
        holderCopy.username.setText(user.getUserName());
        holderCopy.uid.setText(String.format(activity.getString(R.string.fotplace_no),user.getUid()));
        // A user counts as followed only when isFollowing is not blank and equals "1" or "true";
        // "0", "false", null or any other value shows the toggle unselected.
        if(!StrUtils.isBlank(user.getIsFollowing())&&(user.getIsFollowing().equals("1")||user.getIsFollowing().equals("true"))){
            holderCopy.follow.setSelected(true);
        }else{
            holderCopy.follow.setSelected(false);
        }
        // The listener is replaced on every bind, so a recycled row acts on the user captured for
        // its current position, not its earlier one.
        holderCopy.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline clicks only show a toast and leave the model and toggle untouched;
                // online, the model and selected state flip before LikeView makes the follow or
                // unfollow request.
                if (CommonUtil.checkNetState(activity)) {
                    if(!StrUtils.isBlank(user.getIsFollowing())&&(user.getIsFollowing().equals("1")||user.getIsFollowing().equals("true"))){
                        user.setIsFollowing("0");
                        holderCopy.follow.setSelected(false);
                        holderCopy.follow.unfollowUser(user.getUid());
                    }else{
                        user.setIsFollowing("1");
                        holderCopy.follow.setSelected(true);
                        holderCopy.follow.followUser(user.getUid());
                    }

                } else {
                    ToastUtil.showNotNetwork(activity);
                }
            }
        });
        // The toggle is hidden on the row whose uid equals UserHelper's current uid.
        if(user.getUid().equals(UserHelper.getInstance().getUid())){
            holderCopy.follow.setVisibility(View.GONE);
        }else{
            holderCopy.follow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.head_avatar)
        public VertifyImageView headAvatar;
        @BindView(R.id.username)
        public TextView username;
        @BindView(R.id.uid)
        public TextView uid;
        @BindView(R.id.follow)
        public LikeView follow;

        /**
         * The Unbinder returned by bind is dropped, so the fields stay bound for the holder's
         * lifetime.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
