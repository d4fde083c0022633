package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.discover.LocationCardActivity;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.discover.details.CityDetailsActivity;
import cc.zenrirex.app.ui.discover.details.RoadDetailsActivity;
import cc.zenrirex.app.ui.discover.details.TopicDetailsActivity;
import cc.zenrirex.app.ui.fly.FlyFragment;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each city's page lists its own roads and footprints, each road page shows its own place and takes a wish; a topic's footprints
 *  open as cards; fly opens the next footprint. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPlacesTest {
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
    public void cityAndItsRoad() {
        // nothing in the app starts the city page: as the host starts it from the manifest, with the "id" it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityDetailsActivity.class).putExtra("id", "21");
        CityDetailsActivity city = Robolectric.buildActivity(CityDetailsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> shows(city, "Shanghai") && shows(city, "外滩") && shows(city, "武康路")));

        city.findViewById(R.id.left_rl_content).performClick();
        RoadDetailsActivity bund = next(RoadDetailsActivity.class);
        assertTrue(waitFor(() -> shows(bund, "The Bund") && shows(bund, "中山东一路")));
        city.findViewById(R.id.right_rl_content).performClick();
        RoadDetailsActivity road = next(RoadDetailsActivity.class);
        assertTrue(waitFor(() -> shows(road, "Wukang Road") && shows(road, "(0)")));
        road.findViewById(R.id.tv_wish).performClick();
        assertTrue(waitFor(() -> backend.server.store().formsAt("/api2/discover/wish.php").size() == 1));
        assertEquals("302", backend.server.store().formsAt("/api2/discover/wish.php").get(0).get("id"));
        assertTrue(shows(road, "(1)"));
        ListView prints = city.findViewById(android.R.id.list); // the footprints, below the city's header as screen-sized
        assertTrue(waitFor(() -> { prints.scrollListBy(10000); return shows(city, "平安大戏院"); }));

        // another city: its own names, none of Shanghai's places or footprints, on its page and its place cards
        Intent other = new Intent(RuntimeEnvironment.getApplication(), CityDetailsActivity.class).putExtra("id", "11");
        CityDetailsActivity beijing = Robolectric.buildActivity(CityDetailsActivity.class, other).setup().get();
        assertTrue(waitFor(() -> shows(beijing, "Beijing") && shows(beijing, "还在努力收集中")));
        assertFalse(shows(beijing, "外滩") || shows(beijing, "平安大戏院"));
        LocationCardActivity.start(beijing, "11"); // as the discover home's city card opens them
        LocationCardActivity cards = next(LocationCardActivity.class);
        assertTrue(waitFor(() -> shows(cards, "北京")));
        assertFalse(shows(cards, "外滩"));
    }

    @Test
    public void placeThatFailsToLoadTakesNoWish() {
        // a place the backend no longer holds, opened by its id as a city's page opens its places
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadDetailsActivity.class).putExtra("id", "399");
        RoadDetailsActivity road = Robolectric.buildActivity(RoadDetailsActivity.class, intent).setup().get();
        View wish = road.findViewById(R.id.tv_wish);
        assertTrue(waitFor(wish::isShown)); // the header shows after the refusal
        wish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.server.store().formsAt("/api2/discover/wish.php").isEmpty());
    }

    @Test
    public void topicFootprintsOpenAsCards() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class).putExtra("id", "1");
        TopicDetailsActivity topic = Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> shows(topic, "凯司令咖啡馆")));

        ListView list = ((PullToRefreshListView) topic.findViewById(R.id.listView_content)).getRefreshableView();
        list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.left_rl_content).performClick(); // after the loading frame and the topic header
        shadowOf(Looper.getMainLooper()).idle();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CardOfficialDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(List.of("7001", "7002"), card.getStringArrayListExtra("ids"));
    }

    @Test
    public void flyToTheNextFootprint() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        BaseActivity.currentLocation = LocationHelper.toMapLocation(here); // as the screens keep it at start
        // nothing in the app hosts the fly page: a plain host, as the tabs host their fragments
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlyFragment fly = new FlyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fly).commitNow();
        fly.getView().findViewById(R.id.ib_fly).clearAnimation(); // its endless pulse would never let the clock move on
        assertTrue(waitFor(() -> Constant.nextFly != null));

        fly.getView().findViewById(R.id.ib_fly).performClick();
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(CardOfficialDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(List.of("7003"), card.getStringArrayListExtra("ids"));
    }
}
