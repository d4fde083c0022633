/*
 * Wraps a list of PostReward entries with a String total. It is not Serializable, and total need
 * not match the list size.
 */
package cc.zenrirex.app.model;

import java.util.List;

public class PostRewardRespone {

    private String total;
    private List<PostReward> list;

    public String getTotal() {
        return total;
    }

    public List<PostReward> getList() {
        return list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setList(List<PostReward> list) {
        this.list = list;
    }

}
