/*
 * Pairs a total with a list of ScenesEntity, mirroring the recommend wrappers; total is stored
 * independently and may differ from the list size.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class ScenesControlsEntity implements Serializable {

    private int total;
    private List<ScenesEntity> list;

    public int getTotal() {
        return total;
    }

    public List<ScenesEntity> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ScenesEntity> list) {
        this.list = list;
    }
}
