package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.discover.details.ClusterDetailsActivity;
import cc.zenrirex.app.ui.discover.details.FootprintDetailsActivity;
import cc.zenrirex.app.ui.discover.details.FootprintDetailsMapActivity;
import cc.zenrirex.app.ui.layouts.GoHereActivity;
import cc.zenrirex.app.util.Des2;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A work's footprints: the folder id goes out DES-encoded, the footprints come back and show, and open on the map. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFootprintsTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        butterknife.internal.Debounce.reset();
        backend = new TestBackend().start();
        backend.signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void footprintsOfAWork() {
        // as the activities page starts it for a footprint tapped in its header
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootprintDetailsActivity.class)
                .putExtra("canShowAddress", true).putExtra("id", "1").putExtra("type", "movie");
        FootprintDetailsActivity footprints = Robolectric.buildActivity(FootprintDetailsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> shows(footprints, "平安大戏院") && shows(footprints, "Lust, Caution")));
        List<Map<String, String>> asked = backend.server.store().formsAt("/api2/discover/discover_folder_detail.php");
        assertEquals("1", Des2.decodeValue("zenrirex", asked.get(0).get("folderId")));

        footprints.findViewById(R.id.ib_map).performClick();
        FootprintDetailsMapActivity map = next(FootprintDetailsMapActivity.class);
        assertTrue(shows(map, "色，戒"));

        // the footprints gathered at one place (started by id, as a map marker would)
        Intent cluster = new Intent(RuntimeEnvironment.getApplication(), ClusterDetailsActivity.class).putExtra("id", "1");
        ClusterDetailsActivity place = Robolectric.buildActivity(ClusterDetailsActivity.class, cluster).setup().get();
        assertTrue(waitFor(() -> shows(place, "南京西路1193号") && shows(place, "凯司令咖啡馆")));

        // the way there, as a footprint card starts it
        Intent go = new Intent(RuntimeEnvironment.getApplication(), GoHereActivity.class).putExtra("lat", 31.227)
                .putExtra("lng", 121.447).putExtra("title", "平安大戏院").putExtra("address", "南京西路1193号");
        GoHereActivity way = Robolectric.buildActivity(GoHereActivity.class, go).setup().get();
        assertTrue(shows(way, "平安大戏院") && shows(way, "南京西路1193号"));
    }
}
