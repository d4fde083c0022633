/*
 * Shows one post and its comment thread. The post id from the fragment arguments drives a
 * post-detail request whose result fills a list header, and when the post has comments, the
 * comment list is then loaded page by page, keyed on the id of the last loaded comment. Likes,
 * sent comments and deletes change the cached UserCardDetails, the comment list and the header
 * straight away, and a failed like, unlike or delete request undoes that change. The host activity
 * must implement OnPostDetailInteractionListener, and the fragment is registered on the default
 * EventBus from view creation until view destruction.
 */
package cc.zenrirex.app.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.event.PostCoinBuyEvent;
import cc.zenrirex.app.model.post.CommentData;
import cc.zenrirex.app.model.post.ReplayComment;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.header.PostDetailheader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreStickyListContainer;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PostDetailFragment extends BasePostFragment
    implements PostDetailheader.OnHeadClickLister {

  @BindView(R.id.multiStateView)
  public MultiStateView multiStateView;
  @BindView(R.id.list)
  public StickyListHeadersListView list;
  @BindView(R.id.load_more)
  public LoadMoreStickyListContainer loadMore;
  public String postId;
  /**
   * Null until the post-detail request succeeds, so most methods below check it before use.
   */
  public UserCardDetails cardDetails;
  public BasePostFragment.OnPostDetailInteractionListener listener;
  /**
   * The list handed to the comment adapter; every change to it here is followed by
   * notifyDataSetChanged.
   */
  public List<Comment> comments = new ArrayList<>();
  public PostDetailCommitAdapter commentAdapter;
  // Id of the last loaded comment, "0" loads the first page
  public String lastCommentId = "0";
  public PostDetailheader headerView;
  public UserHelper userHelper;
  /**
   * The comment being answered; null means a new comment goes to the post itself. sendComment uses
   * it to pick the reply target's uid.
   */
  public Comment replyComment;

  /**
   * Used by the error view's click listener; it puts the spinner back and repeats the whole
   * post-detail request.
   */
  private void retryLoad(View view) {
    multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    getData();
  }

  /**
   * The id is stored under "postId" so onCreate can read it back, including after the system
   * recreates the fragment.
   */
  public static PostDetailFragment newInstance(String posid) {
    PostDetailFragment fragment = new PostDetailFragment();
    Bundle args = new Bundle();
    args.putString("postId", posid);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Loads the page of comments after lastCommentId. reloadComments does not reset that id, so each
   * load-more request fetches the next page.
   */
  private void getCommentData() {

    bind(httpClient.commentList(postId, lastCommentId, "0"),
        new ActionRespone<CommentData>() {
          @Override
          public void onNext(CommentData commentData) {
            // For the first page the list is emptied before the new items are added, so stale
            // comments never mix with a fresh first page.
            if (lastCommentId.equals("0")) {
              comments.clear();
            }
            // The second argument to loadMoreFinish is true when this page had items and false
            // when it was empty, which ends paging.
            if (commentData.getList().size() > 0) {
              comments.addAll(commentData.getList());
              commentAdapter.notifyDataSetChanged();
              // Example: after a page whose last comment has id "c40", the next request asks for
              // comments after "c40".
              lastCommentId = comments.get(comments.size() - 1).getCommentId();
              loadMore.loadMoreFinish(false, true);
            } else {
              loadMore.loadMoreFinish(false, false);
            }
          }

          @Override
          public void onError(Errors errors) {
            toast(errors.getResponeMessage());
            loadMore.loadMoreError(0, errors.getResponeMessage());
          }
        }
    );
  }

  /**
   * On success it fills the header and adapter from the post, then loads comments only if the post
   * reports a count above zero, so a post without comments makes no comment request.
   */
  private void getData() {
    bind(httpClient.postDetail(postId),
        new ActionRespone<UserCardDetails>() {
          @Override
          public void onNext(UserCardDetails userCardDetails) {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            cardDetails = userCardDetails;
            headerView.setUserCardDetails(userCardDetails);
            commentAdapter.setUserCardDetails(cardDetails.getCommentCount());
            commentAdapter.notifyDataSetChanged();
            // A reply target chosen before the details arrived gets the keyboard as soon as the
            // post is shown.
            if (replyComment != null) {
              SoftInputUtil.showKeyBoard(getActivity());
            }
            if(listener!=null){
              listener.onReplyClick(cardDetails.getIsLiking(),postId);
            }
            if (cardDetails.getCommentCount() > 0) {
              getCommentData();
            }
          }

          @Override
          public void onError(Errors errors) {
            // A deleted post or a closed account shows the empty state rather than the error view,
            // which retries on click.
            if (errors.getStatus() == Errors.POST_DELETE || errors.getStatus() == Errors.ACCOUNT_OFF) {
              multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            } else {
              multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }
          }
        }
    );
  }

  /**
   * Gives the post owner's uid, or null while the details are not loaded yet.
   */
  @Override
  public String getTitle() {
    if (cardDetails != null) {
      return cardDetails.getUid();
    } else {
      return null;
    }

  }

  @Override
  public String getType() {
    return "post";
  }

  /**
   * Only sends the request. confirmDelete has already removed the comment and lowered the count,
   * and a failed response puts both back.
   */
  public void deleteComment(Comment comment) {
    if (CommonUtil.checkNetState(mContext)) {
      // The post id is turned into a string by concatenating it with "", and "0" is passed as the
      // middle argument.
      bind(httpClient.delComment(comment.getCommentId(), "0", cardDetails.getId() + ""),
          new ActionRespone<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Errors errors) {
              toast(errors.getResponeMessage());
              // The count goes back up on every failure, but the comment is re-inserted only if it
              // is missing, at the top of the list rather than at its old place.
              cardDetails.setCommentCount(cardDetails.getCommentCount() + 1);
              if (!comments.contains(comment)) {
                comments.add(0, comment);
                commentAdapter.notifyDataSetChanged();
              }
            }
          });
    } else {
      ToastUtil.showNotNetwork(mContext);
    }
  }

  /**
   * Subscribes through HttpClient directly rather than through bind. Success needs no action,
   * because setLiked already applied the like.
   */
  public final void likePost(String postId, String uid) {
    HttpClient.getInstance()
        .like(postId, "0", uid)
        .subscribe(
            new ActionRespone<String>() {
              @Override
              public void onNext(String s) {}

              @Override
              public void onError(Errors errors) {
                // The rollback runs only while the post is still marked liked, so a failure that
                // arrives after the user has already unliked it changes nothing.
                if (cardDetails != null && cardDetails.getIsLiking() == 1) {
                  cardDetails.setIsLiking(0);
                  EventBus.getDefault().post(new FavorEvent(false, 0, 0));
                  updateLikes(false);
                  if (listener != null) {
                    listener.onReplyClick(cardDetails.getIsLiking(), postId);
                  }
                }
              }
            });
  }

  public final void reloadComments() {
    getCommentData();
  }

  /**
   * Keeps the like count and the header's like list in step with the current user's choice; it
   * does not touch the isLiking flag.
   */
  public void updateLikes(boolean like) {
    if (cardDetails != null) {
      List<Like> likes = cardDetails.getLikes();
      if (like) {
        cardDetails.setLikeCount(cardDetails.getLikeCount() + 1);
        likes.add(0,
            new Like(UserHelper.getInstance().getUid(),
                UserHelper.getInstance().getUser().getAvatar(),
                UserHelper.getInstance().getUser().getVipEndTime(),
                UserHelper.getInstance().getUser().getIsWbVerified() + ""));
      } else {
        // Every like entry with the current user's uid is removed, and any exception while
        // iterating is ignored.
        try {
          Iterator<Like> iterator = likes.iterator();
          while (iterator.hasNext()) {
            Like like1 = iterator.next();
            if (like1.getUid().equals(UserHelper.getInstance().getUid())) {
              iterator.remove();
            }
          }
        } catch (Exception ignored) {

        }
        // The count drops by one even when no matching entry was found.
        cardDetails.setLikeCount(cardDetails.getLikeCount() - 1);
      }
      headerView.updateLikeList();

    } else {
      // Reached when there are no post details yet to update.
      toast("(>m<)...");
    }
  }

  /**
   * Works like likePost in reverse: a failure restores the like only while the post is still
   * marked unliked.
   */
  public final void unlikePost(String postId, String uid) {
    HttpClient.getInstance().unLike(postId, "0", uid)
        .subscribe(
            new ActionRespone<String>() {
              @Override
              public void onNext(String s) {}

              @Override
              public void onError(Errors errors) {
                if (cardDetails != null && cardDetails.getIsLiking() == 0) {
                  cardDetails.setIsLiking(1);
                  EventBus.getDefault().post(new FavorEvent(true, 0, 0));
                  updateLikes(true);
                  if (listener != null) {
                    listener.onReplyClick(cardDetails.getIsLiking(), postId);
                  }
                }
              }
            });
  }

  public String getPostId() {
    return postId;
  }

  public UserCardDetails getUserCardDetails() {
    return cardDetails;
  }

  @Override
  public void onWaterMarkDenied(boolean denied) {
    if (listener != null) {
      listener.onFollowChanged(denied);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result is used only for request code 915 with RESULT_OK and a non-empty "imageUrl"
    // extra, and that URL is passed to the header to save.
    if (requestCode == 915
        && resultCode == Activity.RESULT_OK
        && !TextUtils.isEmpty(data.getStringExtra("imageUrl"))) {
      headerView.postSaveImage(data.getStringExtra("imageUrl"), true);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement the listener interface; any other activity makes the
      // fragment fail at attach time.
      listener = (BasePostFragment.OnPostDetailInteractionListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // postId stays null when the fragment was created without arguments.
      postId = getArguments().getString("postId");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_post_detail, container, false);
    ButterKnife.bind(this, view);
    // The check avoids registering twice, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the header and unregisters from EventBus, matching the registration made in
    // onCreateView.
    headerView.release();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * Delivered on the main thread; it marks the shown post as downloaded when a coin purchase for
   * the same post id arrives.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PostCoinBuyEvent event) {
    if (cardDetails != null && cardDetails.getId().equals(event.postId)) {
      cardDetails.setDownloaded(1);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The header is built and added to the list before the adapter is set, and the first request
    // runs only after everything is wired.
    headerView = new PostDetailheader(getActivity());
    headerView.setHeadClickLister(this);
    list.addHeaderView(headerView);
    userHelper = UserHelper.getInstance();
    loadMore.useDefaultFooter();
    // Scrolling to the footer loads the next page of comments.
    loadMore.setLoadMoreHandler(new LoadMoreHandler() {
      @Override
      public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        reloadComments();
      }
    });
    commentAdapter = new PostDetailCommitAdapter(getActivity(), comments);
    list.setAdapter(commentAdapter);
    // Every touch on the list notifies the listener's onBackClick; returning false leaves the
    // touch to the list, so it still scrolls and clicks.
    list.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (listener != null) {
          listener.onBackClick();
        }
        return false;
      }
    });
    commentAdapter.setOnCommentClickLister(
        new PostDetailCommitAdapter.OnCommentClickLister() {
          @Override public void onCommentClick(Comment comment) {
            // Tapping your own comment does nothing. For anyone else's comment, it sets the reply
            // target and passes the reply label to the listener, and the keyboard opens only when
            // a listener is attached.
            if (!comment.getReplyUid().equals(UserHelper.getInstance().getUser().getUid())) {
              replyComment = comment;
              if(listener!=null){
                listener.onTagClick(getString(R.string.emo_replay)+comment.getReplyUName());
                SoftInputUtil.showKeyBoard(mContext);
              }
            }
          }

          @Override public void onCommentLongClick(final Comment comment) {
            // Only the comment's author or the post's owner may delete a comment
            if (comment.getReplyUid().equals(userHelper.getUid()) || cardDetails.getUid()
                .equals(userHelper.getUid())) {
              // Without a network connection, the confirmation dialog is not shown and only a
              // toast appears.
              if(CommonUtil.checkNetState(mContext)) {
                CustomDialog.Builder builder =
                    new CustomDialog.Builder(mContext);
                builder.setMessage(getString(R.string.delete_comment));
                builder.setTitle(getString(R.string.tips));
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> confirmDelete(
                    comment, dialog, which));
                builder.setNegativeButton(getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss());
                CustomDialog dialog = builder.create();
                dialog.show();
              }else{
                ToastUtil.showNotNetwork(mContext);
              }
            }
          }

          // Confirming deletes the comment optimistically: the count drops and the comment leaves
          // the list before the request is sent.
          private void confirmDelete(Comment comment, DialogInterface dialog, int which) {
            dialog.dismiss();
            cardDetails.setCommentCount(cardDetails.getCommentCount() - 1);
            if (comments.contains(comment)) {
              comments.remove(comment);
              commentAdapter.notifyDataSetChanged();
            }
            deleteComment(comment);
          }
        });
    // The loading state is set before the error view gets its retry listener and before the first
    // request.
    multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(errorView -> retryLoad(errorView));
    getData();
  }

  @Override
  public void setReplayComent(Comment comment) {
    replyComment = comment;
  }

  @Override
  public void onRewardSuccess() {
    if (listener != null) {
      listener.onLikeClick();
    }
  }

  @Override
  public void onRefresh() {
    if (headerView != null) {
      headerView.checkPermissionAndSave(false);
    }
  }

  @Override
  public String getPostId2() {
    return postId;
  }

  @Override
  public int getCommentCount() {
    if (cardDetails != null) {
      return cardDetails.getIsLiking();
    } else {
      return 0;
    }
  }

  /**
   * An optimistic toggle: it posts a FavorEvent, sets isLiking, sends the request and updates the
   * like list at once. Example: liking sets isLiking to 1 and raises the count by one; if the
   * request then fails, likePost sets it back to 0 and lowers the count again.
   */
  @Override
  public void setLiked(boolean isLiked) {
    if (cardDetails == null) {
      return;
    }
    if (isLiked) {
      FavorEvent favorEvent = new FavorEvent(true, 0, 0);
      EventBus.getDefault().post(favorEvent);
      cardDetails.setIsLiking(1);
      likePost(cardDetails.getId(), cardDetails.getUid());
    } else {
      FavorEvent favorEvent = new FavorEvent(false, 0, 0);
      EventBus.getDefault().post(favorEvent);
      cardDetails.setIsLiking(0);
      unlikePost(cardDetails.getId(), cardDetails.getUid());
    }
    updateLikes(isLiked);
  }

  @Override
  public ShareData getShareData() {
    // No share data can be built before the post details load, so callers get null.
    if (cardDetails == null) {
      return null;
    }
    ShareData shareData =
        new ShareData(this.getString(R.string.zujifotoplace),
            cardDetails.getText(),
            cardDetails.getSnsShareUrl(),
            EShareType.POST,
            cardDetails.getImgUrlBig());
    shareData.setImageUrl(cardDetails.getImgUrlBig());
    shareData.setUserId(cardDetails.getUid());
    shareData.setUserName(cardDetails.getUserName());
    return shareData;
  }

  @Override
  public void sendComment(String content, List<AtUser> atUserList) {
    // The mentioned users are sent as one JSON string, which is also stored on the local comment.
    String atUserData = new Gson().toJson(atUserList);
    // A reply sends the replied comment's author uid, and a top-level comment sends an empty
    // string.
    bind(httpClient.newComment(postId,
        content,
        replyComment == null ? "" : replyComment.getReplyUid(),
        "0",
        atUserData),

        new ActionRespone<ReplayComment>() {
          @Override
          public void onNext(ReplayComment replayComment) {

            if (listener != null) {
              listener.onDeleteClick();
            }
            // A local comment is built from the current user's profile and the sent text, with the
            // id the server gave it, so it can be deleted.
            Comment comment = new Comment();
            comment.setCommentId(replayComment.getCommentId());
            comment.setReplyUid(UserHelper.getInstance().getUser().getUid());
            comment.setReplyUName(UserHelper.getInstance().getUser().getNickName());
            comment.setReplyUAvatar(UserHelper.getInstance().getUser().getAvatar());
            comment.setVipEndTime(UserHelper.getInstance().getUser().getVipEndTime());
            comment.setVerifiedType(UserHelper.getInstance().getUser().getIsWbVerified() + "");
            comment.setText(content);
            if (replyComment != null) {
              comment.setRepliedUName(replyComment.getReplyUName());
            }
            comment.setTimestamp(DateUtil.getCurrentTime());
            comment.setAt(atUserData);
            // The new comment goes to the top of the list, and the count and the header's
            // no-comment hint are updated to match.
            comments.add(0, comment);
            cardDetails.setCommentCount(cardDetails.getCommentCount() + 1);
            headerView.updateNoCommentHint();
            commentAdapter.notifyDataSetChanged();
          }

          @Override
          public void onError(Errors errors) {
            toast(errors.getResponeMessage());
          }
        });
  }
}
