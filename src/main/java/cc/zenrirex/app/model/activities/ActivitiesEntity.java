/*
 * Holds a wildcard-typed list and a total kept as text. Because the element type is unknown,
 * readers must cast each element themselves.
 */
package cc.zenrirex.app.model.activities;

import java.io.Serializable;
import java.util.List;

public class ActivitiesEntity implements Serializable {
    private List<?> list;
    private String total;

    public List<?> getList() {
        return this.list;
    }

    public String getTotal() {
        return this.total;
    }

    public void setList(List<?> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
