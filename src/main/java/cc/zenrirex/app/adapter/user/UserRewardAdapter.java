/*
 * Binds one PostReward to each row: the user's small avatar with VIP and verified marks, and the
 * user name. Tapping the avatar opens UserActivity for that user, and a null list counts as empty.
 */
package cc.zenrirex.app.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.model.PostReward;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserRewardAdapter extends RecyclerView.Adapter<UserRewardAdapter.MyViewHolder> {

    /**
     * Stored as passed; getItemCount treats null as empty.
     */
    public List<PostReward> rewards;

    public Context context;

    public UserRewardAdapter(List<PostReward> rewards, Context context) {
        this.rewards = rewards;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener can capture it; a tap opens the uid of the reward bound at
        // that time.
        final PostReward reward = rewards.get(position);

        // Uses the shared avatar options from ImageLoadTool for the small avatar URL.
        ImageLoader.getInstance().displayImage(reward.getUserAvatarSmall(),
                holder.avatar,
                ImageLoadTool.optionsAvatar);
        // VIP state comes from the VIP end time and the verified mark from the verified type, both
        // decided by CommonUtil.
        holder.avatar.setVip(CommonUtil.isVip(reward.getVipEndTime()));
        holder.avatar.setVertify(CommonUtil.isVerified(reward.getVerifiedType()));
        holder.nameText.setText(reward.getUserName());

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the constructor's context, not from the clicked view's
                // context.
                UserActivity.start(context, reward.getUid());
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_post_reward, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public VertifyImageView avatar;
        public TextView nameText;

        public MyViewHolder(View view) {
            super(view);
            avatar = (VertifyImageView) view.findViewById(R.id.image);
            nameText = (TextView) view.findViewById(R.id.name);
        }
    }
}
