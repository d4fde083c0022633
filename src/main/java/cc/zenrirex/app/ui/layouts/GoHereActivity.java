/*
 * Shows one target point from the launching intent on an AMap map and lets the user open it in an
 * external map app. onCreate binds the views and creates the map view, then loadData reads the
 * lat, lng, title, address and url extras and calls initMap. initMap adds the target marker,
 * configures the location dot and registers this activity as the map's LocationSource. While the
 * activity is resumed, orientation sensor events turn the location dot, throttled by time and by
 * angle. The popup's choices call back into the Baidu, Gaode and Google handlers, which each build
 * a link from the same lat and lng.
 */
package cc.zenrirex.app.ui.layouts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.view.MapPopupWindow;
import cc.zenrirex.app.util.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URISyntaxException;

// 注意：参数需要为gcj-02地图坐标系，创建Maker时使用。
public class GoHereActivity extends Activity implements
        SensorEventListener, MapPopupWindow.OnMapSelectListener,
        AMapLocationListener, LocationSource {

    /**
     * Fields without an access modifier are assigned from GoHereActivity_ViewBinding in the same
     * package, so they cannot be private.
     */
    MapView mapView;

    /**
     * Filled from the "url" extra through ImageLoader in loadData.
     */
    ImageView imgContent;

    TextView txtTitle;

    TextView txtAddress;

    /**
     * Target latitude in the gcj-02 system, used for the marker, every camera move to the target
     * and every external map link.
     */
    double lat;
    double lng;
    private String title;
    private String address;
    /**
     * Set by the first usable location fix or by a manual camera move, so later fixes never
     * re-centre the camera.
     */
    private boolean cameraMoved;

    AMap aMap;
    /**
     * Callback handed over by AMap in activate; it stays null until then, and onLocationChanged
     * forwards nothing while it is null.
     */
    private OnLocationChangedListener locationListener;

    private SensorManager sensorManager; // 定义一个SensorManager
    private Sensor sensor; // 定义传感器类型

    private MapPopupWindow popupWindow;
    /**
     * Time of the last applied heading; onSensorChanged drops events that arrive within
     * refreshInterval (100 ms) of it.
     */
    private long lastSensorTime = 0;
    /**
     * Last applied heading in degrees, normalised to the range -180 to 180.
     */
    private float bearing;

    private final int refreshInterval = 100;

    private SharedPreferences prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_map);


        // Must follow setContentView, because the bound views are looked up in that layout and
        // mapView must be non-null on the next line.
        ButterKnife.bind(this);
        /**
         * 设置AMapv2地图
         */
        mapView.onCreate(savedInstanceState);
        prefs = getSharedPreferences("session", Context.MODE_PRIVATE);

        // Runs after mapView.onCreate, so the map it fetches from mapView has already been
        // created.
        loadData();

    }

    /**
     * Converts the display rotation into degrees that are added to the sensor azimuth.
     * ROTATION_270 gives -90, which matches 270 once the sum is normalised. If the lookup throws,
     * the sensor is unregistered and 0 is returned, so no further heading updates arrive until
     * onResume registers it again.
     */
    private int getScreenRotation(Context context) {
        try {
            switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return -90;
                default:
                    return 0;
            }
        } catch (Exception e) {
            unregisterSensor();
            return 0;
        }
    }


    /**
     * The location style is set before setMyLocationEnabled so the dot is drawn with the custom
     * icon. setLocationSource(this) makes AMap call activate.
     */
    private void initMap() {
        initLocationStyle();
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);//修改logo位置
        aMap.setLocationSource(this);// 设置定位监听

        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setScaleControlsEnabled(true);//地图上显示出比例尺标
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位


        // Centres on the target once the map has loaded: the first call pans, and the second sets
        // zoom level 9.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LatLng latLng = new LatLng(lat, lng);

                aMap.moveCamera(CameraUpdateFactory
                        .changeLatLng(latLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
            }

        });

        // The sensor is looked up here and used by registerSensor in onResume, which runs after
        // onCreate.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(),
                        R.drawable.icon_foot_press)));
        markerOptions.position(new LatLng(lat, lng));
        // Centres the icon on the target point instead of anchoring it at the icon's bottom edge.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.perspective(false);
        markerOptions.draggable(false);

        aMap.addMarker(markerOptions);
    }


    private void initLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.local)));
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
    }

    private void registerSensor() {
        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregisterSensor() {
        sensorManager.unregisterListener(this, sensor);
    }


    /**
     * Fetches the map only if aMap is still null, but creates a new popup on every call. The
     * extras must be read before initMap, because the marker and camera use lat and lng.
     */
    public void loadData() {
        //初始化地图
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        popupWindow = new MapPopupWindow(this, this);

        // Defaults apply only when the extra is absent.
        lat = getIntent().getDoubleExtra("lat", 31.239004);
        lng = getIntent().getDoubleExtra("lng", 121.489992);

        title = getIntent().getStringExtra("title");
        txtTitle.setText(title);

        address = getIntent().getStringExtra("address");
        txtAddress.setText(address);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), imgContent);

        initMap();
    }


    /**
     * For example, azimuth 350 at rotation 0 gives 350 % 360 = 350, which is above 180 and becomes
     * -10. Azimuth 300 at rotation 90 gives 390 % 360 = 30. Java's % keeps the sign, so azimuth 30
     * at rotation -90 gives -60, which is left unchanged.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (System.currentTimeMillis() - lastSensorTime < refreshInterval) return;

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                float zAngle = (event.values[0] + getScreenRotation(this)) % 360;
                if (zAngle > 180) {
                    zAngle = zAngle - 360;
                } else if (zAngle < -180) {
                    zAngle = 360 + zAngle;
                }

                // Changes under 3 degrees are dropped without updating lastSensorTime, so the next
                // event is checked at once.
                if (Math.abs(bearing - zAngle) < 3) {
                    return;
                }
                bearing = zAngle;
                if (aMap != null) {
                    // Applies the negated heading as the dot's rotation angle.
                    aMap.setMyLocationRotateAngle(-bearing);
                }
                lastSensorTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Only stores the listener; fixes reach it through onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
    }

    @Override
    public void deactivate() {

    }

    /**
     * Every fix is forwarded to the map's location dot. A fix whose latitude or longitude is
     * exactly 0.0 is treated as unusable. The first usable fix centres the camera on the target,
     * not on the fix, at zoom 9.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null) {
            locationListener.onLocationChanged(amapLocation);
            if (amapLocation.getLatitude() != 0.0 && amapLocation.getLongitude() != 0.0) {

                if (!cameraMoved) {
                    //初始化定位
                    LatLng latLng = new LatLng(lat, lng);
                    aMap.moveCamera(CameraUpdateFactory
                            .changeLatLng(latLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(9));

                }
                cameraMoved = true;
            }
        }
    }

    /**
     * Anchored at the bottom centre of the map view; the popup's choices call the on*Selected
     * methods.
     */
    void showPopupWindow() {
        popupWindow.showAtLocation((View) findViewById(R.id.map_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    void goBack() {
        finish();
    }

    /**
     * coord_type=gcj02 states that lat and lng are in the same system as the marker. The title and
     * address are URI-encoded so that characters such as & cannot split the query. A bad URI or a
     * missing app is only logged, and the user sees nothing.
     */
    @Override
    public void onBaiduSelected() {


        String url = "intent://map/marker?coord_type=gcj02&location=" +
                    lat + "," + lng + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(address) + "&src=ExampleMedia|ZenriRex#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

        Intent intent;
        try {
            intent = Intent.getIntent(url);
            startActivity(intent); //启动调用

        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The intent is limited to the Gaode package and opens at zoom level 16. If that app is
     * missing, the error is only logged.
     */
    @Override
    public void onGaodeSelected() {
        try {
            String url = "androidamap://viewMap?sourceApplication=zenrirex&poiname=" + Uri.encode(title)+
                    "&lat=" + lat + "&lon=" + lng + "&level=16&dev=0";
            Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
            intent.setPackage("com.autonavi.minimap");
            //将功能Scheme以URI的方式传入data
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Class.forName throws when the maps class is absent, and that error, a missing Maps app or
     * any other exception all end in the same toast.
     */
    @Override
    public void onGoogleSelected() {
        try {
            Class.forName("com.google.android.maps.MapActivity");
            String url = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + lat + "," + lng;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(this, "google地图不可用");
        }
    }

    /**
     * Sets cameraMoved first, so a later fix cannot snap the camera back to the target. The
     * position comes from LocationHelper; if it is null, nothing moves. changeLatLng keeps the
     * current zoom and animates over 1000 ms.
     */
    void moveToMyLocation() {
        cameraMoved = true;
        MapLocation location = LocationHelper.getLocation(getApplicationContext());
        if (location != null) {
            CameraUpdate update = CameraUpdateFactory
                    .changeLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            aMap.animateCamera(update, 1000, null);
        }
    }


    /**
     * Pans to the target over 1000 ms, keeping the current zoom, and blocks the first-fix
     * re-centring just as moveToMyLocation does.
     */
    void moveToTarget() {
        cameraMoved = true;
        CameraUpdate update = CameraUpdateFactory
                .changeLatLng(new LatLng(lat, lng));
        aMap.animateCamera(update, 1000, null);
    }


    /**
     * The sensor stays off while the activity is paused and is registered again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterSensor();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        registerSensor();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }



}
