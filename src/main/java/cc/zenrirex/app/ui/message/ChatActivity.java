/*
 * Runs a chat screen with a helper account. It first shows the message history cached under
 * "CHATLIST", then pages older messages from the server. History and reply requests are posted on
 * EventBus, and the results come back through the onEventMainThread handlers. chatList backs the
 * adapter, offset tracks how many messages are loaded, loading allows only one history request at
 * a time, and firstLoad makes the first server page replace the cached copy. initialize calls
 * initViews before initData, because initData uses the list view found there. The screen also
 * switches between the soft keyboard and an emoji panel.
 */
package cc.zenrirex.app.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.message.MsgManager;
import cc.zenrirex.app.manager.message.vo.ChatsData;
import cc.zenrirex.app.manager.message.vo.ChatsList;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.message.adapter.ChatAdapter;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.AppUtil;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天页面
 */
public class ChatActivity extends EventActivity implements CustomListView.OnLoadMoreListener,
        CustomListView.OnRefreshListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment
        .OnEmojiconBackspaceClickedListener {
    /**
     * Static handle to the open screen, set in initData and cleared in onDestroy; it is null when
     * no chat screen exists.
     */
    public static ChatActivity instance = null;
    EmojiconEditText editText;
    ImageButton sendButton;
    ImageButton faceButton;
    RelativeLayout emojiPanel;
    /**
     * Holds messages oldest first and is shared with the adapter; server pages are inserted as a
     * block at index 0 and sent messages are appended at the end.
     */
    List<ChatsList> chatList;

    TextView titleName;
    private CustomListView listView;
    /**
     * Stays true until the first non-empty server page arrives, so that page replaces the cached
     * entries instead of being stacked on top of them.
     */
    private boolean firstLoad = false;
    /**
     * Blocks a second history request while one is pending; stopLoading clears it on both success
     * and error.
     */
    private boolean loading = false;
    private final int pageSize = 20;
    private ClipboardManager clipboardManager;
    private InputMethodManager inputMethodManager;
    private String toChatUsername;
    private ChatAdapter adapter;
    private boolean canRefresh = true;
    private boolean active = false;
    /**
     * Sent to the server as the paging offset and reset to chatList.size() after each non-empty
     * page.
     */
    private int offset = 0;
    private ProgressBar loadMoreProgress;


    /**
     * 初始化页面数据和监听
     */
    protected void initData() {
        instance = ChatActivity.this;
        clipboardManager = (ClipboardManager) getSystemService(Context
                .CLIPBOARD_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Shows the cached history at once, before the network answers; if nothing is cached, the
        // list starts empty.
        chatList = CacheUtil.loadList(context, "CHATLIST");
        if (chatList == null) {
            chatList = new ArrayList<>();
        }

        listView.onRefreshComplete();
        adapter = new ChatAdapter(this, toChatUsername, chatList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Both checks scroll to the newest entry so the chat opens at its bottom.
        int j = listView.getCount();
        if (j > 0) {
            listView.setSelection(chatList.size() - 1);
        }
        if (listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }


        listView.setonTouchLister(new CustomListView.onTouchLister() {

            @Override
            public void onTouch() {
                hideKeyboard();
                emojiPanel.setVisibility(View.GONE);
                faceButton.setBackgroundResource(R.drawable.comment_face);
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                emojiPanel.setVisibility(View.GONE);
                faceButton.setBackgroundResource(R.drawable.comment_face);
            }
        });

        // Set before the request so the response handler knows to drop the cached entries.
        firstLoad = true;
        getNetData();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action sends the message and consumes the event; any other
                // action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    SoftInputUtil.hideKeyBoard((Activity) context);
                    faceButton.setBackgroundResource(R.drawable.comment_face);
                    sendMessage();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * 结束上拉下拉
     */
    private void stopLoading() {
        // Clearing loading here lets the next onLoadMore start a new request after either outcome.
        loading = false;
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    /**
     * 发消息
     */
    final void sendMessage() {
        // Only non-blank text is sent. The server request and the local copy both use the
        // untrimmed text with a suffix naming the app and its version.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            if (CommonUtil.checkNetState(this)) {
                UserManager.ReplyNoticeRequest replyNoticeRequest = new UserManager.ReplyNoticeRequest(UserHelper.getInstance().getUid(), UserHelper.getInstance().getUser().getToken(), editText.getText().toString() + "/**来自" + getString(R.string.app_name) + "-" + AppUtil.getVersion(this) + "*/");
                EventBus.getDefault().post(replyNoticeRequest);
                // Builds a local copy that is shown at once without waiting for the reply. It is
                // kept whether the send later succeeds or fails.
                ChatsList vo = new ChatsList();
                vo.setCreateTime(System.currentTimeMillis());
                vo.setSendUid(UserHelper.getInstance().getUid());
                vo.setToUid("1");
                vo.setText(editText.getText().toString() + "/**来自" + getString(R.string.app_name) + "-" + AppUtil.getVersion(this) + "*/");
                // Cleared only after the text has been read into both the request and the local
                // copy.
                editText.setText("");
                chatList.add(vo);
                adapter.notifyDataSetChanged();
                listView.setSelection(chatList.size() - 1);
            } else {
                ToastUtil.showNotNetwork(this);
            }
        } else {
            ToastUtil.show(context, "发送内容不能为空");
        }

    }

    /**
     * 隐藏软键盘
     */
    final void hideKeyboard() {
        // Hides the keyboard only if the window's input mode is not already hidden and a view has
        // focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initialize() {
        // Views must be bound before initData wires listeners and the adapter to them.
        initViews();
        initData();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(editText, emojicon);
    }

    protected void initViews() {

        titleName.setText("小助手");
        listView = (CustomListView) findViewById(R.id.list);
        loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
    }

    public void back(View v) {
        finish();
    }

    void onSendClick() {
        sendMessage();
    }


    /**
     * If the panel is open, it closes, the keyboard shows and the icon returns to the face image.
     * Otherwise the keyboard hides, the panel opens and the icon becomes the keyboard image.
     */
    void toggleEmojiPanel() {
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            faceButton.setBackgroundResource(R.drawable.comment_face);
            emojiPanel.setVisibility(View.GONE);
            SoftInputUtil.showKeyBoard(context);
        } else {
            faceButton.setBackgroundResource(R.drawable.keyborder);
            hideKeyboard();
            emojiPanel.setVisibility(View.VISIBLE);
        }
    }

    void exitChat() {
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams
                .SOFT_INPUT_STATE_VISIBLE) {
            hideKeyboard();
        }
        finish();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_chat;
    }

    public void getNetData() {
        if (!loading) {
            // Set before posting so repeated load-more gestures do not send duplicate requests for
            // the same offset.
            loading = true;
            MsgManager.ChatsRequest chatsRequest = new MsgManager.ChatsRequest(UserHelper.getInstance().getUid(), UserHelper.getInstance().getUser().getToken(),
                    offset + "");
            EventBus.getDefault().post(chatsRequest);
        }

    }

    public void onEventMainThread(MsgManager.ChatsResponse event) {
        stopLoading();
        // Status 0 is success; any other status shows the server's error text.
        if (event.getDataResponse().getStatus() == 0) {
            List<ChatsList> ChatsList = event.getDataResponse().getData().getMessages();
            // Responses marked isRuning only stop the indicators and leave the list unchanged.
            if (!event.isRuning()) {
                if (ChatsList != null) {
                    // The page is reversed and then inserted at the front. For example, a page
                    // [c,b,a] becomes [a,b,c], and with chatList [d,e] the result is [a,b,c,d,e].
                    Collections.reverse(ChatsList);
                    if (ChatsList.size() <= 0) {
                        // An empty page means no older history, so pull-to-refresh is turned off.
                        listView.setCanRefresh(false);
                    } else {
                        if (firstLoad) {
                            firstLoad = false;
                            chatList.clear();
                        }
                        chatList.addAll(0, ChatsList);
                        // The whole merged list is cached again, including messages sent in this
                        // session.
                        CacheUtil.saveList(context, chatList, "CHATLIST");
                        adapter.notifyDataSetChanged();
                        if (listView.getCount() > 0) {
                            // Places the selection on the last row of the new page, so the view
                            // stays at the old boundary; a 20-message page selects index 19.
                            listView.setSelection(ChatsList.size() - 1);
                        }
                        // For example, a first page of 20 gives offset 20, and a second page of 20
                        // raises it to 40.
                        offset = chatList.size();
                    }
                }
            }
        } else {
            ToastUtil.show(context, event.getDataResponse().getError());
        }
    }

    public void onEventMainThread(MsgManager.ChatsResponseError event) {
        stopLoading();
        ToastUtil.show(this,R.string.server_error);
    }

    public String getToChatUsername() {
        return toChatUsername;
    }


    @Override
    public void onLoadMore() {
        getNetData();
    }

    @Override
    public void onRefresh() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 7 from a child screen is passed up as RESULT_OK, and this screen closes too.
        if (resultCode == 7) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 3) {
            switch (resultCode) {
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the emoji panel, then hides a visible keyboard, and only then leaves
        // the screen.
        if (emojiPanel.isShown()) {
            emojiPanel.setVisibility(View.GONE);
            faceButton.setBackgroundResource(R.drawable.comment_face);
            return;
        }
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams
                .SOFT_INPUT_STATE_VISIBLE) {
            hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        // Clearing the static handle keeps it from pointing at a destroyed screen.
        instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(editText);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The same "userId" keeps this screen; a different one finishes it and starts a fresh one
        // with the new intent.
        String username = intent.getStringExtra("userId");
        if (TextUtils.equals(toChatUsername, username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    public void onEventMainThread(UserManager.ReplyNoticeResponse event) {
        // Only reports the result; the locally appended message stays in the list either way.
        if (event.getCheck().getStatus() == 0) {
            ToastUtil.show(this, R.string.send_seccess);
        } else {
            ToastUtil.show(this, event.getCheck().getError());
        }
    }

    public void onEventMainThread(UserManager.ReplyNoticeResponseError event) {
        ToastUtil.show(this, "发送失败!");
    }
}
