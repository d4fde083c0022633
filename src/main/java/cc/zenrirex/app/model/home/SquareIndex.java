/*
 * Gathers the data for one square page: tags, three banner lists, outlinks, categories and a
 * single recommend object. Every reference starts null and each getter returns the stored object
 * itself, so a caller changing a returned list changes this index. Nothing checks that any list is
 * non-empty or that the lists agree with one another.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * 广场页面数据
 */
public class SquareIndex implements Serializable{
    private List<Tag> tags;
    private List<HeaderBanner> banners;
    /**
     * Shares the element type of banners but is a separate list, set and read independently
     * through its own accessors.
     */
    private List<HeaderBanner> banners2;
    /**
     * Uses a different element type from the two banner lists, so it cannot be merged with them
     * without conversion.
     */
    private List<BannerCategories> banners3;

    public List<BannerCategories> getBanners3() {
        return banners3;
    }

    public void setBanners3(List<BannerCategories> banners3) {
        this.banners3 = banners3;
    }

    /**
     * Returns the outlinks list declared further below, or null if it was never set.
     */
    public List<OutLink> getOutlinks() {
        return outlinks;
    }

    public void setOutlinks(List<OutLink> outlinks) {
        this.outlinks = outlinks;
    }

    /**
     * outLink列表
     */
    private List<OutLink> outlinks;

    public List<HeaderBanner> getBanners2() {
        return banners2;
    }

    public void setBanners2(List<HeaderBanner> banners2) {
        this.banners2 = banners2;
    }

    /**
     * May be null or empty; no accessor here substitutes a default.
     */
    private List<CategoriesEntity> categories;

    /**
     * A single object rather than a list; null until setRecommend is called.
     */
    private BannerRecommend recommend;

    public List<HeaderBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<HeaderBanner> banners) {
        this.banners = banners;
    }

    public List<CategoriesEntity> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoriesEntity> categories) {
        this.categories = categories;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public BannerRecommend getRecommend() {
        return recommend;
    }

    public void setRecommend(BannerRecommend recommend) {
        this.recommend = recommend;
    }
}
