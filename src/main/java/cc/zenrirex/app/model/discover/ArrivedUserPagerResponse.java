package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

/**
 * One page of users. total is an int that defaults to 0 and is independent of the list's size.
 */
public class ArrivedUserPagerResponse implements Serializable {
    private List<RecommentEntity> list;
    private int total;

    public List<RecommentEntity> getList() {
        return this.list;
    }

    public int getTotal() {
        return this.total;
    }

    public void setList(List<RecommentEntity> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
