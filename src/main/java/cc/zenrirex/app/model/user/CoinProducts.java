/*
 * Pairs a list of Coin items with a String total. The getters return the stored references, which
 * are null until the setters are called.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class CoinProducts implements Serializable {

    private List<Coin> list;
    private String total;

    public List<Coin> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<Coin> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
