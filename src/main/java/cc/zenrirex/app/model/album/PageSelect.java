/*
 * Mutable serializable holder of a position, an album id and a boolean flag, all set by the one
 * constructor and replaceable through setters.
 */
package cc.zenrirex.app.model.album;

import java.io.Serializable;

/**
 * Description:跳转到指定位置,如果是大版式,跳转到横版还是竖版
 */
public class PageSelect implements Serializable{
    /**
     * Stored exactly as passed; no bound is checked, so negative or oversized positions reach
     * readers unchanged.
     */
    private int position;
    private String albumId;
    private boolean islarge;
    public PageSelect(int position,String albumId,boolean islarge){
        this.position = position;
        this.albumId = albumId;
        this.islarge = islarge;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getPosition() {
        return position;
    }

    public boolean islarge() {
        return islarge;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setIslarge(boolean islarge) {
        this.islarge = islarge;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
