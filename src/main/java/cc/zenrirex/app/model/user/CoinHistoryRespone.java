/*
 * Wraps one page of CoinDetail records with a total kept as a String. Both stay null until set and
 * are returned by reference.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class CoinHistoryRespone implements Serializable{

    private List<CoinDetail> list;
    private String total;

    public List<CoinDetail> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<CoinDetail> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
