/*
 * Binds hot albums to list rows. Each row shows the album cover, title, optional description,
 * picture count and update time, plus the owner's avatar, name and a follow button. Albums and
 * users are parallel lists owned by HotAlbumActivity, so position i pairs an album with its user.
 * Rows are recycled through a ViewHolder kept in the row's tag, and image views remember their
 * last URL in their own tag to avoid reloading. Tapping follow posts a
 * HomeManager.HomeFollowRequest tagged "hotalbumlist", whose answer HotAlbumActivity toasts.
 */
package cc.zenrirex.app.ui.user.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.UserBean;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.me.vo.UserInfo;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotAlbumAdapter extends BaseAdapter {

    public Context context;
    /**
     * These are the activity's own list objects, so its changes appear here after
     * notifyDataSetChanged.
     */
    public List<AlbumBean> albums;
    public List<UserBean> users;
    /**
     * Shared by every cover: images are cached in memory and on disk, the default cover is shown
     * for a missing URI or a failed load, and a placeholder is shown while loading. It also sets
     * an 800 ms fade-in, exact scaling and EXIF orientation.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageOnFail(R.drawable.album_default_cover).displayer(new FadeInBitmapDisplayer(800)).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();

    public HotAlbumAdapter(Context context, List<AlbumBean> albums, List<UserBean> users) {
        this.context = context;
        this.albums = albums;
        this.users = users;
    }

    @Override
    public int getCount() {
        // The row count follows albums only, so users must hold at least as many entries.
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_hot_album, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            //设置封面大小
            ViewGroup.MarginLayoutParams imgParam = (ViewGroup.MarginLayoutParams) holder.rlContent.getLayoutParams();
            // Sized once, when the row is inflated, to 9/16 of the screen width, truncated; for
            // example, a width of 1080 px gives 607 px. Recycled rows keep this height.
            imgParam.height = (int) (LocalDisplay.screenWidth * 9.0 / 16.0);
            holder.rlContent.setLayoutParams(imgParam);
        } else {
            // A recycled row already has its holder and its cover height.
            holder = (ViewHolder) view.getTag();
        }

        final AlbumBean album = albums.get(position);
        // user may be null; the cover click and the avatar, name and follow parts check for it.
        final UserBean user = users.get(position);
        // The tag holds the URL last requested for this view, so a recycled row showing the same
        // cover is not reloaded. An album with a null image URL always shows the default cover.
        String oldUrl = (String) holder.imgCover.getTag();
        try {
            if (album.getImg() == null || !album.getImg().equals(oldUrl)) {
                ImageLoader.getInstance().displayImage(album.getImg(), holder.imgCover, displayOptions);
                holder.imgCover.setTag(album.getImg());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Listeners are set again on every bind so that a recycled row acts on its current album
        // and user.
        holder.imgCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The current user's own album opens without owner info. For another owner, a
                // UserInfo is built from the bean, and a null user makes the tap do nothing.
                if (user != null && user.getUid() != null && user.getUid().equals("" + UserHelper.getInstance().getUser().getUid())) {
                    UIhelper.startAlbumDetailAct(context, album, null);
                } else {
                    if (user != null) {
                        UserInfo info = new UserInfo();
                        info.setUid(user.getUid());
                        info.setUserName(user.getUserName());
                        info.setAvatar(user.getAvatar());
                        UIhelper.startAlbumDetailAct(context, album, info);
                    }
                }
            }
        });

        holder.txtAlbumName.setText(album.getTitle());
        // An empty description hides the line so that no blank space is left.
        if (RegexUtils.isEmpty(album.getDescription())) {
            holder.txtAlbumDescribe.setVisibility(View.GONE);
        } else {
            holder.txtAlbumDescribe.setVisibility(View.VISIBLE);
            holder.txtAlbumDescribe.setText(album.getDescription());
        }

        // Both branches show the count box; a missing, zero or negative count such as "-3"
        // displays "0".
        if (!TextUtils.isEmpty(album.getCount()) && Integer.parseInt(album.getCount()) > 0) {
            holder.llPictureCount.setVisibility(View.VISIBLE);
            holder.txtPictureCount.setText(album.getCount());
        } else {
            holder.llPictureCount.setVisibility(View.VISIBLE);
            holder.txtPictureCount.setText("0");
        }

        String imgUrl = (String) holder.imgAvatar.getTag();
        if (user != null) {
            try {
                // TextUtils.equals treats two nulls as equal, so a row whose avatar URL already
                // matches the tag, null included, is not reloaded.
                if (!TextUtils.equals(user.getAvatar(), imgUrl)) {
                    ImageLoader.getInstance().displayImage(user.getAvatar(), holder.imgAvatar, ImageLoadTool.optionsAvatar);
                    holder.imgAvatar.setTag(user.getAvatar());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.txtUserName.setText(user.getUserName());

            holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user != null) {
                        UIhelper.startUserDetailsAct(context, user.getUid());
                    }
                }
            });
            //判断自己不用显示关注  "1" 代表已经关注过
            if ("1".equals(user.getIsFollowing()) || (user.getUid() != null && user.getUid().equals("" + UserHelper.getInstance().getUser().getUid()))) {
                holder.imgFollow.setVisibility(View.GONE);
            } else {
                holder.imgFollow.setVisibility(View.VISIBLE);
                holder.imgFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtil.checkNetState(context)) {
                            // The button hides and the bean is marked as followed before any
                            // reply, so rebinding this row keeps it hidden; the activity only
                            // toasts the result.
                            holder.imgFollow.setVisibility(View.GONE);
                            user.setIsFollowing("1");
                            // The "hotalbumlist" tag lets HotAlbumActivity tell its own follow
                            // responses apart from others.
                            EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + UserHelper.getInstance().getUser().getUid(),
                                    UserHelper.getInstance().getUser().getToken(), user.getUid(), true, "hotalbumlist"));
                        } else {
                            ToastUtil.showNotNetwork(context);
                        }
                    }
                });
            }
        }

        try {
            // update_at is read as a long timestamp. If it does not parse, txtTime is cleared.
            long format = Long.parseLong(album.getUpdate_at());
            holder.txtTime.setText(DateUtil.compareDateTime(format) + "加入一张足记");
        } catch (Exception e) {
            holder.txtTime.setText("");
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Holds one row's views; the constructor binds them through ButterKnife, and getView stores
     * the holder as the row's tag for reuse.
     */
    public static class ViewHolder {
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.img_cover)
        public ImageView imgCover;
        @BindView(R.id.txt_album_name)
        public TextView txtAlbumName;
        @BindView(R.id.txt_album_describe)
        public TextView txtAlbumDescribe;
        @BindView(R.id.txt_picture_count)
        public TextView txtPictureCount;
        @BindView(R.id.ll_picture_count)
        public LinearLayout llPictureCount;
        @BindView(R.id.img_avatar)
        public CircleImageView imgAvatar;
        @BindView(R.id.txt_userName)
        public EmojiconTextView txtUserName;
        @BindView(R.id.txt_time)
        public TextView txtTime;
        @BindView(R.id.img_follow)
        public ImageView imgFollow;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
