/*
 * Holds a list of ActivityDetailEntity items with a total stored as a string. The list is declared
 * as ArrayList, so the setter accepts only that concrete type.
 */
package cc.zenrirex.app.model.activities;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivitiesJioned implements Serializable {
    private ArrayList<ActivityDetailEntity> list;
    private String total;

    public ArrayList<ActivityDetailEntity> getList() {
        return this.list;
    }

    public String getTotal() {
        return this.total;
    }

    public void setList(ArrayList<ActivityDetailEntity> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
