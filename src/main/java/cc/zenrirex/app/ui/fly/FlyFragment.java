/*
 * Shows an AMap map centred on the device, marks footprints and nearby users returned by a
 * fly-around request, and plays a camera flight to the next footprint before opening its details.
 * Location fixes arrive through activate and onLocationChanged. The first non-zero fix centres the
 * map and calls requestFlyAround, which posts a FlyManager.FlyAroundRequest on EventBus; the
 * answer comes back in onEventMainThread, which stores flyList and the shared Constant.nextFly and
 * redraws the markers. Each marker carries its list index in its title and its card type in its
 * snippet, which getInfoWindow, onInfoWindowClick and onMarkerClick parse to find the footprint or
 * user. getInfoWindow also keeps footprintMarker and footprintIndex on the highlighted footprint,
 * which startFly and openFootprintDetail rely on, while onHiddenChanged pauses the map, the
 * orientation sensor and any flight whenever the fragment is hidden.
 */
package cc.zenrirex.app.ui.fly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.discover.vo.NearbyUser;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.manager.fly.FlyManager;
import cc.zenrirex.app.manager.fly.vo.FlyList;
import cc.zenrirex.app.model.Gps;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.base.EventFragment;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.PositionUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FlyFragment extends EventFragment implements
        Handler.Callback, OnClickListener, AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, LocationSource, SensorEventListener {

    /**
     * Display options passed to ImageLoader for footprint pictures and user avatars shown in info
     * windows.
     */
    DisplayImageOptions displayOptions;

    MapView mapView;
    ImageView imageControl;

    /**
     * Bundle kept from onCreate so initView can pass it to mapView.onCreate; cleared in onDestroy.
     */
    private Bundle savedInstanceState;
    ImageView imgMyLocation;
    ImageButton ibFly;
    AMap aMap;
    /**
     * The map's callback received in activate; while it is null, onLocationChanged ignores every
     * fix.
     */
    private OnLocationChangedListener locationListener;
    /**
     * Created lazily by activate and destroyed by releaseLocation; null before the first activate
     * and after release.
     */
    private LocationManagerProxy locationManager;

    // 传感器
    private SensorManager sensorManager;

    private Sensor sensor;

    // 传感器上一次获得数据的时间
    private long lastSensorTime;

    /**
     * Last heading applied to the location icon, in the -180..180 degree range, compared with each
     * new reading in onSensorChanged.
     */
    private float lastAngle;

    /**
     * Map coordinates of the device, seeded from BaseActivity.currentLocation and overwritten by
     * each location fix; used to centre the camera and to build fly requests.
     */
    double longitude;
    double latitude;
    /**
     * Last successful fly-around response, null until one arrives; startFly appends its
     * destinations to the footprint list.
     */
    FlyList flyList;
    /**
     * Index into the footprint list of the footprint whose window getInfoWindow built last;
     * openFootprintDetail reads it.
     */
    private int footprintIndex;

    /**
     * Footprint marker currently drawn with the big icon; set by addMarkers, startFly and
     * getInfoWindow.
     */
    Marker footprintMarker;
    /**
     * Last user marker whose window was built; the map click handler hides its window.
     */
    Marker userMarker;
    /**
     * True from the start of startFly until its last zoom finishes, its first stage is cancelled,
     * or the fragment is hidden or destroyed.
     */
    boolean flying;
    /**
     * Set on the first non-zero fix so only that fix recentres the map and triggers
     * requestFlyAround.
     */
    private boolean located;
    /**
     * Mirrors the last onHiddenChanged value; the final stage of startFly skips opening details
     * while it is true.
     */
    boolean hidden;

    /**
     * Turns the display rotation into a degree offset added to the compass heading; 270 is
     * returned as -90, which is the same turn once onSensorChanged folds the sum into -180..180.
     */
    private int getScreenRotation(Context ctx) {
        try {
            switch (((WindowManager) ctx
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return -90;
            }
        } catch (Exception e) {
            // If the rotation cannot be read, sensor updates are stopped and the current event is
            // processed with an offset of 0.
            unregisterSensor();
        }
        return 0;
    }

    /**
     * Loops a pulse on the view: a 600 ms accelerating grow to 130% with a fade to 70% alpha, then
     * a 400 ms decelerating return whose end restarts the first set, so one cycle lasts 1000 ms
     * and it has no stop of its own.
     */
    private void startPulseAnimation(final View view) {
        final AnimationSet animation;
        animation = new AnimationSet(true);
        animation.addAnimation(new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f));
        animation.addAnimation(new AlphaAnimation(1.0f, 0.7f));
        animation.setDuration(600);
        animation.setInterpolator(new AccelerateInterpolator());
        // Fill-after holds the enlarged, faded state until the shrink set starts, so the view does
        // not snap back between the two halves.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation anim) {
            }

            @Override
            public void onAnimationRepeat(final Animation anim) {
            }

            @Override
            public void onAnimationEnd(final Animation anim) {
                AnimationSet aSet1;
                aSet1 = new AnimationSet(true);
                aSet1.addAnimation(new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f));
                aSet1.addAnimation(new AlphaAnimation(0.7f, 1.0f));
                aSet1.setDuration(400);
                aSet1.setInterpolator(new DecelerateInterpolator());
                // No fill-after here: the view ends at its normal size, which is where the
                // restarted grow set begins anyway.
                aSet1.setFillAfter(false);
                aSet1.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(final Animation anim) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animation anim) {
                    }

                    @Override
                    public void onAnimationEnd(final Animation anim) {
                        // 重新开始放大动画，循环播放
                        view.startAnimation(animation);
                    }

                });
                view.startAnimation(aSet1);
            }
        });
        view.startAnimation(animation);
    }

    /**
     * 初始化地图
     */
    private void initMap() {

        // 初始化地图样式
        initMyLocationStyle();
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.getUiSettings().setLogoPosition(
                AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        // With this fragment as location source, enabling my-location below makes the map call
        // activate, which starts location requests; the built-in button stays off because
        // imgMyLocation handles recentring through onClick.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.setMyLocationEnabled(true);
        // Marker taps, info window taps and the info window views themselves are all served by
        // this fragment's own callbacks.
        aMap.setOnMarkerClickListener(this);// 点击事件回调的监听
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(new OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes the open footprint and user windows; any exception
                // thrown while hiding either one is caught and only logged.
                if (footprintMarker != null) {
                    try {
                        footprintMarker.hideInfoWindow();
                        userMarker.hideInfoWindow();
                    } catch (Exception e) {
                        Log.i("info", "高德你这个坑货!各种底层错误,怎么写的API!!!");
                    }
                }
            }
        });
        sensorManager = (SensorManager) getActivity().getSystemService(
                Activity.SENSOR_SERVICE);
        // Orientation sensor used by registerSensor and unregisterSensor; listening starts only
        // when onHiddenChanged shows the fragment.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        // Latitude and longitude both zero mean no known fix, so the coordinates are only replaced
        // by a real shared location.
        if (BaseActivity.currentLocation.getLatitude() != 0
                || BaseActivity.currentLocation.getLongitude() != 0) {
            latitude = BaseActivity.currentLocation.getLatitude();
            longitude = BaseActivity.currentLocation.getLongitude();
        }
        // An empty click listener still makes the view clickable, so it consumes taps while it is
        // shown during a flight.
        imageControl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // When flyList already holds a response, its markers are drawn at once instead of waiting
        // for a new request.
        if (flyList != null) {
            addMarkers();
        }

        // Once the map has loaded, the fly button appears with its pulse and the camera jumps to
        // the stored coordinates at zoom 9, the level also used after the first fix and at the end
        // of a flight.
        aMap.setOnMapLoadedListener(new OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                // 高德地图加载完成回调
                ibFly.setVisibility(View.VISIBLE);
                startPulseAnimation(ibFly);

                Log.i("location", "lat:" + latitude + "---lgn:" + longitude);
                LatLng latLng = new LatLng(latitude, longitude);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                aMap.moveCamera(CameraUpdateFactory
                        .zoomTo(9));

            }
        });

    }

    /**
     * 自定义定位图标样式
     */
    private void initMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_navigation_current_location)));// 设置小蓝点的图标
        // Transparent stroke and fill hide the accuracy circle so only the custom icon is drawn.
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 请求飞吧方法
     */
    private void requestFlyAround() {
        // Posts a fly-around request for the current coordinates, answered in onEventMainThread;
        // without a network only a toast is shown and nothing is sent.
        if (!CommonUtil.checkNetState(getActivity())) {
            ToastUtil.showNotNetwork(getActivity());
        } else {

            if (MainApp.getInstance().getLoginUser() != null) {

                // The map coordinates go through PositionUtil.gcj_To_Gps84 and are sent as strings
                // together with the logged-in user's uid and token.
                Gps gps = PositionUtil.gcj_To_Gps84(latitude, longitude);
                EventBus.getDefault().post(
                        new FlyManager.FlyAroundRequest(MainApp.getInstance()
                                .getLoginUser().getUid()
                                + "",
                                MainApp.getInstance().getLoginUser().getToken(),
                                (gps.getWgLat() + ""), gps.getWgLon()
                                + ""));
            } else {

                // Without a logged-in user the request is still sent, with "0" for both uid and
                // token.
                Gps gps = PositionUtil.gcj_To_Gps84(latitude, longitude);
                EventBus.getDefault().post(
                        new FlyManager.FlyAroundRequest("0", "0",
                                gps.getWgLat() + "",
                                gps.getWgLon() + ""));
            }
        }
    }

    /**
     * 添加标记物
     */
    private void addMarkers() {

        // Footprints come first. A marker's title is its index in its own list and its snippet the
        // card type, so footprint 2 and user 2 both have title "2" and are told apart only by
        // snippet.
        for (int i = 0; i < flyList.getFootprints().size(); i++) {
            MarkerOptions mMarkerOptions = new MarkerOptions();
            // The first footprint gets the big icon and the rest the small one, matching the
            // highlight that getInfoWindow moves later.
            if (i == 0) {
                mMarkerOptions.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.legend_big)));
            } else {
                mMarkerOptions.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.legend_small)));
            }
            // Coordinates arrive as strings; Double.parseDouble throws NumberFormatException on a
            // non-numeric value, which stops adding the remaining markers.
            double lat = Double.parseDouble(flyList.getFootprints().get(i)
                    .getLat());
            double lgn = Double.parseDouble(flyList.getFootprints().get(i)
                    .getLng());
            mMarkerOptions.position(new LatLng(lat, lgn));
            mMarkerOptions.anchor(0.5f, 0.5f);
            mMarkerOptions.title(i + "");
            mMarkerOptions.snippet(CardType.FOOTPRINT.getType());
            mMarkerOptions.perspective(true);
            mMarkerOptions.draggable(true);
            // The first footprint becomes footprintMarker and opens its window at once, which runs
            // getInfoWindow and sets footprintIndex to 0.
            if (i == 0) {
                footprintMarker = aMap.addMarker(mMarkerOptions);
                footprintMarker.showInfoWindow();
            } else {
                aMap.addMarker(mMarkerOptions);
            }
        }

        // Users get the small bubble icon and the POST snippet; tapping their window opens
        // UserDetailsActivity through onInfoWindowClick.
        for (int i = 0; i < flyList.getUsers().size(); i++) {
            MarkerOptions mMarkerOptions = new MarkerOptions();
            mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.pop_small)));
            double lat = Double
                    .parseDouble(flyList.getUsers().get(i).getLat());
            double lgn = Double
                    .parseDouble(flyList.getUsers().get(i).getLng());
            mMarkerOptions.position(new LatLng(lat, lgn));
            mMarkerOptions.anchor(0.5f, 0.5f);
            mMarkerOptions.title(i + "");
            mMarkerOptions.snippet(CardType.POST.getType());
            mMarkerOptions.perspective(true);
            mMarkerOptions.draggable(true);
            aMap.addMarker(mMarkerOptions);
        }
    }

    /**
     * Opens CardOfficialDetailsActivity for the footprint at footprintIndex with a one-element id
     * list, so it depends on getInfoWindow having set that index for the intended marker.
     */
    final void openFootprintDetail() {
        Intent intent;
        intent = new Intent(getActivity(), CardOfficialDetailsActivity.class);
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(flyList.getFootprints().get(footprintIndex).getFootprintId());
        intent.putStringArrayListExtra("ids", ids);
        intent.putExtra("needNextFly", "1");
        intent.putExtra("canSendReceiver", 0);
        intent.putExtra("isFromFly", true);
        startActivity(intent);
    }

    /**
     * 停止定位
     */
    private void releaseLocation() {
        // Clearing the listener makes onLocationChanged drop late fixes; the proxy is unsubscribed
        // and destroyed, then dropped so a later activate builds a new one.
        locationListener = null;

        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
    }

    private void registerSensor() {
        // Normal-rate orientation updates; onSensorChanged adds its own 100 ms throttle.
        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregisterSensor() {
        sensorManager.unregisterListener(this, sensor);
    }

    @Override
    protected int getLayout() {
        return R.layout.discovery_map;
    }

    @Override
    public void initView() {
        // The fly button stays hidden until onMapLoaded shows it; mapView.onCreate runs with the
        // kept bundle before the map object is fetched and configured.
        ibFly.setVisibility(View.GONE);
        mapView.onCreate(savedInstanceState);
        // Starts from the shared location, which may be 0,0 when nothing has been located yet.
        longitude = BaseActivity.currentLocation.getLongitude();
        latitude = BaseActivity.currentLocation.getLatitude();
        imgMyLocation.setOnClickListener(this);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        initMap();
    }

    /**
     * 按下时改变背景颜色
     */
    boolean handleTouch(View v, MotionEvent event) {
        // Gray while a finger is down or moving, red once it lifts; returning false leaves the
        // event to the view's other handlers.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                v.setBackgroundColor(getResources().getColor(R.color.gray_lv2));
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundColor(getResources().getColor(R.color.red));
                break;
        }
        return false;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener is kept so fixes can be forwarded to its location dot; the proxy is
        // created only on the first call and asked for network-provider fixes delivered to this
        // fragment.
        locationListener = listener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy
                    .getInstance(getActivity());
            locationManager.requestLocationData(
                    LocationProviderProxy.AMapNetwork, -1, 5, this);

        }
        // A missing network only produces a toast; the location request above has already been
        // made.
        if (!CommonUtil.checkNetState(getActivity())) {
            ToastUtil.showNotNetwork(getActivity());
        }
    }

    /**
     * Flies the camera from the highlighted footprint to Constant.nextFly in three chained 2000 ms
     * stages, zoom out to 5, pan, zoom back to 9, about 6 seconds in all, then opens the new
     * footprint's details.
     */
    public void startFly() {
        if (!CommonUtil.checkNetState(getActivity())) {
            ToastUtil.showNotNetwork(getActivity());
        } else if (flying && Constant.nextFly == null) {
            ToastUtil.show(getActivity(), R.string.tip_flying);
        } else {
            flying = true;

            if (aMap != null && footprintMarker != null) {
                // When the current footprint's window is open this closes it and restores the
                // small icon; when it is closed it opens it instead.
                onMarkerClick(footprintMarker);
                imageControl.setVisibility(View.VISIBLE);
                // Recentering is disabled during the flight so it cannot fight the camera
                // animation. It is restored when the flight completes or is cancelled, or when the
                // fragment is hidden.
                imgMyLocation.setOnClickListener(null);

                // Recentring is restored in the final stage, in the first stage's onCancel, and in
                // onHiddenChanged.
                aMap.animateCamera(CameraUpdateFactory
                        .zoomTo(5), 2000,
                        new CancelableCallback() {

                            @Override
                            public void onFinish() {
                                double fLatitude = 0;
                                double fLongitude = 0;
                                // A missing or unparsable destination leaves both coordinates at
                                // 0, so the marker and camera go to 0,0.
                                try {
                                    fLatitude = Double.parseDouble(Constant.nextFly
                                            .getLat());
                                    fLongitude = Double.parseDouble(Constant.nextFly
                                            .getLng());
                                } catch (Exception e) {

                                }
                                MarkerOptions mMarkerOptions = new MarkerOptions();
                                mMarkerOptions
                                        .icon(BitmapDescriptorFactory
                                                .fromBitmap(BitmapFactory
                                                        .decodeResource(
                                                                getResources(),
                                                                R.drawable.legend_small)));

                                mMarkerOptions.position(new LatLng(fLatitude,
                                        fLongitude));
                                mMarkerOptions.anchor(0.5f, 0.5f);
                                // The destination is appended to the footprints and its marker
                                // titled with the new last index, for example "3" when three
                                // footprints were listed, so it resolves like any other footprint.
                                flyList.getFootprints().add(Constant.nextFly);
                                mMarkerOptions.title((flyList.getFootprints()
                                        .size() - 1)
                                        + "");
                                mMarkerOptions.snippet(CardType.FOOTPRINT.getType());
                                mMarkerOptions.perspective(true);
                                mMarkerOptions.draggable(true);
                                // Opening its window runs getInfoWindow, which gives it the big
                                // icon and sets footprintIndex to the new index before details
                                // open.
                                footprintMarker = aMap.addMarker(mMarkerOptions);
                                footprintMarker.showInfoWindow();
                                // Second stage: pans to the destination while still at zoom 5.
                                aMap.animateCamera(
                                        CameraUpdateFactory.changeLatLng(new LatLng(
                                                fLatitude, fLongitude)), 2000,
                                        new CancelableCallback() {
                                            @Override
                                            public void onFinish() {
                                                // Third stage: zooms back in to 9 over the
                                                // destination.
                                                aMap.animateCamera(
                                                        CameraUpdateFactory
                                                                .zoomTo(9),
                                                        2000, new CancelableCallback() {
                                                            @Override
                                                            public void onFinish() {
                                                                // The flight is over; if the fragment was hidden
                                                                // meanwhile, analytics and details are skipped and
                                                                // onHiddenChanged has already hidden the overlay and
                                                                // restored recentring.
                                                                flying = false;
                                                                if (!hidden) {
                                                                    MobclickAgent
                                                                            .onEvent(
                                                                                    getActivity(),
                                                                                    "fly");
                                                                    imageControl
                                                                            .setVisibility(View.GONE);
                                                                    openFootprintDetail();
                                                                    imgMyLocation
                                                                            .setOnClickListener(FlyFragment.this);
                                                                }
                                                            }

                                                            @Override
                                                            public void onCancel() {
                                                            }
                                                        });

                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });

                            }

                            @Override
                            public void onCancel() {
                                // Cancelling the zoom-out ends the flight, restores recentring,
                                // hides the overlay and tells the user; the later stages have
                                // empty cancel handlers.
                                flying = false;
                                imgMyLocation.setOnClickListener(FlyFragment.this);
                                imageControl.setVisibility(View.GONE);
                                mapView.clearAnimation();
                                ToastUtil.show(getActivity(),
                                        R.string.tip_fly_cancel);

                            }
                        });

            }
        }
    }

    @Override
    public void deactivate() {
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null; every window view comes from getInfoWindow.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds the window from the marker's title index and snippet type. For a footprint it
        // moves the highlight: the old footprintMarker gets the small icon, this one the big icon,
        // and it becomes footprintMarker with footprintIndex set. For a user it shows the avatar
        // and remembers userMarker; any other snippet returns null.
        View view = null;
        String snippet = marker.getSnippet();
        // Integer.parseInt throws for a non-numeric title; every marker this fragment adds carries
        // its list index as title.
        int index = Integer.parseInt(marker.getTitle());
        if (snippet.equals(CardType.FOOTPRINT.getType())) {
            footprintIndex = index;
            footprintMarker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.legend_small)));
            RelatedFootPrint f = flyList.getFootprints().get(index);
            // A null footprint entry still becomes footprintMarker but keeps its icon and gets no
            // view.
            if (f != null) {
                view = getActivity().getLayoutInflater().inflate(
                        R.layout.pop_bubble, null);
                marker.setIcon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.legend_big)));
                marker.hideInfoWindow();
                ((TextView) view.findViewById(R.id.tv_footprint_name))
                        .setText(f.getWorkName());
                ((TextView) view.findViewById(R.id.user_nick)).setText(f
                        .getTitle());
                ImageLoader.getInstance().displayImage(f.getImgUrl(),
                        (ImageView) view.findViewById(R.id.bubble_pic),
                        displayOptions);
            }
            footprintMarker = marker;
            footprintMarker.hideInfoWindow();
        } else if (snippet.equals(CardType.POST.getType())) {
            NearbyUser user = flyList.getUsers().get(index);
            view = getActivity().getLayoutInflater().inflate(
                    R.layout.discovery_layout_maker_coner, null);
            ImageLoader.getInstance().displayImage(user.getAvatar(),
                    (ImageView) view.findViewById(R.id.avatar_pic),
                    displayOptions);
            userMarker = marker;
        }
        return view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No messages are handled; returning false lets the Handler process them itself.
        return false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onClick(View view) {
        // Only imgMyLocation is wired to this listener; it recentres on the last known coordinates
        // without changing the zoom.
        LatLng latLng = new LatLng(latitude, longitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the map view is created later, in initView.
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        // Flags and the map reference are cleared, the MapView is destroyed and dropped, then
        // sensor and location listening are stopped.
        super.onDestroy();
        savedInstanceState = null;
        flying = false;
        aMap = null;
        mapView.onDestroy();
        mapView = null;
        unregisterSensor();
        releaseLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus delivers this on the main thread. Only status 0 is used: the response replaces
     * flyList, its next destination goes to the shared Constant.nextFly, and the markers are
     * redrawn.
     */
    public void onEventMainThread(FlyManager.FlyAroundResponse response) {
        if (response.getDataResponse().getStatus() == 0) {
            Constant.nextFly = response.getDataResponse().getData()
                    .getNextFly();
            flyList = response.getDataResponse().getData();
            // With no footprints but a destination, the destination is seeded as footprint 0 so
            // addMarkers makes it footprintMarker and startFly has a marker to start from.
            if (flyList.getFootprints().size() == 0 && Constant.nextFly != null) {
                flyList.getFootprints().add(Constant.nextFly);
            }
            // Clearing first removes the previous response's markers, whose titles index into the
            // replaced lists.
            aMap.clear();
            addMarkers();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses the map and sensor, marks the fragment hidden and ends any flight's state;
        // showing resumes both and requests data when none is loaded or no next destination is
        // known.
        super.onHiddenChanged(hidden);
        if (hidden) {
            mapView.onPause();
            unregisterSensor();
            this.hidden = true;
            flying = false;
            imageControl.setVisibility(View.GONE);
            imgMyLocation.setOnClickListener(this);
        } else {
            mapView.onResume();
            this.hidden = false;
            registerSensor();
            if (flyList == null || Constant.nextFly == null) {
                requestFlyAround();
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent;
        String snippet = marker.getSnippet();
        int index = Integer.parseInt(marker.getTitle());
        if (snippet.equals(CardType.POST.getType())) {
            if (MainApp.getInstance().getLoginUser() == null) {
                showLogin();
            } else {
                NearbyUser user = flyList.getUsers().get(index);
                intent = new Intent(getActivity(), UserDetailsActivity.class);
                intent.putExtra("targetUid", user.getUid());
                startActivity(intent);
            }
        } else if (snippet.equals(CardType.FOOTPRINT.getType())) {
            openFootprintDetail();
        }
    }

    @Override
    public void onLocationChanged(final Location loc) {
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(final AMapLocation loc) {
        // Fixes count only after activate has stored the map's listener; the map dot is updated
        // even for a 0,0 fix.
        if (locationListener != null) {
            locationListener.onLocationChanged(loc);
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
            // A 0,0 fix is treated as no fix, so neither the shared location nor the preferences
            // are overwritten with it.
            if (latitude != 0 || longitude != 0) {
                BaseActivity.currentLocation = LocationHelper.toMapLocation(loc);
                BaseActivity.currentLocation.setLatitude(latitude);
                BaseActivity.currentLocation.setLongitude(longitude);
                // Saved as floats, which keep about seven significant digits: 116.397128 is stored
                // as roughly 116.39713, within about a metre; apply writes in the background.
                MainApp.getInstance()
                        .getPreferences()
                        .edit()
                        .putFloat("location_lat",
                                Double.valueOf(BaseActivity.currentLocation.getLatitude())
                                        .floatValue()).apply();
                MainApp.getInstance()
                        .getPreferences()
                        .edit()
                        .putFloat("location_lng",
                                Double.valueOf(BaseActivity.currentLocation.getLongitude())
                                        .floatValue()).apply();
                // Only the first real fix recentres at zoom 9 and fetches fly data; later fixes
                // just update the stored position.
                if (!located) {
                    located = true;
                    LatLng latLng = new LatLng(latitude, longitude);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));// 设置地图，第一次打开放大级别
                    aMap.moveCamera(CameraUpdateFactory
                            .zoomTo(9));
                    requestFlyAround();
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        String snippet = marker.getSnippet();
        if (marker.isInfoWindowShown()
                && snippet.equals(CardType.FOOTPRINT.getType())) {
            marker.hideInfoWindow();
            marker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.legend_small)));
        } else if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return true;
    }

    @Override
    public void onPause() {
        // The map is paused in onHiddenChanged, not here.
        super.onPause();
    }

    @Override
    public void onProviderDisabled(final String provider) {
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own state into the same bundle that onCreate later keeps for
        // initView.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // At most one applied update per 100 ms; lastSensorTime advances only when an angle is
        // applied, so events after an ignored small change are checked at once.
        if (System.currentTimeMillis() - lastSensorTime >= 100) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ORIENTATION:
                    // values[0] is the heading in degrees. Heading 350 with rotation 90 gives 440
                    // % 360 = 80; heading 200 with rotation 0 gives 200, folded below to -160.
                    float angle = (event.values[0] + getScreenRotation(getActivity()))
                            % 360;
                    if (angle > 180) {
                        angle -= 360;
                    } else if (angle < -180) {
                        angle += 360;
                    }

                    // Changes under 3 degrees are ignored to keep the icon steady.
                    if (Math.abs(lastAngle - angle) < 3) {
                        break;
                    }
                    lastAngle = angle;

                    if (aMap != null) {
                        // The map gets the negated heading, so a heading of 80 rotates the icon by
                        // -80.
                        aMap.setMyLocationRotateAngle(-lastAngle);
                    }
                    lastSensorTime = System.currentTimeMillis();
                    break;
            }
        }
    }

    @Override
    public void onStatusChanged(final String p, final int s, final Bundle e) {

    }
}
