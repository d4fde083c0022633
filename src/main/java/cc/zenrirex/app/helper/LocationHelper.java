package cc.zenrirex.app.helper;

import android.content.Context;
import android.location.Location;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.util.GsonUtils;

/**
 * Keeps the last location the location service found, as JSON in the app's preferences. Callers
 * may pass a context that is not yet set (a screen's field initialiser), so the app's own is used.
 */
public class LocationHelper {
    private static final String KEY = "userPreferences.location";

    /** The last saved location, or null before any was saved. */
    public static MapLocation getLastLocation(Context context) {
        String json = PreferencesHelper.getPreferences(MainApp.getInstance()).getString(KEY, null);
        return json == null ? null : GsonUtils.newInstance().fromJson(json, MapLocation.class);
    }

    /** The last saved location, or an empty one to fill in (a blank province: no region known yet). */
    public static MapLocation getLocation(Context context) {
        MapLocation location = getLastLocation(context);
        if (location == null) {
            location = new MapLocation();
            location.setProvince("");
        }
        return location;
    }

    public static void saveLocation(Context context, MapLocation location) {
        PreferencesHelper.getPreferences(MainApp.getInstance()).edit().putString(KEY, GsonUtils.newInstance().toJson(location)).apply();
    }

    /** The coordinates of a platform location, or null for none. */
    public static MapLocation toMapLocation(Location location) {
        if (location == null) {
            return null;
        }
        MapLocation mapLocation = new MapLocation();
        mapLocation.setLatitude(location.getLatitude());
        mapLocation.setLongitude(location.getLongitude());
        return mapLocation;
    }
}
