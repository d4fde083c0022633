package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.discover.PersonActivity2;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.ui.layouts.AddTagActivity;
import cc.zenrirex.app.ui.layouts.ReportErrorInfoActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signed in through today's sign-in: a place's wrong details reach the backend; screens only the manifest starts (a person's picture grid, adding tags) work. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverReportTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        butterknife.internal.Debounce.reset();
        backend = new TestBackend().start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void reportWrongPlaceInfo() {
        String uid = backend.signIn().getUid();
        // as a place card's "report info error" starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportErrorInfoActivity.class)
                .putExtra("resourceId", "1").putExtra("addressName", "平安大戏院").putExtra("address", "南京西路1193号");
        ReportErrorInfoActivity form = Robolectric.buildActivity(ReportErrorInfoActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edt_phone)).setText("021-62171010");
        form.findViewById(R.id.txt_submit).performClick();

        assertTrue(waitFor(() -> form.isFinishing()));
        List<Map<String, String>> sent = backend.server.store().formsAt("/api2/user/user_error_report.php");
        assertTrue(sent.get(0).get("uid").startsWith(uid));
        assertEquals("021-62171010", sent.get(0).get("phone"));
    }

    @Test
    public void personWithPictureGrid() {
        backend.signIn();
        // nothing in the app starts it: as the host starts it from the manifest, with PersonActivity's extra
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonActivity2.class).putExtra("personId", "101");
        PersonActivity2 person = Robolectric.buildActivity(PersonActivity2.class, intent).setup().get();
        assertTrue(waitFor(() -> Screens.shows(person, "Eileen Chang")));
        person.findViewById(R.id.showImageUp).performClick();
        // the picture grid slides up over the page, with the comment box
        assertTrue(person.findViewById(R.id.asymmetricGridView).isShown() && person.findViewById(R.id.emo_container).isShown());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addATagFromTheSearch() {
        backend.server.store().addPost(backend.signIn().getUid(), "Bund walk", "img/post1.png", 640, 480, "外滩,武康路"); // the tags the search offers
        AddTagActivity tags = Robolectric.buildActivity(AddTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTagActivity.class)).setup().get();
        assertTrue(waitFor(() -> Screens.shows(tags, "外滩")));
        EditText search = tags.findViewById(R.id.search_edit);
        search.setText("武康");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> !Screens.shows(tags, "外滩") && Screens.shows(tags, "武康路")));

        ((ListView) tags.findViewById(R.id.list_view)).performItemClick(null, 2, 0); // row 1 would create the typed text
        tags.findViewById(R.id.img_done).performClick();
        List<Tag> chosen = (List<Tag>) shadowOf(tags).getResultIntent().getSerializableExtra("list");
        assertEquals("武康路", chosen.get(0).getTagText());
    }
}
