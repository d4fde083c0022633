/*
 * Binds a list of activity posts to recycled card rows. getView reuses a ViewHolder stored in each
 * row's tag and fills the image, avatar, author, venue, text, and like and comment counts from the
 * post. It then attaches new click handlers that capture this adapter, the post and the row
 * position. Those handlers read the package-visible activity and itemClickListener fields, so
 * login, share and row clicks are dropped until setOnListItemClickListener is called. A single
 * touch listener is shared by all rows.
 */
package cc.zenrirex.app.ui.home.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;
import cc.zenrirex.app.util.RegexUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    /**
     * Read by the click and touch handlers to start screens and look up colours.
     */
    Activity activity;
    ActivityListAdapter$OnListItemClickListener itemClickListener;

    private List<ActivityPost> posts;
    /**
     * One instance serves every row, since it acts only on the view it is given.
     */
    private View.OnTouchListener touchListener = new ActivityListAdapter$TouchListener(this);

    /**
     * Leaves activity and posts null, and getCount and getView need both.
     */
    public ActivityListAdapter() {
    }

    public ActivityListAdapter(Activity activity, List<ActivityPost> posts) {
        this.activity = activity;
        this.posts = posts;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActivityListAdapter$ViewHolder holder;
        // Only a fresh row is inflated and bound; a recycled row brings its holder back through
        // the tag, so every view below must be set again for the new post.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.home_user_official_card, parent, false);
            holder = new ActivityListAdapter$ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ActivityListAdapter$ViewHolder) convertView.getTag();
        }

        final ActivityPost post = posts.get(position);

        /***********************************************************/
        //设置图片
        if (post.getImgUrl() != null && !RegexUtils.isEmpty(post.getImgUrl().trim())) {
            holder.imgContent.setVisibility(View.VISIBLE);
            holder.imgContent.setHeightRatio(post.getImgHeight() / post.getImgWidth());

            // The tag holds the URL last loaded into this view, so a recycled row showing the same
            // image skips a reload.
            String imgUrlTag = (String) holder.imgContent.getTag();
            // A null image URL never reaches here; such a row hides the image instead.
            try {
                if (!post.getImgUrl().equals(imgUrlTag)) {
                    ImageLoader.getInstance().displayImage(post.getImgUrl(), holder.imgContent);
                    holder.imgContent.setTag(post.getImgUrl());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            holder.imgContent.setOnClickListener(new ActivityListAdapter$PhotoClickListener(this, post));

            if (post.getIsRecommended() == 1) holder.imgNice.setVisibility(View.VISIBLE);
            else holder.imgNice.setVisibility(View.GONE);
        } else {
            holder.imgContent.setVisibility(View.GONE);
            holder.imgNice.setVisibility(View.GONE);
        }

        /***********************************************************/
        //user Avatar
        String avatarTag = (String) holder.imgUserAvatar.getTag();
        // Same tag check as the content image, keyed on the avatar URL. A null avatar shows the
        // default picture instead of the one a recycled row held.
        try {
            if (post.getAvatar() == null ? avatarTag != null : !post.getAvatar().equals(avatarTag)) {
                ImageLoader.getInstance().displayImage(post.getAvatar(),
                        holder.imgUserAvatar,
                        MainApp.avatarOptions);
                holder.imgUserAvatar.setTag(post.getAvatar());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        holder.imgUserAvatar.setOnClickListener(new ActivityListAdapter$UserClickListener(this, post));
        /***********************************************************/
        //userName
        holder.txtUserName.setText(post.getUserName());

        /***********************************************************/
        //date
        holder.txtTime.setVisibility(View.GONE);

        /***********************************************************/
        //用户信息
        holder.rlAcAddress.setVisibility(View.VISIBLE);
        /*******************************************/
        if (post.getIsFollowing() == 1)
            holder.imgFollow.setVisibility(View.GONE);
        else {
            holder.imgFollow.setVisibility(View.VISIBLE);
            holder.imgFollow.setOnClickListener(new ActivityListAdapter$FollowClickListener(this, holder, post));
        }
        holder.rlAddress.setVisibility(View.GONE);

        if (RegexUtils.isEmpty(post.getVenue())) {
            holder.rlAcAddress.setVisibility(View.GONE);
        } else {
            holder.rlAcAddress.setVisibility(View.VISIBLE);
            holder.txtAcAddress.setText(post.getVenue());
        }

        /***********************************************************/
        //描述

        if (RegexUtils.isEmpty(post.getText())) {
            holder.txtContents.setVisibility(View.GONE);
        } else {
            holder.txtContents.setVisibility(View.VISIBLE);
            holder.txtContents.setText(post.getText());
        }

        holder.llTagsList.setVisibility(View.GONE);

        /***********************************************************/
        //点赞

        Integer likeCouont = -1;
        try {
            likeCouont = Integer.parseInt(post.getLikeCount());
        } catch (Exception e) {
        }
        if (likeCouont == 0) {
            holder.txtLikeCount.setText("赞");
        } else {
            holder.txtLikeCount.setText("赞" + "  " + post.getLikeCount());
        }
        /***********************************************************/
        //评论
        Integer commentCount = -1;
        try {
            commentCount = Integer.parseInt(post.getCommentCount());
        } catch (Exception e) {
        }
        if (commentCount == 0) {
            holder.txtCommentCount.setText("评论");
        } else {
            holder.txtCommentCount.setText("评论" + "  " + post.getCommentCount());
        }
        /***********************************************************/
        //点击事件
        if (post.getIsLiking() == 0) {
            holder.imgLike.setImageResource(2130838573);
        } else {
            holder.imgLike.setImageResource(2130838574);
        }

        // Handlers are rebuilt on each bind so they capture this row's current post and position
        // rather than those of a recycled row.
        holder.rlLike.setOnClickListener(new ActivityListAdapter$LikeClickListener(this, post, holder));
        holder.rlComment.setOnClickListener(new ActivityListAdapter$CommentClickListener(this, post, position));
        holder.rlShare.setOnClickListener(new ActivityListAdapter$ShareClickListener(this, post, position));
        holder.llBg.setOnClickListener(new ActivityListAdapter$ItemClickListener(this, position, post));

        // Backgrounds are reset because a recycled row may still carry the pressed tint that
        // TouchListener applied.
        holder.rlLike.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        holder.rlComment.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        holder.rlShare.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        holder.llBg.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

        holder.rlLike.setOnTouchListener(touchListener);
        holder.rlComment.setOnTouchListener(touchListener);
        holder.rlShare.setOnTouchListener(touchListener);
        holder.llBg.setOnTouchListener(touchListener);

        return convertView;
    }

    /**
     * Until this is called, handlers that need the host skip their call.
     */
    public void setOnListItemClickListener(ActivityListAdapter$OnListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
