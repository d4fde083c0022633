/*
 * Hosts one RongCloud chat screen. It reads the conversation type, target id and titles from the
 * launching URI, fills the title bar from the IM SDK or the app's HTTP API, and reconnects with a
 * saved token when opened from a push or when IM is not ready. Typing-status callbacks reach
 * handleMessage through the Handler as codes 0, 1 and 2, which swap the title for
 * "typing"/"talking" text or restore it. Each resume fetches gift messages after the stored
 * message id and plays their effects. While it is alive, the activity is the send listener and
 * blocks private sends when the IM status is "3"; onDestroy hands that role back to
 * RongCloudEvent.
 */
package cc.zenrirex.app.activities.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.RongCloudEvent;
import cc.zenrirex.app.core.CoreActivity;
import cc.zenrirex.app.db.dao.impl.GiftLastMessageDaoImpl;
import cc.zenrirex.app.db.model.GiftLastMessage;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.model.im.UserInfoResponse;
import cc.zenrirex.app.model.message.ImMsgCountResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.ShowGiftDialog;
import cc.zenrirex.app.views.discover.CustomDialogEx;

import io.rong.imkit.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.message.GiftContent;
import io.rong.imkit.message.GiftMessage;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 融云聊天对话界面
 */
public class ConversationActivity extends CoreActivity implements Handler.Callback, RongIM.OnSendMessageListener {
    public final String TAG = ConversationActivity.class.getSimpleName();
    /**
     * Parsed from the last path segment of the launching URI, and parsed again in onNewIntent;
     * stays null when the intent has no data.
     */
    public Conversation.ConversationType conversationType;
    /**
     * Peer, group or discussion id from the "targetId" query parameter; also the key of the stored
     * gift record in onResume.
     */
    public String targetId;
    /**
     * Created in onCreate with this activity as its callback, so typing events are handled by
     * handleMessage on the thread that created it.
     */
    public Handler handler;
    public TextView titleView, personNumView;
    /**
     * Title from the URI, shown at once before any lookup finishes, for private, group and chat
     * room conversations.
     */
    public String title;
    public ImageView backButton;
    public ImageView settingButton;
    /**
     * Used only as the discussion name when no discussion id is given.
     */
    public String targetIds;
    /**
     * Set only when a discussion lookup fails with NOT_IN_DISCUSSION; the options menu is then
     * rebuilt.
     */
    public boolean notInDiscussion = false;


    /**
     * Hides the keyboard before finishing so it does not stay open over the previous screen.
     */
    private void onBackClick(View view) {
        SoftInputUtil.hideKeyBoard(this);
        finish();
    }

