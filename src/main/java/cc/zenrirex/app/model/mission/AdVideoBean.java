/*
 * Serializable holder of an int total and a list of ResultsBean elements. total is stored
 * separately and is not computed from the list's size.
 */
package cc.zenrirex.app.model.mission;

import java.io.Serializable;
import java.util.List;

public class AdVideoBean implements Serializable{

    private int total;
    private List<ResultsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultsBean> getList() {
        return list;
    }

    public void setList(List<ResultsBean> list) {
        this.list = list;
    }

}
