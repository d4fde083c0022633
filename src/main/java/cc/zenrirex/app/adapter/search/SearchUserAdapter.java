package cc.zenrirex.app.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.search.SearchContent;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.LikeView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists users found by a search (R.layout.item_search_user): avatar, name, signature and a follow
 * toggle. Row clicks are left to the list's item click listener.
 */
public class SearchUserAdapter extends BaseAdapter {
    private final Context context;
    private final List<SearchContent> users;

    public SearchUserAdapter(Context context, List<SearchContent> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchContent user = users.get(position);
        ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar, ImageLoadTool.optionsAvatar);
        holder.nickName.setText(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName());
        holder.signature.setText(user.getSignature());
        // Following is "1"; the signed-in user's own row has no follow button.
        if (user.getUid() != null && user.getUid().equals(UserHelper.getInstance().getUid())) {
            holder.follow.setVisibility(View.GONE);
        } else {
            holder.follow.setVisibility(View.VISIBLE);
            holder.follow.setSelected("1".equals(user.getIsFollow()));
        }
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.checkNetState(context)) {
                    ToastUtil.showNotNetwork(context);
                    return;
                }
                if ("1".equals(user.getIsFollow())) {
                    user.setIsFollow("0");
                    holder.follow.setSelected(false);
                    holder.follow.unfollowUser(user.getUid());
                } else {
                    user.setIsFollow("1");
                    holder.follow.setSelected(true);
                    holder.follow.followUser(user.getUid());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        CircleImageView avatar;
        TextView nickName;
        TextView signature;
        LikeView follow;

        ViewHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            nickName = (TextView) view.findViewById(R.id.nickName);
            signature = (TextView) view.findViewById(R.id.signature);
            follow = (LikeView) view.findViewById(R.id.follow);
        }
    }
}
