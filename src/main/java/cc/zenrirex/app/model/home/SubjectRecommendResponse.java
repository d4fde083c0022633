/*
 * Pairs a count with a list of SubjectRecommentEntity items. Nothing ties total to the list size:
 * total reads 0 and list reads null until set.
 */
package cc.zenrirex.app.model.home;

import java.util.List;

public class SubjectRecommendResponse {

    private int total;
    private List<SubjectRecommentEntity> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<SubjectRecommentEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<SubjectRecommentEntity> getList() {
        return list;
    }
}
