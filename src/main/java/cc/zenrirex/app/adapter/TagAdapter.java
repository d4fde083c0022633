/*
 * Feeds a RecyclerView grid of tagged posts, with an add tile fixed at adapter position 0 and each
 * later position p showing posts.get(p - 1). getItemViewType chooses between the add tile, an
 * image post and a video post from the post's target type. onCreateViewHolder inflates one shared
 * item layout for both post types and a separate layout for the tile, and onBindViewHolder fills
 * the item from the post's image or video sub-item. A single tap on a post opens it through
 * PostDetailActivity, double taps and tile taps go to the registered OnItemClickLinster, and the
 * follow button sends the network follow and marks the post as followed locally.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.post.TagData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Computed once when the class loads, so it uses LocalDisplay.screenWidth as it was then; it
     * caps each thumbnail's width, e.g. a 1080-pixel screen gives 540.
     */
    public static final float halfScreenWidth = LocalDisplay.screenWidth / 2.0F;
    public Context context;
    /**
     * Thumbnail options: the view is reset before each load so a recycled cell does not show the
     * previous post while loading, and images are cached on disk only, not in memory.
     */
    public DisplayImageOptions imageOptions;
    public boolean showAdd;
    /**
     * The caller's list itself, held by reference; positions are offset by one for the add tile,
     * and a follow click changes entries in place.
     */
    public List<TagData.PostsEntity> posts;
    /**
     * Optional and may be null; every use checks it first, so double taps and tile taps do nothing
     * until setOnItemClickLinster is called.
     */
    public OnItemClickLinster itemClickListener;

    /**
     * Callbacks to the host: onAddClick for the tile at position 0, onPostDoubleClick with the
     * post that was double-tapped.
     */
    public interface OnItemClickLinster {
        void onAddClick();

        void onPostDoubleClick(TagData.PostsEntity item);
    }


    public TagAdapter(Context context, List<TagData.PostsEntity> posts, boolean showAdd) {
        this.context = context;
        this.posts = posts;
        this.showAdd = showAdd;

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.lightbg)
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Sends the follow request and reports only failure, as a toast with the server message;
     * hiding the button and setting the followed flag are done by the click handler before this
     * runs.
     */
    public void followUser(String uid) {
        NetClient.getInstance().follow(uid).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onError(Errors errorType) {
                ToastUtil.show(context, errorType.getResponeMessage());
            }

            @Override
            public void onNext(UserFollow userFollow) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile, so an empty list still yields a count of 1.
        return posts.size() + 1;
    }

    /**
     * Any targetType other than "0" counts as video, e.g. position 3 reads posts.get(2) and
     * returns 2 if its targetType is "0", otherwise 3.
     */
    @Override
    public int getItemViewType(int position) {
        //1 addIcon
        //2 图文
        //3 视频
        if (position == 0) {
            return 1;
        } else if (posts.get(position - 1).getTargetType().equals("0"))
            return 2;
        else return 3;

    }

    /**
     * An image post (targetType "0") is opened by its post id alone. Any other post is wrapped as
     * one PostList.Post built from the video item's vpId with the value 1, and index 0 selects it.
     * context must be an Activity, since it is cast.
     */
    public void openPost(TagData.PostsEntity postItem) {
        if (postItem.getTargetType().equals("0")) {
            List<String> postIds = new ArrayList<>();
            postIds.add(postItem.getPostItem().getPostId());
            PostDetailActivity.start2((Activity) context, new PostList(postItem.getPostItem().getPostId()));
        } else {
            ArrayList<PostList.Post> postIds = new ArrayList<>();
            postIds.add(new PostList.Post(postItem.getVideoPostItem().getVpId(), 1));
            PostDetailActivity.start2((Activity) context, new PostList(postIds, 0));
        }
    }

    /**
     * Binds according to view type: 2 reads getPostItem(), 3 reads getVideoPostItem(), 1 is the
     * add tile. The two post branches run the same steps and differ only in the video badge and in
     * which URL feeds the thumbnail. Listeners are set again on every bind so that a recycled
     * holder acts on the post it now shows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            MyViewHolder viewHolder = ((MyViewHolder) holder);
            // position - 1 because position 0 is the add tile.
            final TagData.PostsEntity post = posts.get(position - 1);
            // Width cap first; the height cap below is derived from the same half-screen width.
            viewHolder.image.setMaxWidth((int) halfScreenWidth);
            // Both outcomes set the flag explicitly, so a recycled avatar never keeps the previous
            // post's VIP or verified badge.
            if (CommonUtil.isVip(post.getPostItem().getVipEndTime())) {
                viewHolder.avatar.setVip(true);

            } else {
                viewHolder.avatar.setVip(false);
            }
            if (CommonUtil.isVerified(post.getPostItem().getVerifiedType())) {
                viewHolder.avatar.setVertify(true);

            } else {
                viewHolder.avatar.setVertify(false);
            }
            ImageLoader.getInstance().displayImage(post.getPostItem().getAvatar(), viewHolder.avatar, ImageLoadTool.optionsAvatar);
            viewHolder.username.setText(post.getPostItem().getNickName());
            // Hides a video badge that the holder may still show from an earlier bind to a video
            // post.
            viewHolder.video.setVisibility(View.GONE);
            // Width-to-height ratio. With halfScreenWidth 540 and ratio 0.75, the max height set
            // below is 540 / 0.75 = 720.
            float radio = post.getPostItem().getWidth() / post.getPostItem().getHeight();
            viewHolder.ratioLayout.setAspectRatio(radio);
            viewHolder.image.setMaxHeight((int) (halfScreenWidth / radio));
            viewHolder.image.setAspectRatio(radio);
            // The tag holds the URL last loaded into this view. Rebinding the same holder to the
            // same post then skips the reload. If a tag is set and the URL is null, the load still
            // runs, so the previous image does not stay.
            String tag = (String) viewHolder.image.getTag();
            // A NullPointerException raised while loading is only printed, so binding goes on to
            // the follow and click setup below.
            try {
                if (tag == null || !tag.equals(post.getPostItem().getSmallUrl())) {
                    ImageLoader.getInstance().displayImage(post.getPostItem().getSmallUrl(), viewHolder.image, imageOptions);
                    viewHolder.image.setTag(post.getPostItem().getSmallUrl());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


            // isFollowing is read with equals, so it must be non-null; only "1" hides the button,
            // and any other value shows it.
            if (post.getPostItem().getIsFollowing().equals("1")) {
                viewHolder.follow.setVisibility(View.GONE);
            } else {
                viewHolder.follow.setVisibility(View.VISIBLE);
            }
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIhelper.startUserDetailsAct(context, post.getPostItem().getUid());
                }
            });
            // Checks the network first. With a connection it sends the follow, hides the button
            // and writes "1" into the post so a later rebind keeps the button hidden; without one
            // it only shows the no-network toast.
            viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtil.checkNetState(context)) {
                        followUser(post.getPostItem().getUid());
                        viewHolder.follow.setVisibility(View.GONE);
                        post.getPostItem().setIsFollowing("1");
                    } else {
                        ToastUtil.showNotNetwork(context);
                    }
                }
            });
            // onSingleTap() opens the post. onDoubleTap() goes to the listener only if one is set.
            viewHolder.doubleClickLayout.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
                @Override
                public void onSingleTap() {
                    openPost(post);
                }

                @Override
                public void onDoubleTap() {
                    if (itemClickListener != null)
                        itemClickListener.onPostDoubleClick(post);
                }
            });
        } else if (getItemViewType(position) == 3) {
            // Same steps as the image branch, reading getVideoPostItem(), showing the video badge
            // and using the cover image as the thumbnail.
            final MyViewHolder viewHolder = ((MyViewHolder) holder);
            final TagData.PostsEntity post = posts.get(position - 1);
            viewHolder.image.setMaxWidth((int) halfScreenWidth);
            viewHolder.video.setVisibility(View.VISIBLE);
            if (CommonUtil.isVip(post.getVideoPostItem().getVipEndTime())) {
                viewHolder.avatar.setVip(true);

            } else {
                viewHolder.avatar.setVip(false);
            }
            if (CommonUtil.isVerified(post.getVideoPostItem().getVerifiedType())) {
                viewHolder.avatar.setVertify(true);

            } else {
                viewHolder.avatar.setVertify(false);
            }
            ImageLoader.getInstance().displayImage(post.getVideoPostItem().getAvatar(), viewHolder.avatar, ImageLoadTool.optionsAvatar);
            viewHolder.username.setText(post.getVideoPostItem().getNickName());
            float radio = post.getVideoPostItem().getWidth() / post.getVideoPostItem().getHeight();
            viewHolder.ratioLayout.setAspectRatio(radio);

            viewHolder.image.setAspectRatio(radio);
            viewHolder.image.setMaxHeight((int) (halfScreenWidth / radio));
            String tag = (String) viewHolder.image.getTag();
            try {
                // Here the cover path is the receiver of equals, so a null path throws inside the
                // try and is caught, which skips both the load and the tag update.
                if (tag == null || !post.getVideoPostItem().getCoverPath().equals(tag)) {
                    ImageLoader.getInstance().displayImage(post.getVideoPostItem().getCoverPath(), viewHolder.image, imageOptions);
                    viewHolder.image.setTag(post.getVideoPostItem().getCoverPath());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


            if (post.getVideoPostItem().getIsFollowing().equals("1")) {
                viewHolder.follow.setVisibility(View.GONE);
            } else {
                viewHolder.follow.setVisibility(View.VISIBLE);
            }
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIhelper.startUserDetailsAct(context, post.getVideoPostItem().getUid());
                }
            });
            viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtil.checkNetState(context)) {
                        followUser(post.getVideoPostItem().getUid());
                        viewHolder.follow.setVisibility(View.GONE);
                        post.getVideoPostItem().setIsFollowing("1");
                    } else {
                        ToastUtil.showNotNetwork(context);
                    }
                }
            });
            viewHolder.doubleClickLayout.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
                @Override
                public void onSingleTap() {
                    openPost(post);
                }

                @Override
                public void onDoubleTap() {
                    if (itemClickListener != null)
                        itemClickListener.onPostDoubleClick(post);
                }
            });
        } else if (getItemViewType(position) == 1) {
            AddViewHolder viewHolder = ((AddViewHolder) holder);
            // Fixed 16:9 ratio for the tile; taps reach onAddClick only when a listener is set.
            viewHolder.addLayout.setAspectRatio(16f / 9f);
            viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onAddClick();
                }
            });
        }
    }

    /**
     * Types 2 and 3 share item_tag_list and MyViewHolder, so one holder can be recycled between
     * image and video posts; that is why binding resets the badge and flags each time. Any other
     * viewType returns null, and getItemViewType produces only 1, 2 or 3.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_add, parent, false);
            holder = new AddViewHolder(view);
        }
        return holder;
    }

    /**
     * Looks up every child view once, when the holder is created; the casts throw if an id in
     * item_tag_list has a different view class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public VertifyImageView avatar;
        public TextView username;
        public ImageView follow;
        public DynamicImageView image;
        public ImageView video;
        public LinearLayout itemLayout;
        public DynamicRelativeLayout ratioLayout;
        public DoubleClickRelativeLayout doubleClickLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (VertifyImageView) itemView.findViewById(R.id.avatar);
            username = (TextView) itemView.findViewById(R.id.username);
            follow = (ImageView) itemView.findViewById(R.id.follow);
            image = (DynamicImageView) itemView.findViewById(R.id.image);
            video = (ImageView) itemView.findViewById(R.id.video);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ly_item);
            ratioLayout = (DynamicRelativeLayout) itemView.findViewById(R.id.dynamicRelativeLayout);
            doubleClickLayout = (DoubleClickRelativeLayout) itemView.findViewById(R.id.doubleClick);
        }
    }

    /**
     * Holds only the ratio layout of item_tag_add; it serves as both the sizing view and the click
     * target.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {
        public DynamicRelativeLayout addLayout;

        public AddViewHolder(View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.dynamicRelativeLayout);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the double-tap and tile callbacks.
     */
    public void setOnItemClickLinster(OnItemClickLinster itemClickLinster) {
        itemClickListener = itemClickLinster;
    }
}
