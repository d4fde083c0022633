/*
 * Shows a user's posts as cards, each with an aspect-ratio layout, a recommend badge, a formatted
 * time, the post text and its large image. While the image loads, the card shows a placeholder
 * colour picked at random from the waterfall_bg array. A double tap flips the post's like flag at
 * once, tells the optional listener and sends a like or unlike request through HttpClient, and the
 * request's error callback restores the flag. A single tap builds a PostList of every post id,
 * starting at the tapped position, and opens PostDetailActivity with it, so the context given to
 * the constructor must be an Activity.
 */
package cc.zenrirex.app.adapter.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.user.UserPost;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.util.TimeUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserPostAdapter extends RecyclerView.Adapter<UserPostAdapter.MyViewHolder> {

    /**
     * Stored as passed; getItemCount treats null as empty, while getListData and onBindViewHolder
     * iterate or index it directly.
     */
    public List<cc.zenrirex.app.model.user.UserPost> userPosts;

    public Context context;

    /**
     * Colour strings from R.array.waterfall_bg, parsed with Color.parseColor at bind time; random
     * picks one on each bind, so a card's placeholder can change each time it is rebound.
     */
    public String[] bgColors;
    public Random random;
    /**
     * Handed to every PostList opened by a single tap, through setPostUid.
     */
    public String postUid;

    /**
     * Called on a double tap before the flag flips and the request is sent: onUnLike when the
     * post's isLike is 1, onLike for any other value.
     */
    public interface OnItemClickLinster {
        void onLike();

        void onUnLike();
    }

    /**
     * Null until setOnItemClickLinster is called; the double-tap handler checks for null before
     * each call.
     */
    public UserPostAdapter.OnItemClickLinster itemClickListener;

    /**
     * One builder shared by all binds; each bind sets its own loading drawable on it and then
     * builds a new options object from it.
     */
    public DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true);

    public UserPostAdapter(List<UserPost> userPosts, Context context, String postUid) {
        this.userPosts = userPosts;
        this.context = context;
        bgColors = context.getResources().getStringArray(R.array.waterfall_bg);
        random = new Random();
        this.postUid = postUid;
    }

    @Override
    public int getItemCount() {
        return userPosts == null ? 0 : userPosts.size();
    }

    /**
     * Makes one PostList.Post from each post id, in list order, so an adapter position is also an
     * index into this list.
     */
    public List<PostList.Post> getListData() {
        List<PostList.Post> posts = new ArrayList<>();
        for (UserPost userPost : userPosts) {
            posts.add(PostList.toNewPost(userPost.getPostId()));
        }
        return posts;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final UserPost userPost = userPosts.get(position);

        // Caps the image width at half of LocalDisplay.screenWidth.
        holder.image.setMaxWidth(LocalDisplay.screenWidth / 2);

        // The card's shape comes from the post's width divided by its height.
        holder.dynamicLayout.setAspectRatio(userPost.getWidth() / userPost.getHeight());

        holder.recommendImage.setVisibility(userPost.isRecommend() ? View.VISIBLE : View.GONE);

        holder.timeText.setText(TimeUtils.getPostTime(userPost.getCreateTime()));

        holder.descText.setText(userPost.getPostText());

        // random placeholder colour while the image loads
        ColorDrawable cdDefault = new ColorDrawable(
                Color.parseColor(bgColors[random.nextInt(bgColors.length)]));


        // showImageOnLoading changes the shared builder, so this bind's drawable stays on it until
        // the next bind replaces it.
        DisplayImageOptions options = displayOptionsBuilder.showImageOnLoading(cdDefault).build();

        // Loads the big image URL; memory and disk caching come from the builder's settings.
        ImageLoader.getInstance().displayImage(userPost.getBigUrl(), holder.image, options);

        holder.doubleClickLayout.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
            @Override
            public void onDoubleTap() {
                // A value of 1 means liked. Any other value is treated as not liked and leads to a
                // like request.
                if (userPost.getIsLike() == 1) {
                    if (itemClickListener != null) {
                        itemClickListener.onUnLike();
                    }
                    // The local flag changes before the request is sent, so a rebind shows the new
                    // state straight away. A failed request changes it back.
                    userPost.setIsLike(0);
                    unLike2(userPost);
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onLike();
                    }
                    userPost.setIsLike(1);
                    like2(userPost);
                }
            }

            @Override
            public void onSingleTap() {
                // The position is the one captured when this listener was set at bind time, and it
                // is used as the start index into the full list.
                PostList postList = new PostList(getListData(), position);
                postList.setMore(true);
                postList.setPostLoadMore(true);
                postList.setPostUid(postUid);
                // The cast throws ClassCastException if the adapter was built with a context that
                // is not an Activity.
                PostDetailActivity.start2((Activity) context, postList);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_user_post, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView timeText, descText;
        public DoubleClickRelativeLayout doubleClickLayout;
        public View recommendImage;
        public DynamicRelativeLayout dynamicLayout;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            doubleClickLayout = (DoubleClickRelativeLayout) view.findViewById(R.id.doubleClick);
            dynamicLayout = (DynamicRelativeLayout) view.findViewById(R.id.dy);
            timeText = (TextView) view.findViewById(R.id.time);
            descText = (TextView) view.findViewById(R.id.des);
            recommendImage = view.findViewById(R.id.recommend_image);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the double-tap callbacks.
     */
    public void setOnItemClickLinster(UserPostAdapter.OnItemClickLinster itemClickLinster) {
        this.itemClickListener = itemClickLinster;
    }

    /**
     * Sends the like request and subscribes to it. The result is ignored; an error is shown and
     * the like undone.
     */
    public final void like2(final UserPost userPost) {
        // The arguments are the post id, a fixed "0" and the post's uid.
        HttpClient.getInstance().like(userPost.getPostId(), "0", userPost.getUid())
                .subscribe(new ActionRespone<String>() {
                    @Override
                    public void onNext(String data) {


                    }

                    @Override
                    public void onError(Errors error) {
                        ToastUtil.show(context, error.getResponeMessage());
                        // Clears the flag that was set before the request. Nothing rebinds the
                        // card here, so the view shows the change on its next bind.
                        userPost.setIsLike(0);
                    }
                });
    }

    /**
     * Sends the unlike request. As with like2, the result is ignored and an error undoes it.
     */
    public final void unLike2(final UserPost userPost) {
        HttpClient.getInstance().unLike(userPost.getPostId(), "0", userPost.getUid())
                .subscribe(new ActionRespone<String>() {
                    @Override
                    public void onNext(String data) {


                    }

                    @Override
                    public void onError(Errors error) {
                        ToastUtil.show(context, error.getResponeMessage());
                        // Sets the liked state back, since it was cleared before unLike2 was
                        // called.
                        userPost.setIsLike(1);
                    }
                });
    }
}
