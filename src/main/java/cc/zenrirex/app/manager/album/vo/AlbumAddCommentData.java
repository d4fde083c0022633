/*
 * Holds the commentId returned by getAlbumAddComment; nothing in the class sets it, as it has no
 * setter or constructor.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;

public class AlbumAddCommentData implements Serializable {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }
}
