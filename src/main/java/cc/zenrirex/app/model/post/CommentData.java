/*
 * Pairs a total count with a list of Comment objects. The list field is named comments but is
 * exposed as the property "list" through getList and setList.
 */
package cc.zenrirex.app.model.post;

import cc.zenrirex.app.manager.home.vo.Comment;

import java.io.Serializable;
import java.util.List;

public class CommentData implements Serializable {
    private int totalCount;

    private List<Comment> comments;

    public int getTotalCount() {
        return totalCount;
    }

    public List<Comment> getList() {
        return comments;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setList(List<Comment> list) {
        this.comments = list;
    }

}
