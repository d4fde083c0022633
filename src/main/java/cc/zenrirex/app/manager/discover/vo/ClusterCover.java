/*
 * Carries the strings shown on a cluster's cover, an image link, venue, addresses and district,
 * all set and read through plain accessors with no checks.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

public class ClusterCover implements Serializable {
    /**
     * address and addressEnglish are separate fields with nothing linking them, so each must be
     * set on its own and either may be null.
     */
    private String address;
    private String addressEnglish;
    /**
     * distance is kept as a string, so any format or unit comes in with the value and nothing here
     * parses it.
     */
    private String distance;
    private String districtEnglish;
    private String imgUrl;
    private String venue;

    public String getAddress() {
        return this.address;
    }

    public String getAddressEnglish() {
        return this.addressEnglish;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getDistrictEnglish() {
        return this.districtEnglish;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getVenue() {
        return this.venue;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressEnglish(String addressEnglish) {
        this.addressEnglish = addressEnglish;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistrictEnglish(String districtEnglish) {
        this.districtEnglish = districtEnglish;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
