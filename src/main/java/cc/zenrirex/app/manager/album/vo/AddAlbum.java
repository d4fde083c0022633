package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;

/** The album a create or update call returns. */
public class AddAlbum implements Serializable {
    private AlbumBean album;

    public AlbumBean getAlbum() {
        return this.album;
    }

    public void setAlbum(AlbumBean album) {
        this.album = album;
    }
}
