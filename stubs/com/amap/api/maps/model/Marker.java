// Stand-in for AMap's com.amap.api.maps.model.Marker: a placed marker and whether its info window shows.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;
    /** The map that placed it (its info window adapter builds the window). */
    public com.amap.api.maps.AMap map;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() { return options.position; }
    public String getTitle() { return options.title; }
    public String getSnippet() { return options.snippet; }
    public void setIcon(BitmapDescriptor icon) { options.icon = icon; }
    public void showInfoWindow() {
        infoWindowShown = true;
        if (map != null && map.infoWindowAdapter != null) map.infoWindowAdapter.getInfoWindow(this);
    }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void remove() { if (map != null) map.removeMarker(this); }
}
