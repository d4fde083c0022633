package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;

public class AlbumDeleteCommentData implements Serializable {
}
