/*
 * Shows a map centred on the device's location, with markers for nearby footprint clusters and
 * users and a scrolling overlay of short text messages on top. Once the map's location source gets
 * its first valid fix, the activity posts a nearby-map request on EventBus, and the matching
 * onEventMainThread handler stores the NearbyMap and rebuilds the markers and message list. A
 * Timer ticks every 400 ms and messages a main-thread Handler, whose handleMessage turns the next
 * message into a danmaku item. Marker taps go through getInfoWindow, which uses each marker's
 * title as a list index and its snippet as the kind. The orientation sensor rotates the location
 * icon, and EventBus and the sensor are registered only between onResume and onPause.
 */
package cc.zenrirex.app.ui.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.discover.vo.NearbyFootprint;
import cc.zenrirex.app.manager.discover.vo.NearbyMap;
import cc.zenrirex.app.manager.discover.vo.NearbyUser;
import cc.zenrirex.app.model.Gps;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.discover.details.ClusterDetailsActivity;
import cc.zenrirex.app.ui.login.MenuLoginActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.PositionUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

/**
 * Map of nearby footprints and users with a barrage overlay.
 */
public class NearByMapActivity extends Activity implements SensorEventListener, Handler.Callback,
    View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
    AMap.OnMarkerClickListener, LocationSource, IDisplayer {
  // view
  MapView mapView;
  TextView hideShowText;
  DanmakuSurfaceView danmakuView;
  EditText barrageEdit;
  TextView titleText;
  TextView distanceText;
  ImageView contentImage;
  TextView addressText;
  TextView footprintsText;
  LinearLayout bottomLayout;
  ImageView initImage;
  ImageView backImage;

  AMap aMap;
  /**
   * Static message code the timer sends on each tick; handleMessage draws only when it is 1, and
   * it is read at each tick rather than captured when the timer is created.
   */
  static int barrageWhat = 1;
  Marker userMarker;
  private Marker footprintMarker;
  private OnLocationChangedListener locationListener;
  private LocationManagerProxy locationManager;

  /**
   * Index into the footprint cluster list of the card now shown in bottomLayout; onClick uses it
   * to open that cluster's details.
   */
  private int clusterIndex;
  private SensorManager sensorManager;
  private Sensor compassSensor;
  /**
   * Last bearing applied to the location icon, in degrees within -180 to 180.
   */
  private float bearing;
  /**
   * Time of the last applied bearing change, not of the last sensor event, so the 100 ms throttle
   * counts from the last real update.
   */
  private long lastSensorTime = 0;
  private NearbyMap nearbyMap;
  private BaseDanmakuParser danmakuParser;

  private Timer barrageTimer;
  Handler handler;
  boolean firstRun;
  private SharedPreferences prefs;
  /**
   * Start coordinates, used until BaseActivity.currentLocation or a location fix replaces them;
   * later set to the camera centre before each request, and sent with new messages.
   */
  double longitude = 121.4813312057, latitude = 31.2434191659;

  /**
   * Rounded-corner (8 px) options, cached in memory and on disk, used for user avatars in info
   * windows.
   */
  DisplayImageOptions imageOptions =
      new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
          .displayer(new RoundedBitmapDisplayer(8)).build();

  /**
   * Set by the first valid location fix, so the camera jumps to the user and the first request is
   * sent only once.
   */
  private boolean mapCentered = false;

  /**
   * Position of the next message to show in barrages; it is not reset when the list is cleared, so
   * it can point past the end.
   */
  private int barrageIndex = 0;
  /**
   * Volatile because the main thread writes it in handleMessage while the timer thread reads and
   * trims it.
   */
  volatile String currentBarrage;

  /**
   * Message rotation: up to four filler lines, then the server's messages, with user-sent messages
   * spliced in at barrageIndex.
   */
  private List<String> barrages = new ArrayList<String>();

  /**
   * Every marker this activity has added, so addMarkers can remove them all before adding a new
   * set.
   */
  private List<Marker> markers = new ArrayList<Marker>();

  /**
   * True while a nearby request is pending; reloadAtCameraCenter is blocked until a response or
   * error event clears it.
   */
  private boolean loading;

  /**
   * Turns the display rotation constant into degrees for the compass offset; ROTATION_270 gives
   * -90, which is the same angle as 270 modulo 360.
   */
  private int getDisplayRotation(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    int rotation = windowManager.getDefaultDisplay().getRotation();
    switch (rotation) {
      case Surface.ROTATION_0:
        return 0;
      case Surface.ROTATION_90:
        return 90;
      case Surface.ROTATION_180:
        return 180;
      case Surface.ROTATION_270:
        return -90;
    }
    return 0;
  }

  /**
   * With a null stream this returns a parser that yields an empty Danmakus, so the view starts
   * blank and all items are added live by handleMessage; this activity always passes null. With a
   * stream, a load failure is only printed and the parser is still built from the loader's data
   * source.
   */
  private BaseDanmakuParser createDanmakuParser(InputStream is) {
    if (is == null) {
      return new BaseDanmakuParser() {

        protected Danmakus createDanmakus() {
          return new Danmakus();
        }

        @Override
        protected IDanmakus parse() {
          return createDanmakus();
        }
      };
    }
    ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

    try {
      loader.load(is);
    } catch (IllegalDataException e) {
      e.printStackTrace();
    }
    BaseDanmakuParser parser = new BiliDanmukuParser();
    parser.load(loader.getDataSource());
    return parser;
  }

  /**
   * Fills the bottom card from the cluster at index and records it in clusterIndex; when the
   * cluster list is null or empty the card is hidden instead.
   */
  private void showFootprint(int index) {
    this.clusterIndex = index;
    bottomLayout.setVisibility(View.VISIBLE);
    if (nearbyMap.getFootprintClusters() != null && nearbyMap.getFootprintClusters().size() > 0) {
      titleText.setText(nearbyMap.getFootprintClusters().get(index).getVenueName());
      distanceText.setText("距离" + nearbyMap.getFootprintClusters().get(index).getDistance());
      addressText.setText(nearbyMap.getFootprintClusters().get(index).getAddress());
      footprintsText.setText("故事(" + nearbyMap.getFootprintClusters().get(index).getFootprintCount() + ")");
      ImageLoader.getInstance().displayImage(nearbyMap.getFootprintClusters().get(index).getImgUrl(), contentImage);
    } else {
      bottomLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Reads the first-run flag from the "session" preferences, where it defaults to true, then sets
   * up the overlay before the map. The card starts INVISIBLE until a response fills it, and a tap
   * on the tip image dismisses it for this session.
   */
  private void initUi() {
    prefs = getSharedPreferences("session", MODE_PRIVATE);
    firstRun = prefs.getBoolean("initNearby", true);
    bottomLayout.setVisibility(View.INVISIBLE);

    danmakuView.setClickable(false);
    initDanmaku();
    if (aMap == null) {
      aMap = mapView.getMap();
      setupMap();
    }
    initImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        firstRun = false;
        initImage.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Looks up the overlay view by id and prepares it with the empty parser; playback starts only in
   * the prepared callback, and if the view is missing, no parser is created and handleMessage will
   * not draw.
   */
  private void initDanmaku() {
    // init the danmaku
    danmakuView = (DanmakuSurfaceView) findViewById(R.id.mDanmakuView);
    DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(2, 3);
    if (danmakuView != null) {
      danmakuParser = createDanmakuParser(null);
      danmakuView.setCallback(new DrawHandler.Callback() {
        @Override
        public void prepared() {
          danmakuView.start();
        }

        @Override
        public void updateTimer(DanmakuTimer timer) {

        }
      });
      danmakuView.prepare(danmakuParser);
      danmakuView.showFPS(false);
      danmakuView.enableDanmakuDrawingCache(true);
    }
  }

  /**
   * Makes this activity the map's LocationSource, which triggers activate, and hooks marker, info
   * window, map click and touch events back into it. A map tap hides an open user info window, and
   * any touch hides the keyboard.
   */
  private void setupMap() {
    setupLocationStyle();
    // 可以通过AMap对象的方法对地图作一些操作，如通过如下方法设置地图的logo出现的位置：
    aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
    aMap.setLocationSource(this);
    // 隐藏定位按钮
    aMap.getUiSettings().setMyLocationButtonEnabled(false);
    // 设置为true表示显示定位层并可触发定位
    aMap.setMyLocationEnabled(true);
    // 设置定位类型
    aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    aMap.getUiSettings().setScaleControlsEnabled(true);
    aMap.getUiSettings().setZoomControlsEnabled(false);

    aMap.setOnMarkerClickListener(this);
    aMap.setOnInfoWindowClickListener(this);
    aMap.setInfoWindowAdapter(this);

    aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
      @Override
      public void onMapClick(LatLng latLng) {
        if (userMarker != null && userMarker.isInfoWindowShown()) {
          userMarker.hideInfoWindow();
        }
      }
    });
    aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
      @Override
      public void onTouch(MotionEvent motionEvent) {
        SoftInputUtil.hideKeyBoard(NearByMapActivity.this);
      }
    });
    // Uses the orientation sensor for the compass; it is registered in onResume.
    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    // A stored location replaces the default start point when either coordinate is non-zero.
    if (BaseActivity.currentLocation.getLatitude() != 0 || BaseActivity.currentLocation.getLongitude() != 0) {
      latitude = BaseActivity.currentLocation.getLatitude();
      longitude = BaseActivity.currentLocation.getLongitude();
    }
    // The camera is moved only after the map has loaded, to the start point at zoom 16.
    aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
      @Override
      public void onMapLoaded() {
        LatLng mLatLng = new LatLng(latitude, longitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
      }
    });
  }

  /**
   * Shows the location icon with a transparent accuracy circle and border, so only the icon is
   * drawn.
   */
  private void setupLocationStyle() {
    // 自定义系统定位蓝点
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    // 自定义定位蓝点图标
    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location)));
    // 自定义精度范围的圆形边框颜色
    myLocationStyle.strokeColor(Color.TRANSPARENT);
    // 自定义精度范围的圆形边框宽度
    myLocationStyle.strokeWidth(1);
    // 设置圆形的填充颜色
    myLocationStyle.radiusFillColor(Color.TRANSPARENT);
    aMap.setMyLocationStyle(myLocationStyle);
  }

  /**
   * Marks a request as pending and posts it with the current coordinates passed through
   * PositionUtil.gcj_To_Gps84 as strings. Without a login, uid and token are sent as "0"; the
   * reply arrives as a NearbyMapResponse or NearbyMapResponseError event.
   */
  private void requestNearby() {
    loading = true;
    if (MainApp.getInstance().getLoginUser() == null) {
      Gps gps = PositionUtil.gcj_To_Gps84(this.latitude, this.longitude);
      EventBus.getDefault().post(new DiscoverManager.NearbyMapRequest("0", "0", gps.getWgLat() + "", gps.getWgLon() + ""));
    } else {
      Gps gps = PositionUtil.gcj_To_Gps84(this.latitude, this.longitude);
      EventBus.getDefault().post(new DiscoverManager.NearbyMapRequest(
          MainApp.getInstance().getLoginUser().getUid() + "",
          MainApp.getInstance().getLoginUser().getToken(), gps.getWgLat() + "", gps.getWgLon() + ""));
    }
  }

  /**
   * Creates the Handler and a 400 ms Timer, first run after 600 ms, only on the first call; later
   * calls only set barrageWhat back to 1.
   */
  private void startBarrageTimer() {
    barrageWhat = 1;
    if (handler == null) {
      handler = new Handler(this);
      barrageTimer = new Timer();
      barrageTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          // While the last shown message is longer than 20 characters, each tick trims it by about
          // ten and skips sending, so long messages leave a gap: 55 characters become 41, 31, 21,
          // then 11, skipping four ticks (about 1.6 s).
          if (currentBarrage != null) {
            if (currentBarrage.length() > 90) {
              currentBarrage = currentBarrage.substring(0, 81);
              return;
            } else if (currentBarrage.length() > 80) {
              currentBarrage = currentBarrage.substring(0, 71);
              return;
            } else if (currentBarrage.length() > 70) {
              currentBarrage = currentBarrage.substring(0, 61);
              return;
            } else if (currentBarrage.length() > 60) {
              currentBarrage = currentBarrage.substring(0, 51);
              return;
            } else if (currentBarrage.length() > 50) {
              currentBarrage = currentBarrage.substring(0, 41);
              return;
            } else if (currentBarrage.length() > 40) {
              currentBarrage = currentBarrage.substring(0, 31);
              return;
            } else if (currentBarrage.length() > 30) {
              currentBarrage = currentBarrage.substring(0, 21);
              return;
            } else if (currentBarrage.length() > 20) {
              currentBarrage = currentBarrage.substring(0, 11);
              return;
            }
          }
          // Copied to a local so that onDestroy setting handler to null between the check and the
          // send cannot cause a null dereference.
          Handler h = handler;
          if (h != null) {
            h.sendEmptyMessage(barrageWhat);
          }
        }
      }, 600, 400);
    }
  }

  /**
   * Replaces every marker from the current nearbyMap. The title holds the list index as a string
   * and the snippet holds "footprint" or "user", which getInfoWindow and onInfoWindowClick parse
   * back. The first cluster gets the highlighted icon and becomes footprintMarker, and
   * Double.parseDouble throws if a coordinate string is not numeric.
   */
  private void addMarkers() {
    for (Marker marker : markers) {
      marker.remove();
    }
    markers.clear();
    for (int i = 0; i < nearbyMap.getFootprintClusters().size(); i++) {
      MarkerOptions options = new MarkerOptions();
      if (i == 0) {
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle_current)));
      } else {
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle_no_current)));
      }
      double lat = Double.parseDouble(nearbyMap.getFootprintClusters().get(i).getLat());
      double lng = Double.parseDouble(nearbyMap.getFootprintClusters().get(i).getLng());
      LatLng latLng = new LatLng(lat, lng);
      options.position(latLng);
      options.anchor(0.5f, 0.5f);
      options.title(i + "");
      options.snippet("footprint");
      options.perspective(true);
      options.draggable(true);
      if (i == 0) {
        footprintMarker = aMap.addMarker(options);
        markers.add(footprintMarker);
      } else {
        markers.add(aMap.addMarker(options));
      }
    }
    for (int i = 0; i < nearbyMap.getUsers().size(); i++) {
      MarkerOptions options = new MarkerOptions();
      options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_gcoding)));
      double lat = Double.parseDouble(nearbyMap.getUsers().get(i).getLat());
      double lng = Double.parseDouble(nearbyMap.getUsers().get(i).getLng());
      LatLng latLng = new LatLng(lat, lng);
      options.position(latLng);
      options.anchor(0.5f, 0.5f);
      options.title(i + "");
      options.snippet("user");
      options.perspective(true);
      options.draggable(true);
      markers.add(aMap.addMarker(options));
    }
  }

  /**
   * Clearing the listener first makes any late callback a no-op, because onLocationChanged checks
   * it.
   */
  private void stopLocation() {
    locationListener = null;
    if (locationManager != null) {
      locationManager.removeUpdates(this);
      locationManager.destroy();
    }
    locationManager = null;
  }

  /**
   * Paired with unregisterSensor in onPause so the compass runs only while the activity is in the
   * foreground.
   */
  private void registerSensor() {
    sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_NORMAL);
  }

  private void unregisterSensor() {
    sensorManager.unregisterListener(this, compassSensor);
  }

  /**
   * Asks the user to sign in; the positive button opens MenuLoginActivity and the negative button
   * only closes the dialog.
   */
  private void showLoginDialog() {
    CustomDialog.Builder builder = new CustomDialog.Builder(this);
    builder.setMessage(getString(R.string.message_need_login));
    builder.setPositiveButton(getString(R.string.sign_in),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            startActivity(new Intent(NearByMapActivity.this, MenuLoginActivity.class));
          }
        });
    builder.setNegativeButton(getString(R.string.cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    builder.create().show();
  }

  /**
   * The display methods below are used when this activity is passed to
   * DanmakuFactory.createDanmaku and danmaku.measure; most are stubs, and the size and density
   * getters return values from Constant.
   */
  @Override
  public int draw(BaseDanmaku baseDanmaku) {
    return 0;
  }

  @Override
  public void resetSlopPixel(float v) {

  }

  @Override
  public void setSize(int i, int i2) {

  }

  @Override
  public void setDensities(float v, int i, float v2) {

  }

  @Override
  public void measure(BaseDanmaku baseDanmaku) {

  }

  /**
   * Ignores blank input after trimming. The message is inserted at barrageIndex so it is the next
   * one shown, then sent with the current latitude and longitude, which are the last fix or camera
   * centre.
   */
  void sendBarrage() {
    if (MainApp.getInstance().getLoginUser() == null) {
      showLoginDialog();
    } else {
      SoftInputUtil.hideKeyBoard(this);
      String barrage = barrageEdit.getText().toString();
      if (barrage != null && !"".equals(barrage.trim())) {
        // the index can be past the end after the list was cleared
        barrages.add(Math.min(barrageIndex, barrages.size()), barrage);
        barrageEdit.setText("");
        EventBus.getDefault().post(new DiscoverManager.AddBarrageRequest(
            MainApp.getInstance().getLoginUser().getUid() + "",
            MainApp.getInstance().getLoginUser().getToken(),
            latitude + "", longitude + "", barrage));
      }
    }
  }

  /**
   * Called by the map after setLocationSource; requests location updates every 6000 ms or 5 m, and
   * creates the manager only once, until stopLocation clears it.
   */
  @Override
  public void activate(OnLocationChangedListener onLocationChangedListener) {
    locationListener = onLocationChangedListener;
    if (locationManager == null) {
      locationManager = LocationManagerProxy.getInstance(this);
      locationManager.requestLocationData("lbs", 6000, 5, this);
    }
  }

  @Override
  public void deactivate() {

  }

  /**
   * Hides the keyboard before finishing, since the message field may still hold focus.
   */
  void finishActivity() {
    SoftInputUtil.hideKeyBoard(this);
    finish();
  }

  @Override
  public boolean isHardwareAccelerated() {
    return false;
  }

  /**
   * Uses isShown as the current state; hiding also sets GONE so the overlay stops covering map
   * touches, and showing sets VISIBLE before show().
   */
  void toggleDanmaku() {
    if (danmakuView.isShown()) {
      danmakuView.hide();
      danmakuView.setVisibility(View.GONE);
      hideShowText.setText("显示弹幕");
    } else {
      danmakuView.setVisibility(View.VISIBLE);
      hideShowText.setText("隐藏弹幕");
      danmakuView.show();
    }
  }

  /**
   * Requests data for the camera centre, with no pending-request guard and without clearing the
   * message list.
   */
  void refreshNearby() {
    CameraPosition cg = aMap.getCameraPosition();
    LatLng target = cg.target;
    latitude = target.latitude;
    longitude = target.longitude;
    requestNearby();
  }

  /**
   * Zooms at once, then pans to the stored location over 1000 ms.
   */
  void moveToMyLocation() {
    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    LatLng mLatLng = new LatLng(BaseActivity.currentLocation.getLatitude(), BaseActivity.currentLocation.getLongitude());
    aMap.animateCamera(CameraUpdateFactory.changeLatLng(mLatLng), 1000, null);
  }

  /**
   * Shows a progress modal, moves the query point to the camera centre and clears the message list
   * before requesting; either response handler dismisses the modal.
   */
  void reloadAtCameraCenter() {
    // Ignored while a request is pending. Any response resets loading.
    if (!loading) {
      ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
      CameraPosition cg = aMap.getCameraPosition();
      LatLng target = cg.target;
      latitude = target.latitude;
      longitude = target.longitude;
      barrages.clear();
      requestNearby();
    }
  }

  @Override
  public float getDensity() {
    return Constant.density;
  }

  @Override
  public int getDensityDpi() {
    return Constant.densityDpi;
  }

  @Override
  public int getHeight() {
    return Constant.screenHeight;
  }

  @Override
  public View getInfoContents(Marker marker) {
    return null;
  }

  /**
   * Called by the map for a marker tapped in onMarkerClick. For a footprint it moves the
   * highlighted icon from the previous footprintMarker to this marker, fills the bottom card and
   * hides the window, so the card replaces the popup. For a user it returns a view with the avatar
   * and remembers the marker so a map tap can close it. Any other snippet returns null.
   */
  @Override
  public View getInfoWindow(Marker marker) {
    String tag = marker.getSnippet();
    int index = Integer.parseInt(marker.getTitle());
    View infoWindow = null;
    if (tag.equals("footprint")) {
      footprintMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle_no_current)));
      NearbyFootprint footprint = nearbyMap.getFootprintClusters().get(index);
      if (footprint != null) {
        infoWindow = getLayoutInflater().inflate(R.layout.custom_cluster_info_window, null);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle_current)));
        marker.hideInfoWindow();
        showFootprint(index);
      }
      footprintMarker = marker;
      footprintMarker.hideInfoWindow();
    } else if (tag.equals("user")) {
      NearbyUser user = nearbyMap.getUsers().get(index);
      infoWindow = getLayoutInflater().inflate(R.layout.custom_user_info_window, null);
      ImageLoader.getInstance().displayImage(user.getAvatar(), (ImageView) infoWindow.findViewById(R.id.mImgCover), imageOptions);
      userMarker = marker;
    }
    return infoWindow;
  }

  @Override
  public int getMaximumCacheHeight() {
    return 0;
  }

  @Override
  public int getMaximumCacheWidth() {
    return 0;
  }

  @Override
  public float getScaledDensity() {
    return 0;
  }

  @Override
  public int getSlopPixel() {
    return 0;
  }

  @Override
  public float getStrokeWidth() {
    return 0;
  }

  @Override
  public int getWidth() {
    return Constant.screenWidth;
  }

  /**
   * Handles timer ticks, code 1 only, on the main thread. It takes barrages[barrageIndex], or
   * wraps to item 0 with the index set to 1 once past the end: with three items and index 3, item
   * 0 is shown and the index becomes 1. It always returns false.
   */
  @Override
  public boolean handleMessage(Message message) {
    if (message != null && message.what == 1) {
      if (danmakuParser == null || barrages == null || barrages.size() <= 0) {
        return false;
      }
      String text;
      if (barrageIndex <= barrages.size() - 1) {
        text = barrages.get(barrageIndex);
        barrageIndex++;
      } else {
        text = barrages.get(0);
        barrageIndex = 1;
      }
      currentBarrage = text;
      if (!RegexUtils.isEmpty(currentBarrage)) {
        // Display time grows with length: 4500 ms under 30 characters, 5000 under 40, then 250 ms
        // more for every 5 characters up to 8000 ms; a 47-character message stays 5500 ms.
        long time;
        if (currentBarrage.length() < 30) {
          time = 4500;
        } else if (currentBarrage.length() < 40) {
          time = 5000;
        } else if (currentBarrage.length() < 45) {
          time = 5250;
        } else if (currentBarrage.length() < 50) {
          time = 5500;
        } else if (currentBarrage.length() < 55) {
          time = 5750;
        } else if (currentBarrage.length() < 60) {
          time = 6000;
        } else if (currentBarrage.length() < 65) {
          time = 6250;
        } else if (currentBarrage.length() < 70) {
          time = 6500;
        } else if (currentBarrage.length() < 75) {
          time = 6750;
        } else if (currentBarrage.length() < 80) {
          time = 7000;
        } else if (currentBarrage.length() < 85) {
          time = 7250;
        } else if (currentBarrage.length() < 90) {
          time = 7500;
        } else if (currentBarrage.length() < 95) {
          time = 7750;
        } else {
          time = 8000;
        }
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(1, this, 2);
        danmaku.text = text;
        DanmakuFactory.fillText(danmaku, text);
        danmaku.padding = 1;
        danmaku.priority = 3;
        // Starts 100 ms after the parser's current time so the item is added just ahead of
        // playback.
        danmaku.time = danmakuParser.getTimer().currMillisecond + 100;
        // Scales the text with the displayer density: at density 2.0 the size is 24 × 1.4 = 33.6.
        danmaku.textSize = 24 * (danmakuParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = getResources().getColor(R.color.color_orange);
        danmaku.textShadowColor = Color.WHITE;
        danmaku.measure(this);
        danmaku.duration = new Duration(time);
        danmakuView.addDanmaku(danmaku);
      }
    }
    return false;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {

  }

  /**
   * Click handler for the bottom card, set only after a successful response; opens the details of
   * the cluster at clusterIndex.
   */
  @Override
  public void onClick(View view) {
    if (nearbyMap != null) {
      if (nearbyMap.getFootprintClusters().get(clusterIndex) != null) {
        Intent intent = new Intent(this, ClusterDetailsActivity.class);
        intent.putExtra("id", nearbyMap.getFootprintClusters().get(clusterIndex).getId());
        startActivity(intent);
      }
    }
  }

  /**
   * ButterKnife must bind the views before mapView.onCreate and initUi use them, and the MapView
   * must get the saved state to restore itself.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_near_by_map);
    ButterKnife.bind(this);
    mapView.onCreate(savedInstanceState);
    initUi();
    ViewPressEffectHelper.attach(backImage);
    ViewPressEffectHelper.attach(hideShowText);
  }

  /**
   * Cancels the timer and nulls the handler so a tick already running finds no handler and sends
   * nothing; also stops location updates and releases the overlay.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
    stopLocation();
    SoftInputUtil.hideKeyBoard(this);
    if (barrageTimer != null) {
      barrageTimer.cancel();
    }
    barrageTimer = null;
    handler = null;
    if (danmakuView != null) {
      danmakuView.release();
    }
  }

  /**
   * Status 0 means success. Fewer than four server messages adds four fixed filler lines ahead of
   * them. The message list, markers and bottom card are rebuilt from the first cluster, and the
   * tip image is shown once, then the flag is persisted as false. Any other status shows the
   * server error, and every path clears loading and dismisses the progress modal.
   */
  @SuppressWarnings("unused")
  public void onEventMainThread(DiscoverManager.NearbyMapResponse nearbyMapResponse) {
    if (nearbyMapResponse.getDataResponse().getStatus() == 0) {
      nearbyMap = nearbyMapResponse.getDataResponse().getData();
      // Set to 0 here and back to 1 by startBarrageTimer a few lines below, so ticks draw again
      // once the new list is in place.
      barrageWhat = 0;
      barrages.clear();
      if (nearbyMap.getBarrages().size() < 4) {
        barrages.add("地球上的盆宇，让小编看见你们的双手好吗！（凄凉的风声催过…");
        barrages.add("宁可被唾沫淹死也要没人理我（就是这有的不甘寂寞…");
        barrages.add("个人主页右上角→设置→“我要吐槽”，用唾沫淹死小编吧（悲壮脸…");
        barrages.add("寂寞呢…好像这里都没什么人的样子…只有小编自己乱蹦跶…");
      }
      barrages.addAll(nearbyMap.getBarrages());
      startBarrageTimer();
      showFootprint(0);
      bottomLayout.setOnClickListener(this);
      addMarkers();
      if (firstRun) {
        initImage.setBackgroundResource(R.drawable.tip2);
        prefs.edit().putBoolean("initNearby", false).apply();
        initImage.setVisibility(View.VISIBLE);
      } else {
        initImage.setVisibility(View.GONE);
      }
      loading = false;
    } else {
      loading = false;
      ToastUtil.show(this, nearbyMapResponse.getDataResponse().getError());
    }
    ProgressModal.getInstance().dismiss();
  }

  /**
   * A failed request clears the pending flag so reloadAtCameraCenter works again, and shows a
   * generic error.
   */
  @SuppressWarnings("unused")
  public void onEventMainThread(DiscoverManager.NearbyMapResponseError nearbyMapResponseError) {
    loading = false;
    ProgressModal.getInstance().dismiss();
    ToastUtil.show(this, R.string.errcode_unknown);
  }

  /**
   * Only user markers act here, and they need a login; footprint windows are handled by the bottom
   * card instead.
   */
  @Override
  public void onInfoWindowClick(Marker marker) {
    String tag = marker.getSnippet();
    int index = Integer.parseInt(marker.getTitle());
    if (tag.equals("user")) {
      if (MainApp.getInstance().getLoginUser() == null) {
        showLoginDialog();
      } else {
        NearbyUser user = nearbyMap.getUsers().get(index);
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("targetUid", user.getUid());
        startActivity(intent);
      }
    }
  }

  @Override
  public void onLocationChanged(Location location) {
  }

  /**
   * Forwards each fix to the map so it can draw the location icon. Fixes where either coordinate
   * is 0 are ignored. A valid fix updates the shared BaseActivity.currentLocation and the
   * preferences, and the first one also centres the camera at zoom 16 and sends the first nearby
   * request.
   */
  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    if (locationListener != null) {
      locationListener.onLocationChanged(aMapLocation);
      double lat = aMapLocation.getLatitude();
      double lng = aMapLocation.getLongitude();
      if (lat != 0 && lng != 0) {
        latitude = lat;
        longitude = lng;
        BaseActivity.currentLocation = LocationHelper.toMapLocation(aMapLocation);
        BaseActivity.currentLocation.setLatitude(latitude);
        BaseActivity.currentLocation.setLongitude(longitude);
        if (!mapCentered) {
          mapCentered = true;
          LatLng mLatLng = new LatLng(latitude, longitude);
          aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
          aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
          requestNearby();
        }
        prefs.edit().putFloat("location_lat", Double.valueOf(BaseActivity.currentLocation.getLatitude()).floatValue()).apply();
        prefs.edit().putFloat("location_lng", Double.valueOf(BaseActivity.currentLocation.getLongitude()).floatValue()).apply();
      }
    }
  }

  /**
   * Returns true so the map's default marker handling is skipped; the tap only toggles the info
   * window.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    if (marker.isInfoWindowShown()) {
      marker.hideInfoWindow();
    } else {
      marker.showInfoWindow();
    }
    return true;
  }

  /**
   * Unregistering from EventBus here means responses posted while paused are not delivered to this
   * activity.
   */
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    unregisterSensor();
    EventBus.getDefault().unregister(this);
    mapView.onPause();
  }

  @Override
  public void onProviderDisabled(String s) {

  }

  @Override
  public void onProviderEnabled(String s) {

  }

  @Override
  public void onResume() {
    super.onResume();
    mapView.onResume();
    MobclickAgent.onResume(this);
    EventBus.getDefault().register(this);
    registerSensor();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  /**
   * Ignores events within 100 ms of the last applied change and changes under 3 degrees. The
   * heading is offset by the display rotation and folded into -180 to 180: heading 350 at rotation
   * 0 gives -10, and heading 10 at ROTATION_270 gives (10 - 90) % 360 = -80. The map gets the
   * negated bearing.
   */
  @Override
  public void onSensorChanged(SensorEvent event) {
    long currentTime = System.currentTimeMillis();
    long gabOfTime = (currentTime - lastSensorTime);
    if (gabOfTime < 100) {
      return;
    }

    switch (event.sensor.getType()) {
      case Sensor.TYPE_ORIENTATION:
        float x = event.values[0];
        float y = getDisplayRotation(this);
        x = (x + y) % 360;
        if (x > 180.0f) {
          x -= 360.0f;
        } else if (x < -180.0f) {
          x += 360.0f;
        }
        if (Math.abs(bearing - x) < 3.0) {
          break;
        }
        bearing = x;
        if (aMap != null) {
          aMap.setMyLocationRotateAngle(-bearing);
        }
        lastSensorTime = System.currentTimeMillis();
        break;
    }
  }

  @Override
  public void onStatusChanged(String s, int i, Bundle bundle) {

  }

  @Override
  public void setHardwareAccelerated(boolean b) {

  }

}
