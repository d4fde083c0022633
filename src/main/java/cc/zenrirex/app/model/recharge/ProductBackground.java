package cc.zenrirex.app.model.recharge;

import java.io.Serializable;

public class ProductBackground implements Serializable {
    private String cover;
    private String id;
    private String name;
    private String resourceLink;

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResourceLink() {
        return resourceLink;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
