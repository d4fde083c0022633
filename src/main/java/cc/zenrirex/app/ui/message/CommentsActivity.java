/*
 * Shows the comment messages for the logged-in user and lets the user reply to one of them. init
 * fills the list from the cache under "COMMENT" and then fetches from the network through
 * getNetData, which both pull-to-refresh and load-more call. Pages are requested with lastMsgId as
 * a cursor. A refresh puts new items at the top, load-more adds them at the bottom, and the first
 * load replaces the cached list. Clicking a comment stores the reply target and opens the reply
 * bar, and sendComment posts the text with the @-mentioned users still present in it. An emoji
 * panel takes turns with the soft keyboard for input.
 */
package cc.zenrirex.app.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.AtFriendActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.model.post.ReplayComment;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.ui.message.adapter.CommentsListAdapter;
import cc.zenrirex.app.ui.view.EmptyLayout;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.TextLengthFilter;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentsActivity extends RxCoreActivity implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {


    @BindView(R.id.listView)
    public ListView listView;


    @BindView(R.id.title_name)
    public TextView title_name;

    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;
    @BindView(R.id.loadmore_container)
    public LoadMoreListViewContainer loadMore;
    @BindView(R.id.emojicon_editText)
    public EmojiconEditText editText;
    @BindView(R.id.ryibFace)
    public ImageButton ryibFace;
    @BindView(R.id.emoBottom)
    public RelativeLayout emoBottom;
    @BindView(R.id.ibSend)
    public ImageButton ibSend;
    @BindView(R.id.rl_reply)
    public RelativeLayout rlReply;

    public CommentsListAdapter listAdapter;
    public List<MsgResponse.ListEntity> messages;
    /**
     * True from a pull-to-refresh until a non-empty page is merged or an error arrives; while
     * true, getNetData puts new items at the top.
     */
    public boolean refreshing = false;
    /**
     * Set just before the first fetch so that its first non-empty page replaces the cached
     * messages instead of being added to them.
     */
    public boolean initialLoad = false;
    public EmptyLayout emptyLayout;
    public List<AtUser> atUsers = new ArrayList<>();

    /**
     * Reply target filled by a comment click in the list; sendComment refuses to send while
     * replyMsgId is null.
     */
    public String replyMsgId;
    public String replyName;
    public String targetId;
    public String replyType;
    public String uid;
    /**
     * Paging cursor sent to msg_comment: empty asks from the start, otherwise it is the id of the
     * last message held.
     */
    public String lastMsgId = "";

    public void getNetData() {
        bind(httpClient.msg_comment(uid, lastMsgId), new ActionRespone<MsgResponse>() {
            @Override
            public void onNext(MsgResponse response) {
                stopRefreshing();
                if (response != null) {
                    List<MsgResponse.ListEntity> data = response.getList();
                    if (data != null) {
                        // Empty page: paging ends, and the empty state appears only when nothing,
                        // cached or fetched, is listed.
                        if (data.size() <= 0) {
                            loadMore.loadMoreFinish(false, false);
                            if (messages.size() == 0) {
                                emptyLayout.showEmpty();
                            }
                        } else {
                            // Page size decides whether more can be loaded: 8 items or fewer ends
                            // paging, 9 or more keeps it open (10 items gives
                            // loadMoreFinish(false, true)).
                            if (data.size() <= 8) {
                                loadMore.loadMoreFinish(false, false);
                            } else {
                                loadMore.loadMoreFinish(false, true);
                            }

                            if (refreshing) {
                                refreshing = false;
                                // A page A, B, C is reversed to C, B, A, and each item is inserted
                                // at index 0, which leaves A, B, C on top in their received order;
                                // items already listed are skipped.
                                Collections.reverse(data);
                                for (MsgResponse.ListEntity item : data) {
                                    if (!messages.contains(item)) {
                                        messages.add(0, item);
                                    }
                                }
                            } else {
                                if (initialLoad) {
                                    messages.clear();
                                    initialLoad = false;
                                }
                                messages.addAll(data);
                            }
                            // The id of the last item in the list becomes the cursor for the next
                            // load-more request.
                            lastMsgId = messages.get(messages.size() - 1).getMsgId();
                            // Cached under the key init reads, so the next launch shows this list
                            // before the network answers.
                            CacheUtil.saveList(mContext, messages, "COMMENT");
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Errors errors) {
                stopRefreshing();
                refreshing = false;
                // Load-more stays enabled after a failure so paging can be tried again.
                loadMore.loadMoreFinish(false, true);
                ToastUtil.show(mContext, errors.getResponeMessage());
                emptyLayout.showError();
            }
        });
    }

    public void init() {
        // uid stays null when no user is logged in and is sent that way.
        if (UserHelper.getInstance().isLoggedIn()) {
            uid = UserHelper.getInstance().getUid();
        }
        messages = CacheUtil.loadList(mContext, "COMMENT");
        if (messages == null) {
            messages = new ArrayList<>();
        }

        WaveHeader header = new WaveHeader(mContext);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);

        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = true;
                lastMsgId = "";
                getNetData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        refresh.setKeepHeaderWhenRefresh(true);
        refresh.setLastUpdateTimeRelateObject(this);

        emptyLayout = new EmptyLayout(mContext, listView);
        listAdapter = new CommentsListAdapter(CommentsActivity.this, messages);
        listAdapter.setOnMsgOnclickLister(new CommentsListAdapter.MsgOnclickLister() {
            @Override
            public void onCommentClick(String replyId, String replyNama, String tId, String rType) {
                // Stores the target sendComment needs, then opens the reply bar with the keyboard.
                replyMsgId = replyId;
                replyName = replyNama;
                targetId = tId;
                replyType = rType;
                editText.setHint("回复" + replyNama);
                rlReply.setVisibility(View.VISIBLE);
                editText.requestFocus();
                SoftInputUtil.showKeyBoard(mContext);
            }
        });

        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getNetData();
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //隐藏软键盘和表情
                SoftInputUtil.hideKeyBoard((Activity) mContext);
                emoBottom.setVisibility(View.GONE);
                ryibFace.setBackgroundResource(R.drawable.comment_face);

                rlReply.setVisibility(View.GONE);
                // False lets the list still scroll and handle clicks after the panels are closed.
                return false;
            }
        });
        title_name.setText(getString(R.string.comment));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(listAdapter);
        // Set after the adapter is attached and before the first getNetData call below, which
        // depends on it.
        initialLoad = true;


        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                emoBottom.setVisibility(View.GONE);
                ryibFace.setBackgroundResource(R.drawable.comment_face);
            }
        });
        emptyLayout.showLoading();
        getNetData();
        editText.setFilters(new InputFilter[]{new TextLengthFilter(280)});
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action works like the send button; returning true marks the
                // action handled.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    SoftInputUtil.hideKeyBoard((Activity) mContext);
                    ryibFace.setBackgroundResource(R.drawable.comment_face);
                    sendComment();
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // start + count is the end of the text just typed. When StrUtils.isLastAtString
                // reports a trigger there, the friend picker opens. onActivityResult handles a
                // result carrying an atuser extra.
                if (StrUtils.isLastAtString(s, start + count)) {
                    SoftInputUtil.hideKeyBoard(CommentsActivity.this);
                    AtFriendActivity.launch(CommentsActivity.this);
                }
            }
        });
    }

    public final void sendComment() {
        // Sending needs a reply target chosen from the list and non-blank text.
        if (replyMsgId == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtil.show(mContext, getString(R.string.content_cantbenull));
            return;
        }
        if (CommonUtil.checkNetState(CommentsActivity.this)) {
            //隐藏软键盘和表情
            SoftInputUtil.hideKeyBoard((Activity) mContext);

            // A missing reply type counts as post; post maps to type 0 in the request and every
            // other type to 3.
            if(replyType == null || replyType.equals("")) replyType = "post";
            emoBottom.setVisibility(View.GONE);
            rlReply.setVisibility(View.GONE);
            String ty;
            if (replyType.equals("post")) ty = "0";
            else
                ty = "3";
            Gson gson = GsonUtils.newInstance();
            String message = editText.getText().toString().trim();
            try {
                // Drops mentioned users whose names no longer appear in the message, so deleted
                // mentions are not sent; the rest go out as JSON.
                Iterator<AtUser> iterator = atUsers.iterator();
                while (iterator.hasNext()) {
                    if(!message.contains(iterator.next().getUName())) iterator.remove();
                }
            }catch (Exception e){}
            String atUserStr = gson.toJson(atUsers);
            // A request is sent only for post or album replies, but the input is cleared below for
            // every type, without waiting for the response.
            if (replyType.equals("post") || replyType.equals("album")) {
                bind(HttpClient.getInstance().newComment(targetId, message, replyMsgId, ty, atUserStr), new ActionRespone<ReplayComment>() {
                    @Override
                    public void onNext(ReplayComment replayComment) {
                        ToastUtil.show(mContext, getString(R.string.comments_success));
                    }


                    @Override
                    public void onError(Errors e) {
                        toast(e.getResponeMessage());
                    }
                });
            }
            editText.setText("");
        } else {
            ToastUtil.showNotNetwork(CommentsActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UserAlbumAddCommentResponse response) {
        // Status 0 means success; otherwise the response's own error text is shown.
        if (response.getResponse().getStatus() == 0) {

            ToastUtil.show(CommentsActivity.this, getString(R.string.comments_success));
        } else {
            ToastUtil.show(this.getApplicationContext(), response.getResponse().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UserAlbumAddCommentResponseError e) {

        ToastUtil.show(CommentsActivity.this, R.string.server_error);
    }

    public final void stopRefreshing() {
        refresh.refreshComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init uses the bound views, so it runs after the layout is set.
        setContentView(R.layout.activity_comments);
        init();
    }

    @OnClick(R.id.ryibFace)
    public void onClickBIbFace() {
        // Switches between emoji panel and keyboard; the button shows the keyboard icon while the
        // panel is open and the face icon otherwise.
        if (emoBottom.getVisibility() == View.VISIBLE) {
            emoBottom.setVisibility(View.GONE);
            //显示键盘
            SoftInputUtil.showKeyBoard(mContext);
            ryibFace.setBackgroundResource(R.drawable.comment_face);
        } else {
            //隐藏键盘,显示表情
            SoftInputUtil.hideKeyBoard((Activity) mContext);
            emoBottom.setVisibility(View.VISIBLE);
            ryibFace.setBackgroundResource(R.drawable.keyborder);
        }
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name and a space are inserted at the cursor, and the cursor moves after them. For
        // example, "hi @" with the cursor at 4 and user "Ann" becomes "hi @Ann " with the cursor
        // at 4 + 3 + 1 = 8. The user stays in atUsers even if the name is deleted later;
        // sendComment removes such entries.
        if (resultCode == RESULT_OK && requestCode == 101) {
            AtUser user = (AtUser) data.getSerializableExtra("atuser");
            atUsers.add(user);
            int index = editText.getSelectionStart();
            StringBuffer result = new StringBuffer(editText.getText().toString());
            result.insert(index, user.getUName() + " ");
            editText.setText(result.toString());
            Selection.setSelection(editText.getText(),index+user.getUName().length()+1);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Both emoji callbacks edit the input box through the library's helpers and do nothing
        // while it is null.
        if (editText != null) {
            EmojiconsFragment.backspace(editText);
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (editText != null) {
            EmojiconsFragment.input(editText, emojicon);
        }
    }

    @OnClick(R.id.ibSend)
    public void onIbSend() {
        sendComment();
    }
}
