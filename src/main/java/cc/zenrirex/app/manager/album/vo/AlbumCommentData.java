/*
 * Comment page returned by getAlbumCommentList. messages holds the comments, and count is a
 * separate boxed Integer not derived from the list; both stay null unless set.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;
import java.util.List;

public class AlbumCommentData implements Serializable {
    private Integer count;
    private java.util.List<AlbumCommentBean> messages;

    public Integer getCount() {
        return count;
    }

    public List<AlbumCommentBean> getMessages() {
        return messages;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setMessages(List<AlbumCommentBean> messages) {
        this.messages = messages;
    }
}
