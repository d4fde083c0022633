/*
 * Bundles three parts of one response: a list of banners, one recommend object and a list of tags.
 * Each setter stores the given reference as is, and on a new instance each getter returns null
 * until its setter runs.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

public class NewSquareBean implements Serializable {

    private List<SquareBannerBean> banners;

    private SquareRecommendBean recommend;

    private List<SquareTagsBean> tags;

    public List<SquareBannerBean> getBanners() {
        return banners;
    }

    public SquareRecommendBean getRecommend() {
        return recommend;
    }

    public List<SquareTagsBean> getTags() {
        return tags;
    }

    public void setBanners(List<SquareBannerBean> banners) {
        this.banners = banners;
    }

    public void setRecommend(SquareRecommendBean recommend) {
        this.recommend = recommend;
    }

    public void setTags(List<SquareTagsBean> tags) {
        this.tags = tags;
    }
}
