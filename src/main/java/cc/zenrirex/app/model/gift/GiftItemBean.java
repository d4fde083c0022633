package cc.zenrirex.app.model.gift;

import java.io.Serializable;

public class GiftItemBean implements Serializable {
    private int count;
    private int type;
    private String url;

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
