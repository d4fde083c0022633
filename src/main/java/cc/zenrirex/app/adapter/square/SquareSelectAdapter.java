/*
 * Binds a list of video posts to a sticky-header list, where each post gets its own header row and
 * its own body row. getHeaderView fills the header with the author's avatar, name, post time and a
 * follow toggle, and getView fills the body with the video player, the post text with @-mentions,
 * like and comment counts and a comment preview. Taps on the follow, like and double-tap controls
 * change the entity's fields in place before sending the network request, so a recycled view that
 * is bound again shows the new state. The entity list is held by reference, not copied. Share taps
 * are forwarded to the listener set through setOnListItemClickListener.
 */
package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.control.ConcernComment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.model.video.PostVideoEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.CustomAnimationDrawableNew;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicLoadingLayout;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SquareSelectAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Receives share-icon taps from getView; while it is null, those taps do nothing.
     */
    OnListItemClickListener onItemClickListener;
    /**
     * Cover-image options: the view is cleared before each load, and covers are cached on disk but
     * not in memory.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Parses each post's @-user JSON in getView.
     */
    private Gson gson;
    Activity activity;
    private List<PostVideoEntity> entities;
    LayoutInflater inflater;

    public SquareSelectAdapter(Activity activity, List<PostVideoEntity> entities) {
        this.imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).considerExifParams(true).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).build();
        this.gson = new Gson();
        this.activity = activity;
        this.entities = entities;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Wraps a video post as a PostData of target type 1, copying only the comment list, comment
     * count and vpId, which is what getView hands to ConcernComment for the comment preview.
     */
    private PostData toPostData(PostVideoEntity responsePost) {
        PostData data = new PostData();
        data.setTargetIype(Integer.parseInt("1"));
        PostData.VideoPostEntity videoPostEntity = new PostData.VideoPostEntity();
        videoPostEntity.setCommentList(responsePost.getCommentList());
        videoPostEntity.setCommentNum(responsePost.getCommentNum());
        videoPostEntity.setVpId(responsePost.getVpId());
        data.setVideoPost(videoPostEntity);
        return data;
    }

    /**
     * Shows the like count only when it is positive, so a count of 3 shows "3" and a count of 0
     * (or below) hides the label.
     */
    final void updateLikeCount(ViewHolder holder, PostVideoEntity entity) {
        if (entity.getLikeNum() > 0) {
            holder.likeNumber.setVisibility(View.VISIBLE);
            holder.likeNumber.setText("" + entity.getLikeNum());
            return;
        }
        holder.likeNumber.setVisibility(View.GONE);
    }

    /**
     * Sends the unlike request. The reply and any error are ignored, so the local like state the
     * caller already set stays as it is whatever the server answers.
     */
    private void unlikeVideo(PostVideoEntity video) {
        HttpClient.getInstance().videounlike("" + video.getVpId()).subscribe(new ActionRespone() {
            public void handleResponse(NoneResponse responese) {
            }

            @Override
            public void onError(Errors errors) {
            }

            @Override
            public void onNext(Object o) {
                handleResponse((NoneResponse) o);
            }
        });
    }

    /**
     * Sends the like request. Like unlikeVideo, the result is ignored and the caller's local
     * update is kept either way.
     */
    final void likeVideo(PostVideoEntity video) {
        HttpClient.getInstance().videolike("" + video.getVpId()).subscribe(new ActionRespone() {
            public void handleResponse(NoneResponse responese) {
            }

            @Override
            public void onError(Errors errors) {
            }

            @Override
            public void onNext(Object o) {
                handleResponse((NoneResponse) o);
            }
        });
    }

    /**
     * Collects the vpId of every post, in list order.
     */
    private ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList();
        for (PostVideoEntity entity : entities) {
            list.add(entity.getVpId());
        }
        return list;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_home_concern_user, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }


        // Any exception while binding is printed and the partly bound header is still returned
        // instead of breaking the list.
        try {
            final PostVideoEntity entity = getEntity(position);
            holder.time.setText(DateUtil.compareDateTime(entity.getCreateTime()));
            ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.imgAvatar, ImageLoadTool.optionsAvatar);
            holder.userName.setText(entity.getNickName());
            holder.userName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UIhelper.startUserDetailsAct(activity, entity.getUid());
                    JCVideoPlayer.releaseAllVideos();
                }
            });
            holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UIhelper.startUserDetailsAct(activity, entity.getUid());
                    JCVideoPlayer.releaseAllVideos();
                }
            });
            holder.follow.setVisibility(View.VISIBLE);

            // Only the string "1" counts as following; any other value, including null, shows the
            // button unselected.
            if ("1".equals(entity.getIsFollowing())) {
                holder.follow.setSelected(true);
            } else {
                holder.follow.setSelected(false);
            }

            // Flips the stored follow flag before the request is sent, so a later rebind of this
            // header keeps the new state. When offline, nothing changes and a no-network toast is
            // shown.
            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.checkNetState(activity)) {
                        if ("1".equals(entity.getIsFollowing())) {
                            entity.setIsFollowing("0");
                            holder.follow.setSelected(false);
                            holder.follow.unfollowUser(entity.getUid());
                        } else {
                            entity.setIsFollowing("1");
                            holder.follow.setSelected(true);
                            holder.follow.followUser(entity.getUid());
                        }
                    } else {
                        ToastUtil.showNotNetwork(activity);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Returns the post at the position. An out-of-range position throws from List.get.
     */
    public PostVideoEntity getEntity(int position) {
        return (PostVideoEntity) this.entities.get(position);
    }

    @Override
    public long getHeaderId(int position) {
        return (long) position;
    }

    @Override
    public int getCount() {
        return this.entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_post_select, parent, false);
            holder = new ViewHolder(convertView);
            holder.concernComment = new ConcernComment(convertView, this.inflater, activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PostVideoEntity entity = getEntity(position);

        holder.image.setVisibility(View.GONE);
        // Sizes the player container from the post's width divided by its height.
        holder.dynamicRelativeLayout.setAspectRatio(entity.getWidth() / entity.getHeight());

        ImageLoader.getInstance().displayImage(entity.getCoverPath(), holder.video.thumbView, imageOptions);
        // A blank duration is passed as 0 instead of the string.
        holder.video.setUp(entity.getPath(), entity.getDuration().trim().equals("") ? Integer.valueOf(0) : entity.getDuration());

        // This is a static call, so all rows share one callback and each bind replaces it. Only a
        // tap on the thumbnail does work: it reports a view count for the current user's uid and
        // the video url, ignoring the reply.
        JCVideoPlayerCustom.setJcBuriedPointStandard(new JCBuriedPointStandard() {
            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onAutoCompleteFullscreen(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                HttpClient.getInstance().videoCount(UserHelper.getInstance().getUid(),
                        url).subscribe(new ActionRespone() {
                    @Override
                    public void onError(Errors errors) {

                    }

                    public void handleResponse(NoneResponse responese) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((NoneResponse) o);
                    }
                });

            }
        });

        // The recommendation badge is shown only when isRecommend is "1".
        if (entity.getIsRecommend().equals("1")) {
            holder.imgNice.setVisibility(View.VISIBLE);
        } else {
            holder.imgNice.setVisibility(View.GONE);
        }

        if (StrUtils.isBlank(entity.getContent())) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);

            // If the @-user JSON fails to parse, the error is printed and the text is still shown
            // without mentions. Mentions are applied only when the list is non-empty.
            List<AtUser> atUsers = null;
            try {
                atUsers = gson.fromJson(entity.getAt(), new TypeToken<List<AtUser>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (atUsers != null)
                if (atUsers.size() > 0) {
                    holder.content.setAtUser(atUsers);
                }
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(StrUtils.getContentStr(entity.getContent()));
        }

        // Opens the detail screen for this one post, as type 1 at index 0, and then calls
        // JCVideoPlayer.releaseAllVideos().
        holder.content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArrayList<PostList.Post> list = new ArrayList();
                list.add(new PostList.Post(entity.getVpId(), 1));
                PostDetailActivity.start2(activity, new PostList(list, 0));
                JCVideoPlayer.releaseAllVideos();
            }
        });
        // Restores the like icon from the entity on every bind, because a recycled view keeps the
        // previous post's selection.
        if (entity.getIsLike().equals("1")) {
            holder.likeIcon.setSelected(true);
        } else {
            holder.likeIcon.setSelected(false);
        }

        holder.activityTitle.setVisibility(View.GONE);

        // Toggles the like. For example, a liked post with 5 likes goes to "0" and 4, shows the
        // broken-heart animation and sends an unlike. An unliked post with 5 goes to 6 and "1",
        // adds a floating heart and sends a like. Offline, nothing changes and a toast is shown.
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (entity.getIsLike().equals("1")) {
                    if (CommonUtil.checkNetState(activity)) {
                        entity.setIsLike("0");
                        entity.setLikeNum(entity.getLikeNum() - 1);
                        holder.likeIcon.setSelected(false);
                        unlikeVideo(entity);
                        holder.broken.setVisibility(View.VISIBLE);
                        // holder.brokenAnimation is read when the tap happens, so this starts the
                        // drawable that was created further down in the same bind.
                        holder.brokenAnimation.start();
                        updateLikeCount(holder, entity);
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.no_net));
                    }
                } else if (CommonUtil.checkNetState(activity)) {
                    entity.setLikeNum(entity.getLikeNum() + 1);
                    entity.setIsLike("1");
                    holder.periscope.addFavor();
                    holder.likeIcon.setSelected(true);
                    likeVideo(entity);
                    updateLikeCount(holder, entity);
                } else {
                    ToastUtil.show(activity, activity.getString(R.string.no_net));
                }
            }
        });

        holder.from.setVisibility(View.GONE);
        // A single tap opens the detail screen the same way a tap on the text does. A double tap
        // toggles the like with the same steps as the like icon.
        holder.userPost.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {

            @Override
            public void onSingleTap() {
                ArrayList<PostList.Post> list = new ArrayList<PostList.Post>();
                list.add(new PostList.Post(entity.getVpId(), 1));
                PostDetailActivity.start2(activity, new PostList(list, 0));
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onDoubleTap() {
                if (entity.getIsLike().equals("1")) {
                    if (CommonUtil.checkNetState(activity)) {
                        entity.setIsLike("0");
                        entity.setLikeNum(entity.getLikeNum() - 1);
                        holder.likeIcon.setSelected(false);
                        unlikeVideo(entity);
                        holder.broken.setVisibility(View.VISIBLE);
                        holder.brokenAnimation.start();
                        updateLikeCount(holder, entity);
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.no_net));
                    }
                } else {
                    if (CommonUtil.checkNetState(activity)) {
                        entity.setLikeNum(entity.getLikeNum() + 1);
                        holder.periscope.addFavor();
                        entity.setIsLike("1");
                        holder.likeIcon.setSelected(true);
                        likeVideo(entity);
                        updateLikeCount(holder, entity);
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.no_net));
                    }
                }
            }
        });

        // Passes this post to the share listener, if one is set.
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(entity);
            }
        });

        // Created again on each bind for this row's broken-heart view. When it finishes, the view
        // is hidden again, so the heart shows only while it plays.
        holder.brokenAnimation = new CustomAnimationDrawableNew((AnimationDrawable) activity.getResources().getDrawable(R.drawable.heart_broken)) {
            @Override
            public void onAnimationEnd() {
                holder.broken.setVisibility(View.GONE);
            }
        };

        // toPostData never returns null, so the comment preview is always filled.
        PostData entitys = toPostData(entity);
        if (entitys != null) {
            holder.concernComment.displayContentData(entitys);
        }

        holder.broken.setBackgroundDrawable(holder.brokenAnimation);
        // The text is set first, and updateLikeCount below then decides whether it is visible.
        holder.likeNumber.setText("" + entity.getLikeNum());

        // A comment count of 0 hides the label. Any other value is shown as is.
        if (entity.getCommentNum() != 0) {
            holder.commentNumber.setVisibility(View.VISIBLE);
            holder.commentNumber.setText("" + entity.getCommentNum());
        } else
            holder.commentNumber.setVisibility(View.GONE);
        updateLikeCount(holder, entity);
        holder.activityTitle.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setOnListItemClickListener(OnListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Header row views, filled in by ButterKnife.bind on the inflated header layout.
     */
    static class HeaderViewHolder {
        CircleImageView imgAvatar;
        TextView userName;
        TextView time;
        LikeView follow;
        RelativeLayout userLine;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Body row views. concernComment and brokenAnimation are not bound from the layout; getView
     * sets them itself.
     */
    static class ViewHolder {
        DynamicLoadingLayout image;
        DynamicRelativeLayout dynamicRelativeLayout;
        JCVideoPlayerCustom video;
        ImageView imgNice;
        TextView from;
        TagTextview content;
        ConcernComment concernComment;
        CustomAnimationDrawableNew brokenAnimation;
        TextView likeNumber;
        TextView commentNumber;
        ImageView likeIcon;
        ImageView commentIcon;
        ImageView shareIcon;
        FavorLayout periscope;
        ImageView broken;
        TextView activityTitle;
        DoubleClickRelativeLayout userPost;
        LinearLayout recomendLine;
        CircleImageView recomendAvatar;
        TextView recomendUsername;
        TextView recomendSource;
        LikeView recomendFollow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Called with the post whose share icon was tapped.
     */
    public interface OnListItemClickListener {
        void onItemClick(PostVideoEntity postData);
    }
}
