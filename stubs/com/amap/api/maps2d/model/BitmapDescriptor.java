// Stand-in for AMap 2D's com.amap.api.maps2d.model.BitmapDescriptor: a marker image resource.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
