/*
 * Wraps a list of PlacePostModel entries together with a total count; total is set on its own and
 * is not derived from the list size.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class PlacePostResponse implements Serializable {
    private int total;

    private List<PlacePostModel> list;

    public List<PlacePostModel> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<PlacePostModel> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
