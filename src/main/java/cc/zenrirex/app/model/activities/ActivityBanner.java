/*
 * Wraps a list of HeaderBanner with a total string. Both are set and read directly, and total is
 * not tied to the size of the list.
 */
package cc.zenrirex.app.model.activities;

import cc.zenrirex.app.model.home.HeaderBanner;

import java.io.Serializable;
import java.util.List;

public class ActivityBanner implements Serializable {

    private String total;
    private List<HeaderBanner> list;

    public List<HeaderBanner> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<HeaderBanner> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
