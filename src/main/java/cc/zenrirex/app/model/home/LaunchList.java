/*
 * Pairs a list of SplishData entries with a total kept as a String. The total is stored separately
 * and is not derived from the list size.
 */
package cc.zenrirex.app.model.home;

import cc.zenrirex.app.model.SplishData;

import java.io.Serializable;
import java.util.List;

public class LaunchList implements Serializable{

    private List<SplishData> list;
    private String total;

    public List<SplishData> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<SplishData> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
