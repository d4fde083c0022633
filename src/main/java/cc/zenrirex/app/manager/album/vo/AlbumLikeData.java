/*
 * Like list returned by getAlbumLikeList and getAlbumNewDetailLikeList. count and messages are
 * boxed and stay null when unset, while islike is a primitive int that reads 0 when never set.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;
import java.util.List;

public class AlbumLikeData implements Serializable {

    private Integer count;
    private java.util.List<AlbumLikeBean> messages;
    private int islike;

    public Integer getCount() {
        return count;
    }

    public int getIslike() {
        return islike;
    }

    public List<AlbumLikeBean> getMessages() {
        return messages;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public void setMessages(List<AlbumLikeBean> messages) {
        this.messages = messages;
    }
}
