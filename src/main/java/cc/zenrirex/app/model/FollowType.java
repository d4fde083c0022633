package cc.zenrirex.app.model;

import java.io.Serializable;

public class FollowType implements Serializable {
    private String coverUrl;
    private String id;
    private String name;
    private boolean selected;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
