package cc.zenrirex.camera;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device's latest known location, for the application interface. */
public class LocationSupplier {
    private final LocationManager manager;

    public LocationSupplier(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix of the enabled providers, or null. */
    public Location getLocation() {
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
