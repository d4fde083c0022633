/*
 * Feeds a list of fan or follow users, where each row shows an avatar, a name, a description and a
 * follow button whose icon reflects the follow state. Rows are recycled through a ViewHolder kept
 * in the view tag. Tapping the button flips isFollowing in the backing list at once and posts a
 * HomeFollowRequest on the default EventBus, leaving the request to whatever subscribes. Because
 * the list object is shared with the caller, the new state survives scrolling and the caller sees
 * it too.
 */
package cc.zenrirex.app.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.user.vo.UserFollowFans;
import cc.zenrirex.app.ui.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserFansFollowAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so changes made here and by the caller reach the same list.
     */
    private List<UserFollowFans> data;
    private Context context;

    public UserFansFollowAdapter(Context context, List<UserFollowFans> data) {
        this.context = context;
        this.data = data;
    }


    static class ViewHolder {
        TextView type;
        CircleImageView avatar;
        TextView title;
        TextView subTitle;
        ImageView operation;
        RelativeLayout background;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflate builds a ViewHolder. A recycled view brings its holder back from
        // the tag, so each field set below has to be set on every call to replace the previous
        // row's content.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_user_friend, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.type.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(data.get(position).getAvatar(), holder.avatar);
        holder.title.setText(data.get(position).getUserName());

        holder.subTitle.setText(data.get(position).getDescription());
        holder.background.setBackgroundResource(R.drawable.item_click);

        // The signed-in user's own row gets no button. That user's uid is turned into a string by
        // concatenation so it can be compared with the row's uid.
        if (data.get(position).getUid().equals("" + UserHelper.getInstance().getUser().getUid())) {
            holder.operation.setVisibility(View.GONE);
        } else {
            holder.operation.setVisibility(View.VISIBLE);

            // An isFollowing of 0 shows the add icon. An isFollowing of 1 shows the have icon when
            // the other user does not follow back, and the mutual icon when they do.
            if (data.get(position).getIsFollowing() == 0) {
                holder.operation.setImageResource(R.drawable.user_add);
            } else if (data.get(position).getIsFollowing() == 1) {
                if (data.get(position).getIsFollowingMe() == 0) {
                    holder.operation.setImageResource(R.drawable.user_have);
                } else {
                    holder.operation.setImageResource(R.drawable.user_mutual);
                }
            }
        }

        // The listener reads the row index from this tag at tap time, so it always refers to the
        // row the button currently shows.
        holder.operation.setTag(position);
        holder.operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (Integer) view.getTag();
                if (data.get(index).getIsFollowing() == 0) {
                    EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + UserHelper.getInstance().getUser().getUid(),
                            UserHelper.getInstance().getUser().getToken(), data.get(index).getUid(), true, "userfans"));

                    // The state changes locally before any reply arrives, so the icon updates
                    // immediately; following someone who already follows you shows the mutual
                    // icon.
                    data.get(index).setIsFollowing(1);
                    if (data.get(index).getIsFollowingMe() == 0) {
                        ((ImageView) view).setImageResource(R.drawable.user_have);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.user_mutual);
                    }
                } else {
                    EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + UserHelper.getInstance().getUser().getUid(),
                            UserHelper.getInstance().getUser().getToken(), data.get(index).getUid(), false, "userfans"));
                    // Unfollowing always goes back to the add icon, whatever isFollowingMe is.
                    data.get(index).setIsFollowing(0);
                    ((ImageView) view).setImageResource(R.drawable.user_add);
                }
            }
        });

        return view;
    }
}
