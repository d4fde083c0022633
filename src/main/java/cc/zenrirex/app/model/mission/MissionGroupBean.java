package cc.zenrirex.app.model.mission;

import java.io.Serializable;

public class MissionGroupBean implements Serializable {
    private String coverUrl;
    private String name;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getName() {
        return name;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
