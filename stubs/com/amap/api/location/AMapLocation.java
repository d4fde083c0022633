// Stand-in for AMap's com.amap.api.location.AMapLocation: a platform Location with AMap's address fields.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String country, province, city, cityCode, district, street, address;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    /** 0 when the fix is good; 12 when no location could be had. */
    public int getErrorCode() { return errorCode; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getAddress() { return address; }
}
