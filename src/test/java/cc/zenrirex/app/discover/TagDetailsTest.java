package cc.zenrirex.app.discover;

import static cc.zenrirex.app.TestBackend.waitFor;
import static cc.zenrirex.app.discover.Screens.next;
import static cc.zenrirex.app.discover.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.discover.details.TagDetailsActivity;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tag's page lists its footprints; one opens as an official card, which is liked. */
@RunWith(RobolectricTestRunner.class)
public class TagDetailsTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = new TestBackend().start();
        backend.signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void tagPageOpensTheFootprintsCard() {
        // as a card's tag opens it (CardOfficialDetailsFragment's tag click)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagDetailsActivity.class)
                .putExtra("tagId", "201").putExtra("tagType", "0").putExtra("tagText", "色，戒");
        TagDetailsActivity tag = Robolectric.buildActivity(TagDetailsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> shows(tag, "平安大戏院") && shows(tag, "凯司令咖啡馆")));
        tag.findViewById(R.id.left_rl_content).performClick();
        CardOfficialDetailsActivity card = next(CardOfficialDetailsActivity.class);
        assertTrue(waitFor(() -> shows(card, "平安大戏院，色，戒")));
        shadowOf(Looper.getMainLooper()).idle(); // the click guard opens again
        card.findViewById(R.id.img_like).performClick();
        assertTrue(waitFor(() -> backend.server.store().formsAt("/api2/home/like.php").size() == 1));
        Map<String, String> like = backend.server.store().formsAt("/api2/home/like.php").get(0);
        assertEquals("7001", like.get("id"));
        assertEquals("footprint", like.get("type"));
        assertEquals("1", ((android.widget.TextView) card.findViewById(R.id.txt_like_count)).getText().toString());
    }
}
