/*
 * Holds a total count and a list of CommentEntity; total is set separately and is not checked
 * against the list's size, so the two may differ.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class CommentControls implements Serializable {

    private int total;

    private List<CommentEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CommentEntity> getList() {
        return list;
    }

    public void setList(List<CommentEntity> list) {
        this.list = list;
    }

}
