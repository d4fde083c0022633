/*
 * Pairs a PostBean with an int index; both fields are public and mutable.
 */
package cc.zenrirex.app.model;

import cc.zenrirex.app.manager.album.vo.PostBean;

public class AlbumSortBean {
    public AlbumSortBean(int index, PostBean postBean) {
        this.index = index;
        this.postBean = postBean;
    }

    public int index;
    public PostBean postBean;

}
