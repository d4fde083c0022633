// Stand-in for RongCloud's io.rong.imlib.RongIMClient: an in-memory IM client that keeps the conversations and messages sent and received, and lists them back.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public enum ErrorCode {
        UNKNOWN("unknown"), NOT_IN_DISCUSSION("not in discussion"), NOT_IN_GROUP("not in group"),
        REJECTED_BY_BLACKLIST("rejected by blacklist");
        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode { RC_CONN_TOKEN_INCORRECT }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS }

    public enum BlacklistStatus { IN_BLACK_LIST, NOT_IN_BLACK_LIST }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode e);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED("Connect Success."), CONNECTING("Connecting"), DISCONNECTED("Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT("Login on the other device, and be kicked offline."),
            NETWORK_UNAVAILABLE("Network is unavailable."), UNCONNECTED("Unconnected");
            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    private static TypingStatusListener typingStatusListener;
    private final Map<String, Discussion> discussions = new LinkedHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private final List<String> blacklist = new ArrayList<>();
    private String currentUserId;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    /** The conversation of type and target, made on first use. */
    public synchronized Conversation obtainConversation(Conversation.ConversationType type, String targetId, String title) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation(type, targetId, title);
            conversations.put(key(type, targetId), conversation);
            messages.put(key(type, targetId), new ArrayList<Message>());
        } else if (title != null && !title.isEmpty()) {
            conversation.setConversationTitle(title);
        }
        return conversation;
    }

    /** Stores a message in its conversation; a received one counts as unread. */
    public synchronized Message store(Message message, boolean received) {
        Conversation conversation = obtainConversation(message.getConversationType(), message.getTargetId(), null);
        message.setMessageId(nextMessageId++);
        message.setSentTime(System.currentTimeMillis());
        message.setMessageDirection(received ? Message.MessageDirection.RECEIVE : Message.MessageDirection.SEND);
        if (!received) {
            message.setSenderUserId(currentUserId);
        } else {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        messages.get(key(message.getConversationType(), message.getTargetId())).add(message);
        conversation.setLatestMessage(message);
        String key = key(message.getConversationType(), message.getTargetId());
        conversations.put(key, conversations.remove(key)); // listed first now
        return message;
    }

    /** The conversations, those set on top first, then the latest active first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.reverse(list);
        List<Conversation> sorted = new ArrayList<>();
        for (Conversation c : list) if (c.isTop()) sorted.add(c);
        for (Conversation c : list) if (!c.isTop()) sorted.add(c);
        return sorted;
    }

    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) conversation.setUnreadMessageCount(0);
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        messages.remove(key(type, targetId));
        return conversations.remove(key(type, targetId)) != null;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /** Messages of the conversation with the object name (tag) given, after (BEHIND) or before (FRONT) oldestMessageId; -1 is the start. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId,
                                   int count, RongCommonDefine.GetMessageDirection direction, ResultCallback<List<Message>> callback) {
        List<Message> found = new ArrayList<>();
        List<Message> all = getMessages(type, targetId);
        if (direction == RongCommonDefine.GetMessageDirection.FRONT) Collections.reverse(all);
        for (Message message : all) {
            MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
            boolean after = oldestMessageId < 0 || (direction == RongCommonDefine.GetMessageDirection.BEHIND
                    ? message.getMessageId() > oldestMessageId : message.getMessageId() < oldestMessageId);
            if (after && tag != null && tag.value().equals(objectName) && found.size() < count) found.add(message);
        }
        callback.onSuccess(found);
    }

    public synchronized void refreshDiscussion(Discussion discussion) {
        discussions.put(discussion.getId(), discussion);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        Discussion discussion;
        synchronized (this) {
            discussion = discussions.get(discussionId);
        }
        if (discussion == null) callback.onError(ErrorCode.NOT_IN_DISCUSSION);
        else callback.onSuccess(discussion);
    }

    /** No public service accounts are served here. */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, String targetId, ResultCallback<PublicServiceProfile> callback) {
        callback.onError(ErrorCode.UNKNOWN);
    }

    /** The unread messages of all conversations. */
    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int count = 0;
        synchronized (this) {
            for (Conversation c : conversations.values()) count += c.getUnreadMessageCount();
        }
        callback.onSuccess(count);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setReceivedStatus(receivedStatus);
        store(message, true);
        message.setSenderUserId(senderUserId);
        if (callback != null) callback.onSuccess(message);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, ResultCallback<Boolean> callback) {
        obtainConversation(type, targetId, null).setTop(top);
        if (callback != null) callback.onSuccess(true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        obtainConversation(type, targetId, null).setNotificationStatus(status);
        if (callback != null) callback.onSuccess(status);
    }

    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, OperationCallback callback) {
        synchronized (this) {
            List<Message> list = messages.get(key(type, targetId));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getSentTime() <= recordTime) list.remove(i);
                }
                conversations.get(key(type, targetId)).setLatestMessage(list.isEmpty() ? null : list.get(list.size() - 1));
            }
        }
        if (callback != null) callback.onSuccess();
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (callback != null) callback.onSuccess(true);
    }

    public synchronized void setBlacklisted(String userId, boolean in) {
        blacklist.remove(userId);
        if (in) blacklist.add(userId);
    }

    public synchronized BlacklistStatus getBlacklistStatus(String userId) {
        return blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST;
    }

    public synchronized void clear() {
        conversations.clear();
        messages.clear();
        blacklist.clear();
        currentUserId = null;
    }
}
