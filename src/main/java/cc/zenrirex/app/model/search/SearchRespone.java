package cc.zenrirex.app.model.search;

import java.io.Serializable;
import java.util.List;

public class SearchRespone implements Serializable {
    private List<SearchContent> list;

    public List<SearchContent> getList() {
        return list;
    }

    public void setList(List<SearchContent> list) {
        this.list = list;
    }
}
