package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;
import java.util.List;

/** The posts of a user tag. */
public class UserTag implements Serializable {
    private List<Feed> feeds;

    public List<Feed> getFeeds() {
        return this.feeds;
    }

    public void setFeeds(List<Feed> feeds) {
        this.feeds = feeds;
    }
}
