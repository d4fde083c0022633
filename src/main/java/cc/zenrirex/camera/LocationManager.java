package cc.zenrirex.camera;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** Follows the device's location while the camera records it, for the pictures' location tags. */
public class LocationManager implements LocationListener {
    /** The camera module that tags its pictures with this location. */
    public interface Listener {
    }

    private final android.location.LocationManager manager;
    private final Listener listener;
    private Location current;

    public LocationManager(Context context, Listener listener) {
        this.manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    public void recordLocation(boolean record) {
        try {
            if (!record) {
                manager.removeUpdates(this);
                return;
            }
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 1000, 0, this);
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (current == null || last.getTime() > current.getTime())) {
                    current = last;
                }
            }
        } catch (SecurityException e) {
            current = null;
        }
    }

    public Location getCurrentLocation() {
        return current;
    }

    @Override
    public void onLocationChanged(Location location) {
        current = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
