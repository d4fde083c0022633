package cc.zenrirex.app.model.push;

import java.io.Serializable;

public class PublishLocation implements Serializable {
    private String address;
    private String city;
    private String district;
    private double latitude;
    private double longitude;
    private String poiName;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
