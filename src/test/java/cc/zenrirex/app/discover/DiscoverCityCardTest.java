package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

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

/** With a known location the home shows that city's card; Shanghai's opens the city's place cards with their distance, and a place collected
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

    /** The discover home in a plain fragment host (nothing in the app holds it) where a location was saved, its topics loaded. */
    static DiscoverFragment homeAt(double lat, double lng, String city) {
        MapLocation here = new MapLocation();
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setCity(city);
        LocationHelper.saveLocation(RuntimeEnvironment.getApplication(), here);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment home = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = home.getView().findViewById(R.id.listView_content);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 5));
        return home;
    }

    @Test
    public void homeShowsTheAskedCitysCard() {
        DiscoverFragment home = homeAt(39.91, 116.40, "北京市");
        RecyclerView list = home.getView().findViewById(R.id.listView_content);
        assertEquals("北京", ((TextView) home.getView().findViewById(R.id.discover_tv_place)).getText().toString());
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "北京市")); // the city's card, second: no places there yet
    }

    @Test
    public void cityCardCollectsAPlace() {
        DiscoverFragment home = homeAt(31.23, 121.47, "上海市");
        RecyclerView list = home.getView().findViewById(R.id.listView_content);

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

    @Test
    public void cityCardCollectThatFailsShowsUncollected() {
        DiscoverFragment home = homeAt(31.23, 121.47, "上海市");
        LocationCardActivity cards = DiscoverDetailsTest.open(home.getView().findViewById(R.id.listView_content), "上海", LocationCardActivity.class);
        assertTrue(waitFor(() -> shows(cards, "外滩")));
        ImageView collect = cards.findViewById(R.id.collect);
        backend.stop(); // the favour request fails
        collect.performClick();
        assertEquals(R.drawable.address_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertTrue(waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.address_collection));
    }
}
