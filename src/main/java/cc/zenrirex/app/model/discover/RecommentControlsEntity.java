/*
 * Has the same shape as RecommendTypeResponse, a total and a RecommentEntity list, with each
 * setter only storing its argument and no checks.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class RecommentControlsEntity implements Serializable{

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
