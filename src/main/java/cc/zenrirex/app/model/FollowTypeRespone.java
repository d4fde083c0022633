/*
 * Wraps a list of FollowType entries. Unlike CameraThemeRespone, this class is not Serializable
 * and its total is held as text.
 */
package cc.zenrirex.app.model;

import java.util.List;

public class FollowTypeRespone {
    private List<FollowType> list;
    private String total;

    public List<FollowType> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<FollowType> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
