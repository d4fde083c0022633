/*
 * Holds a page of ProductBackground entries with a separate total count, read and written only
 * through plain accessors that do no checks.
 */
package cc.zenrirex.app.model.recharge;

import java.io.Serializable;
import java.util.List;

public class ListBackground implements Serializable {

    private int total;
    private List<ProductBackground> list;

    public List<ProductBackground> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ProductBackground> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
