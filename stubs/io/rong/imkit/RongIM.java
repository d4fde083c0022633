// Stand-in for RongCloud's IM kit entry point (io.rong.imkit.RongIM): connects the in-memory client, opens chats, and keeps the user and group info caches.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.Fragment;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private boolean connected;
    private boolean messageAttachedUserInfo;
    private UserInfo currentUserInfo;
    private OnSendMessageListener sendMessageListener;
    final Map<String, UserInfo> userInfoCache = new HashMap<>();
    final Map<String, Group> groupInfoCache = new HashMap<>();
    /** The kit's resumed fragments (open chats, conversation lists), told of received messages and refreshed user info. */
    public final List<Fragment> shown = new ArrayList<>();
    static UserInfoProvider userInfoProvider;
    static GroupInfoProvider groupInfoProvider;
    static ConversationListBehaviorListener conversationListBehaviorListener;

    public enum SentMessageErrorCode { UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    static RongIMClient.OnReceiveMessageListener onReceiveMessageListener;
    static RongIMClient.ConnectionStatusListener connectionStatusListener;
    static ConversationBehaviorListener conversationBehaviorListener;
    static LocationProvider locationProvider;

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public void refreshDiscussionCache(Discussion discussion) {
        if (discussion != null) RongIMClient.getInstance().refreshDiscussion(discussion);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        INSTANCE.connected = true;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
        String userId = INSTANCE.currentUserInfo != null ? INSTANCE.currentUserInfo.getUserId() : token;
        RongIMClient.getInstance().setCurrentUserId(userId);
        if (callback != null) {
            callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(userId);
        }
        return RongIMClient.getInstance();
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Disconnects and forgets the signed-in user's conversations. */
    public void logout() {
        connected = false;
        currentUserInfo = null;
        RongIMClient.getInstance().clear();
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        if (userInfo != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
            RongIMClient.getInstance().setCurrentUserId(userInfo.getUserId());
        }
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** Keeps the info, titles the user's private chat with its name and redraws the shown conversation lists. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null) return;
        userInfoCache.put(userInfo.getUserId(), userInfo);
        Conversation conversation = RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, userInfo.getUserId());
        if (conversation != null) conversation.setConversationTitle(userInfo.getName());
        for (Fragment fragment : new ArrayList<>(shown)) {
            if (fragment instanceof ConversationListFragment) ((ConversationListFragment) fragment).redraw();
        }
    }

    public void refreshGroupInfoCache(Group group) {
        if (group != null) groupInfoCache.put(group.getId(), group);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    /** Opens the app's conversation screen through the rong://{package}/conversation/{type} link. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        RongIMClient.getInstance().obtainConversation(type, targetId, title);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }

    /** Sends content to a conversation: the send listener may change it, then it is stored and reported sent. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        if (messageAttachedUserInfo && currentUserInfo != null) content.setUserInfo(currentUserInfo);
        if (sendMessageListener != null) message = sendMessageListener.onSend(message);
        if (message == null) return null;
        RongIMClient.getInstance().store(message, false);
        boolean blocked = type == Conversation.ConversationType.PRIVATE
                && RongIMClient.getInstance().getBlacklistStatus(targetId) == RongIMClient.BlacklistStatus.IN_BLACK_LIST;
        message.setSentStatus(blocked ? Message.SentStatus.FAILED : Message.SentStatus.SENT);
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, blocked ? SentMessageErrorCode.REJECTED_BY_BLACKLIST : null);
        }
        return message;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        callback.onSuccess(RongIMClient.getInstance().getConversation(type, targetId));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = RongIMClient.getInstance().getConversation(type, targetId);
        callback.onSuccess(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean removed = RongIMClient.getInstance().removeConversation(type, targetId);
        if (callback != null) callback.onSuccess(removed);
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearTextMessageDraft(type, targetId, callback);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, callback);
    }

    /** Delivers a message received for the signed-in user: stored, shown read in its chat if open and in the shown conversation lists, then handed to the receive listener. */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        RongIMClient.getInstance().store(message, true);
        message.setSenderUserId(senderUserId);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        for (Fragment fragment : new ArrayList<>(shown)) {
            if (fragment instanceof ConversationFragment) ((ConversationFragment) fragment).onReceived(message);
            if (fragment instanceof ConversationListFragment) ((ConversationListFragment) fragment).refresh();
        }
        if (onReceiveMessageListener != null) onReceiveMessageListener.onReceived(message, 0);
        return message;
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().setBlacklisted(userId, true);
        if (callback != null) callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().setBlacklisted(userId, false);
        if (callback != null) callback.onSuccess();
    }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        callback.onSuccess(RongIMClient.getInstance().getBlacklistStatus(userId));
    }

    public void recordNotificationEvent(String pushId) {
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /** The cached user info, else the provider's answer if it is this user's (a provider may answer later, through refreshUserInfoCache). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) info = userInfoProvider.getUserInfo(userId);
        return info != null && userId.equals(info.getUserId()) ? info : null;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groupInfoCache.get(groupId);
        if (group == null && groupInfoProvider != null) group = groupInfoProvider.getGroupInfo(groupId);
        return group;
    }
}
