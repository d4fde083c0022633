package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.discover.details.ClusterDetailsActivity;
import cc.zenrirex.app.ui.layouts.NearByMapActivity;

import com.amap.api.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nearby map: footprint clusters (how far from here) and users come back as markers, a barrage goes out, the panel opens
 *  the cluster with its district. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMapTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        butterknife.internal.Debounce.reset();
        backend = new TestBackend().start();
        backend.signIn();
        backend.server.store().createUser("Lin", null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void nearbyFootprintsAndUsers() {
        // the location an earlier screen saved (no live fix here)
        BaseActivity.currentLocation = new MapLocation();
        BaseActivity.currentLocation.setLatitude(31.2304);
        BaseActivity.currentLocation.setLongitude(121.4737);
        // started by the host (the manifest entry), as nothing in the app starts it
        NearByMapActivity map = Robolectric.buildActivity(NearByMapActivity.class).setup().get();
        map.findViewById(R.id.imgRefresh).performClick();
        assertTrue(waitFor(() -> shows(map, "平安大戏院") && shows(map, "故事(2)")));
        assertTrue(shows(map, "距离2.2km")); // from here (sent as WGS-84) to the first footprint (31.227, 121.447)
        MapView mapView = map.findViewById(R.id.mapView);
        assertEquals(2, mapView.getMap().getMapScreenMarkers().size());
        assertEquals("user", mapView.getMap().getMapScreenMarkers().get(1).getSnippet());

        ((EditText) map.findViewById(R.id.mEdit)).setText("外滩见");
        map.findViewById(R.id.sendButton).performClick();
        assertTrue(waitFor(() -> !backend.server.store().formsAt("/api2/discover/discover_new_barrage.php").isEmpty()));
        assertEquals("外滩见", backend.server.store().formsAt("/api2/discover/discover_new_barrage.php").get(0).get("barrage"));

        map.findViewById(R.id.mLlBottom).performClick();
        ClusterDetailsActivity place = next(ClusterDetailsActivity.class);
        assertTrue(waitFor(() -> shows(place, "凯司令咖啡馆")));
        assertTrue(shows(place, "Jing'an 南京西路1193号")); // the district before the address
    }
}
