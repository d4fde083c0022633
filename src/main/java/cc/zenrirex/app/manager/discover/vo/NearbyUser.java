package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

public class NearbyUser implements Serializable {
    private String avatar;
    private String lat;
    private String lng;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
