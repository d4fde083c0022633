package cc.zenrirex.app.helper;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.model.message.MsgCount;

/** Keeps the unread counts (likes, notices, comments, @s, chats, new posts), stored through PreferencesHelper. */
public class MsgCountHelper {
    private static MsgCountHelper instance;
    private MsgCount msgCount;

    public static synchronized MsgCountHelper getInstance() {
        if (instance == null) {
            instance = new MsgCountHelper();
        }
        return instance;
    }

    public MsgCount getMsgCount() {
        if (msgCount == null) {
            msgCount = PreferencesHelper.getMsgCount(MainApp.getInstance());
        }
        return msgCount;
    }

    public void setMsgCount(MsgCount msgCount) {
        this.msgCount = msgCount;
        PreferencesHelper.saveMsgCount(MainApp.getInstance(), msgCount);
    }

    /** The count the news tab badge shows: all unread messages, new posts not included. */
    public int getMsgTotalCount() {
        MsgCount count = getMsgCount();
        return count.getNewLikeCount() + count.getNewNoticeCount() + count.getNewCommentCount()
                + count.getNewAtCount() + count.getImCount();
    }

    /** Clears the unread message counts; the new post count stays. */
    public void clearCount() {
        MsgCount count = getMsgCount();
        count.setNewLikeCount(0);
        count.setNewNoticeCount(0);
        count.setNewCommentCount(0);
        count.setNewAtCount(0);
        count.setImCount(0);
        setMsgCount(count);
    }

    public void clearPostCount() {
        MsgCount count = getMsgCount();
        count.setNewPostCount(0);
        setMsgCount(count);
    }

    public void clearAllCounts() {
        MsgCount count = getMsgCount();
        count.setNewPostCount(0);
        clearCount();
    }
}
