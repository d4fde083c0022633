/*
 * Serializable wrapper for the recommendUsers list of RecommendUserEntity. The list is null until
 * it is set.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class RecomendData implements Serializable {
    private List<RecommendUserEntity> recommendUsers;

    public List<RecommendUserEntity> getRecommendUsers() {
        return recommendUsers;
    }

    public void setRecommendUsers(List<RecommendUserEntity> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }

}
