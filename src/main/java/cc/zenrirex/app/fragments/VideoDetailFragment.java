/*
 * Shows one video post with its like avatars and a paged comment list, and loads the post only
 * once both the view exists and the fragment is visible to the user. loadDataIfReady is reached
 * from onCreateView and setUserVisibleHint, and it calls getData. When the details arrive, getData
 * fills the header and then either fetches the first comment page or starts playback straight
 * away. Comment pages are fetched by cursor: lastCommentId holds the id of the last loaded
 * comment, and "0" means start over. Deleting a comment, liking and unliking change local state
 * first, and each request's error handler rolls that change back.
 */
package cc.zenrirex.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.PostDetailCommitAdapter;
import cc.zenrirex.app.fragments.home.FavorEvent;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.manager.home.vo.Like;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.post.CommentData;
import cc.zenrirex.app.model.post.ReplayComment;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.model.video.UserVideoDetails;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.header.PostDetailheader;
import cc.zenrirex.app.views.header.VideoPostDetailheader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreStickyListContainer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The header view calls back into this fragment through OnHeadClickLister, wired by
 * setHeadClickLister(this) in onViewCreated.
 */
public class VideoDetailFragment extends BasePostFragment implements PostDetailheader.OnHeadClickLister {

    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;
    @BindView(R.id.list)
    public StickyListHeadersListView list;
    @BindView(R.id.load_more)
    public LoadMoreStickyListContainer loadMore;

    /**
     * Stays null until getData succeeds, so the like, title and share methods check it first.
     */
    public UserVideoDetails videoDetails;

    public VideoPostDetailheader header;

    public PostDetailCommitAdapter commentAdapter;

    /**
     * The same list instance is given to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    public List<Comment> comments = new ArrayList<>();

    public String postId;

    public UserHelper userHelper;

    public OnPostDetailInteractionListener interactionListener;

    /**
     * Cursor sent to the comment request; getCommentData clears the list whenever it is "0", so
     * resetting it to "0" reloads from the first page.
     */
    public String lastCommentId = "0";

    /**
     * Comment being answered; sendComment sends its author's uid as the reply target, or "" when
     * this is null for a top-level comment.
     */
    public Comment replyComment;


    /**
     * Together with viewCreated and dataPending, this gates loadDataIfReady; both signals must be
     * true before any request is made.
     */
    public boolean visibleToUser = false;

    public boolean viewCreated = false;

    public boolean dataPending = true;

