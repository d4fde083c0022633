/*
 * Pairs a total count with a list of RecommentEntity items; setList keeps the caller's list
 * reference and total is never computed from it.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class RecommendTypeResponse implements Serializable {

    private int total;
    private List<RecommentEntity> list;

    public int getTotal() {
        return total;
    }

    public List<RecommentEntity> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<RecommentEntity> list) {
        this.list = list;
    }

}
