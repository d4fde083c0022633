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
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.discover.ScenePagerEntity;
import cc.zenrirex.app.model.discover.ScenePagerResponse;
import cc.zenrirex.app.model.discover.ScenesEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.ToastUtil;

/**
 * The scenes of a person, place or work as markers on a map; tapping a marker's info window opens
 * its place.
 */
public class MapActivity extends RxCoreActivity {

    MapView mapView;
    AMap aMap;
    DiscoverScenes scenes;
    String id;
    final Map<Marker, String> placeIds = new HashMap<>();

    public static void startForPerson(Activity activity, String personId) {
        start(activity, DiscoverScenes.PERSON, personId);
    }

    public static void startForPlace(Activity activity, String placeId) {
        start(activity, DiscoverScenes.PLACE, placeId);
    }

    public static void startForWork(Activity activity, String workId) {
        start(activity, DiscoverScenes.WORK, workId);
    }

    private static void start(Activity activity, DiscoverScenes scenes, String id) {
        Intent starter = new Intent(activity, MapActivity.class);
        starter.putExtra("scenes", scenes.name());
        starter.putExtra("id", id);
        activity.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_map);
        scenes = DiscoverScenes.valueOf(getIntent().getStringExtra("scenes"));
        id = getIntent().getStringExtra("id");
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (placeIds.get(marker) != null) {
                    PlaceActivity.start(MapActivity.this, placeIds.get(marker));
                }
            }
        });
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadScenes();
    }

    private void loadScenes() {
        ActionRespone<ScenePagerResponse> respone = new ActionRespone<ScenePagerResponse>() {
            @Override
            public void onNext(ScenePagerResponse response) {
                showMarkers(response);
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(MapActivity.this, R.string.server_error);
            }
        };
        if (scenes == DiscoverScenes.PERSON) {
            bind(httpClient.person_scene(id, "1"), respone);
        } else if (scenes == DiscoverScenes.PLACE) {
            bind(httpClient.place_scene(id, "1"), respone);
        } else {
            bind(httpClient.work_scene(id, "1"), respone);
        }
    }

    /** A marker a scene, the camera on the first one. */
    void showMarkers(ScenePagerResponse response) {
        aMap.clear();
        placeIds.clear();
        LatLng first = null;
        for (ScenePagerEntity pager : response.getList()) {
            if (pager.getList() == null) {
                continue;
            }
            for (ScenesEntity scene : pager.getList()) {
                LatLng latLng = new LatLng(scene.getLat(), scene.getLng());
                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(scene.getPlaceCName()).snippet(scene.getAddress()));
                placeIds.put(marker, scene.getPlaceId());
                if (first == null) {
                    first = latLng;
                }
            }
        }
        if (first != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(first));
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
