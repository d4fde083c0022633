package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

/** The hot album entry of the home header. */
public class HotAlbum implements Serializable {
    private String title;
    private String imgUrl;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
