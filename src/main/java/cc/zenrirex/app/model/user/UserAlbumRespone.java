/*
 * Wraps a list of UserAlbum objects; getAlbums returns null until setAlbums is called.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class UserAlbumRespone implements Serializable {
    private List<UserAlbum> albums;

    public List<UserAlbum> getAlbums() {
        return albums;
    }

    public void setAlbums(List<UserAlbum> albums) {
        this.albums = albums;
    }
}
