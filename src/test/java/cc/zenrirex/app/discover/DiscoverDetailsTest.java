package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.discover.ArticleActivity;
import cc.zenrirex.app.activities.discover.ErrorActivity;
import cc.zenrirex.app.activities.discover.PersonActivity;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.activities.discover.SubjectActicity;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.service.RequestLocationService;
import cc.zenrirex.app.ui.discover.DiscoverFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each kind of topic on the discover home opens its detail screen, which shows the backend's entry; an error report on one reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverDetailsTest {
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

    /** Taps the home's topic showing title (scrolling to it) and returns the screen it opened. */
    static <T extends Activity> T open(RecyclerView list, String title, Class<T> screen) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && shows(h.itemView, title)) {
                h.itemView.findViewById(R.id.image).performClick();
                return next(screen);
            }
        }
        throw new AssertionError("no topic " + title);
    }

    @Test
    public void topicsOpenTheirDetails() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment home = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = home.getView().findViewById(R.id.listView_content);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 5));

        WorksActivity work = open(list, "色，戒", WorksActivity.class);
        assertTrue(waitFor(() -> shows(work, "Lust, Caution")));
        PersonActivity person = open(list, "张爱玲", PersonActivity.class);
        assertTrue(waitFor(() -> shows(person, "Eileen Chang")));
        PlaceActivity place = open(list, "外滩", PlaceActivity.class);
        assertTrue(waitFor(() -> shows(place, "中山东一路")));
        assertTrue(shows(place, "外滩.上海.中国") && shows(place, "外滩.Shanghai.China")); // the title names the region too
        ArticleActivity article = open(list, "上海的老房子", ArticleActivity.class);
        assertTrue(waitFor(() -> shows(article, "常德公寓")));
        SubjectActicity subject = open(list, "民国上海", SubjectActicity.class);
        assertTrue(waitFor(() -> shows(subject, "十个地方")));

        // the work's share popup offers the error report
        ErrorActivity.start(work, "201", "0", "1");
        ErrorActivity report = next(ErrorActivity.class);
        ((EditText) report.findViewById(R.id.error_content)).setText("这部电影的拍摄地点写错了，应该是平安大戏院才对");
        report.findViewById(R.id.error_commit).performClick();
        assertTrue(waitFor(() -> backend.server.store().formsAt("/api/discover/errorreport").size() == 1));
        assertEquals("201", backend.server.store().formsAt("/api/discover/errorreport").get(0).get("resourceId"));
    }
}
