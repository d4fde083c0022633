// Stand-in for AMap's com.amap.api.maps.AMap: keeps the camera and the markers and calls the listeners; it draws no
// map tiles (no map service is reachable).
package com.amap.api.maps;

import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnMapTouchListener { void onTouch(MotionEvent event); }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 10;
    private OnCameraChangeListener onCameraChangeListener;
    private LocationSource locationSource;
    /** Asked for a marker's info window when it shows. */
    public InfoWindowAdapter infoWindowAdapter;

    public UiSettings getUiSettings() { return uiSettings; }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        m.map = this;
        markers.add(m);
        return m;
    }

    public void clear() { markers.clear(); }

    public void removeMarker(Marker marker) { markers.remove(marker); }

    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public CameraPosition getCameraPosition() { return new CameraPosition(target, zoom); }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = update.zoom;
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(getCameraPosition());
            onCameraChangeListener.onCameraChangeFinish(getCameraPosition());
        }
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) { onCameraChangeListener = l; }
    public void setOnMapLoadedListener(OnMapLoadedListener l) { if (l != null) l.onMapLoaded(); }
    public void setOnMapClickListener(OnMapClickListener l) { }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { }
    public void setOnMapTouchListener(OnMapTouchListener l) { }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public void setLocationSource(LocationSource source) { locationSource = source; }
    /** Enabling asks the location source for fixes (the map's own dot is not drawn). */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && locationSource != null) locationSource.activate(location -> { });
    }
    public void setMyLocationType(int type) { }
    public void setMyLocationStyle(MyLocationStyle style) { }
    public void setMyLocationRotateAngle(float angle) { }
}
