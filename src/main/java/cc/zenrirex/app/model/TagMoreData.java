/*
 * Carries a page of tags: count is kept as a string rather than a number, and list holds the
 * TagMore entries exactly as handed to the setter.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 标签更多
 */
public class TagMoreData implements Serializable {

    private String count;
    private List<TagMore> list;

    public String getCount() {
        return count;
    }

    public List<TagMore> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<TagMore> list) {
        this.list = list;
    }
}
