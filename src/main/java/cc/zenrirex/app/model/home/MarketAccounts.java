/*
 * Wraps a list of BannerRecommend.MarketAccount entries. The list is stored by reference and stays
 * null until setList runs.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

public class MarketAccounts implements Serializable {

    private List<BannerRecommend.MarketAccount> list;

    public MarketAccounts() {
    }

    public List<BannerRecommend.MarketAccount> getList() {
        return list;
    }

    public void setList(List<BannerRecommend.MarketAccount> list) {
        this.list = list;
    }
}
