/*
 * Serializable pair of a group chat id and a group chat name, each read and written through its
 * own getter and setter with no checks.
 */
package cc.zenrirex.app.model.message;

import java.io.Serializable;

public class NoticeIM implements Serializable {



    private String groupChatId;
    private String groupChatName;

    public String getGroupChatId() {
        return groupChatId;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }
}
