package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.discover.ErrorActivity;
import cc.zenrirex.app.activities.discover.MyCollectionActivity;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.service.RequestLocationService;
import cc.zenrirex.app.ui.discover.DiscoverFragment;
import cc.zenrirex.app.ui.discover.details.CityDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Texts read as words, not as their resource's name: a work's error report and its hint, the collection page, the city page's list end. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWordsTest {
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
    public void reportCollectionAndCityRead() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment home = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = home.getView().findViewById(R.id.listView_content);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 5));

        // a work's comment bar shares; the share sheet's report opens the error report, whose too short text is refused
        WorksActivity work = DiscoverDetailsTest.open(list, "色，戒", WorksActivity.class);
        assertTrue(waitFor(() -> shows(work, "Lust, Caution")));
        work.findViewById(R.id.share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.report).performClick();
        ErrorActivity report = next(ErrorActivity.class);
        assertTrue(shows(report, "报错"));
        ((EditText) report.findViewById(R.id.error_content)).setText("地点写错了");
        report.findViewById(R.id.error_commit).performClick();
        assertEquals("内容太短了，请再多写一些", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle(); // a frame between two taps (ButterKnife ignores a second tap in the same one)
        home.getView().findViewById(R.id.discover_iv_collection).performClick();
        MyCollectionActivity collection = next(MyCollectionActivity.class);
        assertTrue(shows(collection, "我的收藏"));

        // nothing in the app starts the city page: as the host starts it from the manifest, with the "id" it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityDetailsActivity.class).putExtra("id", "21");
        CityDetailsActivity city = Robolectric.buildActivity(CityDetailsActivity.class, intent).setup().get();
        // its first page, under 11 footprints, is the whole list: the footer at the list's end says so
        TextView end = city.findViewById(R.id.emptyText);
        ListView prints = city.findViewById(android.R.id.list); // the footprints, below the city's header as screen-sized
        assertTrue(waitFor(() -> { prints.scrollListBy(10000); return shows(city, "平安大戏院") && !"正在加载…".contentEquals(end.getText()); }));
        assertEquals("没有更多足迹了", end.getText().toString());
    }
}