    /**
     * Private chats open the personal settings at once. Group chats first fetch the group over
     * HTTP and open settings only when that succeeds. Any other type does nothing.
     */
    private void onSettingClick(View view) {
        SoftInputUtil.hideKeyBoard(this);
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            PersonalSettingActivity.launch(this, targetId);
        } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            HttpClient.getInstance().get_group_message(targetId).subscribe(new ActionRespone<GroupDto>() {
                @Override
                public void onError(Errors error) {
                }

                @Override
                public void onNext(GroupDto groupDto) {
                    GroupSettingActivity.start(ConversationActivity.this, targetId);
                }
            });
        }
    }

    /**
     * 根据会话类型和会话 id 刷新标题栏。
     *
     * @param type 会话类型。
     * @param id   对方或群组或讨论组 id。
     */
    public final void refreshActionBar(Conversation.ConversationType type, String id) {

        // A null type, as when onCreate returned before parsing the URI, leaves the title
        // untouched.
        if (type == null) {
            return;
        }

        // Both IM instances must exist because the helper methods call RongIMClient directly.
        if (RongIM.getInstance() == null || RongIMClient.getInstance() == null) {
            return;
        }

        if (type.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(id);
        } else if (type.equals(Conversation.ConversationType.GROUP)) {
            setGroupActionBar(id);
        } else if (type.equals(Conversation.ConversationType.DISCUSSION)) {
            // targetIds is passed as the fallback name used when there is no discussion id.
            setDiscussionActionBar(id, targetIds);
        } else if (type.equals(Conversation.ConversationType.CHATROOM)) {
            titleView.setText(title);
        } else if (type.equals(Conversation.ConversationType.SYSTEM)) {
            titleView.setText(R.string.im_system_msg);
        } else if (type.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            setAppPublicServiceActionBar(id);
        } else if (type.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            setPublicServiceActionBar(id);
        } else if (type.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            titleView.setText(R.string.customer_service);
        } else {
            titleView.setText(R.string.im_chat);
        }
    }

    /**
     * With an id, asks the SDK for the discussion and shows its name. Errors other than
     * NOT_IN_DISCUSSION leave the current title. Without an id it shows strTitle, or the fixed
     * label when that is null too.
     */
    public final void setDiscussionActionBar(String id, String strTitle) {
        if (id != null) {
            RongIMClient.getInstance().getDiscussion(id, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    titleView.setText(discussion.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (errorCode.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                        titleView.setText("不在讨论组中");
                        notInDiscussion = true;
                        supportInvalidateOptionsMenu();
                    }
                }
            });
        } else if (strTitle != null) {
            setDiscussionName(strTitle);
        } else {
            titleView.setText("讨论组");

        }

    }

    /**
     * Shows the public service name once the profile loads, ignoring a null profile or name;
     * errors keep the current title.
     */
    private void setPublicServiceActionBar(String id) {

        if (id == null) {
            return;
        }

        if (RongIM.getInstance() == null || RongIMClient.getInstance() == null) {
            return;
        }

        RongIMClient.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, id, new RongIMClient.ResultCallback<PublicServiceProfile>() {

            @Override
            public void onSuccess(PublicServiceProfile publicServiceProfile) {
                if (publicServiceProfile != null && publicServiceProfile.getName() != null) {
                    titleView.setText(publicServiceProfile.getName());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });

    }

    /**
     * Same lookup for app public services, but the profile name is set without a null check.
     */
    private void setAppPublicServiceActionBar(String id) {

        if (id == null) {
            return;
        }

        if (RongIM.getInstance() == null || RongIMClient.getInstance() == null) {
            return;
        }

        RongIMClient.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, id, new RongIMClient.ResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccess(PublicServiceProfile publicServiceProfile) {
                titleView.setText(publicServiceProfile.getName());

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }

    /**
     * Shows the URI title first, then replaces it with the user's memo if it is non-empty,
     * otherwise with the user name. The same name also goes into the IM user cache.
     */
    private void setPrivateActionBar(String id) {
        titleView.setText(title);
        HttpClient.getInstance().simple_userinfo(id).subscribe(new ActionRespone<UserInfoResponse>() {
            @Override
            public void onError(Errors error) {

            }

            @Override
            public void onNext(UserInfoResponse userInfoResponse) {
                if (userInfoResponse == null || userInfoResponse.getSimple() == null) {
                    return;
                }

                String responseName = "";

                if (userInfoResponse.getSimple().getMemo() == null || userInfoResponse.getSimple().getMemo().equals("")) {
                    titleView.setText(userInfoResponse.getSimple().getUserName());
                    responseName = userInfoResponse.getSimple().getUserName();
                } else {
                    titleView.setText(userInfoResponse.getSimple().getMemo());
                    responseName = userInfoResponse.getSimple().getMemo();
                }

                // A long name gets "..." in the side view, which stays visible; a shorter one
                // hides that view. Example: a 10-character Chinese name has width 20, so "..." is
                // shown.
                if (displayWidth(responseName) >= 20) {
                    personNumView.setText("...");
                } else {
                    personNumView.setVisibility(View.GONE);
                }

                // Pushes the resolved name and avatar into RongIM's cache so the conversation's
                // messages use them too.
                final UserInfo info = new UserInfo(userInfoResponse.getSimple().getUid(), responseName, Uri.parse(userInfoResponse.getSimple().getAvatar()));
                RongIM.getInstance().refreshUserInfoCache(info);
            }
        });
    }

    // 显示宽度：UTF-8 下占 3 字节的字符（如汉字）计 2，其余计 1
    public final int displayWidth(String content) {
        // Worked example: "你好a" gives 2 + 2 + 1 = 5. Callers compare the result against 20.
        int count = 0;
        for (int i = 0, len = content.length(); i < len; i++) {
            String getByte = content.substring(i, i + 1);
            byte[] get3Byte = getByte.getBytes(StandardCharsets.UTF_8);
            // Characters U+0800 to U+FFFF, such as most CJK text, take 3 bytes in UTF-8. ASCII (1
            // byte) and two-byte letters such as "é" count as 1.
            if (get3Byte.length == 3) {
                count += 2;
            } else {
                count += 1;
            }
        }
        return count;
    }

    private void setDiscussionName(String strTitle) {
        StringBuilder builder = new StringBuilder();
        builder.append(strTitle);
        titleView.setText(builder);
    }

    /**
     * Shows the URI title, then the server's group name. An empty name becomes "群聊(n)" and the
     * side view is left unchanged. A named group shows "(n)", or "...(n)" when the name's
     * displayWidth is 20 or more.
     */
    private void setGroupActionBar(final String id) {
        if (id == null) return;
        titleView.setText(title);
        HttpClient.getInstance().get_group_message(id).subscribe(new ActionRespone<GroupDto>() {
            @Override
            public void onError(Errors error) {

            }

            @Override
            public void onNext(GroupDto groupDto) {
                if (TextUtils.isEmpty(groupDto.getName())) {
                    String title = "群聊(" + groupDto.getMemberNum() + ")";
                    titleView.setText(title);
                } else {
                    String title = groupDto.getName();
                    titleView.setText(title);

                    if (displayWidth(title) >= 20) {
                        personNumView.setText("..." + "(" + groupDto.getMemberNum() + ")");
                    } else {
                        personNumView.setText("(" + groupDto.getMemberNum() + ")");
                    }

                }
            }
        });
    }

    /**
     * On success it only registers RongCloudEvent's listeners. Connection errors and database
     * status are ignored, and the screen stays where it is.
     */
    public final void connectRongIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                if (RongCloudEvent.getInstance() != null) {
                    RongCloudEvent.getInstance().registerListeners();
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }

    /**
     * A stored token of "default" means none was saved. The user is sent to TabActivity and this
     * screen closes instead of connecting.
     */
    public final void connectWithSavedToken() {
        String token = PreferencesHelper.getRongToken(this);
        if (token.equals("default")) {
            startActivity(new Intent(this, TabActivity.class));
            finish();
        } else {
            connectRongIM(token);
        }
    }

    /**
     * A "rong" URI whose "push" parameter is "true" records the notification by its pushId and
     * reconnects. A push parameter with any other value does nothing. Without a push parameter, it
     * reconnects only when an IM instance is missing.
     */
    public final void handlePushIntent(Intent intent) {
        if (intent == null || intent.getData() == null)
            return;
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("push") != null) {
            if (intent.getData().getQueryParameter("push").equals("true")) {
                String id = intent.getData().getQueryParameter("pushId");
                RongIM.getInstance().recordNotificationEvent(id);
                connectWithSavedToken();
            }
        } else {
            if (RongIM.getInstance() != null && RongIMClient.getInstance() != null) {
                return;
            } else {
                connectWithSavedToken();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 29 with result 1010 and both reply extras present toggles the soft
        // keyboard.
        if (requestCode == 29 && resultCode == 1010 && data != null && data.hasExtra("REPLY_NAME") && data.hasExtra("REPLY_ID")) {
            data.getStringExtra("REPLY_ID");
            data.getStringExtra("REPLY_NAME");
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must be bound before refreshActionBar writes to titleView. The
        // send listener is set before the early return, so it applies even without URI data.
        super.onCreate(savedInstanceState);
        Log.e(TAG, "---------onCreate------");

        setContentView(R.layout.conversation);

        handler = new Handler(this);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        personNumView = (TextView) findViewById(R.id.person_num);
        settingButton = (ImageView) findViewById(R.id.setting);
        backButton.setOnClickListener(view -> onBackClick(view));
        settingButton.setOnClickListener(view -> onSettingClick(view));
        RongIM.getInstance().setSendMessageListener(this);

        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }
        targetId = intent.getData().getQueryParameter("targetId");
        // The last path segment is upper-cased to match an enum name, e.g.
        // ".../conversation/group" gives GROUP. valueOf throws IllegalArgumentException for a name
        // it does not know.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
        title = intent.getData().getQueryParameter("title"); // 标题栏初始显示的标题
        targetIds = intent.getData().getQueryParameter("targetIds"); // 作为讨论组名称标题使用
        refreshActionBar(conversationType, targetId);

        /**
         * 处理推送打开的情况；如果 IM 未初始化，则尝试使用保存的token进行连接。
         */
        handlePushIntent(intent);

        // Only events for this activity's type and target are handled. The first reported status
        // decides the message: 1 for text, 2 for voice, 0 when nobody is typing. A content type
        // matching neither sends nothing.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {

            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(conversationType) && targetId.equals(ConversationActivity.this.targetId)) {

                    int count = typingStatusSet.size();
                    RLog.d(this, "onTypingStatusChanged", "count = " + count);
                    //count表示当前会话中正在输入的用户数量
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        Class<? extends MessageContent> messageContent = TextMessage.class;
                        Class<? extends MessageContent> voiceMessage = VoiceMessage.class;

                        // The MessageTag value is the message object name that the typing content
                        // type is compared against.
                        MessageTag textTag = messageContent.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = voiceMessage.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            //显示“对方正在输入”
                            handler.sendEmptyMessage(1);
                        } else if (objectName.equals(voiceTag.value())) {
                            //显示“对方正在讲话”
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        //当前会话没有用户正在输入，标题栏仍显示原来标题
                        handler.sendEmptyMessage(0);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Reads the unread count of all conversations and passes it to EventBus as an
        // ImMsgCountResponse. The request is started before super.onDestroy.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                EventBus.getDefault().post(new ImMsgCountResponse(integer));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // Hands the send listener back to RongCloudEvent and clears the typing listener, so
        // neither callback keeps reaching this activity after it is gone.
        RongIM.getInstance().setSendMessageListener(RongCloudEvent.getInstance());
        RongIMClient.setTypingStatusListener(null);
        super.onDestroy();
        SoftInputUtil.hideKeyBoard(this);
    }


    @Override
    public boolean handleMessage(Message message) {
        // Codes come from the typing listener. Code 0 calls refreshActionBar again, which repeats
        // the network title lookups. Unknown codes are ignored, and true is returned for all.
        switch (message.what) {
            case 1:
                String inputString = getString(R.string.isinput);
                titleView.setText(inputString);
                break;
            case 2:
                String toString = getString(R.string.istalking);
                titleView.setText(toString);
                break;
            case 0:
                refreshActionBar(conversationType, targetId);
                break;
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back hides the keyboard and finishes. false is returned for every key, back included.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                SoftInputUtil.hideKeyBoard(this);
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        if (intent.getData() == null) return;
        targetId = intent.getData().getQueryParameter("targetId");
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
        title = intent.getData().getQueryParameter("title");
        targetIds = intent.getData().getQueryParameter("targetIds");
        refreshActionBar(conversationType, targetId);
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        fragment.setUri(uri);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the title when returning from another screen, since names may have changed
        // there.
        refreshActionBar(conversationType, targetId);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNew = false;
        GiftLastMessage lastMessage = GiftLastMessageDaoImpl.getInstance().getById(targetId);
        if (lastMessage == null) {
            isNew = true;
            lastMessage = new GiftLastMessage();
            lastMessage.setTargetId(targetId);
            lastMessage.setOldestMessageId(-1);
            lastMessage.setCurrentTime(Calendar.getInstance().getTimeInMillis());
        }
        final GiftLastMessage timeMessage = lastMessage;
        final boolean isNewRecord = isNew;
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, lastMessage.getTargetId(), "FP:GiftMsg", lastMessage.getOldestMessageId(), 100,
                RongCommonDefine.GetMessageDirection.BEHIND, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                    @Override
                    public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                        if (messages != null && messages.size() > 0) {
                            // A set, so one effect URL received in several gifts is shown once.
                            Set<String> urls = new HashSet<>();
                            for (io.rong.imlib.model.Message message : messages) {
                                if (message.getContent() instanceof GiftMessage) {
                                    GiftMessage giftMessage = (GiftMessage) message.getContent();
                                    GiftContent content = GsonUtils.newInstance().fromJson(giftMessage.getContent(), GiftContent.class);
                                    // Only gift content of type "1" carries an effect to play.
                                    if (TextUtils.equals(content.getType(), "1")) {
                                        String url = content.getEffectUrl();
                                        urls.add(url);
                                    }
                                }
                            }
                            if (urls.size() > 0) {
                                ShowGiftDialog.show(new ShowGiftDialog.Builder(mContext)
                                        .setGiftUrls(new ArrayList<>(urls)), null);
                            }
                            timeMessage.setCurrentTime(Calendar.getInstance().getTimeInMillis());
                            // The last message's id becomes the starting point for the next
                            // resume, so the same gifts are not fetched again.
                            timeMessage.setOldestMessageId(messages.get(messages.size() - 1).getMessageId());
                        }
                        try {
                            // The record is saved even when no messages came back, so a first
                            // visit still stores its -1 starting point. SQL failures are only
                            // printed.
                            if (isNewRecord) {
                                GiftLastMessageDaoImpl.getInstance().add(timeMessage);
                            } else {
                                GiftLastMessageDaoImpl.getInstance().update(timeMessage);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.i("xx", " onResume: " + errorCode.getMessage());
                    }
                });
    }

    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        //消息发送之前回调
        if (message.getConversationType().equals(Conversation.ConversationType.PRIVATE) && PreferencesHelper.getImStatus(MainApp.getInstance()).equals("3")) {
            if (!PreferencesHelper.isImDialog(mContext)) {
                CustomDialogEx.Builder builder = new CustomDialogEx.Builder(this);

                String title = MainApp.getInstance().getString(R.string.disable_privatechat_tips);
                builder.setTitle(title);
                builder.setOkButton(MainApp.getInstance().getString(R.string.iknow),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PreferencesHelper.setImDialog(mContext, true);
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
            return null;
        } else {
            PreferencesHelper.setImDialog(mContext, false);
            return message;
        }
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        //消息发送之后回调
        return false;
    }

}
