package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;
import java.util.List;

/** A page of the home feed with its header. */
public class HomeList implements Serializable {
    private HomeHeader header;
    private List<HomeListItemBean> feeds;
    private String hotStartPostId;

    public HomeHeader getHeader() {
        return this.header;
    }

    public void setHeader(HomeHeader header) {
        this.header = header;
    }

    public List<HomeListItemBean> getFeeds() {
        return this.feeds;
    }

    public void setFeeds(List<HomeListItemBean> feeds) {
        this.feeds = feeds;
    }

    public String getHotStartPostId() {
        return this.hotStartPostId;
    }

    public void setHotStartPostId(String hotStartPostId) {
        this.hotStartPostId = hotStartPostId;
    }
}
