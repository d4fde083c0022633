/*
 * Android service that asks the AMap client for a single high-accuracy location with address. It
 * copies the fix into the app's stored MapLocation through LocationHelper and tells an optional
 * listener. It runs either through startOnceLocation, which starts it with the once-location
 * action handled in onStartCommand, or through a bound client that gets the instance from the
 * binder and calls requestLocation. Each result, good or bad, releases the AMap client and calls
 * stopSelf, so the next request builds a new client in startLocation.
 */
package cc.zenrirex.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class RequestLocationService extends Service {


    LocationListener locationListener;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private RequestLocationServiceBinder binder = new RequestLocationServiceBinder();

    /**
     * The action string must match the one checked in onStartCommand; any other action starts the
     * service without requesting a location.
     */
    public static void startOnceLocation(Context context) {
        Intent intent = new Intent(context, RequestLocationService.class);
        intent.setAction("cc.zenrirex.app.service.extra.ONCE_LOCATION");
        context.startService(intent);
    }

    //开始定位
    private void startLocation() {
        // releaseLocationClient nulls both the client and the option after every result, so after
        // the first fix the objects made in onCreate are gone and are rebuilt here.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        }
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }

        //设置定位模式为高精度模式
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setInterval(2000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result or a non-zero error code returns early. Nothing is saved or
                // reported, but the client is still released and the service still stops.
                if (aMapLocation == null
                        || aMapLocation.getErrorCode() != 0) {
                    releaseLocationClient();
                    stopSelf();
                    return;
                }

                // A fix whose latitude is exactly 0 is neither saved nor reported, though the
                // client is still released below.
                if (aMapLocation.getLatitude() != 0) {
                    // The stored location is read, overwritten field by field with this fix and
                    // saved back, so any MapLocation field not set here keeps whatever value
                    // getLocation returned.
                    MapLocation location = LocationHelper.getLocation(getBaseContext());
                    aMapLocation.getCountry();
                    location.setCountry(aMapLocation.getCountry());
                    location.setProvince(aMapLocation.getProvince());
                    location.setCityCode(aMapLocation.getCityCode());
                    location.setLatitude(aMapLocation.getLatitude());
                    location.setLongitude(aMapLocation.getLongitude());
                    location.setCity(aMapLocation.getCity());
                    location.setStreet(aMapLocation.getStreet());
                    location.setDistrict(aMapLocation.getDistrict());
                    location.setAddress(aMapLocation.getAddress());
                    LocationHelper.saveLocation(getApplicationContext(), location);

                    if(locationListener != null){
                        locationListener.onLocationReceived(location);
                    }
                }

                releaseLocationClient();

                // stopSelf only ends the started state; while a client is still bound the service
                // is not destroyed.
                stopSelf();
            }
        });
        // A running client is stopped before startLocation so the request runs with the options
        // and listener just set.
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        locationClient.startLocation();
    }



    public void requestLocation() {
        startLocation();
    }

    public void releaseLocationClient() {

        //关闭客户端定位服务
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    public RequestLocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder goes to every client; its getService hands out this service so callers
        // can call requestLocation and setOnActionListener directly.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLocationClient();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action != null && action.equals("cc.zenrirex.app.service.extra.ONCE_LOCATION")) {
            startLocation();
        }
        return Service.START_NOT_STICKY;  //don't restart service if it is killed
    }


    /**
     * Only one listener is kept; a new call replaces the previous one, and null stops
     * notifications.
     */
    public void setOnActionListener(LocationListener listener) {
        this.locationListener = listener;
    }

    public interface LocationListener {
        public void onLocationReceived(MapLocation location);
    }

    public class RequestLocationServiceBinder extends Binder {
        public RequestLocationService getService() {
            return RequestLocationService.this;
        }
    }
}
