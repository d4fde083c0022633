package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

public class NearbyFootprint implements Serializable {
    private String address;
    private String distance;
    private String footprintCount;
    private String id;
    private String imgUrl;
    private String lat;
    private String lng;
    private String venueName;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getFootprintCount() {
        return footprintCount;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFootprintCount(String footprintCount) {
        this.footprintCount = footprintCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
