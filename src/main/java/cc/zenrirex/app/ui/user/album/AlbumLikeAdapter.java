/*
 * Turns a list of AlbumLikeBean into rows showing an avatar, a name and a follow icon. Row views
 * are recycled, with a ViewHolder stored as each view's tag. Tapping the avatar or the name opens
 * that user's page. Tapping the follow icon posts a HomeFollowRequest on the event bus, flips the
 * bean's isFollowing value at once and redraws the rows without waiting for the reply. The list is
 * shared with the activity, which adds the rows.
 */
package cc.zenrirex.app.ui.user.album;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumLikeBean;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumLikeAdapter extends BaseAdapter {


    /**
     * Used as the context for inflating rows, opening user pages and showing toasts.
     */
    public Activity activity;

    /**
     * The caller's list instance, read directly, so getCount reflects rows added to it before
     * notifyDataSetChanged.
     */
    public List<AlbumLikeBean> items;
    /**
     * The default head drawable is shown for an empty URI, while loading and on failure.
     */
    public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Leaves activity and items null. getCount needs items set before the adapter is attached to a
     * list.
     */
    public AlbumLikeAdapter() {
    }

    public AlbumLikeAdapter(Activity _activity, List<AlbumLikeBean> _items) {
        activity = _activity;
        items = _items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Otherwise the holder is
        // read back from the view's tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.listview_album_like, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AlbumLikeBean item = (AlbumLikeBean) getItem(i);

        // The avatar URL is kept as the view tag to skip reloading the same image
        String tag = (String)holder.imgAvatar.getTag();
        // A null avatar URL is compared safely, so the row falls back to the default head image.
        try {
            // TextUtils.equals also matches two nulls. For example, a tag of "u1" with an avatar
            // of "u1" skips loading, while an avatar of "u2" loads the image and updates the tag
            // to "u2".
            if (!TextUtils.equals(item.getAvatar(), tag)) {
                ImageLoader.getInstance().displayImage(item.getAvatar(), holder.imgAvatar, avatarOptions);
                holder.imgAvatar.setTag(item.getAvatar());
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        holder.userName.setText(item.getUserName());
        // The bean's uid is compared with the logged-in uid as a string, and the follow icon is
        // hidden on the logged-in user's own row.
        if (!item.getUid().equals(""+ UserHelper.getInstance().getUser().getUid())) {
            holder.imgOperation.setVisibility(View.VISIBLE);
           // Only "1" counts as following. Any other value shows the add icon.
           if (item.getIsFollowing().equals("1")) {
               holder.imgOperation.setImageResource(R.drawable.user_have);
           } else  {
               holder.imgOperation.setImageResource(R.drawable.user_add);
           }
        } else {
            holder.imgOperation.setVisibility(View.GONE);
        }
        // New listeners are set on every bind because a recycled row can now hold a different
        // item.
        holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIhelper.startUserDetailsAct(activity, item.getUid());
            }
        });
        holder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIhelper.startUserDetailsAct(activity, item.getUid());
            }
        });
        holder.imgOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.checkNetState(activity)) {
                    // The request asks to unfollow (false) when the user is already followed, and
                    // to follow (true) otherwise, with "albumlike" as the source. The bean is
                    // flipped right away, and the activity's failure handler only shows a toast,
                    // so the row keeps its new state.
                    if (item.getIsFollowing().equals("1")) {
                        EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + UserHelper.getInstance().getUser().getUid(), UserHelper.getInstance().getUser().getToken(), item.getUid(), false, "albumlike"));
                        item.setIsFollowing("0");
                    } else {
                        EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + UserHelper.getInstance().getUser().getUid(), UserHelper.getInstance().getUser().getToken(), item.getUid(), true, "albumlike"));
                        item.setIsFollowing("1");
                    }
                    // Redraws the rows so the changed bean shows the other icon.
                    notifyDataSetChanged();
                } else {
                    // Without a network no request is sent and the bean keeps its state.
                    ToastUtil.showNotNetwork(activity);
                }
            }
        });
        return convertView;
    }

    /**
     * ButterKnife.bind fills the annotated fields through the generated binding, and throws if a
     * view is missing from the row layout.
     */
    public static class ViewHolder {
        @BindView(R.id.img_avatar)
        public CircleImageView imgAvatar;
        @BindView(R.id.userName)
        public TextView userName;
        @BindView(R.id.txt_sub_title)
        public TextView txt_sub_title;
        @BindView(R.id.img_operation)
        public ImageView imgOperation;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
