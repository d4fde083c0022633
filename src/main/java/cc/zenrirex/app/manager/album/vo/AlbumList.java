package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;
import java.util.List;

/** A page of a user's albums. */
public class AlbumList implements Serializable {
    private List<AlbumBean> album;

    public List<AlbumBean> getAlbum() {
        return this.album;
    }

    public void setAlbum(List<AlbumBean> album) {
        this.album = album;
    }
}
