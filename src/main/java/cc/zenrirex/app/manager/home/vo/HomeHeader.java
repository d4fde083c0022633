package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;
import java.util.List;

/** The home header: activity banners and recommended users. */
public class HomeHeader implements Serializable {
    private List<HomeHeaderActivity> activities;
    private List<HomeHeaderRecommend> recommendedUsers;
    private HotAlbum album;

    public List<HomeHeaderActivity> getActivities() {
        return this.activities;
    }

    public void setActivities(List<HomeHeaderActivity> activities) {
        this.activities = activities;
    }

    public List<HomeHeaderRecommend> getRecommendedUsers() {
        return this.recommendedUsers;
    }

    public void setRecommendedUsers(List<HomeHeaderRecommend> recommendedUsers) {
        this.recommendedUsers = recommendedUsers;
    }

    public HotAlbum getAlbum() {
        return this.album;
    }

    public void setAlbum(HotAlbum album) {
        this.album = album;
    }
}
