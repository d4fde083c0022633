/*
 * Result of getAlbumDtail, pairing one AlbumBean with a list of PostBean entries; both are null
 * until set.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;
import java.util.List;

public class AlbumDetailBean implements Serializable {
    private AlbumBean album;
    private List<PostBean> post;

    public AlbumBean getAlbum() {
        return album;
    }

    public List<PostBean> getPost() {
        return post;
    }

    public void setAlbum(AlbumBean album) {
        this.album = album;
    }

    public void setPost(List<PostBean> post) {
        this.post = post;
    }
}
