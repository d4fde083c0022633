package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.discover.AfterSearchActivity;
import cc.zenrirex.app.activities.discover.CityActivity;
import cc.zenrirex.app.activities.discover.DiscoverSearchActivity;
import cc.zenrirex.app.activities.discover.SearchEntryActivity;
import cc.zenrirex.app.service.RequestLocationService;
import cc.zenrirex.app.ui.discover.DiscoverFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discover home lists the backend's topics; its city picker lists the cities; its search finds a place and pages one kind. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverHomeTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        butterknife.internal.Debounce.reset();
        backend = new TestBackend().start();
        backend.signIn();
        Screens.services(RequestLocationService.class);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void homeListsTopicsAndSearchFindsThem() {
        // nothing in the app holds the discover home: it is shown in a plain fragment host
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment home = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        assertTrue(waitFor(() -> shows(home.getView(), "色，戒") && shows(home.getView(), "张爱玲")));

        home.getView().findViewById(R.id.discover_tv_place).performClick();
        CityActivity cities = next(CityActivity.class);
        assertTrue(waitFor(() -> shows(cities, "北京") && shows(cities, "东京")));

        home.getView().findViewById(R.id.discover_et_search).performClick();
        DiscoverSearchActivity search = next(DiscoverSearchActivity.class);
        EditText edit = search.findViewById(R.id.discover_search_edit);
        edit.setText("bund");
        edit.onEditorAction(3);
        assertTrue(waitFor(() -> shows(search, "外滩")));
        assertTrue(!shows(search, "张爱玲"));

        search.findViewById(R.id.search_role).performClick();
        SearchEntryActivity people = next(SearchEntryActivity.class);
        assertTrue(waitFor(() -> shows(people, "张爱玲")));

        // the results page on its own (nothing in the app starts it: as the manifest host would, with a keyword)
        Intent after = new Intent(RuntimeEnvironment.getApplication(), AfterSearchActivity.class).putExtra("keyword", "上海");
        AfterSearchActivity results = Robolectric.buildActivity(AfterSearchActivity.class, after).setup().get();
        assertTrue(waitFor(() -> shows(results, "上海的老房子") && shows(results, "民国上海")));
    }

    /** A city typed in the city picker and sent lists the matching cities in place of the index. */
    @Test
    public void cityPickerSearchShowsMatches() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment home = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.getView().findViewById(R.id.discover_tv_place).performClick();
        CityActivity cities = next(CityActivity.class);
        assertTrue(waitFor(() -> shows(cities, "北京")));

        EditText edit = cities.findViewById(R.id.edit);
        edit.setText("东京");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(waitFor(() -> shows(cities.findViewById(R.id.search_list), "东京")));
    }

    /** A new keyword is stored with the slot count at once, so it is kept even if the screen never reaches onDestroy. */
    @Test
    public void searchHistoryCountIsStoredAtOnce() {
        DiscoverSearchActivity search = Robolectric.buildActivity(DiscoverSearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.discover_search_edit);
        for (String keyword : new String[]{"石库门", "梧桐区"}) {
            edit.setText(keyword);
            edit.onEditorAction(3);
        }
        // the screen is still open, as when the system ends the app in the background
        assertEquals(2, DiscoverSearchActivity.historyPrefs.getInt("count", 0));
    }

    /** Search history keeps the 7 newest keywords, oldest first; a repeated keyword moves to the newest slot. */
    @Test
    public void searchHistoryKeepsSevenNewest() {
        DiscoverSearchActivity search = Robolectric.buildActivity(DiscoverSearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.discover_search_edit);
        for (String keyword : new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "c"}) {
            edit.setText(keyword);
            edit.onEditorAction(3);
        }
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < 8; i++) kept.append(DiscoverSearchActivity.historyPrefs.getString("history" + i, "-"));
        assertEquals("bdefghc-", kept.toString());
    }
}
