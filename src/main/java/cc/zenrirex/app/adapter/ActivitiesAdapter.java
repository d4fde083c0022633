/*
 * Turns a list of ParticipantEntity entries into list rows, where each entry shows a post, an
 * album or a video post chosen by its target type. getView inflates or reuses a row and gets its
 * ViewHolder. It fills the views from the sub-object that matches the type, then attaches fresh
 * handlers that open profiles or detail screens, toggle follow, toggle likes and forward share
 * taps. Like and unlike change the entity and the row first, then call sendLike or sendUnlike. On
 * an error, undoLike puts the entity back and calls notifyDataSetChanged, so getView redraws the
 * row from the corrected entity. The list passed in is kept as given and read directly by getCount
 * and getItem.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.control.ConcernComment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.activities.ParticipantEntity;
import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.user.album.AlbumDetailActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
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

public class ActivitiesAdapter extends BaseAdapter {

    /**
     * getView and the click handlers cast this to Activity, for ConcernComment and for starting
     * detail screens. Any other Context fails with ClassCastException the first time a row is
     * built.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's list, not a copy. Changes the caller makes are seen on the next getView,
     * getCount or notifyDataSetChanged.
     */
    public List<ParticipantEntity> entities;
    /**
     * Receives share taps. It stays null until setOnListItemClickListener is called, and
     * notifyItemClick skips it while it is null.
     */
    public OnListItemClickListener itemClickListener;
    /**
     * Options used only for video cover thumbnails. resetViewBeforeLoading clears the thumbnail
     * first, so a reused row does not briefly show the previous video's cover. Images are cached
     * on disk but not in memory.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).considerExifParams(true).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).build();
    /**
     * Parses the JSON of a post's or video's at field into a list of AtUser for the content view.
     */
    public Gson gson = GsonUtils.newInstance();


    /**
     * The inflater is taken from this context once and used for every new row.
     */
    public ActivitiesAdapter(Context context, List<ParticipantEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Reads the list directly, so an index outside 0..getCount()-1 throws
     * IndexOutOfBoundsException as List.get does.
     */
    @Override
    public ParticipantEntity getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        // The row count follows the current size of the shared list.
        return entities.size();
    }

    /**
     * Fills one row for position i. A recycled row keeps whatever its previous entry set, so each
     * type branch below sets the visibility and state of every view it uses. The handlers are
     * attached again on every call, so they always refer to the entry now shown, not the one the
     * row held before.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflating with the parent and attachToRoot false gives the layout its parent's layout
        // params while leaving the ListView to attach it. Holder and ConcernComment are made once
        // per new row view and kept in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_activity_detail, viewGroup, false);
            viewHolder = new ViewHolder(view);
            viewHolder.concernComment = new ConcernComment(view, inflater, (Activity) context);
            view.setTag(viewHolder);
        } else {
            // A reused row view always carries a ViewHolder in its tag, because only the branch
            // above creates row views.
            viewHolder = (ViewHolder) view.getTag();
        }
        // A final copy of the holder for the anonymous handlers below. Those handlers read
        // holderCopy.brokenAnimation when a tap happens, not when they are created.
        final ViewHolder holderCopy = viewHolder;
        // A target type other than 0, 1 or 2 matches no case below, so the content views keep the
        // state a reused row last had. The handlers are still attached, and they do nothing for
        // such a type.
        final ParticipantEntity item = getItem(i);
        // target type: 0 = post, 1 = album, 2 = video post
        switch (item.getTargetType()) {
            case 0:
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.albumDes.setVisibility(View.GONE);
                // The ratio is set only when both sizes are non-zero. If either is 0, the ratio
                // left by the row's previous entry stays.
                if (item.getPost().getHeight() != 0 && item.getPost().getWidth() != 0) {
                    viewHolder.image.setAspectRatio(item.getPost().getWidth() / item.getPost().getHeight());
                    viewHolder.dynamicRelativeLayout.setAspectRatio(item.getPost().getWidth() / item.getPost().getHeight());
                }
                viewHolder.image.displayImage(item.getPost().getBigUrl());
                viewHolder.video.setVisibility(View.GONE);
                viewHolder.share.setVisibility(View.VISIBLE);
                viewHolder.time.setText(DateUtil.compareDateTime(item.getPost().getTimestamp()));
                // The avatar's vip and verified badges are set in both directions, so a reused row
                // loses badges that belonged to its previous entry.
                if (CommonUtil.isVip(item.getPost().getVipEndTime()))
                    viewHolder.imgAvatar.setVip(true);
                else
                    viewHolder.imgAvatar.setVip(false);

                if (CommonUtil.isVerified(item.getPost().getVerifiedType()))
                    viewHolder.imgAvatar.setVertify(true);
                else
                    viewHolder.imgAvatar.setVertify(false);
                ImageLoader.getInstance().displayImage(item.getPost().getAvatar(), viewHolder.imgAvatar, ImageLoadTool.optionsAvatar);
                viewHolder.userName.setText(item.getPost().getNickName());
                // Made visible first because an earlier bind may have hidden it. It is hidden
                // again only when the post belongs to the current user. When isFollowing is null
                // the uid check is skipped and the button stays visible.
                viewHolder.follow.setVisibility(View.VISIBLE);

                if (item.getPost().getIsFollowing() != null) {
                    if (item.getPost().getIsFollowing().equals("1")) {
                        viewHolder.follow.setSelected(true);
                    } else
                        viewHolder.follow.setSelected(false);
                    if (item.getPost().getUid().equals(UserHelper.getInstance().getUid()))
                        viewHolder.follow.setVisibility(View.GONE);
                } else {
                    viewHolder.follow.setSelected(false);
                }


                // The recommend badge shows only when isRecommend is exactly "1". A null value or
                // any other value hides it.
                if (item.getPost().getIsRecommend() != null) {
                    if (item.getPost().getIsRecommend().equals("1"))
                        viewHolder.imgNice.setVisibility(View.VISIBLE);
                    else
                        viewHolder.imgNice.setVisibility(View.GONE);
                } else
                    viewHolder.imgNice.setVisibility(View.GONE);

                // Only non-blank content is shown. Gson returns null for a null at field.
                // Malformed JSON is caught and printed, which also leaves atUsers null, so
                // setAtUser is called only for a non-empty parsed list.
                if (!StrUtils.isBlank(item.getPost().getContent())) {
                    viewHolder.content.setVisibility(View.VISIBLE);
                    List<AtUser> atUsers = null;
                    try {
                        atUsers = gson.fromJson(item.getPost().getAt(), new TypeToken<List<AtUser>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (atUsers != null && atUsers.size() > 0) {
                        viewHolder.content.setAtUser(atUsers);
                    }
                    viewHolder.content.setVisibility(View.VISIBLE);
                    viewHolder.content.setText(StrUtils.getContentStr(item.getPost().getContent()));
                } else
                    viewHolder.content.setVisibility(View.GONE);

                // The like button is selected only when isLike is "1". A null value counts as not
                // liked.
                if (item.getPost().getIsLike() != null) {
                    if (item.getPost().getIsLike().equals("1")) {
                        viewHolder.like.setSelected(true);
                    } else
                        viewHolder.like.setSelected(false);
                } else
                    viewHolder.like.setSelected(false);

                // The view count comes from the participant entity itself, not from the post.
                viewHolder.eye.setVisibility(View.VISIBLE);
                viewHolder.eye.setText(CommonUtil.parseEye(item.getViewCount()));
                // A comment count of 0 hides the counter instead of showing "0".
                if (item.getPost().getCommentCount() != 0) {
                    viewHolder.commentNumber.setVisibility(View.VISIBLE);
                    viewHolder.commentNumber.setText(item.getPost().getCommentCount() + "");
                } else
                    viewHolder.commentNumber.setVisibility(View.GONE);

                break;
            // Albums always use a fixed ratio of 16/9f, about 1.78, for both the image and its
            // container, whatever the cover's real size is.
            case 1:
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.eye.setVisibility(View.GONE);
                viewHolder.image.setAspectRatio(16 / 9f);
                viewHolder.dynamicRelativeLayout.setAspectRatio(16 / 9f);
                // A cover is loaded only when the img string is non-null, non-empty and starts
                // with "http". Anything else, such as a relative path, shows the bundled default
                // album cover.
                if (item.getAlbum().getImg() != null && !item.getAlbum().getImg().equals("") && item.getAlbum().getImg().startsWith("http")) {
                    viewHolder.image.displayImage(item.getAlbum().getImg());
                } else
                    viewHolder.image.showImageResource(R.drawable.album_default_cover);

                viewHolder.video.setVisibility(View.GONE);
                viewHolder.share.setVisibility(View.GONE);
                // The creation time is stored as a string and parsed here as a long. A null or
                // non-numeric value throws NumberFormatException and stops the bind.
                viewHolder.time.setText(DateUtil.compareDateTime((Long.parseLong(item.getAlbum().getCreatetime()))));
                if (CommonUtil.isVip(item.getAlbum().getVipEndTime()))
                    viewHolder.imgAvatar.setVip(true);
                else
                    viewHolder.imgAvatar.setVip(false);
                if (CommonUtil.isVerified(item.getAlbum().getVerifiedType()))
                    viewHolder.imgAvatar.setVertify(true);
                else
                    viewHolder.imgAvatar.setVertify(false);
                ImageLoader.getInstance().displayImage(item.getAlbum().getAvatar(), viewHolder.imgAvatar, ImageLoadTool.optionsAvatar);
                viewHolder.userName.setText(item.getAlbum().getUserName());
                // Only album rows show the title and image-count block. The post and video
                // branches hide it.
                viewHolder.albumDes.setVisibility(View.VISIBLE);
                viewHolder.albumTitle.setText(item.getAlbum().getTitle());
                viewHolder.imagenum.setText(item.getAlbum().getPostCount());

                viewHolder.follow.setVisibility(View.VISIBLE);

                if (item.getAlbum().getIsFollowing() != null) {
                    if (item.getAlbum().getIsFollowing().equals("1"))
                        viewHolder.follow.setSelected(true);
                    else
                        viewHolder.follow.setSelected(false);
                    if (item.getAlbum().getUid().equals(UserHelper.getInstance().getUid()))
                        viewHolder.follow.setVisibility(View.GONE);
                } else
                    viewHolder.follow.setSelected(false);

                // Albums never show the recommend badge.
                viewHolder.imgNice.setVisibility(View.GONE);

                // Album descriptions get no at-user parsing. The text is set as it is, through
                // getContentStr.
                if (!StrUtils.isBlank(item.getAlbum().getDescription())) {
                    viewHolder.content.setVisibility(View.VISIBLE);
                    viewHolder.content.setVisibility(View.VISIBLE);
                    viewHolder.content.setText(StrUtils.getContentStr(item.getAlbum().getDescription()));
                } else
                    viewHolder.content.setVisibility(View.GONE);

                if (item.getAlbum().getIsLike() != null) {
                    if (item.getAlbum().getIsLike().equals("1")) {
                        viewHolder.like.setSelected(true);
                    } else
                        viewHolder.like.setSelected(false);
                } else
                    viewHolder.like.setSelected(false);

                // The album comment count is a string. It is hidden for null, for "" and for "0",
                // and shown as it is otherwise.
                if (item.getAlbum().getCommentCount() != null && !item.getAlbum().getCommentCount().equals("") && !item.getAlbum().getCommentCount().equals("0")) {
                    viewHolder.commentNumber.setVisibility(View.VISIBLE);
                    viewHolder.commentNumber.setText(item.getAlbum().getCommentCount() + "");
                } else
                    viewHolder.commentNumber.setVisibility(View.GONE);

                break;
            // Video rows hide the image and show the player, so only the outer container's ratio
            // is set here. The image's own ratio is left as it was.
            case 2:
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.video.setVisibility(View.VISIBLE);
                viewHolder.share.setVisibility(View.VISIBLE);
                viewHolder.albumDes.setVisibility(View.GONE);
                if (item.getVideoPost().getHeight() != 0 && item.getVideoPost().getWidth() != 0) {
                    viewHolder.dynamicRelativeLayout.setAspectRatio(item.getVideoPost().getWidth() / item.getVideoPost().getHeight());
                }
                // The cover is loaded into the player's thumbnail view with imageOptions, so it is
                // reset before loading and cached on disk only.
                ImageLoader.getInstance().displayImage(item.getVideoPost().getCoverPath(), viewHolder.video.thumbView, imageOptions);
                viewHolder.video.setUp(item.getVideoPost().getPath(), item.getVideoPost().getDuration().trim().equals("") ? 0 : item.getVideoPost().getDuration());
                // This is set through the JCVideoPlayerCustom class, not on this row's player, and
                // a new one is set each time a video row is bound. Of its callbacks, only
                // onClickStartThumb does anything.
                JCVideoPlayerCustom.setJcBuriedPointStandard(new JCBuriedPointStandard() {

                    @Override
                    public void onClickResume(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {

                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekPosition(String url, Object... objects) {

                    }


                    @Override
                    public void onAutoComplete(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStartThumb(String url, Object... objects) {
                        // Starting playback from the thumbnail reports a view for this url and the
                        // current user. Both the result and any error are ignored.
                        HttpClient.getInstance().videoCount(UserHelper.getInstance().getUid(), url)
                                .subscribe(new ActionRespone<String>() {
                                    @Override
                                    public void onNext(String s) {

                                    }

                                    @Override
                                    public void onError(Errors exception) {
                                    }
                                });
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {

                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {

                    }


                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {

                    }


                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {

                    }

                    @Override
                    public void onAutoCompleteFullscreen(String url, Object... objects) {

                    }
                });
                // Video rows take their time from createTime, where posts use timestamp and albums
                // use createtime.
                viewHolder.time.setText(DateUtil.compareDateTime(item.getVideoPost().getCreateTime()));

                if (CommonUtil.isVip(item.getVideoPost().getVipEndTime()))
                    viewHolder.imgAvatar.setVip(true);
                else
                    viewHolder.imgAvatar.setVip(false);

                if (CommonUtil.isVerified(item.getVideoPost().getVerifiedType()))
                    viewHolder.imgAvatar.setVertify(true);
                else
                    viewHolder.imgAvatar.setVertify(false);

                ImageLoader.getInstance().displayImage(item.getVideoPost().getAvatar(), viewHolder.imgAvatar, ImageLoadTool.optionsAvatar);
                viewHolder.userName.setText(item.getVideoPost().getNickName());
                viewHolder.follow.setVisibility(View.VISIBLE);

                // Unlike the post and album branches, the own-video check below runs whether or
                // not isFollowing is null.
                if (item.getVideoPost().getIsFollowing() != null && item.getVideoPost().getIsFollowing().equals("1")) {
                    viewHolder.follow.setSelected(true);
                } else
                    viewHolder.follow.setSelected(false);
                if (item.getVideoPost().getUid().equals(UserHelper.getInstance().getUid()))
                    viewHolder.follow.setVisibility(View.GONE);


                if (item.getVideoPost().getIsRecommend().equals("1"))
                    viewHolder.imgNice.setVisibility(View.VISIBLE);
                else
                    viewHolder.imgNice.setVisibility(View.GONE);

                // Same at-user handling as for posts, applied to the video's content and at
                // fields.
                if (!StrUtils.isBlank(item.getVideoPost().getContent())) {
                    viewHolder.content.setVisibility(View.VISIBLE);
                    List<AtUser> atUsers = null;
                    try {
                        atUsers = gson.fromJson(item.getVideoPost().getAt(), new TypeToken<List<AtUser>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (atUsers != null && atUsers.size() > 0) {
                        viewHolder.content.setAtUser(atUsers);
                    }
                    viewHolder.content.setVisibility(View.VISIBLE);
                    viewHolder.content.setText(StrUtils.getContentStr(item.getVideoPost().getContent()));
                } else
                    viewHolder.content.setVisibility(View.GONE);


                if (item.getVideoPost().getIsLike() != null && item.getVideoPost().getIsLike().equals("1")) {
                    viewHolder.like.setSelected(true);
                } else
                    viewHolder.like.setSelected(false);

                viewHolder.eye.setVisibility(View.VISIBLE);
                // As with posts, the view count comes from the entity, not from the video.
                viewHolder.eye.setText(CommonUtil.parseEye(item.getViewCount()));
                // A comment count of 0 hides the counter.
                if (item.getVideoPost().getCommentNum() != 0) {
                    viewHolder.commentNumber.setVisibility(View.VISIBLE);
                    viewHolder.commentNumber.setText(item.getVideoPost().getCommentNum() + "");
                } else
                    viewHolder.commentNumber.setVisibility(View.GONE);


                break;
        }


        // The name and the avatar both open the author's profile, taking the uid from the
        // sub-object for the target type. JCVideoPlayer.releaseAllVideos() runs after the screen is started.
        viewHolder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getTargetType()) {
                    case 0:
                        UIhelper.startUserDetailsAct(context, item.getPost().getUid());
                        break;
                    case 1:
                        UIhelper.startUserDetailsAct(context, item.getAlbum().getUid());
                        break;
                    case 2:
                        UIhelper.startUserDetailsAct(context, item.getVideoPost().getUid());
                        break;
                }
                JCVideoPlayer.releaseAllVideos();
            }
        });
        viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getTargetType()) {
                    case 0:
                        UIhelper.startUserDetailsAct(context, item.getPost().getUid());
                        break;
                    case 1:
                        UIhelper.startUserDetailsAct(context, item.getAlbum().getUid());
                        break;
                    case 2:
                        UIhelper.startUserDetailsAct(context, item.getVideoPost().getUid());
                        break;
                }
                JCVideoPlayer.releaseAllVideos();
            }
        });

        // The network check comes first, so no local change happens while offline. The flag on
        // this entry's sub-object and the button flip together, then the LikeView sends the follow
        // or unfollow for the author's uid. Other entries by the same author keep their old flag
        // until they are reloaded.
        viewHolder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.checkNetState(context)) {
                    ToastUtil.showNotNetwork(context);
                    return;
                }
                switch (item.getTargetType()) {
                    case 0:
                        if (item.getPost().getIsFollowing().equals("1")) {
                            item.getPost().setIsFollowing("0");
                            holderCopy.follow.setSelected(false);
                            holderCopy.follow.unfollowUser(item.getPost().getUid());
                        } else {
                            item.getPost().setIsFollowing("1");
                            holderCopy.follow.setSelected(true);
                            holderCopy.follow.followUser(item.getPost().getUid());
                        }
                        break;
                    case 1:
                        if (item.getAlbum().getIsFollowing().equals("1")) {
                            item.getAlbum().setIsFollowing("0");
                            holderCopy.follow.setSelected(false);
                            holderCopy.follow.unfollowUser(item.getAlbum().getUid());
                        } else {
                            item.getAlbum().setIsFollowing("1");
                            holderCopy.follow.setSelected(true);
                            holderCopy.follow.followUser(item.getAlbum().getUid());
                        }
                        break;
                    case 2:
                        if (item.getVideoPost().getIsFollowing().equals("1")) {
                            item.getVideoPost().setIsFollowing("0");
                            holderCopy.follow.setSelected(false);
                            holderCopy.follow.unfollowUser(item.getVideoPost().getUid());
                        } else {
                            item.getVideoPost().setIsFollowing("1");
                            holderCopy.follow.setSelected(true);
                            holderCopy.follow.followUser(item.getVideoPost().getUid());
                        }
                        break;

                }
            }
        });

        // Tapping the text opens detail. A post or video becomes a one-entry PostList started at
        // index 0: a post is (postId, 0) and a video is (vpId, 1). An album opens
        // AlbumDetailActivity with an AlbumBean that only has its albumId set. Players are
        // released after the screen is started.
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getTargetType()) {
                    case 0:
                        ArrayList<PostList.Post> postlist = new ArrayList<PostList.Post>();
                        postlist.add(new PostList.Post(item.getPost().getPostId(), 0));
                        PostList postList = new PostList(postlist, 0);
                        PostDetailActivity.start2((Activity) context, postList);
                        break;
                    case 1:
                        AlbumBean albumBean = new AlbumBean();
                        albumBean.setAlbumId(item.getAlbum().getAlbumId());
                        AlbumDetailActivity.start((Activity) context, albumBean);
                        break;
                    case 2:
                        ArrayList<PostList.Post> postlist2 = new ArrayList<PostList.Post>();
                        postlist2.add(new PostList.Post(item.getVideoPost().getVpId(), 1));
                        PostList mpostList2 = new PostList(postlist2, 0);
                        PostDetailActivity.start2((Activity) context, mpostList2);
                        break;
                }
                JCVideoPlayer.releaseAllVideos();

            }
        });

        // These two views are hidden on every row of this adapter, whatever the type.
        viewHolder.activitytitle.setVisibility(View.GONE);
        viewHolder.from.setVisibility(View.GONE);
        // Likes are optimistic. The network check comes first, then the local flag, count and
        // button change, and only then is the request sent. sendLike and sendUnlike ignore the
        // response; a failed request is shown and its local change undone.
        viewHolder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getTargetType()) {
                    case 0:
                        // A null isLike takes the like branch, so the first tap on an entry with
                        // no flag counts as a like.
                        if (item.getPost().getIsLike() != null && item.getPost().getIsLike().equals("1")) {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.getPost().setIsLike("0");
                            // Unliking subtracts 1 from likeNum, as liking adds 1 to it.
                            item.setLikeNum(item.getLikeNum() - 1);
                            holderCopy.like.setSelected(false);
                            sendUnlike(item);
                            // Unliking shows the broken-heart overlay and starts its animation.
                            // onAnimationEnd, defined further down in getView, hides the overlay
                            // again.
                            holderCopy.broken.setVisibility(View.VISIBLE);
                            holderCopy.brokenAnimation.start();
                            // Run after setLikeNum, so the label shows the new count. When the
                            // count falls to 0 the label is hidden.
                            updateLikeNumber(holderCopy, item);
                        } else {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.setLikeNum(item.getLikeNum() + 1);
                            item.getPost().setIsLike("1");
                            // Liking starts the periscope animation, and unliking shows the broken
                            // heart instead.
                            holderCopy.periscope.addFavor();
                            holderCopy.like.setSelected(true);
                            sendLike(item);
                            updateLikeNumber(holderCopy, item);
                        }
                        break;
                    case 1:
                        if (item.getAlbum().getIsLike() != null && item.getAlbum().getIsLike().equals("1")) {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.getAlbum().setIsLike("0");
                            item.setLikeNum(item.getLikeNum() - 1);
                            holderCopy.like.setSelected(false);
                            sendUnlike(item);
                            holderCopy.broken.setVisibility(View.VISIBLE);
                            holderCopy.brokenAnimation.start();
                            updateLikeNumber(holderCopy, item);
                        } else {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.setLikeNum(item.getLikeNum() + 1);
                            item.getAlbum().setIsLike("1");
                            holderCopy.periscope.addFavor();
                            holderCopy.like.setSelected(true);
                            sendLike(item);
                            updateLikeNumber(holderCopy, item);
                        }
                        break;
                    case 2:
                        // Video entries compare isLike directly, so this branch expects the flag
                        // to be set.
                        if (item.getVideoPost().getIsLike().equals("1")) {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.getVideoPost().setIsLike("0");
                            item.setLikeNum(item.getLikeNum() - 1);
                            holderCopy.like.setSelected(false);
                            sendUnlike(item);
                            holderCopy.broken.setVisibility(View.VISIBLE);
                            holderCopy.brokenAnimation.start();
                            updateLikeNumber(holderCopy, item);
                        } else {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.setLikeNum(item.getLikeNum() + 1);
                            item.getVideoPost().setIsLike("1");
                            holderCopy.periscope.addFavor();
                            holderCopy.like.setSelected(true);

                            sendLike(item);
                            updateLikeNumber(holderCopy, item);
                        }
                        break;
                }
            }
        });
        // Single tap opens the same detail screens as tapping the text. Double tap toggles the
        // like through the same steps as the like button, apart from the null checks on isLike.
        viewHolder.userPost.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
            @Override
            public void onSingleTap() {
                switch (item.getTargetType()) {
                    case 0:
                        ArrayList<PostList.Post> postlist = new ArrayList<PostList.Post>();
                        postlist.add(new PostList.Post(item.getPost().getPostId(), 0));
                        PostList postList = new PostList(postlist, 0);
                        PostDetailActivity.start2((Activity) context, postList);
                        break;
                    case 1:
                        AlbumBean albumBean = new AlbumBean();
                        albumBean.setAlbumId(item.getAlbum().getAlbumId());
                        AlbumDetailActivity.start((Activity) context, albumBean);
                        break;
                    case 2:
                        ArrayList<PostList.Post> postlist2 = new ArrayList<PostList.Post>();
                        postlist2.add(new PostList.Post(item.getVideoPost().getVpId(), 1));
                        PostList mpostList2 = new PostList(postlist2, 0);
                        PostDetailActivity.start2((Activity) context, mpostList2);
                        break;
                }
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onDoubleTap() {
                switch (item.getTargetType()) {
                    case 0:
                        if (item.getPost().getIsLike().equals("1")) {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.getPost().setIsLike("0");
                            item.setLikeNum(item.getLikeNum() - 1);
                            holderCopy.like.setSelected(false);
                            sendUnlike(item);
                            holderCopy.broken.setVisibility(View.VISIBLE);
                            holderCopy.brokenAnimation.start();
                            updateLikeNumber(holderCopy, item);
                        } else {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.setLikeNum(item.getLikeNum() + 1);
                            holderCopy.periscope.addFavor();
                            item.getPost().setIsLike("1");
                            holderCopy.like.setSelected(true);
                            sendLike(item);
                            updateLikeNumber(holderCopy, item);
                        }
                        break;
                    case 1:
                        if (item.getAlbum().getIsLike() != null && item.getAlbum().getIsLike().equals("1")) {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.getAlbum().setIsLike("0");
                            item.setLikeNum(item.getLikeNum() - 1);
                            holderCopy.like.setSelected(false);
                            sendUnlike(item);
                            holderCopy.broken.setVisibility(View.VISIBLE);
                            holderCopy.brokenAnimation.start();
                            updateLikeNumber(holderCopy, item);
                        } else {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.setLikeNum(item.getLikeNum() + 1);
                            holderCopy.periscope.addFavor();
                            item.getAlbum().setIsLike("1");
                            holderCopy.like.setSelected(true);
                            sendLike(item);
                            updateLikeNumber(holderCopy, item);
                        }
                        break;
                    case 2:
                        if (item.getVideoPost().getIsLike().equals("1")) {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.getVideoPost().setIsLike("0");
                            item.setLikeNum(item.getLikeNum() - 1);
                            holderCopy.like.setSelected(false);
                            sendUnlike(item);
                            holderCopy.broken.setVisibility(View.VISIBLE);
                            holderCopy.brokenAnimation.start();
                            updateLikeNumber(holderCopy, item);
                        } else {
                            if (!CommonUtil.checkNetState(context)) {
                                ToastUtil.show(context, context.getString(R.string.no_net));
                                return;
                            }
                            item.setLikeNum(item.getLikeNum() + 1);
                            holderCopy.periscope.addFavor();
                            item.getVideoPost().setIsLike("1");
                            holderCopy.like.setSelected(true);

                            sendLike(item);
                            updateLikeNumber(holderCopy, item);
                        }
                        break;
                }
            }
        });
        // Share goes only to the external listener, with the entry. The tapped view is passed on
        // but not used.
        viewHolder.share.setOnClickListener((View v) -> {
            notifyItemClick(item, v);
        });
        // A new animation is made on each bind and replaces the holder's previous one. The like
        // handlers read it through holderCopy when tapped, so they start this one even though it
        // is created after they are attached.
        viewHolder.brokenAnimation = new CustomAnimationDrawableNew((AnimationDrawable) context.getResources().getDrawable(R.drawable.heart_broken)) {
            @Override
            public void onAnimationEnd() {
                holderCopy.broken.setVisibility(View.GONE);
            }

        };
        // buildPostData always returns a new PostData, so displayContentData runs on every bind.
        // For an unknown type it gets a PostData with nothing set.
        PostData postData = buildPostData(item);
        if (postData != null) {
            viewHolder.concernComment.displayContentData(postData);
        }
        // The broken-heart ImageView shows the animation as its background, and
        // brokenAnimation.start() in the like handlers plays it.
        viewHolder.broken.setBackgroundDrawable(viewHolder.brokenAnimation);
        // The raw count is written first. updateLikeNumber then hides the label when the count is
        // 0 or less.
        viewHolder.likeNumber.setText(item.getLikeNum() + "");
        updateLikeNumber(holderCopy, item);
        viewHolder.activitytitle.setVisibility(View.GONE);
        return view;
    }

    /**
     * Turns an entry into the PostData that ConcernComment displays. Videos get target type 1 with
     * their comment list, comment count and vpId. Posts get type 0 with their comment list, count
     * and postId. Albums also get type 0, with no comment list and the albumId used as postId. Any
     * other type returns a PostData with nothing set.
     */
    public final PostData buildPostData(ParticipantEntity item) {
        PostData postData = new PostData();
        if (item.getTargetType() == 2) {
            postData.setTargetIype(Integer.parseInt("1"));
            PostData.VideoPostEntity videoPostEntity = new PostData.VideoPostEntity();
            videoPostEntity.setCommentList(item.getVideoPost().getCommentList());
            videoPostEntity.setCommentNum(item.getVideoPost().getCommentNum());
            videoPostEntity.setVpId(item.getVideoPost().getVpId());
            postData.setVideoPost(videoPostEntity);
        } else if (item.getTargetType() == 0) {
            postData.setTargetIype(Integer.parseInt("0"));
            PostData.PostEntity postEntity = new PostData.PostEntity();
            postEntity.setCommentList(item.getPost().getCommentList());
            postEntity.setCommentCount(item.getPost().getCommentCount());
            postEntity.setPostId(item.getPost().getPostId());
            postData.setPost(postEntity);
        } else if (item.getTargetType() == 1) {
            postData.setTargetIype(Integer.parseInt("0"));
            PostData.PostEntity postEntity = new PostData.PostEntity();
            postEntity.setCommentList(null);
            // A null or empty album comment count counts as 0, as the row's count display treats it.
            postEntity.setCommentCount(item.getAlbum().getCommentCount() == null || item.getAlbum().getCommentCount().equals("") ? 0 : Integer.parseInt(item.getAlbum().getCommentCount()));
            postEntity.setPostId(item.getAlbum().getAlbumId());
            postData.setPost(postEntity);
        }
        return postData;
    }

    /**
     * Fire-and-forget like request. Videos go to videolike with the id as a string. Posts and
     * albums go to like with type "0" and "2" respectively, plus the owner's uid. Responses are
     * ignored, errors undo the like (undoLike), and types other than 0 to 2 send nothing.
     */
    public final void sendLike(ParticipantEntity item) {
        // The video id is turned into a string by concatenation with "" before it is sent.
        if (item.getTargetType() == 2) {
            HttpClient.getInstance().videolike("" + item.getVideoPost().getVpId())
                    .subscribe(new ActionRespone<NoneResponse>() {
                        @Override
                        public void onNext(NoneResponse r) {
                        }

                        @Override
                        public void onError(Errors exception) {
                            undoLike(item, true, exception);
                        }
                    });
        } else {
            if (item.getTargetType() == 0) {
                HttpClient.getInstance().like(item.getPost().getPostId(), "0", item.getPost().getUid())
                        .subscribe(new ActionRespone<String>() {
                            @Override
                            public void onNext(String t) {
                            }

                            @Override
                            public void onError(Errors exception) {
                                undoLike(item, true, exception);
                            }
                        });
            } else if (item.getTargetType() == 1) {
                HttpClient.getInstance().like(item.getAlbum().getAlbumId(), "2", item.getAlbum().getUid())
                        .subscribe(new ActionRespone<String>() {
                            @Override
                            public void onNext(String t) {
                            }

                            @Override
                            public void onError(Errors exception) {
                                undoLike(item, true, exception);
                            }
                        });
            }
        }
    }

    /**
     * Sets the like label from the entity's count. For example, liking an entry at 0 gives 1,
     * which shows "1". Unliking back to 0 sets "0" and hides the label. A count below zero is also
     * hidden.
     */
    public final void updateLikeNumber(ViewHolder holder, ParticipantEntity item) {
        if (item.getLikeNum() > 0) {
            holder.likeNumber.setVisibility(View.VISIBLE);
            holder.likeNumber.setText(item.getLikeNum() + "");
        } else {
            holder.likeNumber.setText("0");
            holder.likeNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of sendLike using videounlike and unLike, with the same type codes, ignored results
     * and undone errors.
     */
    public final void sendUnlike(ParticipantEntity item) {
        if (item.getTargetType() == 2) {
            HttpClient.getInstance().videounlike("" + item.getVideoPost().getVpId())
                    .subscribe(new ActionRespone<NoneResponse>() {
                        @Override
                        public void onNext(NoneResponse r) {
                        }

                        @Override
                        public void onError(Errors exception) {
                            undoLike(item, false, exception);
                        }
                    });
        } else {
            if (item.getTargetType() == 0) {
                HttpClient.getInstance().unLike(item.getPost().getPostId(), "0", item.getPost().getUid())
                        .subscribe(new ActionRespone<String>() {
                            @Override
                            public void onNext(String t) {
                            }

                            @Override
                            public void onError(Errors exception) {
                                undoLike(item, false, exception);
                            }
                        });
            } else if (item.getTargetType() == 1) {
                HttpClient.getInstance().unLike(item.getAlbum().getAlbumId(), "2", item.getAlbum().getUid())
                        .subscribe(new ActionRespone<String>() {
                            @Override
                            public void onNext(String t) {
                            }

                            @Override
                            public void onError(Errors exception) {
                                undoLike(item, false, exception);
                            }
                        });
            }
        }
    }

    /**
     * A like (liked) or unlike the server did not take: shows why and, unless the entry has been
     * tapped again since, puts back the flag and count the tap changed.
     */
    private void undoLike(ParticipantEntity item, boolean liked, Errors exception) {
        // The server's message is shown on every error, even when the local state is not changed
        // back.
        ToastUtil.show(context, exception.getResponeMessage());
        // For a failed like, now is "1" and before is "0". If the entry is still "1", it goes back
        // to "0" and likeNum drops by 1. If the user has unliked it since, the flag is "0",
        // nothing is reverted and the method returns early.
        String now = liked ? "1" : "0", before = liked ? "0" : "1";
        if (item.getTargetType() == 0 && now.equals(item.getPost().getIsLike())) {
            item.getPost().setIsLike(before);
        } else if (item.getTargetType() == 1 && now.equals(item.getAlbum().getIsLike())) {
            item.getAlbum().setIsLike(before);
        } else if (item.getTargetType() == 2 && now.equals(item.getVideoPost().getIsLike())) {
            item.getVideoPost().setIsLike(before);
        } else {
            return;
        }
        // The count moves the opposite way to the tap: minus 1 after a failed like, plus 1 after a
        // failed unlike.
        item.setLikeNum(item.getLikeNum() + (liked ? -1 : 1));
        // The holder the tap came from may now show another entry. A full refresh redraws every
        // visible row from the corrected entities instead.
        notifyDataSetChanged();
    }

    /**
     * Forwards the entry only when a listener has been set.
     */
    private void notifyItemClick(ParticipantEntity item, View v) {
        if (itemClickListener != null) itemClickListener.onItemClick(item);
    }

    /**
     * Replaces any earlier listener. Passing null turns share forwarding off.
     */
    public void setOnListItemClickListener(OnListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder {
        @BindView(R.id.image)
        public DynamicLoadingLayout image;
        @BindView(R.id.dynamicRelativeLayout)
        public DynamicRelativeLayout dynamicRelativeLayout;
        @BindView(R.id.video)
        public JCVideoPlayerCustom video;
        @BindView(R.id.img_nice)
        public ImageView imgNice;
        @BindView(R.id.from)
        public TextView from;
        @BindView(R.id.content)
        public TagTextview content;
        @BindView(R.id.like_number)
        public TextView likeNumber;
        @BindView(R.id.comment_number)
        public TextView commentNumber;
        @BindView(R.id.like)
        public ImageView like;
        @BindView(R.id.comment)
        public ImageView comment;
        @BindView(R.id.share)
        public ImageView share;
        @BindView(R.id.periscope)
        public FavorLayout periscope;
        @BindView(R.id.broken)
        public ImageView broken;
        @BindView(R.id.activitytitle)
        public TextView activitytitle;
        @BindView(R.id.user_post)
        public DoubleClickRelativeLayout userPost;

        @BindView(R.id.recomend_line)
        public LinearLayout recomendLine;

        @BindView(R.id.recomend_avatar)
        public CircleImageView recomendAvatar;
        @BindView(R.id.recomend_username)
        public TextView recomendUsername;
        @BindView(R.id.recomend_source)
        public TextView recomendSource;
        @BindView(R.id.recomend_follow)
        public LikeView recomendFollow;

        @BindView(R.id.img_avatar)
        public VertifyImageView imgAvatar;
        @BindView(R.id.userName)
        public TextView userName;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.follow)
        public LikeView follow;

        @BindView(R.id.user_line)
        public RelativeLayout userLine;
        @BindView(R.id.album_des)
        public LinearLayout albumDes;
        @BindView(R.id.album_title)
        public TextView albumTitle;
        @BindView(R.id.album_imagenum)
        public TextView imagenum;
        @BindView(R.id.eye)
        public TextView eye;
        /**
         * Rebuilt on every getView, and read by the like and double-tap handlers when they run.
         */
        public CustomAnimationDrawableNew brokenAnimation;
        /**
         * Created once, when the row view is first inflated, and reused for each entry the row
         * shows afterwards.
         */
        public ConcernComment concernComment;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the entry whose share button was tapped.
     */
    public interface OnListItemClickListener {
        void onItemClick(ParticipantEntity post);
    }
}
