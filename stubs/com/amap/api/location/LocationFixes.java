// Part of the AMap location stand-in: the platform's last known fix, as an AMapLocation (error 12 when there is none).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

final class LocationFixes {
    static AMapLocation lastKnown(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : lm.getProviders(true)) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (SecurityException e) {
                    return new AMapLocation("lbs", 12);
                }
            }
        }
        return best == null ? new AMapLocation("lbs", 12) : new AMapLocation(best);
    }
}
