// Stand-in for AMap 2D's com.amap.api.maps2d.AMap: keeps the camera centre and the markers and reports camera moves;
// it draws no map tiles (no map service is reachable).
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private OnCameraChangeListener onCameraChangeListener;

    public UiSettings getUiSettings() { return uiSettings; }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public void moveCamera(CameraUpdateFactory.CameraUpdate update) {
        target = update.target;
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(new CameraPosition(target));
            onCameraChangeListener.onCameraChangeFinish(new CameraPosition(target));
        }
    }

    public void invalidate() { }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { onCameraChangeListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { }
}
