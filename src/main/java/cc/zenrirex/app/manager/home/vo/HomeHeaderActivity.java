package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

/** An activity banner in the home header. */
public class HomeHeaderActivity implements Serializable {
    private String id;
    private String type;
    private String title;
    private String subtitle;
    private String imgUrl;
    private String url;
    private String postCount;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPostCount() {
        return this.postCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }
}
