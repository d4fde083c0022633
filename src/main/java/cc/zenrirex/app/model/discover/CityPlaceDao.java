/*
 * Carries a count in total beside a list of CityDataDao; total is stored as given, is never
 * derived from the list size, and defaults to 0.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class CityPlaceDao implements Serializable {

    private int total;

    private List<CityDataDao> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CityDataDao> getList() {
        return list;
    }

    public void setList(List<CityDataDao> list) {
        this.list = list;
    }
}
