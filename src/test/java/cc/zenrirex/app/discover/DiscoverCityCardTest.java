package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.discover.ArticleActivity;
import cc.zenrirex.app.activities.discover.LocationCardActivity;
import cc.zenrirex.app.activities.discover.MyCollectionActivity;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.discover.DiscoverFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With a known location the home shows the city's card; it opens the city's place cards with their distance, and a place collected
 *  there shows in the collection beside a collected article. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverCityCardTest {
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
    public void cityCardCollectsAPlace() {
        MapLocation here = new MapLocation();
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setCity("上海市");
        LocationHelper.saveLocation(RuntimeEnvironment.getApplication(), here);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment home = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = home.getView().findViewById(R.id.listView_content);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 5));

        LocationCardActivity cards = DiscoverDetailsTest.open(list, "上海", LocationCardActivity.class);
        assertTrue(waitFor(() -> shows(cards, "外滩")));
        assertTrue(shows(cards, "距离2.0km")); // 2.2 km from here, shown in whole kilometres
        cards.findViewById(R.id.collect).performClick();
        assertTrue(waitFor(() -> backend.server.store().formsAt("/api/discover/favor").size() == 1));
        assertEquals("301", backend.server.store().formsAt("/api/discover/favor").get(0).get("id"));

        // an article collected too: both show in the collection, the article with its date
        ArticleActivity article = DiscoverDetailsTest.open(list, "上海的老房子", ArticleActivity.class);
        assertTrue(waitFor(() -> shows(article, "常德公寓")));
        article.findViewById(R.id.like).performClick();
        assertTrue(waitFor(() -> backend.server.store().formsAt("/api/discover/favor").size() == 2));
        home.getView().findViewById(R.id.discover_iv_collection).performClick();
        MyCollectionActivity collection = next(MyCollectionActivity.class);
        assertTrue(waitFor(() -> shows(collection, "外滩") && shows(collection, "上海的老房子")));
        assertTrue(shows(collection, "2024-05-01"));
    }
}
