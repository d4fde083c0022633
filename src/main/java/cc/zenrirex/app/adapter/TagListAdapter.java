/*
 * Shows a tag's posts as a list that begins with a header row, followed by one row per post.
 * Position 0 is the header, so post positions are shifted by one in getPost, getCount and
 * getItemViewType, which sorts rows into three types: header, image post (target type "0") and
 * video post (any other). getView inflates a layout by type, reuses the ViewHolder stored in the
 * row tag, and then binds author, verification badge, an aspect-fitted cover image and a follow
 * button. Following sends a request through NetClient and at once hides the button and marks the
 * post as followed. The image view's tag remembers the cover URL it shows so that recycled rows
 * don't reload it.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.model.post.TagData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TagListAdapter extends BaseAdapter {

    /**
     * Used for inflating, toasts and starting the user details screen.
     */
    private Context context;

    /**
     * May be null; getCount, getPost and so on then treat the list as the header alone.
     */
    private List<TagData.PostsEntity> posts;

    /**
     * Worked out once when the class loads: with a 1080-pixel screen width this is 540. Each post
     * image is capped to it.
     */
    public static final float halfDisplayWidth = LocalDisplay.screenWidth / 2.0F;

    public TagListAdapter(Context context, List<TagData.PostsEntity> posts) {
        this.context = context;
        this.posts = posts;
    }

    // Position 0 is the header item, so posts are shifted by one
    public TagData.PostsEntity getPost(int position) {
        // With a null list every position, even past the header, gives null.
        return (position == 0 || posts == null) ? null : posts.get(position - 1);
    }

    /**
     * The request's success value is cast to UserFollow and handed to onFollowed; a failure shows
     * the server's message as a toast. The row views are updated by the caller, not here.
     */
    public void followUser(String uid) {
        NetClient.getInstance().follow(uid).subscribe(new ActionRespone() {
            public void onFollowed(UserFollow userFollow) {

            }

            @Override
            public void onError(Errors errors) {
                // The outer context is named in full because this runs inside the anonymous
                // ActionRespone.
                ToastUtil.show(TagListAdapter.this.context, errors.getResponeMessage());
            }

            @Override
            public void onNext(Object o) {
                // The cast throws ClassCastException if the stream ever emits something else.
                onFollowed((UserFollow) o);
            }
        });
    }

    @Override
    public int getCount() {
        // One extra row for the header: a null list gives 1, three posts give 4.
        return posts == null ? 1 : posts.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, so the list only recycles rows
        // between items of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the header, 1 an image post, 0 every other post, which is bound as a video.
        if (position == 0) {
            return 2;
        }

        // Only reached for positions past the header, which getCount allows only when posts is
        // non-null.
        if (posts.get(position - 1).getTargetType().equals("0")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Shows a color placeholder while loading, clears the view before each load, and caches on
     * disk only, not in memory, honouring EXIF orientation.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.lightbg)
            .resetViewBeforeLoading(true).cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true).build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Each type gets its own layout; image and video posts share the item layout and differ
        // only in what is bound below.
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                // Inflating with a null parent means the row's root layout params aren't taken
                // from the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_list, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else if (getItemViewType(position) == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_add, null);
                // The header layout has only the dynamic layout, so it is looked up by hand and
                // the other holder fields stay null.
                viewHolder = new ViewHolder();
                viewHolder.dynamicLayout = (DynamicRelativeLayout) convertView.findViewById(R.id.dynamicRelativeLayout);
                convertView.setTag(viewHolder);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_list, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        } else {
            // All three branches read the same tag, which works because the list only passes a
            // convertView of this position's type.
            if (getItemViewType(position) == 1) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else if (getItemViewType(position) == 0) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        }

        // Null for the header row; only the post branches below use it.
        final TagData.PostsEntity post = getPost(position);
        if (getItemViewType(position) == 1) {
            // Width is capped first so the max height below can be derived from the same
            // half-screen width.
            viewHolder.image.setMaxWidth((int) halfDisplayWidth);
            // Verified types "1" and "2" show the badge; anything else clears it for the recycled
            // avatar view.
            if ("1".equals(post.getPostItem().getVerifiedType()) || "2".equals(post.getPostItem().getVerifiedType())) {
                viewHolder.avatar.setVertify(true);
            } else {
                viewHolder.avatar.setVertify(false);
            }
            ImageLoader.getInstance().displayImage(post.getPostItem().getAvatar(), viewHolder.avatar, ImageLoadTool.optionsAvatar);
            viewHolder.username.setText(post.getPostItem().getNickName());
            viewHolder.video.setVisibility(View.GONE);
            // The ratio is width over height: 800 by 400 gives 2, so with a 540 half-width the
            // image is held to 270 high. A zero height can't be handled here.
            float radio = post.getPostItem().getWidth() / post.getPostItem().getHeight();
            viewHolder.dynamicLayout.setAspectRatio(radio);
            viewHolder.image.setMaxHeight((int) (halfDisplayWidth / radio));
            viewHolder.image.setAspectRatio(radio);
            // The tag holds the URL already loaded, so a recycled view showing the same URL is not
            // reloaded. A missing URL is still passed on, so the previous image is cleared.
            final String imgUrl = (String) viewHolder.image.getTag();
            try {
                if (imgUrl == null || !imgUrl.equals(post.getPostItem().getSmallUrl())) {
                    ImageLoader.getInstance().displayImage(post.getPostItem().getSmallUrl(), viewHolder.image, imageOptions);
                    viewHolder.image.setTag(post.getPostItem().getSmallUrl());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // A "1" flag hides the follow button; anything else shows it again, since a recycled
            // row may have hidden it.
            if (post.getPostItem().getIsFollowing().equals("1")) {
                viewHolder.follow.setVisibility(View.GONE);
            } else {
                viewHolder.follow.setVisibility(View.VISIBLE);
            }
            // Listeners are set on each bind so a recycled row opens and follows the author of the
            // post now shown.
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIhelper.startUserDetailsAct(context, post.getPostItem().getUid());
                }
            });
            final ViewHolder boundHolder = viewHolder;
            viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.checkNetState(context)) {
                        // The button is hidden and the post marked as followed right away, without
                        // waiting for the request; the next bind then keeps it hidden.
                        followUser(post.getPostItem().getUid());
                        boundHolder.follow.setVisibility(View.GONE);
                        post.getPostItem().setIsFollowing("1");
                    } else {
                        ToastUtil.showNotNetwork(context);
                    }
                }
            });
        } else if (getItemViewType(position) == 0) {
            // Video rows show the play marker that image rows hide, which matters because both use
            // the same layout and can recycle each other.
            viewHolder.image.setMaxWidth((int) halfDisplayWidth);
            viewHolder.video.setVisibility(View.VISIBLE);
            if ("1".equals(post.getVideoPostItem().getVerifiedType()) || "2".equals(post.getVideoPostItem().getVerifiedType())) {
                viewHolder.avatar.setVertify(true);
            } else {
                viewHolder.avatar.setVertify(false);
            }
            ImageLoader.getInstance().displayImage(post.getVideoPostItem().getAvatar(), viewHolder.avatar, ImageLoadTool.optionsAvatar);
            viewHolder.username.setText(post.getVideoPostItem().getNickName());

            // Sized the same way as image posts, using the video's width and height, with the
            // cover path as the remembered URL.
            float radio = post.getVideoPostItem().getWidth() / post.getVideoPostItem().getHeight();
            viewHolder.dynamicLayout.setAspectRatio(radio);
            viewHolder.image.setAspectRatio(radio);
            viewHolder.image.setMaxHeight((int) (halfDisplayWidth / radio));
            final String imgUrl = (String) viewHolder.image.getTag();
            try {
                if (imgUrl == null || !post.getVideoPostItem().getCoverPath().equals(imgUrl)) {
                    ImageLoader.getInstance().displayImage(post.getVideoPostItem().getCoverPath(), viewHolder.image, imageOptions);
                    viewHolder.image.setTag(post.getVideoPostItem().getCoverPath());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Same follow button handling as image posts, reading the video item's flag.
            if (post.getVideoPostItem().getIsFollowing().equals("1")) {
                viewHolder.follow.setVisibility(View.GONE);
            } else {
                viewHolder.follow.setVisibility(View.VISIBLE);
            }
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIhelper.startUserDetailsAct(context, post.getVideoPostItem().getUid());
                }
            });
            final ViewHolder boundHolder = viewHolder;
            viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.checkNetState(context)) {
                        followUser(post.getVideoPostItem().getUid());
                        boundHolder.follow.setVisibility(View.GONE);
                        post.getVideoPostItem().setIsFollowing("1");
                    } else {
                        ToastUtil.showNotNetwork(context);
                    }
                }
            });
        } else {
            // The header is only given a fixed 16:9 shape; it has no post to bind.
            viewHolder.dynamicLayout.setAspectRatio(16f / 9);
        }

        return convertView;
    }



    /**
     * Shared by all three row types; post rows get their fields through ButterKnife, the header
     * through the empty constructor and a manual lookup.
     */
    static class ViewHolder {
        cc.zenrirex.app.ui.view.VertifyImageView avatar;
        TextView username;
        ImageView follow;
        DynamicImageView image;
        ImageView video;
        DynamicRelativeLayout dynamicLayout;
        LinearLayout listItem;



        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        /**
         * Used only for the header, where only dynamicLayout is filled in.
         */
        ViewHolder() {
        }
    }
}
