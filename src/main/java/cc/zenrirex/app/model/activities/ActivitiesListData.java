/*
 * Bundles a list of EventEntity items with a count kept as a string. The count is not derived from
 * the list, so it can differ from the list's size.
 */
package cc.zenrirex.app.model.activities;

import java.io.Serializable;
import java.util.List;

public class ActivitiesListData implements Serializable {
    private String count;
    private List<EventEntity> list;

    public String getCount() {
        return this.count;
    }

    public List<EventEntity> getList() {
        return this.list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<EventEntity> list) {
        this.list = list;
    }
}
