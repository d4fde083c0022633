package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;

/** A movie text category: id and name. */
public class MovieType implements Serializable {
    private String id;
    private String type;

    public MovieType(String id, String type) {
        this.id = id;
        this.type = type;
    }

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
}
