/*
 * Shows footprints passed in the launching intent as markers on an AMap map, with a bottom card
 * describing the selected one. Tapping a marker toggles its info window, and building that window
 * is the selection step: it swaps marker icons and refills the card through showFootPrint.
 * showFootPrint also records selectedIndex, which the card's click handler uses to open the
 * details screen. The camera is centered at zoom 9 on the first footprint's coordinates, both when
 * the map finishes loading and whenever onLocationChanged runs while the map has an active
 * location callback. An orientation sensor, registered while the screen is resumed, rotates the
 * my-location icon to follow the device heading.
 */
package cc.zenrirex.app.ui.discover.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FootprintDetailsMapActivity extends Activity implements SensorEventListener, View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, LocationSource {
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Time of the last sensor reading that changed the icon rotation; readings within
     * sensorInterval of it are dropped.
     */
    private long lastSensorTime = 0;
    // minimum time in milliseconds between two handled sensor updates
    private final int sensorInterval = 100;

    /**
     * Last applied heading in degrees, wrapped into the range -180 to 180; new readings within 3
     * degrees of it are ignored.
     */
    private float lastAngle = 0;
    /**
     * Converts the screen rotation to degrees that onSensorChanged adds to the azimuth; 270 comes
     * back as -90, the same direction once the sum is wrapped.
     */
    private int getDisplayRotation(final Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }

    /**
     * Footprints from the intent extra "list"; marker titles hold indexes into this list, so its
     * order must stay fixed after addMarkers runs.
     */
    private List<RelatedFootPrint> footPrints;
    /**
     * Index of the footprint shown in the bottom card, read by onClick.
     */
    private int selectedIndex;

    AMap map;
    /**
     * Marker currently drawn with the pressed icon; getInfoWindow resets it to the normal icon
     * before selecting another.
     */
    private Marker selectedMarker;
    /**
     * Callback handed over by the map in activate; while it is null, onLocationChanged does
     * nothing.
     */
    private LocationSource.OnLocationChangedListener locationListener;

    //默认经纬度
    double longitude = 31.2434191659;
    /**
     * initMap replaces both coordinates with the first footprint's values, or with 0 when parsing
     * fails, and camera centering reads them later.
     */
    double latitude = 121.4813312057;

    MapView mapView;
    TextView topTitle;

    ImageView contentImage;
    TextView titleText;
    TextView distanceText;
    LinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footprint_details_map);
        ButterKnife.bind(this);
        // The MapView has to receive the saved state before initData asks it for the map.
        mapView.onCreate(savedInstanceState);
        initData();
    }

    void goBack(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(this);
        // Registers the orientation listener on every resume; onPause removes it so readings stop
        // while the screen is hidden.
        registerSensor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mapView.onPause();
        unregisterSensor();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        clearState();
        unregisterSensor();
    }

    private void clearState() {
    }

    private void registerSensor() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * The null check covers the case where initData closed the screen early and initMap never
     * looked up the sensor manager.
     */
    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, sensor);
        }

    }

    /**
     * Reads the title and the footprint list from the intent and closes the screen when the list
     * is missing; the map is fetched and configured only while map is still null.
     */
    public void initData() {
        topTitle.setText(getIntent().getStringExtra("title"));
        footPrints = (List<RelatedFootPrint>) getIntent().getSerializableExtra("list");
        if (footPrints == null) {
            finish();
            return;
        }

        if (map == null) {
            map = mapView.getMap();
            initMap();
        }
    }

    /**
     * Styles the map and hooks this activity in as location source and as marker and info window
     * handler. It then looks up the orientation sensor and stores the first footprint's
     * coordinates for centering before drawing the card and the markers.
     */
    private void initMap() {
        setupLocationStyle();
        map.setMyLocationType(1);
        map.getUiSettings().setLogoPosition(2);
        // With this activity as the location source, enabling my-location below makes the map call
        // activate, which supplies locationListener.
        map.setLocationSource(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setScaleControlsEnabled(true);//比例尺
        map.getUiSettings().setZoomControlsEnabled(true);//放大缩小
        map.setMyLocationEnabled(true);

        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(this);

        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // A missing or non-numeric value makes parseDouble throw, and the catch falls back to 0
        // for that coordinate.
        try {
            latitude = Double.parseDouble(footPrints.get(0).getLat());//getlatitude
        }catch (Exception e){
            e.printStackTrace();
            latitude = 0;
        }

        try {
            longitude = Double.parseDouble(footPrints.get(0).getLng());//getlongitude
        }catch (Exception e){
            e.printStackTrace();
            longitude = 0;
        }

        // Centering waits for the map-loaded callback, which reads latitude and longitude at that
        // moment and so sees the values parsed above.
        map.setOnMapLoadedListener(new CenterMapOnLoadListener(this));
        // Selects the first footprint, matching the pressed icon that addMarkers gives marker 0.
        showFootPrint(0);
        addMarkers();

        bottomLayout.setOnClickListener(this);
    }



    /**
     * Gives the my-location dot a custom icon with an invisible accuracy circle; addMarkers
     * applies it again after clearing the map.
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.local)));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1f);
        // 将自定义的 myLocationStyle 对象添加到地图上
        map.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Makes the given index the selection: records selectedIndex for onClick and fills the card's
     * title, formatted distance and image.
     */
    private void showFootPrint(int index){
        selectedIndex = index;
        bottomLayout.setVisibility(View.VISIBLE);
        titleText.setText(footPrints.get(index).getTitle());
        distanceText.setText(String.format(getResources().getString(R.string.distance_here),footPrints.get(index).getDistance()));
        ImageLoader.getInstance().displayImage(footPrints.get(index).getImgUrl(), contentImage);
    }

    /**
     * Clears the map, then adds one marker per footprint, each centered on its point; marker 0
     * gets the pressed icon and becomes selectedMarker, and the rest get the normal icon.
     */
    private void addMarkers() {
        map.clear();
        setupLocationStyle();
        for (int i = 0; i < footPrints.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            if(i==0){
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.icon_foot_press)));
            }
            else{
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.icon_foot_normal)));
            }

            // Unparseable coordinates leave the marker at 0, 0.
            double lat = 0;
            double lng = 0;
            try {
                lat = Double.parseDouble(footPrints.get(i).getLat());//getlatitude
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                lng = Double.parseDouble(footPrints.get(i).getLng());//getlongitude
            }catch (Exception e){
                e.printStackTrace();
            }
            markerOption.position(new LatLng(lat, lng));
            markerOption.anchor(0.5f,0.5f);
            // The title carries the list index as text, e.g. "2" for the third footprint, and the
            // snippet tags the marker; getInfoWindow reads both to find the footprint.
            markerOption.title("" + i).snippet("footprint");
            markerOption.perspective(true);
            markerOption.draggable(true);
            if(i==0){

                selectedMarker = map.addMarker(markerOption);
            }
            else{
                map.addMarker(markerOption);
            }
        }
    }

    /**
     * Passes the fix on so the map draws the location icon, then recenters at zoom 9 on the stored
     * footprint coordinates rather than on the fix.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null) {
            locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            LatLng latLng = new LatLng(latitude, longitude);

            CameraUpdate cUpdate = CameraUpdateFactory.changeLatLng(latLng);
            map.moveCamera(cUpdate);
            map.moveCamera(CameraUpdateFactory.zoomTo(9));
        }

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        String snippet = marker.getSnippet();
        int index = Integer.parseInt(marker.getTitle());

        View view = null;
        if (snippet.equals("footprint")) {
            selectedMarker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.icon_foot_normal)));
            RelatedFootPrint footPrint = footPrints.get(index);
            if (footPrint != null) {
                view = getLayoutInflater().inflate(R.layout.view_null, null);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_foot_press)));
                marker.hideInfoWindow();
                showFootPrint(index);
            }

            // selectedMarker is updated even when the footprint is null, so the next selection
            // resets this marker.
            selectedMarker = marker;
            selectedMarker.hideInfoWindow();
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onClick(View view) {
        if(footPrints != null && footPrints.get(selectedIndex) != null){
            Intent intent = new Intent(this,CardOfficialDetailsActivity.class);
            ArrayList<String> ids = new ArrayList<String>();
            ids.add(footPrints.get(selectedIndex).getFootprintId());
            intent.putStringArrayListExtra("ids", ids);
            intent.putExtra("canSendReceiver", 0);
            startActivity(intent);
        }

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (System.currentTimeMillis() - lastSensorTime < sensorInterval)
            return;
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                float angle = (sensorEvent.values[0] + getDisplayRotation(this))%360;
                if(angle>180){
                    angle -= 360;
                }else if(angle < -180){
                    angle += 360;
                }

                if (Math.abs(lastAngle - angle) < 3) {
                } else {
                    lastAngle = angle;
                    if (map != null) {
                        // The icon is rotated by the negated heading.
                        map.setMyLocationRotateAngle(-lastAngle);
                    }
                    // The throttle clock restarts only when a rotation is applied, so ignored
                    // small changes don't delay the next update.
                    lastSensorTime = System.currentTimeMillis();
                }
                break;
        }
    }

    /**
     * Map-loaded callback kept as a static class holding the activity; it centers the camera on
     * the activity's current coordinates, then zooms to 9.
     */
    static class CenterMapOnLoadListener implements AMap.OnMapLoadedListener {
        final FootprintDetailsMapActivity activity;

        CenterMapOnLoadListener(FootprintDetailsMapActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * 对地图加载完成后触发此回调函数。 <br>
         */
        @Override
        public void onMapLoaded() {
            LatLng latlng = new LatLng(activity.latitude, activity.longitude);
            CameraUpdate cUpdate = CameraUpdateFactory.changeLatLng(latlng);
            activity.map.moveCamera(cUpdate);
            activity.map.moveCamera(CameraUpdateFactory.zoomTo(9));
        }
    }
}
