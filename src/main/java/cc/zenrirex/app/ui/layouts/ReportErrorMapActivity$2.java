package cc.zenrirex.app.ui.layouts;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class ReportErrorMapActivity$2 implements AMap.OnMapLoadedListener {
    final ReportErrorMapActivity activity;

    ReportErrorMapActivity$2(ReportErrorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
		// Jumps without animation to the starting point once the map is loaded, then zooms to
		// level 16.
		LatLng latLng = new LatLng(activity.lat, activity.lng);
		activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
		activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
	}
}
