/*
 * Shows and edits the comment thread of one discover item, named by the DiscoverScenes passed in
 * the launch intent. Comments load page by page from the server into one shared list that the
 * adapter displays: pull-to-refresh resets the page to 1, and load-more asks for the next page. A
 * bottom input fragment sends new comments, or replies to a tapped comment, and the user's own
 * comments can be deleted after a long press and a confirmation. Each successful create or delete
 * updates the local list and the title count, then posts a DiscoverCommentEvent on the EventBus
 * carrying the item id.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.CommentAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.fragments.CommentEmoFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.discover.CommentCreateResponse;
import cc.zenrirex.app.model.discover.CommentDeleteResponse;
import cc.zenrirex.app.model.discover.CommentEntity;
import cc.zenrirex.app.model.discover.CommentPagerResponse;
import cc.zenrirex.app.model.discover.DiscoverCommentEvent;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentActivity extends RxCoreActivity implements CommentEmoFragment.OnSendListener {


    /**
     * Read from the "scenes" extra in onCreate; its type and id go with every load and create
     * request, and its id goes into each posted event.
     */
    protected DiscoverScenes scenes;
    CommentEmoFragment emoFragment;
    ListView listView;
    TextView titleView;
    PtrClassicFrameLayout refreshLayout;
    LoadMoreListViewContainer loadMoreContainer;
    MultiStateView stateView;
    CommentAdapter adapter;
    //回复的目标

    CommentEntity replyTarget;
    UserHelper userHelper;
    /**
     * Set from the server total on each non-empty page, then moved by one locally on each create
     * or delete; shown in the title.
     */
    int commentTotal;
    /**
     * The adapter is built on this same list instance, so changes made here show up after
     * notifyDataSetChanged; replacing the list object would leave the adapter showing the old one.
     */
    List<CommentEntity> comments = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * The next page to request, starting at 1. It only grows after a non-empty page, so an empty
     * or failed load asks for the same page again.
     */
    int page = 1;

    /**
     * The scenes object travels as a serializable extra under "scenes", and onCreate reads it back
     * with the same key.
     */
    public static void start(Activity activity, DiscoverScenes scenes) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("scenes", scenes);
        activity.startActivity(intent);
    }

    /**
     * 删除评论
     */
    private void deleteComment(final CommentEntity entity) {
        bind(httpClient.delete_comment(entity.getCommentId()), 
                new ActionRespone<CommentDeleteResponse>() {
                    @Override
                    public void onNext(
                            CommentDeleteResponse discoverResult) {
                        // If the entry is no longer in the list, nothing changes: no count update,
                        // no event, no redraw.
                        if (comments.contains(entity)) {
                            comments.remove(entity);
                            // The guard keeps the shown count from going below zero.
                            if (commentTotal > 0) {
                                commentTotal--;
                                updateCommentCount();
                            }
                            // Code 1 marks a deletion here; onSend posts code 0 for a new comment.
                            EventBus.getDefault().post(new DiscoverCommentEvent(1, entity, scenes.getId()));
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Errors errors) {
                        toast(errors.getResponeMessage());
                    }
                });
    }


    final void updateCommentCount() {
        // The comment_title format string gets commentTotal as its only argument.
        titleView.setText(String.format(getString(R.string.comment_title), commentTotal));
    }


    public void showEmoFragment() {
        // Called only when there is no saved state; after recreation the fragment manager restores
        // the fragment and onCreate looks it up instead, so no second copy is added to
        // emo_container.
        emoFragment = CommentEmoFragment.newInstance(4);
        getSupportFragmentManager().beginTransaction().add(R.id.emo_container, emoFragment)
                .commit();

    }

    @Override
    public void onSend(final String content, List<AtUser> atUsers) {
        // The mentioned users are sent as one JSON string built by Gson.
        String atUsersJson = gson.toJson(atUsers);
        // An empty reply uid makes a top-level comment; otherwise the uid of the tapped comment's
        // author is sent.
        bind(httpClient.comment(scenes.getType()+"", scenes.getId(), content, atUsersJson, replyTarget == null ? "" : replyTarget.getUid()), new ActionRespone<CommentCreateResponse>() {
            @Override
            public void onNext(CommentCreateResponse result) {
                // The new entry is built locally from the returned id and the current user's
                // profile, so it appears without reloading the thread.
                CommentEntity tempComment = new CommentEntity();
                tempComment.setCommentId(result.getCommentId());
                tempComment.setCommentText(content);
                tempComment.setUAvatar(userHelper.getUser().getAvatar());
                tempComment.setUid(userHelper.getUid());
                tempComment.setUName(userHelper.getUser().getNickName());
                tempComment.setCreateTime(DateUtil.getCurrentTime());
                if (replyTarget != null) {
                    tempComment.setRepliedUName(replyTarget.getUName());
                    tempComment.setRepliedUid(replyTarget.getUid());
                    // The reply target is cleared only after a successful send, so the next
                    // comment is top-level again; after an error it stays, and a resend still
                    // replies to the same person.
                    replyTarget = null;
                    emoFragment.setHint(getString(R.string.send_comment));
                }
                // Index 0 puts the new comment at the top of the list.
                comments.add(0, tempComment);
                adapter.notifyDataSetChanged();
                commentTotal++;
                updateCommentCount();
                EventBus.getDefault().post(new DiscoverCommentEvent(0, tempComment, scenes.getId()));
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    @Override
    public void onLikeToggled(boolean visible) {

    }

    @Override
    public void onShareClick() {

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void getNetData() {
        // Requests the current page number; the same method serves the first load, refresh,
        // load-more and the retry from the error view.
        bind(httpClient.discover_comment(scenes.getType() + "", scenes.getId(), page + ""), new ActionRespone<CommentPagerResponse>() {

            @Override
            public void onNext(CommentPagerResponse commentPagerResponse) {
                // CONTENT is set first, and switches to EMPTY below if a response brings nothing
                // and the list is still empty.
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                refreshLayout.refreshComplete();
                if (commentPagerResponse.getList().size() > 0) {
                    // The list is cleared only when page 1 brings data. For example, a refresh
                    // that returns 20 items clears the list, adds the 20 and sets page to 2, but a
                    // refresh that returns none keeps the old entries on screen.
                    if (page == 1) {
                        comments.clear();
                    }
                    page++;
                    comments.addAll(commentPagerResponse.getList());
                    adapter.notifyDataSetChanged();
                    // Called with true after a non-empty page and with false after an empty one.
                    loadMoreContainer.loadMoreFinish(false, true);
                    commentTotal = commentPagerResponse.getTotal();
                    updateCommentCount();
                } else {
                    // The empty state is shown only when nothing has loaded at all; an empty later
                    // page keeps the loaded comments.
                    if (comments.size() == 0) {
                        stateView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
                loadMoreContainer.loadMoreError(0, errors.getResponeMessage());
                // The full-screen error view is used only when there is nothing to show; otherwise
                // the toast and the footer error are the only feedback.
                if (comments.size() == 0) {
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                    stateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stateView.setViewState(MultiStateView.ViewState.LOADING);
                            // The retry asks for the same page, because page was not incremented
                            // on failure.
                            getNetData();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity receives the result and forwards it to the input fragment; the check covers
        // a fragment that was never set.
        if (emoFragment != null) {
            emoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // This must run before getNetData, which reads scenes for every request.
        scenes = (DiscoverScenes) getSerializableExtra("scenes");
        userHelper = UserHelper.getInstance();
        if (savedInstanceState == null) {
            showEmoFragment();
        } else {
            emoFragment = (CommentEmoFragment) getSupportFragmentManager().findFragmentById(R.id.emo_container);
        }
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WaveHeader header = new WaveHeader(mContext);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the next non-empty response replace the list instead
                // of adding to it.
                page = 1;
                getNetData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only when the list can be pulled down, that is, when
                // it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getNetData();
            }
        });


        adapter = new CommentAdapter(mContext, comments);
        listView.setAdapter(adapter);
        // The loading state stays until the first response moves it to content, empty or error.
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        adapter.setOnCommentClickLister(new CommentAdapter.OnCommentClickLister() {
            @Override
            public void onItemClick(CommentEntity comment) {
                // Tapping another user's comment makes it the reply target and opens the keyboard;
                // tapping one's own comment clears the target and restores the normal hint.
                if (!comment.getUid().equals(userHelper.getUid())) {
                    replyTarget = comment;
                    emoFragment.setHint(getString(R.string.emo_replay) + comment.getUName());
                    SoftInputUtil.showKeyBoard(mContext);
                }else {
                    replyTarget=null;
                    emoFragment.setHint(getString(R.string.send_comment));
                }
            }

            @Override
            public void onItemLongClick(final CommentEntity entity) {
                // Only the current user's own comments offer deletion, and only after the confirm
                // button.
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
        });
        // The first load asks for page 1, since page starts at 1.
        getNetData();
    }
}
