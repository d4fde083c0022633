// Stand-in for AMap's old com.amap.api.location.LocationManagerProxy: reports the platform's last known fix at the
// requested interval (or once, for a negative interval) on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(LocationFixes.lastKnown(context));
                if (minTime > 0 && requests.get(listener) == this) main.postDelayed(this, minTime);
            }
        };
        requests.put(listener, r);
        main.post(r);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable r = requests.remove(listener);
        if (r != null) main.removeCallbacks(r);
    }

    public void destroy() {
        for (Runnable r : requests.values()) main.removeCallbacks(r);
        requests.clear();
    }
}
