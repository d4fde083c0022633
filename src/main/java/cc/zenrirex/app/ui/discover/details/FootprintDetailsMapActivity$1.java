package cc.zenrirex.app.ui.discover.details;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/**
 * Moves the camera to the activity's latitude and longitude at zoom 9 once the map has loaded. The
 * values are read at that moment, after initMap has parsed them.
 */
class FootprintDetailsMapActivity$1 implements AMap.OnMapLoadedListener {
    final FootprintDetailsMapActivity activity;

    FootprintDetailsMapActivity$1(FootprintDetailsMapActivity activity) {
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
