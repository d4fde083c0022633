/*
 * Lets the user pick a corrected location for a resource by panning a map, then sends that point
 * as an error report. initData reads the resource id and starting coordinates from the intent,
 * copies them into the report coordinates, then wires up the map. When the map loads, the camera
 * jumps to the start point. Each time the camera stops, its center becomes the report point and a
 * reverse-geocode lookup fills the address label. submitReport posts a request on the event bus
 * behind a progress modal, and both response events dismiss it.
 */
package cc.zenrirex.app.ui.layouts;

import android.os.Bundle;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ToastUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import de.greenrobot.event.EventBus;

public class ReportErrorMapActivity extends EventActivity implements GeocodeSearch.OnGeocodeSearchListener{

    MapView mapView;
    TextView txtAddress;

    AMap aMap;

    GeocodeSearch geocodeSearch;

    /**
     * lat and lng hold the fixed starting point from the intent. reportLat and reportLng follow
     * the map center and are the values that get submitted.
     */
    double lat,lng;
    double reportLat,reportLng;

    private String resourceId;
    /**
     * Requires aMap to be set already, which initData does first. It also creates the
     * GeocodeSearch that CenterReportCameraListener queries, with results delivered back to this
     * activity.
     */
    private void setupMap(){
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);//显示比例尺
        aMap.getUiSettings().setZoomControlsEnabled(true);

        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(new CenterReportCameraListener(this));
        aMap.setOnMapLoadedListener(new StartPointMapLoadedListener(this));
        geocodeSearch= new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Animates over 1000 ms back to the starting point, not to the last reported center.
     */
    void moveToLocation(){
        LatLng latLng = new LatLng(lat, lng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 1000, null);
    }

    void goBack(){
        finish();
    }

    /**
     * Sends whatever point was centered when the camera last stopped. Coordinates and uid go as
     * decimal strings, the type is "location", and the unused fields are empty strings.
     */
    void submitReport(){
        ProgressModal.getInstance().show(getWindow(), R.string.sending);
        EventBus.getDefault().post(
                new UserManager.ReportErrorRequest(
                        MainApp.getInstance().getLoginUser().getUid()+"",
                        MainApp.getInstance().getLoginUser().getToken(),
                        "location",
                        CardType.FOOTPRINT.getType(),
                        resourceId,
                        "","",reportLat+"",reportLng+"","",""
                )
        );
    }

    @Override
    public int getLayout() {
        return R.layout.activity_error_map;
    }

    @Override
    public void initData() {
        // The map is fetched only once, so a second initData call keeps the existing instance.
        if(aMap==null){
            aMap = mapView.getMap();
        }

        resourceId = getIntent().getStringExtra("resourceId");
        // These fallback coordinates apply only when the intent carries no "lat" or "lng" extra.
        lat = getIntent().getDoubleExtra("lat",31.239004);
        lng = getIntent().getDoubleExtra("lng",121.489992);

        // Seeding the report point with the start point means submitting without panning sends the
        // original coordinates.
        reportLat = lat;
        reportLng = lng;
        setupMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * On success the modal is dismissed, a thank-you toast is shown and the screen closes.
     */
    public void onEventMainThread(UserManager.ReportErrorResponse response){
        ProgressModal.getInstance().dismiss();

        ToastUtil.show(this, "非常感谢您的信息，我们尽快处理并回复.");
        finish();
    }

    /**
     * The error path reports the failure and keeps the screen open so the report can be sent again.
     */
    public void onEventMainThread(UserManager.ReportErrorResponseError error){
        ToastUtil.show(this, "提交失败，请稍后重试.");

        ProgressModal.getInstance().dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only result code 0 with a non-null address chain updates the label. Any other outcome
        // leaves the previous text in place.
        if (rCode == 0) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                txtAddress.setText(addressName);
            }
        }
    }

    /**
     * Static nested class holding an explicit activity reference, through which it writes the
     * report fields and reaches geocodeSearch.
     */
    static class CenterReportCameraListener implements AMap.OnCameraChangeListener {
        final ReportErrorMapActivity activity;

        CenterReportCameraListener(ReportErrorMapActivity activity) {
            this.activity = activity;
        }

		@Override
		public void onCameraChange(CameraPosition cameraPosition) {}

		@Override
		public void onCameraChangeFinish(CameraPosition cameraPosition) {
			// Only the settled camera position counts. onCameraChange ignores intermediate frames,
			// so a drag triggers one lookup when it ends.
			activity.reportLat = cameraPosition.target.latitude;
			activity.reportLng = cameraPosition.target.longitude;
			// Queries within a 200-meter radius of the new center using the "autonavi" coordinate
			// type. The result arrives in onRegeocodeSearched.
			RegeocodeQuery query = new RegeocodeQuery(
					new LatLonPoint(activity.reportLat, activity.reportLng), 200.0F,
					"autonavi");
			activity.geocodeSearch.getFromLocationAsyn(query);
		}
    }

    static class StartPointMapLoadedListener implements AMap.OnMapLoadedListener {
        final ReportErrorMapActivity activity;

        StartPointMapLoadedListener(ReportErrorMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMapLoaded() {
			// Two instant moves: first centering on the start point, then setting zoom 16. No
			// animation is used, unlike moveToLocation.
			LatLng latLng = new LatLng(activity.lat, activity.lng);
			activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
			activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
		}
    }
}
