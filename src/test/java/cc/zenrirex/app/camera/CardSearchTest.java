package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.ui.camera.edit.CardSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card search (started from the manifest; nothing in the app opens it): a keyword finds the stand-in's card, a tap hands it back. */
@RunWith(RobolectricTestRunner.class)
public class CardSearchTest {
    TestBackend backend;

    @Before
    public void up() throws Exception {
        backend = new TestBackend().start();
        backend.signIn();
    }

    @After
    public void down() {
        backend.stop();
    }

    @Test
    public void foundCardIsChosen() {
        CardSearchActivity search = Robolectric.buildActivity(CardSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_text)).setText("巧克力");
        search.findViewById(R.id.img_search).performClick();
        ListView list = search.findViewById(R.id.list_view);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        CardWriter card = (CardWriter) shadowOf(search).getResultIntent().getSerializableExtra("cardWriter");
        assertEquals("阿甘正传", card.getTitle());
        assertEquals("生活就像一盒巧克力", card.getContent());
    }
}
