/*
 * Holds a user id string together with a list of HomeHeaderRecommend entries; the getters and
 * setters store and return both values unchanged, with no validation or copying.
 */
package cc.zenrirex.app.manager.login.vo;

import cc.zenrirex.app.manager.home.vo.HomeHeaderRecommend;

import java.io.Serializable;
import java.util.List;

public class CheckUserName implements Serializable {

    private String uid;
    /**
     * The setter keeps the caller's list reference, so later edits to that list show through
     * getRecommendUsers.
     */
    private List<HomeHeaderRecommend> recommendUsers;

    public List<HomeHeaderRecommend> getRecommendUsers() {
        return recommendUsers;
    }

    public String getUid() {
        return uid;
    }

    public void setRecommendUsers(List<HomeHeaderRecommend> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
