/*
 * Hot-album page returned by hotAlbumList, holding albums and users as separate lists. It also
 * carries startId, a String with the same name as the request's startId field.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;
import java.util.List;

public class HotAlbumList implements Serializable {
    private List<AlbumBean> album;
    private List<UserBean> user;
    private String startId;

    public List<AlbumBean> getAlbum() {
        return album;
    }

    public String getStartId() {
        return startId;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setAlbum(List<AlbumBean> album) {
        this.album = album;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }
}
