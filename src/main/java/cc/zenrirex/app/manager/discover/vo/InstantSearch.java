package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;
import java.util.List;

/** Keyword suggestions for a search prefix. */
public class InstantSearch implements Serializable {
    private List<String> keywords;

    public List<String> getKeywords() {
        return this.keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
