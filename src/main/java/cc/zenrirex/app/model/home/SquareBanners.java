/*
 * Wraps one list of SquareBanner entries; the getter returns the stored list itself, null until
 * set.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

public class SquareBanners implements Serializable {

    private List<SquareBanner> banners;


    public List<SquareBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<SquareBanner> banners) {
        this.banners = banners;
    }

}
