// Stand-in for AMap's com.amap.api.location.AMapLocationListener (both the old form, a LocationListener, and the new one).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
