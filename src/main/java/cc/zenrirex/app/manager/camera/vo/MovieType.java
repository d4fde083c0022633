package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;

public class MovieType implements Serializable {
    private String id;
    private String type;

    // Constructors MovieMoreActivity and MovieEditActivity call.
    public MovieType() {
    }

    public MovieType(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
