/*
 * Pairs a list of StickerDataBena with a total kept as a String. The total is stored as given and
 * is never computed from, or checked against, the list size.
 */
package cc.zenrirex.app.model.activities;

import java.io.Serializable;
import java.util.List;

public class ActivitiesStickerRecommend implements Serializable {
    private List<StickerDataBena> list;

    private String total;

    public List<StickerDataBena> getList() {
        return this.list;
    }

    public String getTotal() {
        return this.total;
    }

    public void setList(List<StickerDataBena> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
