package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.square.SquareMoreActivity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.home.ActiPicSelectActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the square's campaign list opens a campaign, which shows its end date and its sort tabs, and whose join picks one of its pictures for the editor. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The home tabs, the square's "more", then the "Autumn colours" campaign's page. */
    static ActivityDetailActivity fromSquareMore() {
        TabActivity tab = HomeFeedTest.tabs();
        SquareMoreActivity.start(tab);
        SquareMoreActivity more = Robolectric.buildActivity(SquareMoreActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        more.activity();
        View root = more.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Autumn colours")));
        ((View) CommentTest.find(root, "Autumn colours").getParent()).findViewById(R.id.image).performClick();
        return Robolectric.buildActivity(ActivityDetailActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listDetailAndJoinWithPicture() {
        ActivityDetailActivity detail = fromSquareMore();
        assertTrue(TestBackend.waitFor(() -> detail.detail != null && HomeFeedTest.shows(detail.findViewById(R.id.list_view), "Autumn colours")));
        String ends = new SimpleDateFormat("M月d日截止").format(new Date(Long.parseLong(detail.detail.getEndtime()))); // e.g. 1月16日截止
        assertTrue(HomeFeedTest.shows(detail.findViewById(R.id.list_view), ends));
        // the header's sort tabs carry their words inside the window; "newest" becomes the chosen one
        TextView newest = detail.findViewById(R.id.neweast);
        assertTrue(TestBackend.inWindow(newest) && TestBackend.inWindow(detail.findViewById(R.id.hotest)));
        assertEquals("最新", newest.getText().toString());
        newest.performClick();
        assertEquals(detail.getResources().getColor(R.color.darkSkyBlue), newest.getCurrentTextColor());
        detail.findViewById(R.id.join).performClick();
        ActiPicSelectActivity pick = Robolectric.buildActivity(ActiPicSelectActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        GridView pictures = pick.findViewById(R.id.gridview);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        pick.findViewById(R.id.next).performClick();
        Intent editor = shadowOf(pick).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        ImageSpc chosen = editor.getParcelableExtra("imageSpc");
        assertEquals("1", chosen.getActivityId());
        assertEquals("Autumn", chosen.getTagName());
    }
}
