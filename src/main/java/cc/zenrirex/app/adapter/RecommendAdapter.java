/*
 * Shows recommended users as rows with avatar, nickname, a label for how the user was found, and a
 * follow toggle. getView reuses rows through a ViewHolder kept in the row tag, rebinds every field
 * and replaces the click listener each time, so a recycled row acts on the user now shown. Tapping
 * follow updates the user object and the button's selected state at once and asks LikeView to
 * follow or unfollow by uid. With no network, only a toast is shown.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.RecommendUserEntity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.LikeView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendAdapter extends BaseAdapter {

    /**
     * Backing list, held as passed in; follow taps change its user objects in place.
     */
    private List<RecommendUserEntity> users;

    /**
     * Needed both as a Context for inflating and strings and as the target for the no-network
     * toast.
     */
    private Activity activity;

    /**
     * Maps a user's source key to its display text; built once so rows don't look up strings on
     * every bind.
     */
    private Map<String, String> sourceLabels;

    /** Rows of users; the source a user was found by ("contact", "weibo") labels the row. */
    public RecommendAdapter(Activity activity, List<RecommendUserEntity> users) {
        this.activity = activity;
        this.users = users;
        // Only "contact" and "weibo" have labels; any other source shows empty text.
        sourceLabels = new HashMap<String, String>();
        sourceLabels.put("contact", activity.getString(R.string.recommend_source_contact));
        sourceLabels.put("weibo", activity.getString(R.string.recommend_source_weibo));
    }

    /**
     * Passes straight to List.get, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public RecommendUserEntity getUser(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_recommend, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RecommendUserEntity user = getUser(position);
        // The avatar load starts on every bind, so a recycled row gets its new user's picture.
        ImageLoader.getInstance().displayImage(user.getAvatar(), viewHolder.avatar, ImageLoadTool.optionsAvatar);
        viewHolder.username.setText(user.getNickName());
        // Setting empty text for unknown sources also clears a label left by the row's previous
        // user; a null source is just another unknown key for HashMap.
        if (sourceLabels.containsKey(user.getSource()))
            viewHolder.type.setText(sourceLabels.get(user.getSource()));
        else
            viewHolder.type.setText("");
        // The button's selected state mirrors the user's follow flag, so a recycled row doesn't
        // keep the previous user's state.
        if (user.isFollow()) {
            viewHolder.follow.setSelected(true);
        } else {
            viewHolder.follow.setSelected(false);
        }
        // A final copy is needed for the anonymous listener to reach this row's views.
        final ViewHolder boundHolder = viewHolder;
        // The listener is replaced on each bind, so it always holds the user currently shown in
        // this row.
        viewHolder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, so when offline neither the flag nor the button
                // changes.
                if (CommonUtil.checkNetState(activity)) {
                    if (user.isFollow()) {
                        // The model flag is flipped before the view call, so later binds of this
                        // row show the new state even before any request finishes.
                        user.setIsFollow(false);
                        boundHolder.follow.unfollowUser(user.getUid());
                        boundHolder.follow.setSelected(false);
                    } else {
                        // Following sets selected before calling followUser, while unfollowing
                        // calls unfollowUser first.
                        user.setIsFollow(true);
                        boundHolder.follow.setSelected(true);
                        boundHolder.follow.followUser(user.getUid());
                    }
                } else {
                    // Offline taps only show a toast; the user's flag is left untouched.
                    ToastUtil.showNotNetwork(activity);
                }
            }
        });
        return convertView;
    }



    /**
     * Made once per inflated row and kept in the row's tag.
     */
    static class ViewHolder {
        CircleImageView avatar;
        TextView username;
        TextView type;
        LikeView follow;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }
}
