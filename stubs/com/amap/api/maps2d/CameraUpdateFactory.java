// Stand-in for AMap 2D's com.amap.api.maps2d.CameraUpdateFactory.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {
    public static class CameraUpdate {
        final LatLng target;

        CameraUpdate(LatLng target) {
            this.target = target;
        }
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }

    /** The zoom level is not kept: the stand-in map draws nothing. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, int zoom) {
        return new CameraUpdate(latLng);
    }
}
