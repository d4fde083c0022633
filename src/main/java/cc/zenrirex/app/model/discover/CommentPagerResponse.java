/*
 * Same shape as CommentControls: a total count plus a list of CommentEntity, both stored as given,
 * with no link between total and the list's size.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class CommentPagerResponse implements Serializable{

    private int total;

    private List<CommentEntity> list;

    public int getTotal() {
        return total;
    }

    public List<CommentEntity> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<CommentEntity> list) {
        this.list = list;
    }
}
