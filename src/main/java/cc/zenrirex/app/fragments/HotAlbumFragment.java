/*
 * Shows one album page inside a pager: a detail header, a list of comments that loads more as you
 * scroll, the like state, and a long share image built from the album's pictures. onAttach links
 * the fragment to the host pager activity as a scale observer and as the listener. onViewCreated
 * builds the list and fetches only the album detail. Likes and comments are fetched once, the
 * first time the page is reported large, guarded by dataLoaded. Sharing draws the image on a
 * single-thread executor and posts message 3 or 4 back to a Handler, whose handleMessage sends the
 * file to ShareSDKUtil.
 */
package cc.zenrirex.app.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.adapter.HotAlbumDetailAdapter;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumDetailBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeData;
import cc.zenrirex.app.manager.album.vo.PostBean;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.ScaleObservable;
import cc.zenrirex.app.model.post.CommentData;
import cc.zenrirex.app.model.post.ReplayComment;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewUtil;
import cc.zenrirex.app.views.HotAlbumDetailHeader;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreAlbumFooterView;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the scroll callbacks of ObservableListView, java.util.Observer for the host's scale
 * observers, and Handler.Callback so the share worker can report back through handleMessage.
 */
public class HotAlbumFragment extends RxCoreFragment implements ObservableScrollViewCallbacks,
        Observer, Handler.Callback {

    @BindView(R.id.listview)
    public ObservableListView listview;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;
    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;
    @BindView(R.id.cardview)
    public CardView cardview;
    @BindView(R.id.full_click)
    public RelativeLayout fullClick;
    public HotAlbumDetailHeader header;
    public HotAlbumDetailAdapter adapter;
    /**
     * Snapshot of the header cover taken on the calling thread; the worker replaces it with a
     * scaled copy and recycles that copy once it is drawn.
     */
    public Bitmap screenBitmap;
    /**
     * Composite share image sized for the cover plus every post; it is recycled in the worker's
     * finally block after being written to the share file.
     */
    public Bitmap shareBitmap;
    /**
     * Created lazily by the first shareAlbum call, on that thread's looper, so worker messages run
     * handleMessage there.
     */
    public Handler handler;
    /**
     * Single-thread executor, so share renders run one at a time in call order; it is shut down in
     * onDestroy.
     */
    public ExecutorService executor;
    /**
     * Kept in fields because handleMessage runs after the worker finishes and needs the share
     * target passed to shareAlbum.
     */
    public ShareData shareData;
    public String platform;
    /**
     * Last scroll state and offset reported by the list callbacks; the shown code only stores
     * them.
     */
    public ScrollState scrollState;
    public int scrollY;
    public final int pageLimit = 4;
    /**
     * The same list instance is handed to the adapter, so adding to it or clearing it here shows
     * in the list after notifyDataSetChanged.
     */
    public List<Comment> comments = new ArrayList<>();
    public OnPostAlbumInteractionListener listener;
    public AlbumDetailBean albumDetail;
    public AlbumLikeData albumLikeData;
    public String albumId;
    /**
     * Target of the next posted comment; when null the comment is sent with an empty reply uid and
     * has no replied-to name.
     */
    public Comment replyComment;
    /**
     * Paging cursor for the comment list: "0" asks for the first page and makes the next result
     * replace the list; otherwise it holds the id of the last comment loaded.
     */
    public String lastCommentId = "0";
    public UserHelper userHelper;
    public HotAlbumPagerActivity activity;
    /**
     * Set by onScaleChanged or setFullClickVisible so the like and comment requests are sent only
     * once per fragment instance.
     */
    public boolean dataLoaded = false;

    /**
     * canScrollVertically(-1) is false when the list cannot move further up, so the result is true
     * exactly when the first row is fully in view.
     */
    public boolean isListAtTop() {
        return !listview.canScrollVertically(-1);
    }

    /**
     * The first large report triggers the deferred like and comment loads. The overlay is hidden
     * while the page is large and shown while it is small, so taps on a shrunken page reach
     * fullClick.
     */
    public void onScaleChanged(ScaleObservable observable) {
        if (observable.isLarge() && !dataLoaded) {
            dataLoaded = true;
            getLikeData();
            getCommentData();
        }
        if (observable.isLarge()) {

            fullClick.setVisibility(View.GONE);
        } else {
            fullClick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs a network connection; without one it only shows the no-network toast. The type "3" and
     * the album owner's id go with the request. Success needs no work here because the caller has
     * already removed the row. An error resets the cursor to "0" and reloads the first page, which
     * brings back the server's list.
     */
    public void deleteComment(Comment comment) {
        if (CommonUtil.checkNetState(mContext)) {
            bind(httpClient.delComment(comment.getCommentId(), "3", albumDetail.getAlbum().getUser_id() + ""), new ActionRespone<String>() {
                @Override
                public void onNext(String s) {
                }

                @Override
                public void onError(Errors errors) {
                    toast(errors.getResponeMessage());
                    lastCommentId = "0";
                    getCommentData();
                }
            });
        } else
            ToastUtil.showNotNetwork(mContext);
    }

    /**
     * On Marshmallow and later, sharing waits for the storage permission group to be granted,
     * since shareAlbum writes a file. A denial does nothing and leaves no progress shown. On older
     * versions it shares at once.
     */
    public void requestShare(final int shareType, final ShareData shareData, final String platform) {
        if (CommonUtil.isMarshmallow())
            AndPermission.with(getActivity())
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(permissions -> shareAfterPermission(shareType, shareData, platform, permissions))
                    .onDenied(permissions -> {
                    })
                    .start();
        else {
            shareAlbum(shareType, shareData, platform);
        }
    }

    /**
     * Ignores the list of granted permissions and hands the share on unchanged.
     */
    private void shareAfterPermission(int shareType, ShareData shareData, String platform, List<String> strings) {
        shareAlbum(shareType, shareData, platform);
    }

    /**
     * The id goes into the arguments Bundle under "albumId", which onCreate reads back, so it is
     * still there when the system recreates the fragment.
     */
    public static HotAlbumFragment newInstance(String albumId) {
        HotAlbumFragment fragment = new HotAlbumFragment();
        Bundle args = new Bundle();
        args.putString("albumId", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before the detail has loaded, and does nothing for the user's own comments,
     * found by comparing the comment's reply uid with the current uid. Otherwise the comment
     * becomes the reply target and the host's input hint shows the fixed prefix followed by the
     * author's name.
     */
    public void replyToComment(Comment comment) {
        if (albumDetail != null && comment != null && !comment.getReplyUid().equals(UserHelper.getInstance().getUid())) {
            replyComment = comment;
            activity.setCommentHint("回复：" + comment.getReplyUName());
        }
    }

    /**
     * With no listener the tap is ignored and the overlay stays visible; otherwise the host is
     * told and the overlay is hidden.
     */
    @OnClick(R.id.full_click)
    public void fullClick() {
        if (listener != null) {
            listener.onOverlayClicked();
            fullClick.setVisibility(View.GONE);
        }
    }

    /**
     * Has the same effect as onScaleChanged: true starts the one-time like and comment loads and
     * hides the overlay, and false shows the overlay.
     */
    public void setFullClickVisible(boolean fullClickVisible) {
        if (fullClickVisible && !dataLoaded) {
            dataLoaded = true;
            getLikeData();
            getCommentData();
        }
        if (fullClickVisible) {
            fullClick.setVisibility(View.GONE);
        } else {
            fullClick.setVisibility(View.VISIBLE);
        }
    }

    public AlbumDetailBean getAlbumDetailBean() {
        return albumDetail;
    }

    public String getAlbumId() {
        return albumId;
    }

    public AlbumLikeData getAlbumLikeData() {
        return albumLikeData;
    }

    public List<Comment> getCommentList() {
        return comments;
    }

    /**
     * Returns null when the adapter holds no cards, so callers must handle a missing image.
     */
    public String getFirstImageUrl() {
        if (adapter.getCardBeansSize() > 0) {
            return adapter.getFirstImageUrl();
        }
        return null;
    }

    /**
     * The at-users list is sent as JSON together with the reply target's uid. On success a local
     * Comment is built from the current user's uid, nickname and avatar instead of reloading the
     * list. It is inserted at index 0, and the counts in the album model, the header and the
     * adapter are each raised by one.
     */
    public void postComment(final String string, final List<AtUser> atUsers) {
        final String atJson = GsonUtils.newInstance().toJson(atUsers);
        bind(httpClient.newComment(albumId, string, replyComment == null ? "" : replyComment.getReplyUid(), "3", atJson), new ActionRespone<ReplayComment>() {

            @Override
            public void onNext(ReplayComment replayComment) {
                Comment comment = new Comment();
                comment.setCommentId(replayComment.getCommentId());
                comment.setReplyUid(UserHelper.getInstance().getUser().getUid());
                comment.setReplyUName(UserHelper.getInstance().getUser().getNickName());
                comment.setReplyUAvatar(UserHelper.getInstance().getUser().getAvatar());
                comment.setText(string);
                if (replyComment != null) {
                    comment.setRepliedUName(replyComment.getReplyUName());
                }
                comment.setTimestamp(DateUtil.getCurrentTime());
                comment.setAt(atJson);
                // Putting the comment at the front leaves the tail, and so lastCommentId,
                // unchanged, so the next page still continues from the same point.
                comments.add(0, comment);
                albumDetail.getAlbum().setCommentCount(albumDetail.getAlbum().getCommentCount() + 1);
                header.refreshCommentCount();
                adapter.setCommentCount(adapter.getCommentCount() + 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * Loads one page after the cursor. For example, the first call sends "0", clears the list,
     * appends ten comments and moves the cursor to the tenth comment's id; the next load-more call
     * sends that id and appends the following page. An empty or null page ends the load-more
     * footer, and an error shows its message in the footer.
     */
    private void getCommentData() {
        bind(httpClient.commentList(albumId, lastCommentId, "3"), new ActionRespone<CommentData>() {
            @Override
            public void onNext(CommentData commentData) {
                if (lastCommentId.equals("0"))
                    comments.clear();
                if (commentData.getList() != null && commentData.getList().size() > 0) {
                    comments.addAll(commentData.getList());
                    // The adapter's count comes from the server's total, not from the list size,
                    // so the header can show all comments while only some are loaded.
                    adapter.setCommentCount(commentData.getTotalCount());
                    adapter.notifyDataSetChanged();
                    // Moves the cursor to the last comment now in the list, which is where the
                    // next page starts.
                    lastCommentId = comments.get(comments.size() - 1).getCommentId();
                    if (listener != null) listener.onCommentsLoaded(commentData, albumId);
                    loadMore.loadMoreFinish(false, true);//是否HasMore
                } else {
                    loadMore.loadMoreFinish(false, false);//是否HasMore
                }

            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
                loadMore.loadMoreError(0, errors.getResponeMessage());
            }
        });
    }

    /**
     * Runs on the handler's thread after the worker finishes. Code 3 attaches the temporary share
     * file path to the stored ShareData and shares it to the stored platform, and an exception
     * there becomes a share error toast. Code 4 shows the general error toast. Returning false
     * leaves the message open to the Handler's own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        ProgressModal.getInstance().dismiss();
        switch (msg.what) {
            case 3:
                dismissBlockingProgress();
                try {
                    if (shareData != null) {
                        ShareSDKUtil smUtil = new ShareSDKUtil(mContext);
                        shareData.setImagePath(FileUtil
                                .getTmpShareFile(mContext));
                        smUtil.share(shareData, platform);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), getString(R.string.share_album_erro));
                }
                break;
            case 4:
                ToastUtil.show(getActivity(), getString(R.string.erro_hint));
                break;
        }
        // Requests garbage collection after the large bitmaps used by the share render.
        System.gc();
        return false;
    }

    @Override
    public void onScrollChanged(int dragHeight, boolean firstScroll, boolean dragging) {
        isListAtTop();
        this.scrollY = dragHeight;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * The host must implement OnPostAlbumInteractionListener, or the cast fails and is thrown
     * again with a clearer message. It must also be a HotAlbumPagerActivity, so that the fragment
     * can register for scale changes, which drive the deferred loading.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnPostAlbumInteractionListener) activity;
            if (activity instanceof HotAlbumPagerActivity) {
                this.activity = (HotAlbumPagerActivity) activity;
            }
            this.activity.addScaleObserver(this);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            albumId = getArguments().getString("albumId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_hot_album, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * shutdown lets a share render that is already running finish but accepts no new tasks. After
     * this the model fields and the comment list are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            executor.shutdown();
        }
        albumDetail = null;
        albumLikeData = null;
        comments = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Undoes onAttach: unregisters from the host's scale observers and drops both references to
     * the host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity.removeScaleObserver(this);
        activity = null;
        listener = null;
    }

    /**
     * The header is added before setAdapter, as ListView needs on older platform versions. The
     * adapter shares the comments list. Scrolling to the footer pages comments through the same
     * cursor. Only the album detail is requested here, because likes and comments wait for the
     * page to become large.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userHelper = UserHelper.getInstance();
        header = new HotAlbumDetailHeader(mContext);
        listview.addHeaderView(header);
        listview.setScrollViewCallbacks(this);
        adapter = new HotAlbumDetailAdapter(getActivity(), comments);
        LoadMoreAlbumFooterView footerView = new LoadMoreAlbumFooterView(mContext);
        listview.setAdapter(adapter);
        loadMore.setLoadMoreView(footerView);
        loadMore.setLoadMoreUIHandler(footerView);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getCommentData();
            }
        });
        adapter.setOnCommentclickLister(new HotAlbumDetailAdapter.OnCommentclickLister() {
            @Override
            public void onCommentClick(Comment comment) {
                // Tapping someone else's comment makes it the reply target and tells the host,
                // which can open input; tapping your own comment does nothing.
                if (!comment.getReplyUid().equals(userHelper.getUser().getUid())) {
                    replyComment = comment;
                    if (listener != null) listener.onCommentClicked(comment);
                }
            }
        });
        adapter.setOnCommentLongclickLister(new HotAlbumDetailAdapter.OnCommentLongclickLister() {
            @Override
            public void onCommentLongClick(final Comment comment) {
                // Deleting is offered only to the comment's author or to the album's owner, and
                // only while a network is available.
                if (comment.getReplyUid().equals(UserHelper.getInstance().getUser().getUid()) || (albumDetail != null && albumDetail.getAlbum().getUser_id().equals(UserHelper.getInstance().getUser().getUid()))) {
                    if (CommonUtil.checkNetState(mContext)) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setMessage(getString(R.string.delete_comment));
                        builder.setTitle(getString(R.string.tips));
                        builder.setPositiveButton(getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteComment(comment);
                                // The row is removed locally right after the request is sent; a
                                // failed delete reloads the comment list from the first page.
                                adapter.removeComment(comment);
                            }
                        });

                        builder.setNegativeButton(getString(R.string.cancel),
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();
                    } else {
                        ToastUtil.showNotNetwork(getActivity());
                    }
                }
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (listener != null) listener.onListTouched();
                return false;
            }
        });
        // Tapping the error view retries the album detail request.
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(v -> getNetData());
        getNetData();
    }

    public void setReplayComent(Comment comment_last) {
        replyComment = comment_last;
    }

    /**
     * A null response is ignored. Otherwise the like data is stored and passed to the adapter, the
     * header and the host.
     */
    private void getLikeData() {
        bind(NetClient.getInstance().AlbumLike(albumId), new ActionRespone<AlbumLikeData>() {
            @Override
            public void onNext(AlbumLikeData data) {
                if (data != null) {
                    albumLikeData = data;
                    adapter.setLikeData(albumLikeData);
                    header.setAlbumLikeData(albumLikeData);
                    if (listener != null) listener.onLikeDataLoaded(albumLikeData, albumId);
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * A success fills the header and adapter and shows the content. If a reply target was set
     * early, for example through setReplayComent, the keyboard is opened. An error shows the error
     * view only when no detail has loaded yet, so a failed refresh keeps the old content.
     */
    private void getNetData() {
        bind(NetClient.getInstance().AlbumDtail(albumId), new ActionRespone<AlbumDetailBean>() {
            @Override
            public void onNext(AlbumDetailBean data) {
                albumDetail = data;
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                header.setAlbumDetailBean(albumDetail);
                adapter.setAlbumDetailBean(albumDetail);
                adapter.notifyDataSetChanged();
                if (replyComment != null) {
                    SoftInputUtil.showKeyBoard(getActivity());
                }
            }

            @Override
            public void onError(Errors errors) {
                if (albumDetail == null)
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                else multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                toast(errors.getResponeMessage());
            }
        });
    }


    /**
     * Changes the shown state locally without a request, so both albumDetail and albumLikeData
     * must already be loaded. For example, a like count of 5 becomes 6 with islike 1 when liked,
     * and 4 with islike 0 when unliked.
     */
    public void updateLikeState(boolean isLiked) {
        if (isLiked) {
            albumDetail.getAlbum().setLikeCount(albumDetail.getAlbum().getLikeCount() + 1);
            albumLikeData.setIslike(1);
        } else {
            albumDetail.getAlbum().setLikeCount(albumDetail.getAlbum().getLikeCount() - 1);
            albumLikeData.setIslike(0);
        }
        adapter.setLiked(isLiked);
        header.refreshLikeCount();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data != null) {
            try {
                float change = (float) data;
            } catch (Exception ex) {
            }
        }
    }

    // Draws the cover and every post image into one 800px wide bitmap and saves it as the share file.
    public final void shareAlbum(int shareType,
                            final ShareData shareData, String platform) {
        // The blocking progress is shown first; each early return below dismisses it, and
        // handleMessage dismisses it after the worker finishes.
        showBlockingProgress(null);
        this.shareData = shareData;
        this.platform = platform;
        if (albumDetail == null) {
            dismissBlockingProgress();
            return;
        }
        final List<PostBean> posts = albumDetail.getPost();
        // The cover is captured from the header view on this thread, before the worker starts,
        // because views are drawn on the UI thread.
        screenBitmap = ViewUtil.printScreen(header.getRlCover());
        if (handler == null) {
            handler = new Handler(this);
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // A capture of zero width or height cannot be scaled, so the share stops with an error
        // toast.
        if (screenBitmap.getWidth() == 0 || screenBitmap.getHeight() == 0) {
            ToastUtil.show(getActivity(), getString(R.string.erro_hint));
            dismissBlockingProgress();
            return;
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    int width = 800;
                    // Reserves a 3:4 area for the cover and a 9:16 slot for each post. For 3 posts
                    // at width 800: 450 × 3 = 1350 plus 600 gives 1950 pixels.
                    int height = (int) (9f * width / 16f * posts.size() + 3.0 * width / 4.0);
                    shareBitmap = Bitmap.createBitmap(width, height,
                            Bitmap.Config.ARGB_8888);
                    Canvas bmpCanvas = new Canvas(
                            shareBitmap);
                    // Scales the cover to the 800 pixel width while keeping its shape; for
                    // example, a 1080 wide capture gets a factor of about 0.741 on both axes.
                    float sh = width * 1.0f
                            / screenBitmap.getWidth() * 1.0f;
                    Matrix matrix = new Matrix();
                    matrix.postScale(sh, sh);
                    screenBitmap = Bitmap.createBitmap(screenBitmap,
                            0, 0, screenBitmap.getWidth(),
                            screenBitmap.getHeight(), matrix, true);
                    bmpCanvas.drawBitmap(screenBitmap, 0,
                            0, null);
                    // The first post is drawn just below the scaled cover, so its height becomes
                    // the starting offset.
                    int currentpicheight = screenBitmap.getHeight();
                    screenBitmap.recycle();
                    // For share type 3 only, the album icon resource is drawn over the top-left
                    // corner of the cover.
                    if (shareType == 3) {
                        Bitmap compressBitmap = BitmapFactory
                                .decodeResource(HotAlbumFragment.this.getResources(),
                                        R.drawable.share_album_icon);
                        bmpCanvas
                                .drawBitmap(compressBitmap, 0, 0, null);
                        compressBitmap.recycle();
                    }
                    for (PostBean post : posts) {
                        Canvas canvas = new Canvas(shareBitmap);
                        // loadImageSync blocks until the image is ready, which is acceptable here
                        // because this runs on the executor's thread.
                        Bitmap postBitmap = ImageLoader.getInstance().loadImageSync(post.getBigUrl());
                        float sh1 = 800 * 1.0f
                                / postBitmap.getWidth() * 1.0f;
                        Matrix postMatrix = new Matrix();
                        postMatrix.postScale(sh1, sh1);
                        Bitmap  scaledPostBitmap = Bitmap.createBitmap(postBitmap,
                                0, 0, postBitmap.getWidth(),
                                postBitmap.getHeight(), postMatrix, true);

                        // Each post is scaled to 800 wide and stacked under the previous one. For
                        // example, a cover 600 high followed by a 1200 × 900 post scaled by about
                        // 0.667 puts that post at y 600, 600 high, and the next post at y 1200.
                        canvas.drawBitmap(scaledPostBitmap, 0, currentpicheight, null);
                        currentpicheight += scaledPostBitmap.getHeight();
                        scaledPostBitmap.recycle();
                    }
                    try {
                        String tmpShareFile = FileUtil.getTmpShareFile(mContext);
                        try {
                            FileUtil.createNewFile(tmpShareFile);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Writes the composite as JPEG at quality 60 to the temporary share file;
                        // try-with-resources closes both streams even on failure.
                        try (FileOutputStream fo = new FileOutputStream(tmpShareFile);
                             BufferedOutputStream bos = new BufferedOutputStream(fo)) {
                            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                            bos.flush();
                            bos.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(4);
                    } finally {
                        if (shareBitmap != null) {
                            shareBitmap.recycle();
                        }
                    }
                    // Message 3 is sent for every shareType: handleMessage shares the written file
                    // to the platform and dismisses the progress.
                    if (handler != null)
                        handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }


    /**
     * Callbacks the host activity must provide: list touches, like data and comments loaded for a
     * given album id, a tap on another user's comment, and a tap on the overlay.
     */
    public interface OnPostAlbumInteractionListener {
        void onListTouched();

        void onLikeDataLoaded(AlbumLikeData albumLikeData, String albumId);

        void onCommentsLoaded(CommentData allComments, String albumId);

        void onCommentClicked(Comment comment);

        void onOverlayClicked();
    }

}
