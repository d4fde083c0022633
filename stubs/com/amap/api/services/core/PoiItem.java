// Stand-in for AMap's com.amap.api.services.core.PoiItem: a place.
package com.amap.api.services.core;

public class PoiItem {
    private final String id, title, snippet;
    private final LatLonPoint point;
    private String cityName, direction, adName;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public LatLonPoint getLatLonPoint() { return point; }
    public String getCityName() { return cityName; }
    public String getDirection() { return direction; }
    public String getAdName() { return adName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public void setDirection(String direction) { this.direction = direction; }
}
