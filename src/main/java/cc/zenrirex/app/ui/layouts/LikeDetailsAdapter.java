/*
 * Binds each liked user to a row showing the avatar, the name and a follow button. The list
 * belongs to the activity and is read live, so changes show after notifyDataSetChanged. The follow
 * button is hidden for users already followed, for the logged-in user's own row and whenever
 * nobody is logged in. Tapping it hides it and posts a follow request to EventBus.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.user.vo.LikeUser;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LikeDetailsAdapter extends BaseAdapter {

    /**
     * Shared with LikeDetailsActivity, which clears and appends to it.
     */
    List<LikeUser> items;
    private Context context;

    public LikeDetailsAdapter(Context context, List<LikeUser> items) {
        // Keeps the application context, so the adapter does not hold the activity.
        this.context = context.getApplicationContext();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up the views only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.like_details_item, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.followButton = (ImageView) convertView.findViewById(R.id.img_follow);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), holder.avatar);
        holder.name.setText(items.get(position).getUserName());

        // "1" means already followed, and any other value shows the button.
        if(items.get(position).getIsFollowing().equals("1")){
            holder.followButton.setVisibility(View.GONE);
        }else{
            holder.followButton.setVisibility(View.VISIBLE);
            // The tags are set again on each bind, so the click handler reads the position of the
            // row currently shown, not the one that first created the view.
            holder.followButton.setTag(R.id.position, position);
            holder.followButton.setTag(R.id.tag_ib_follow, holder.followButton);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int clickedPosition = (Integer) v.getTag(R.id.position);
                    ImageView imageView = (ImageView)v.getTag(R.id.tag_ib_follow);
                    // The button is hidden at once; the request carries the source "likedetails".
                    imageView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(),
                            items.get(clickedPosition).getUid(), true, "likedetails"));
                }
            });

        }

        // Runs after the branch above and can override it, hiding the button on the user's own row
        // or when nobody is logged in.
        if(MainApp.getInstance().getLoginUser() != null) {
            if (items.get(position).getUid().equals("" + MainApp.getInstance().getLoginUser().getUid())) {
                holder.followButton.setVisibility(View.GONE);
            }
        }else {
            holder.followButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ViewHolder {
        ImageView avatar;
        ImageView followButton;
        TextView name;
    }


}
