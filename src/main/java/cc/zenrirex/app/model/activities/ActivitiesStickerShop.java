/*
 * Carries a list of StickerShopBean along with error, status and total strings, and each value is
 * stored and returned unchanged.
 */
package cc.zenrirex.app.model.activities;

import java.io.Serializable;
import java.util.List;

public class ActivitiesStickerShop implements Serializable {
    private String error;

    private List<StickerShopBean> list;

    private String status;

    private String total;

    public String getError() {
        return this.error;
    }

    public List<StickerShopBean> getList() {
        return this.list;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTotal() {
        return this.total;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setList(List<StickerShopBean> list) {
        this.list = list;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Total is independent of the list: nothing here keeps it equal to the list size, and it may
     * be null or non-numeric, so callers should parse it defensively.
     */
    public void setTotal(String total) {
        this.total = total;
    }
}
