package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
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

/** The discover home lists the backend's topics; its search finds a place and pages one kind. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverHomeTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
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
    }
}
