package cc.zenrirex.app.ui.layouts;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * Records where the user leaves the map centre.
 */
class ReportErrorMapActivity$1 implements AMap.OnCameraChangeListener {
    final ReportErrorMapActivity activity;

    ReportErrorMapActivity$1(ReportErrorMapActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Only finished moves count. Each stop stores the centre and starts an async address
		// lookup, which is answered in onRegeocodeSearched.
		activity.reportLat = cameraPosition.target.latitude;
		activity.reportLng = cameraPosition.target.longitude;
		RegeocodeQuery query = new RegeocodeQuery(
				new LatLonPoint(activity.reportLat, activity.reportLng), 200.0F,
				"autonavi");
		activity.geocodeSearch.getFromLocationAsyn(query);
	}
}