    /**
     * The post id travels through the arguments Bundle so it survives recreation, and onCreate
     * reads it back.
     */
    public static VideoDetailFragment newInstance(String postId) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString("postId", postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interaction listener; otherwise attaching fails
            // at once with a ClassCastException.
            interactionListener = (OnPostDetailInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            postId = getArguments().getString("postId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_post_detail, container, false);
        ButterKnife.bind(this, root);
        // The view is marked as created before the check, so a fragment that is already visible
        // starts loading here.
        viewCreated = true;
        loadDataIfReady();
        return root;
    }


    @Override
    public void onDestroy() {
        // Stops and releases all players before destruction so playback does not outlive the
        // screen.
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later network callbacks skip the host; most call sites check it for
        // null.
        interactionListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        header.resumeIfPaused();
    }

    @Override
    public void onPause() {
        super.onPause();
        header.pauseIfPlaying();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is built here rather than in onCreateView; onResume, onPause and the response
        // handlers all use it.
        header = new VideoPostDetailheader(getActivity());
        list.addHeaderView(header);
        header.setHeadClickLister(this);
        userHelper = UserHelper.getInstance();
        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(this::onLoadMore);
        commentAdapter = new PostDetailCommitAdapter(getActivity(), comments);
        list.setAdapter(commentAdapter);
        list.setOnTouchListener(this::onListTouch);
        // A click on a comment written by the current user does nothing; otherwise it becomes the
        // reply target, the host gets a reply-prefix tag with the author's name, and the keyboard
        // opens.
        commentAdapter.setOnCommentClickLister(new PostDetailCommitAdapter.OnCommentClickLister() {
            @Override
            public void onCommentClick(Comment comment) {
                if (!comment.getReplyUid().equals(UserHelper.getInstance().getUser().getUid())) {
                    replyComment = comment;
                    if (interactionListener != null) {
                        interactionListener.onTagClick(getString(R.string.emo_replay)
                                + comment.getReplyUName());
                        SoftInputUtil.showKeyBoard(mContext);
                    }
                }
            }

            @Override
            public void onCommentLongClick(Comment comment) {
                // Deleting is offered only to the comment's author or the video's owner, and only
                // while the network is available.
                if (comment.getReplyUid().equals(userHelper.getUid())
                        || videoDetails.getUid().equals(userHelper.getUid())) {
                    if (CommonUtil.checkNetState(mContext)) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setMessage(getString(R.string.delete_comment));
                        builder.setTitle(getString(R.string.tips));
                        builder.setPositiveButton(getString(R.string.ok), (di, i) -> {
                            di.dismiss();
                            // The count and the list change before the request is sent; if the
                            // request fails, the count is restored and the comments are reloaded.
                            videoDetails.setCommentNum(videoDetails.getCommentNum() - 1);
                            // The contains check keeps the list unchanged if the comment has
                            // already gone, for example after a reload.
                            if (comments.contains(comment)) {
                                comments.remove(comment);
                                commentAdapter.notifyDataSetChanged();
                            }
                            deleteComment(comment);

                        });
                        builder.setNegativeButton(getString(R.string.cancel), (di, i) -> {
                            di.dismiss();

                        });
                        builder.create().show();
                    } else {
                        ToastUtil.showNotNetwork(mContext);
                    }
                }

            }
        });
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(this::onErrorRetry);
    }


    /**
     * Any touch on the list tells the host to go back, which the host can use to close its input.
     * Returning false lets the list still scroll and handle clicks.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        if (interactionListener != null) {
            interactionListener.onBackClick();
        }
        return false;
    }

    private void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadComments();
    }

    private void onErrorRetry(View v) {
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        getData();
    }

    @Override
    public void setReplayComent(Comment comment) {
        this.replyComment = comment;
    }


    /**
     * Fetches the page after lastCommentId and appends it. For example, with the cursor at "0" the
     * list is cleared, 10 returned comments are added, and the cursor becomes the 10th comment's
     * id for the next load-more. An empty page passes false as the second argument to
     * loadMoreFinish, where a non-empty page passes true. Playback is started after every page
     * that arrives.
     */
    private void getCommentData() {
        bind(httpClient.videoCommentList(postId, lastCommentId),
                new ActionRespone<CommentData>() {
                    @Override
                    public void onNext(CommentData commentData) {
                        if (lastCommentId.equals("0")) {
                            comments.clear();
                        }
                        if (commentData.getList().size() > 0) {
                            comments.addAll(commentData.getList());
                            commentAdapter.notifyDataSetChanged();
                            lastCommentId = comments.get(comments.size() - 1)
                                    .getCommentId();
                            loadMore.loadMoreFinish(false, true);
                        } else {
                            loadMore.loadMoreFinish(false, false);
                        }
                        header.playVideoByNetwork();
                    }

                    @Override
                    public void onError(Errors error) {
                        toast(error.getResponeMessage());
                        // The error is shown both as a toast and in the load-more footer.
                        loadMore.loadMoreError(0, error.getResponeMessage());
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            visibleToUser = true;
            loadDataIfReady();
        } else {
            visibleToUser = false;
        }
        // In a pager this hint can arrive before the view exists; loadDataIfReady then waits until
        // onCreateView.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The caller has already removed the comment and lowered the count. On failure the count is
     * raised again and the list is reloaded from the first page, which restores the removed row.
     */
    public void deleteComment(Comment comment) {
        if (CommonUtil.checkNetState(mContext)) {
            ActionRespone<String> respone =
                    new ActionRespone<String>() {
                        @Override
                        public void onNext(String s) {

                        }

                        @Override
                        public void onError(Errors error) {
                            toast(error.getResponeMessage());
                            videoDetails.setCommentNum(videoDetails.getCommentNum() + 1);
                            lastCommentId = "0";
                            getCommentData();
                        }
                    };
            bind(httpClient.deleteVideoComment(comment.getCommentId()), respone);
        } else {
            ToastUtil.showNotNetwork(mContext);
        }
    }

    /**
     * On success the view switches to content, and the header and adapter get the details.
     */
    private void getData() {
        bind(httpClient.userVideoDetails(postId), new ActionRespone<UserVideoDetails>() {
            @Override
            public void onNext(UserVideoDetails cardDetails) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                videoDetails = cardDetails;
                header.setUserVideoDetails(videoDetails);
                commentAdapter.setUserCardDetails(videoDetails.getCommentNum());
                commentAdapter.notifyDataSetChanged();
                // A reply target chosen before the details arrived reopens the keyboard.
                if (replyComment != null) {
                    SoftInputUtil.showKeyBoard(getActivity());
                }
                if (interactionListener != null) {
                    // The host receives the like state as 1 or 0 together with the post id.
                    interactionListener.onReplyClick(cardDetails.getIsLike() ? 1 : 0,
                            postId);
                }
                // With zero comments the comment request is skipped and playback starts here;
                // otherwise getCommentData starts it after the first page.
                if (videoDetails.getCommentNum() > 0) {
                    getCommentData();
                } else {
                    header.playVideoByNetwork();
                }
            }

            @Override
            public void onError(Errors error) {
                toast(error.getResponeMessage());
                // A deleted post or a closed account shows the empty state; any other error shows
                // the error view, whose click calls onErrorRetry.
                if (error.getStatus() == Errors.POST_DELETE
                        || error.getStatus() == Errors.ACCOUNT_OFF) {
                    multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    // Loads the details once, as soon as the view exists and the fragment is visible
    public final void loadDataIfReady() {
        // dataPending is cleared after the first call, so later visibility changes never reload;
        // retrying after a failure goes through onErrorRetry, which calls getData directly.
        if (dataPending && visibleToUser && viewCreated) {
            getData();
            dataPending = false;
        }
    }

    public final void loadComments() {
        getCommentData();
    }

    @Override
    public String getTitle() {
        if (videoDetails != null) {
            return videoDetails.getUid();
        }
        return null;
    }

    @Override
    public void onRewardSuccess() {
        if (interactionListener != null) {
            interactionListener.onLikeClick();
        }
    }

    public String getPostId() {
        return postId;
    }

    @Override
    public String getPostId2() {
        return this.postId;
    }

    /**
     * Returns 1 when the loaded video is liked, and 0 when it is not liked or the details are not
     * loaded.
     */
    @Override
    public int getCommentCount() {
        if (videoDetails != null && videoDetails.getIsLike()) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getType() {
        return "video";
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Does nothing before the details load. Otherwise the flag, the FavorEvent and the avatar list
     * change at once and the request is sent; likeVideo and unlikeVideo undo these steps if the
     * request fails.
     */
    @Override
    public void setLiked(boolean isLink) {
        if (videoDetails == null) {
            return;
        }
        if (videoDetails != null) {
            videoDetails.setIsLike(isLink);
            if (isLink) {
                FavorEvent event = new FavorEvent(true, 0, 2);
                EventBus.getDefault().post(event);
                likeVideo(postId);
            } else {
                FavorEvent event = new FavorEvent(false, 0, 2);
                EventBus.getDefault().post(event);
                unlikeVideo(postId);
            }

        }
        updateLikeState(isLink);
    }

    /**
     * A like puts the current user's entry first and adds one to the count (5 becomes 6). An
     * unlike removes every entry with the user's uid and subtracts exactly one, however many
     * entries matched. The header then redraws the avatars.
     */
    public void updateLikeState(boolean isLike) {
        if (videoDetails != null) {
            List<Like> likes = videoDetails.getLikeUsers();
            if (isLike) {
                likes.add(0,
                        new Like(UserHelper.getInstance().getUid(), UserHelper
                                .getInstance().getUser().getAvatar(),
                                UserHelper.getInstance().getUser().getVipEndTime(), UserHelper.getInstance().getUser().getIsWbVerified()+""));
                videoDetails.setLikeNum(videoDetails.getLikeNum() + 1);
            } else {
                try {
                    Iterator<Like> it = likes.iterator();
                    while (it.hasNext()) {
                        Like u = it.next();
                        if (u.getUid().equals(UserHelper.getInstance().getUid())) {
                            it.remove();
                        }
                    }
                } catch (Exception e) {
                }
                videoDetails.setLikeNum(videoDetails.getLikeNum() - 1);
            }
            header.updateLikeAvatars();
        } else {
            toast("(>m<)...");
        }
    }

    @Override
    public ShareData getShareData() {
        // Share data is available only after the details load; the cover path serves as both the
        // preview and the image URL, and the post id goes in the extra field.
        if (videoDetails == null) {
            return null;
        }
        ShareData shareData =
                new ShareData(getString(R.string.zujifotoplace),
                        this.videoDetails.getVideoText(),
                        CommonUtil.getVideoShareUrl(postId),
                        EShareType.VIDEO_POST,
                        videoDetails.getCoverPath());
        shareData.setImageUrl(this.videoDetails.getCoverPath());
        shareData.setUserId(this.videoDetails.getUid());
        shareData.setExtra(postId);
        shareData.setUserName(this.videoDetails.getUserName());
        return shareData;
    }

    @Override
    public void onWaterMarkDenied(boolean isImage) {

    }

    @Override
    public void sendComment(String content, List<AtUser> ats) {
        // The mentioned users are sent as a JSON string, and the same string is stored on the
        // local copy of the comment.
        String at = GsonUtils.newInstance().toJson(ats);
        bind(httpClient.newVideoComment(this.postId, replyComment == null ? "" :
                        replyComment.getReplyUid(), content, at),
                new ActionRespone<ReplayComment>() {
                    @Override
                    public void onNext(ReplayComment replayComment) {
                        if (interactionListener != null) {
                            interactionListener.onBackClick();
                        }
                        // On success the new comment is built locally from the current user's
                        // profile instead of being refetched, and the reply target's name is added
                        // when there is one.
                        Comment comment = new Comment();
                        comment.setReplyUid(UserHelper.getInstance().getUser().getUid());
                        comment.setReplyUName(UserHelper.getInstance().getUser().getNickName());
                        comment.setReplyUAvatar(UserHelper.getInstance().getUser().getAvatar());
                        comment.setVipEndTime(UserHelper.getInstance().getUser().getVipEndTime());
                        comment.setText(content);
                        if (replyComment != null) {
                            comment.setRepliedUName(replyComment.getReplyUName());
                        }
                        comment.setTimestamp(DateUtil.getCurrentTime());
                        comment.setAt(at);
                        // It goes in at the top; lastCommentId is left alone because it tracks the
                        // end of the list for paging.
                        comments.add(0, comment);
                        videoDetails.setCommentNum(videoDetails.getCommentNum() + 1);
                        header.updateCommentView();
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Errors error) {
                        toast(error
                                .getResponeMessage());
                    }
                });
    }

    /**
     * On failure the like is undone in the same places setLiked changed it: the flag, a
     * FavorEvent, the avatar list and count, and the host's state, set to 0.
     */
    public final void likeVideo(String postId) {
        bind(httpClient.videoLike(postId), new ActionRespone<String>() {
            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Errors error) {
                toast(error.getResponeMessage());
                videoDetails.setIsLike(false);
                EventBus.getDefault().post(new FavorEvent(false, 0, 2));
                updateLikeState(false);
                if (interactionListener != null) {
                    interactionListener.onReplyClick(0, postId);
                }
            }
        });
    }

    /**
     * Mirrors likeVideo: a failed unlike restores the liked state everywhere and reports 1 to the
     * host.
     */
    public final void unlikeVideo(String postId) {
        bind(httpClient.unVideoLike(postId), new ActionRespone<String>() {
            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Errors error) {
                toast(error.getResponeMessage());
                videoDetails.setIsLike(true);
                EventBus.getDefault().post(new FavorEvent(true, 0, 2));
                updateLikeState(true);
                if (interactionListener != null) {
                    interactionListener.onReplyClick(1, postId);
                }
            }
        });
    }
}
