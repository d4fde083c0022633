package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;
import java.util.List;

/** Tags matching a tag search. */
public class SearchTag implements Serializable {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return this.tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
