/*
 * Shows a paged list of messages that mention the current user and lets the user reply to one of
 * them inline. getData fetches the page after the id of the last loaded message and feeds msgList,
 * which the adapter renders; pull-to-refresh resets that list and load-more extends it. Tapping a
 * message stores it in replyEntity and opens the reply bar. Typing an @ launches a friend picker
 * whose result comes back through onActivityResult, which adds the user to atUsers and inserts the
 * name at the cursor. sendComment drops picked users whose names are no longer in the text and
 * posts the reply for post and album targets.
 */
package cc.zenrirex.app.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import cc.zenrirex.app.enim.MsgTargetName;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.model.post.ReplayComment;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.ui.message.adapter.AtMsgAdapter;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.TextLengthFilter;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.MultiStateView;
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
import java.util.Iterator;
import java.util.List;

public class MsgAtActivity extends RxCoreActivity implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.list)
    ListView listview;
    @BindView(R.id.refresh)
    PtrClassicFrameLayout refresh;
    @BindView(R.id.load_more)
    LoadMoreListViewContainer loadMore;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.rl_reply)
    RelativeLayout rlReply;
    @BindView(R.id.emo_bottom)
    RelativeLayout emoBottom;
    @BindView(R.id.edit)
    EmojiconEditText editText;
    @BindView(R.id.ib_send)
    ImageButton ibSend;
    @BindView(R.id.ib_face)
    ImageButton ryibFace;

    /**
     * Backing list shared with AtMsgAdapter; it is changed in place and the adapter is then
     * notified, so it must stay the same instance.
     */
    List<MsgResponse.ListEntity> msgList = new ArrayList<>();

    /**
     * While this is 1, the next non-empty page replaces msgList instead of being appended to it;
     * it is incremented after each such page. It is never sent to the server, because paging
     * relies on lastMsgId.
     */
    private int page = 1;
    AtMsgAdapter adapter;
    /**
     * Cursor for the next request, holding the id of the last message loaded so far; it is null
     * before the first load and an empty string after a refresh.
     */
    private String lastMsgId;
    /**
     * Message currently being replied to; it is set when a message is tapped, and sendComment
     * refuses to send while it is null.
     */
    private MsgResponse.ListEntity replyEntity;
    /**
     * Users picked through the friend picker for the pending reply; sendComment prunes this list
     * and serializes it to JSON as the mentioned friends.
     */
    private List<AtUser> atUsers = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_msg);
        init();
    }

    /**
     * Requests the page after lastMsgId. On a non-empty result it clears the list first when page
     * is 1, appends the items, moves the cursor to the last item's id, caches the whole list under
     * AT_MESSAGE, and tells load-more that more may follow. An empty result ends load-more and
     * shows the empty state only if nothing is loaded. Example: after a refresh, page is 1 and
     * lastMsgId is ""; a 20-item reply replaces the list, page becomes 2, and the next load-more
     * passes the 20th item's id.
     */
    public void getData() {
        bind(httpClient.msg_at(UserHelper.getInstance().getUid(), lastMsgId), new ActionRespone<MsgResponse>() {
            @Override
            public void onNext(MsgResponse response) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                refresh.refreshComplete();
                if (0 < response.getList().size()) {
                    if (page == 1) {
                        msgList.clear();
                    }
                    page++;
                    msgList.addAll(response.getList());
                    lastMsgId = response.getList().get(response.getList().size() - 1).getMsgId();
                    CacheUtil.saveList(mContext, msgList, "AT_MESSAGE");

                    adapter.notifyDataSetChanged();
                    loadMore.loadMoreFinish(false, true);
                } else {
                    if (msgList.size() == 0) {
                        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    loadMore.loadMoreFinish(false, false);
                }
            }

            @Override
            public void onError(Errors errors) {
                refresh.refreshComplete();
                toast(errors.getResponeMessage());
                loadMore.loadMoreError(0, errors.getResponeMessage());
                // Loaded items are kept on failure; the error view with tap-to-retry appears only
                // when the list is empty, so a failed load-more leaves existing items on screen.
                if (msgList.size() == 0) {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                            getData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Wires up refresh, load-more, the adapter and the reply input, then starts the first load; it
     * relies on the bound view fields already being non-null.
     */
    public void init() {
        titleName.setText("\u63d0\u5230\u4f60\u7684");
        WaveHeader waveHeader = new WaveHeader(mContext);
        refresh.setHeaderView(waveHeader);
        refresh.addPtrUIHandler(waveHeader);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting both the page and the cursor makes getData request from the start and
                // replace msgList instead of appending to it.
                page = 1;
                lastMsgId = "";
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }
        });

        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getData();
            }
        });
        adapter = new AtMsgAdapter(mContext, msgList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(adapter);
        adapter.setOnMsgOnclickLister(new AtMsgAdapter.MsgOnclickLister() {
            @Override
            public void onMessageClick(MsgResponse.ListEntity entity) {
                replyEntity = entity;
                editText.setHint("\u56de\u590d" + replyEntity.getUsernameSend());
                rlReply.setVisibility(View.VISIBLE);
                editText.requestFocus();
                SoftInputUtil.showKeyBoard(mContext);
            }
        });
        if (msgList.size() == 0) {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        getData();

        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list dismisses the keyboard, the emoji panel and the reply bar;
                // returning false lets the list still scroll and handle item clicks.
                SoftInputUtil.hideKeyBoard((Activity) mContext);
                emoBottom.setVisibility(View.GONE);
                ryibFace.setBackgroundResource(R.drawable.comment_face);
                rlReply.setVisibility(View.GONE);
                return false;
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emoBottom.setVisibility(View.GONE);
                ryibFace.setBackgroundResource(R.drawable.comment_face);
            }
        });

        // Caps input at 280, as measured by TextLengthFilter.
        editText.setFilters(new InputFilter[]{new TextLengthFilter(280)});
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action does what the send button does, and it also restores
                // the face icon.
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
                // an "@" just typed opens the friend picker
                if (StrUtils.isLastAtString(s, start + count)) {
                    // The keyboard is hidden before the picker opens; the chosen user comes back
                    // through onActivityResult.
                    SoftInputUtil.hideKeyBoard(MsgAtActivity.this);
                    AtFriendActivity.launch(MsgAtActivity.this);
                }
            }
        });

    }


    @OnClick(R.id.title_back)
    public void onClickBack() {
        this.finish();
    }

    @OnClick(R.id.ib_face)
    public void onClickBIbFace() {
        // Toggles between the emoji panel and the soft keyboard, swapping the button icon to
        // match.
        if (emoBottom.getVisibility() == View.VISIBLE) {
            emoBottom.setVisibility(View.GONE);
            SoftInputUtil.showKeyBoard(mContext);
            ryibFace.setBackgroundResource(R.drawable.comment_face);
        } else {
            SoftInputUtil.hideKeyBoard((Activity) mContext);
            emoBottom.setVisibility(View.VISIBLE);
            ryibFace.setBackgroundResource(R.drawable.keyborder);
        }
    }


    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Guards against calls that arrive after unbind has cleared the field.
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

    @OnClick(R.id.ib_send)
    public void onIbSend() {
        sendComment();
    }

    /**
     * Needs a selected message and non-blank text; otherwise it only shows a toast. With a network
     * connection it hides the input panels, picks type "0" for posts and "3" for anything else,
     * and prunes atUsers. It posts the comment only when the target is a post or an album. The
     * text field is cleared whenever the network check passes, whatever the target type.
     */
    private void sendComment() {
        if (replyEntity == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtil.show(mContext, "\u53d1\u9001\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (CommonUtil.checkNetState(this)) {
            SoftInputUtil.hideKeyBoard((Activity) mContext);
            emoBottom.setVisibility(View.GONE);
            rlReply.setVisibility(View.GONE);

            String type = "0";
            if (replyEntity.getTargetName().equals(MsgTargetName.POST.getType())) {
                type = "0"; //post
            } else {
                type = "3"; //album
            }
            Gson gson = GsonUtils.newInstance();
            String commentsContent = editText.getText().toString().trim();
            // keep only the mentioned users still present in the text
            try {
                Iterator i = atUsers.iterator();
                while (i.hasNext()) {
                    AtUser user = (AtUser) i.next();
                    // This is a plain substring test, so a user is kept whenever the name appears
                    // anywhere in the text, even inside a longer word.
                    if (!commentsContent.contains(user.getUName())) {
                        i.remove();
                    }
                }
            } catch (Exception e) {

            }

            // The list is serialized after pruning, so users removed from the text are not sent;
            // an empty list becomes [].
            String friends = gson.toJson(atUsers);
            if (replyEntity.getTargetName().equals(MsgTargetName.POST.getType()) ||
                    replyEntity.getTargetName().equals(MsgTargetName.ALBUM.getType())) {
                // Both success and failure only show a toast; the list is not reloaded and
                // replyEntity stays set, so a further send targets the same message.
                bind(HttpClient.getInstance().newComment(
                        replyEntity.getTargetId(),
                        commentsContent, replyEntity.getUidSend(), type, friends
                ), new ActionRespone<ReplayComment>() {
                    @Override
                    public void onNext(ReplayComment sucessevaluteBean) {
                        ToastUtil.show(mContext, getString(R.string.comments_success));
                    }

                    @Override
                    public void onError(Errors errors) {
                        toast(errors.getResponeMessage());
                    }
                });
            }
            editText.setText("");
        } else {
            ToastUtil.showNotNetwork(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 101 is handled; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 101) {
            AtUser atUser = (AtUser) data.getSerializableExtra("atuser");
            atUsers.add(atUser);

            // The name and a trailing space are inserted at the caret, and the caret is moved past
            // them. Example: with the text "hi @", the caret at 4 and the name "abc", the text
            // becomes "hi @abc " and the caret moves to 4+3+1=8.
            int index = editText.getSelectionStart();

            StringBuffer buffer = new StringBuffer(editText.getText().toString());
            buffer.insert(index, atUser.getUName() + " ");
            editText.setText(buffer.toString());
            Editable editable = editText.getText();
            Selection.setSelection(editable, index + atUser.getUName().length() + 1);
        }
    }
}
