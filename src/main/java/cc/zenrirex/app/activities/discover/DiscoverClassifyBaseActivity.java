/*
 * Shared base for the discover detail screens: it hosts a comment list, a recommended-article
 * list, a share popup and a comment input fragment, and it sends comment, delete and favorite
 * requests for the item described by `scenes`. onCreate inflates the subclass layout, wires the
 * views and listeners, calls initContent, then adds or recovers the input fragment and links it to
 * keyboard show and hide. Posting, favoriting, analytics and event filtering all read `scenes`, so
 * it must be set before any of them run. `replyComment` is shared state: onCommentClick picks a
 * reply target and the comment-created callback consumes and clears it.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.fragments.CommentEmoFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.discover.CommentControls;
import cc.zenrirex.app.model.discover.CommentCreateResponse;
import cc.zenrirex.app.model.discover.CommentDeleteResponse;
import cc.zenrirex.app.model.discover.CommentEntity;
import cc.zenrirex.app.model.discover.DiscoverCommentEvent;
import cc.zenrirex.app.model.discover.FooterDto;
import cc.zenrirex.app.model.discover.RecommentControlsEntity;
import cc.zenrirex.app.model.discover.RecommentEntity;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.FastBlur;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.app.views.discover.DiscoverCommentControls;
import cc.zenrirex.app.views.discover.DiscoverRecommentControls;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class DiscoverClassifyBaseActivity extends RxCoreActivity implements CommentEmoFragment.OnSendListener,
        DiscoverCommentControls.OnCommentClickListener, DiscoverRecommentControls.OnRecommentMoreClickListener,
        ObservableScrollViewCallbacks {
    /**
     * Type and id of the item being shown; every request built here and the EventBus filter read
     * it.
     */
    protected DiscoverScenes scenes;
    protected DiscoverCommentControls commentControls;
    protected DiscoverRecommentControls recommentControls;
    public SharePopup sharePopup;
    UserHelper userHelper;
    /**
     * Comment being replied to, or null for a top-level comment; sent as the replied uid and
     * copied into the locally built comment.
     */
    CommentEntity replyComment;
    /**
     * Created fresh on first launch, or looked up from the fragment manager after recreation (see
     * onCreate).
     */
    CommentEmoFragment emoFragment;
    private ObservableScrollView scrollView;
    /**
     * Serializes the mentioned users into the JSON string sent with a new comment.
     */
    private Gson gson = GsonUtils.newInstance();

    @Override
    public void onCommentClick(CommentEntity entity) {
        // Tapping someone else's comment makes it the reply target, sets the hint to the reply
        // prompt plus their name and opens the keyboard. Tapping your own comment resets to a
        // top-level comment and leaves the keyboard alone.
        if (!entity.getUid().equals(userHelper.getUid())) {
            replyComment = entity;
            emoFragment.setHint(getString(R.string.emo_replay) + entity.getUName());
            SoftInputUtil.showKeyBoard(mContext);
        } else {
            replyComment = null;
            emoFragment.setHint(getString(R.string.send_comment));
        }
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onCommentLongClick(final CommentEntity entity) {
        // Only the author's own comments offer deletion; a long-press on anyone else's comment
        // does nothing.
        if (entity.getUid().equals(userHelper.getUid())) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setMessage(getString(R.string.delete_comment));
            builder.setTitle(getString(R.string.tips));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteComment(entity);

                }
            });
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }
    }

    /**
     * Sends the delete request through bind. On success the entity is removed from the local list
     * and redrawn. On failure the server message is toasted and the list is left as it was.
     */
    final void deleteComment(final CommentEntity entity) {
        ActionRespone actionRespone = new ActionRespone() {

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(Object o) {
                onCommentDeleted((CommentDeleteResponse) o);
            }

            public void onCommentDeleted(CommentDeleteResponse response) {
                commentControls.deleteComment(entity);
                commentControls.refresh();
            }
        };

        bind(httpClient.delete_comment(entity.getCommentId()), actionRespone);

    }

    @Override
    public void onRecommentClick(RecommentEntity entity) {
        // Logs a TCAgent event whose label depends on the scene. Scenes not listed log nothing but
        // still navigate.
        if(scenes == DiscoverScenes.WORK){
            //统计："发现-作品详情"中"点击文章" 事件名称：发现作品详情、参数：点击文章
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u4f5c\u54c1\u8be6\u60c5", "\u70b9\u51fb\u6587\u7ae0");
        }else if(scenes == DiscoverScenes.PERSON){
            //统计："发现-人物详情"中"点击文章" 事件名称：发现人物详情、参数：点击文章
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u4eba\u7269\u8be6\u60c5", "\u70b9\u51fb\u6587\u7ae0");
        }else if(scenes == DiscoverScenes.PLACE){
            //统计："发现-地点详情"中"点击文章" 事件名称：发现地点详情、参数：点击文章
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u5730\u70b9\u8be6\u60c5", "\u70b9\u51fb\u6587\u7ae0");
        }else if(scenes == DiscoverScenes.ARTICLE){
            //统计："发现-文章详情"中"点击文章" 事件名称：发现文章详情、参数：点击文章
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u6587\u7ae0\u8be6\u60c5", "\u70b9\u51fb\u6587\u7ae0");
        }
        // The cast requires mContext to be an Activity, which holds while this base class is the
        // context.
        ArticleActivity.start((Activity) mContext, entity.getDocumentId());

    }

    public void showShare(ShareData data) {
        // The popup is anchored to the root container view; sharePopup must already exist, which
        // onCreate guarantees.
        sharePopup.showShare(findViewById(R.id.container),data);
    }

    private void initSharePopup() {
        // Built in onCreate before any view lookups, so showShare can be called as soon as the
        // content is ready.
        sharePopup = new SharePopup((Activity) mContext);
        sharePopup.setOnShareItemClick(new SharePopup.IOnShareItemClick() {
            @Override
            public void onShare(ShareData shareData, String platName) {
            }

            @Override
            public void onReport() {

            }
        });
    }

    @Override
    public void onSend(final String content, List<AtUser> users) {
        // Mentions go to the server as a JSON array string; with no reply target, the replied uid
        // is sent as an empty string.
        String mentions = gson.toJson(users);
        // The scene type is sent as a string by concatenation; for example, type 2 becomes "2".
        bind(httpClient.comment(scenes.getType() + "", scenes.getId(), content, mentions, replyComment == null ? "" : replyComment.getUid()), new ActionRespone() {
                    @Override
                    public void onError(Errors errors) {
                        toast(errors.getResponeMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        onCommentCreated((CommentCreateResponse) o);
                    }

                    public void onCommentCreated(CommentCreateResponse response) {
                        // The new comment is built locally from the returned id, the sent text and
                        // the current user's profile, so it appears at once without reloading the
                        // list.
                        CommentEntity comment = new CommentEntity();
                        comment.setCommentId(response.getCommentId());
                        comment.setCommentText(content);
                        comment.setUAvatar(userHelper.getUser().getAvatar());
                        comment.setUid(userHelper.getUid());
                        comment.setUName(userHelper.getUser().getNickName());
                        comment.setCreateTime(DateUtil.getCurrentTime());
                        // replyComment is read when the response arrives, not when the request was
                        // sent. After it is copied, it is cleared and the hint goes back to the
                        // plain send prompt, so the next comment is top-level.
                        if (replyComment != null) {
                            comment.setRepliedUName(replyComment.getUName());
                            comment.setRepliedUid(replyComment.getUid());
                            replyComment = null;
                            emoFragment.setHint(getString(R.string.send_comment));
                        }
                        commentControls.addComment(comment);
                        commentControls.refresh();
                    }
                });
    }

    @Override
    public void onLikeToggled(boolean isFavor) {
        // Same per-scene TCAgent logging as onRecommentClick, with the favorite label.
        if(scenes == DiscoverScenes.WORK){
            //统计："发现-作品详情"中"收藏" 事件名称：发现作品详情、参数：收藏
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u4f5c\u54c1\u8be6\u60c5", "\u6536\u85cf");
        }else if(scenes == DiscoverScenes.PERSON){
            //统计："发现-人物详情"中"收藏" 事件名称：发现人物详情、参数：收藏
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u4eba\u7269\u8be6\u60c5", "\u6536\u85cf");
        }else if(scenes == DiscoverScenes.PLACE){
            //统计："发现-地点详情"中"收藏" 事件名称：发现地点详情、参数：收藏
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u5730\u70b9\u8be6\u60c5", "\u6536\u85cf");
        }else if(scenes == DiscoverScenes.ARTICLE){
            //统计："发现-文章详情"中"收藏" 事件名称：发现文章详情、参数：收藏
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u6587\u7ae0\u8be6\u60c5", "\u6536\u85cf");
        }
        // A successful response body is not used; only failures reach the user, as a toast.
        ActionRespone actionRespone = new ActionRespone() {
            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(Object o) {
                onFavorResponse((String) o);
            }

            public void onFavorResponse(String s) {

            }

        };
        // true adds the item to favorites and false removes it; both use the scene's type and id.
        if (isFavor) {
            bind(httpClient.favor(scenes.getType() + "", scenes.getId()), actionRespone);
        } else {
            bind(httpClient.favor_delete(scenes.getType() + "", scenes.getId()), actionRespone);
        }

    }

    @Override
    public void onMoreClick() {
        // Opens the full comment list for the same scene.
        CommentActivity.start((Activity) mContext, scenes);
    }

    /**
     * The layout must contain the ids scroll, discoverCommentControls, recommentControls,
     * container (a KeyboardDetectorRelativeLayout) and emo_container, because onCreate looks each
     * one up and casts it.
     */
    protected abstract int getLayoutResId();

    /**
     * Runs after the scroll view, comment list and recommended list are wired but before
     * emoFragment is assigned, so anything that touches emoFragment, such as setFootDao, must not
     * run synchronously in here.
     */
    protected abstract void initContent(Bundle savedInstanceState);

    public ObservableScrollView getObservableScrollView() {
        return scrollView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the input fragment; the null check covers results that
        // arrive when no fragment was assigned.
        if (emoFragment != null) {
            emoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Registered here and unregistered in onDestroy; onEventMainThread receives the comment
        // events.
        EventBus.getDefault().register(this);
        initSharePopup();
        userHelper = UserHelper.getInstance();
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);
        commentControls = (DiscoverCommentControls) findViewById(R.id.discoverCommentControls);
        commentControls.setOnCommentClickListener(this);
        recommentControls = (DiscoverRecommentControls) findViewById(R.id.recommentControls);
        recommentControls.setOnRecommentMoreClickListener(this);

        initContent(savedInstanceState);

        //评论框添加到布局界面上
        if (savedInstanceState == null) {
            // On a restored launch the fragment manager re-attaches the earlier fragment itself,
            // so it is only added here when there is no saved state; adding it again would stack a
            // second copy.
            emoFragment = CommentEmoFragment.newInstance(3);
            getSupportFragmentManager().beginTransaction().add(R.id.emo_container, emoFragment).commit();
        } else {
            // After recreation, the restored fragment is found by its container id instead.
            emoFragment = (CommentEmoFragment) getSupportFragmentManager().findFragmentById(R.id.emo_container);
        }

        keyboardLayout = (KeyboardDetectorRelativeLayout) findViewById(R.id.container);
        // When the keyboard shows, the fragment switches to send mode; when it hides, the fragment
        // resets.
        keyboardLayout.addKeyboardListener(new KeyboardDetectorRelativeLayout.IKeyboardChanged() {
            @Override
            public void onKeyboardShown() {
                emoFragment.showSendMode();
            }

            @Override
            public void onKeyboardHidden() {
                emoFragment.resetIfHidden();
            }
        });

    }

    KeyboardDetectorRelativeLayout keyboardLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DiscoverCommentEvent event) {
        // Events for other items are ignored. Action 0 adds the event's comment and action 1
        // removes it by comment id; any other action value is ignored.
        if (scenes.getId().equals(event.getID_G())) {
            if (event.getAction() == 0) {
                commentControls.addComment(event.getCommentEntity());
                commentControls.refresh();
            } else if (event.getAction() == 1) {
                commentControls.removeComment(event.getCommentEntity().getCommentId());
                commentControls.refresh();
            }
        }
    }

    public void setCommentControls(CommentControls commentControls) {
        this.commentControls.setCommentControls(commentControls);
    }

    public void setFootDao(FooterDto footDao) {
        // A favored value of 1 selects the like button; any other value leaves it unselected.
        emoFragment.setLikeSelect(footDao.getFavored() == 1);
    }

    public void setRecomemtlistData(RecommentControlsEntity results) {
        recommentControls.setRecomemtlistData(results);
    }

    @Override
    public void onRecommentMore() {
        if(scenes == DiscoverScenes.WORK){
            //统计："发现-作品详情"中"推荐更多文章" 事件名称：发现作品详情、参数：推荐文章
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u4f5c\u54c1\u8be6\u60c5", "\u63a8\u8350\u6587\u7ae0");
        }else if(scenes == DiscoverScenes.PERSON){
            //统计："发现-人物详情"中"推荐更多文章" 事件名称：发现人物详情、参数：推荐文章
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u4eba\u7269\u8be6\u60c5", "\u63a8\u8350\u6587\u7ae0");
        }else if(scenes == DiscoverScenes.PLACE){
            //统计："发现-地点详情"中"推荐更多文章" 事件名称：发现地点详情、参数：推荐文章
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u5730\u70b9\u8be6\u60c5", "\u63a8\u8350\u6587\u7ae0");
        }else if(scenes == DiscoverScenes.ARTICLE){
            //统计："发现-文章详情"中"推荐更多文章" 事件名称：发现文章详情、参数：推荐文章
            TCAgent.onEvent(mContext, "\u53d1\u73b0\u6587\u7ae0\u8be6\u60c5", "\u63a8\u8350\u6587\u7ae0");
        }
        // Sends the scene type as a string and the scene id, the same pair used for comments and
        // favorites.
        RecomendMoreActivity.start(this, scenes.getType() + "", scenes.getId());
    }

    /**
     * Blurs a bitmap off the main thread and shows the result in an ImageView. The view is held
     * through a WeakReference so a pending task does not keep it alive; if it has been collected,
     * the result is dropped.
     */
    public static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewRef;
        private Context context;
        private Bitmap bitmap;

        public BitmapWorkerTask(Context context, ImageView imageView, Bitmap bitmap) {
            this.context = context;
            imageViewRef = new WeakReference<ImageView>(imageView);
            this.bitmap = bitmap;
        }

        // Blur image in background.
        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Uses a fixed blur radius of 10; the Integer params passed to execute are ignored.
            return FastBlur.fastblur(context, bitmap, 10);
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            setBlurredImage(bitmap);
        }
        /**
         * Runs on the main thread after the blur. When the result is non-null, the source bitmap
         * is recycled, so callers must not reuse the bitmap they passed in. A null result sets
         * nothing and keeps the source.
         */
        protected void setBlurredImage(Bitmap bitmap) {
            if (imageViewRef != null && bitmap != null) {
                final ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (this.bitmap != null && !this.bitmap.isRecycled()) {
                    this.bitmap.recycle();
                    this.bitmap = null;
                }
            }
        }
    }

}
