/*
 * Carries a list of LikeUser entries together with a total count held as a String; both stay null
 * until their setters run.
 */
package cc.zenrirex.app.manager.user.vo;

import java.util.List;

public class LikeList {


    private List<LikeUser> likes;
    private String totalCount;

    public List<LikeUser> getLikes() {
        return likes;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setLikes(List<LikeUser> likes) {
        this.likes = likes;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
