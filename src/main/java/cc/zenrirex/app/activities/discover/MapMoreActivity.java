package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.discover.CityDataDao;
import cc.zenrirex.app.model.discover.CityDetailResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.ToastUtil;

/**
 * The location cards of a city as markers, the camera on the card the user came from; tapping a
 * marker's info window opens its place.
 */
public class MapMoreActivity extends RxCoreActivity {

    MapView mapView;
    AMap aMap;
    String placeId;
    final Map<Marker, String> placeIds = new HashMap<>();

    public static void start(Activity activity, String placeId, String cityId) {
        Intent starter = new Intent(activity, MapMoreActivity.class);
        starter.putExtra("placeId", placeId);
        starter.putExtra("cityId", cityId);
        activity.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_map);
        placeId = getIntent().getStringExtra("placeId");
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (placeIds.get(marker) != null) {
                    PlaceActivity.start(MapMoreActivity.this, placeIds.get(marker));
                }
            }
        });
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bind(httpClient.city(getIntent().getStringExtra("cityId"), "1", "20", "", "", "", "", ""), new ActionRespone<CityDetailResponse>() {
            @Override
            public void onNext(CityDetailResponse response) {
                showMarkers(response);
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(MapMoreActivity.this, R.string.server_error);
            }
        });
    }

    void showMarkers(CityDetailResponse response) {
        if (response.getPlace() == null || response.getPlace().getList() == null) {
            return;
        }
        for (CityDataDao place : response.getPlace().getList()) {
            LatLng latLng = new LatLng(place.getLat(), place.getLng());
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(place.getCName()));
            placeIds.put(marker, place.getPlaceId());
            if (place.getPlaceId() != null && place.getPlaceId().equals(placeId)) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
