// Stand-in for AMap 2D's com.amap.api.maps2d.model.CameraPosition.
package com.amap.api.maps2d.model;

public class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
