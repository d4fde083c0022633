package cc.zenrirex.app.model.mission;

import java.io.Serializable;

public class ResultsBean implements Serializable {
    private String coverUrl;
    private int number;
    private int type;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }
}
