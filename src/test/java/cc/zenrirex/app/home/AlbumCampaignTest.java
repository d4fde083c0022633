package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.home.AlbumActivitiesActivity;
import cc.zenrirex.app.ui.user.SelectAlbumActivity;
import cc.zenrirex.app.ui.user.album.NewAlbumActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: an album campaign (started as the square's rankings start it) takes a new album of the user's, and lists it from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCampaignTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    static AlbumActivitiesActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivitiesActivity.class).putExtra("activity_id", "1");
        return Robolectric.buildActivity(AlbumActivitiesActivity.class, intent).setup().get();
    }

    @Test
    public void newAlbumJoinsTheCampaign() {
        AlbumActivitiesActivity acts = open();
        assertTrue(TestBackend.waitFor(() -> "Autumn colours".equals(((TextView) acts.findViewById(R.id.txt_title)).getText().toString())));
        acts.findViewById(R.id.add_album_activity).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.add_album).performClick();
        Intent next = shadowOf(acts).getNextStartedActivity();
        assertEquals(NewAlbumActivity.class.getName(), next.getComponent().getClassName());
        Activity create = Robolectric.buildActivity(NewAlbumActivity.class, next).setup().get();
        ((EditText) create.findViewById(R.id.edit_album_name)).setText("Leaves");
        create.findViewById(R.id.btn_done).performClick();
        assertTrue(TestBackend.waitFor(create::isFinishing));
        shadowOf(acts).receiveResult(next, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        assertTrue(TestBackend.waitFor(() -> !backend.server.store().formsAt("/api2/user/join_album_activity.php").isEmpty()));
        Map<String, String> join = backend.server.store().formsAt("/api2/user/join_album_activity.php").get(0);
        assertEquals("1", join.get("activityId"));
        // opened again, the campaign lists the album from the stand-in
        AlbumActivitiesActivity again = open();
        ListView albums = again.findViewById(R.id.list_view); // below the campaign's header as screen-sized
        assertTrue(TestBackend.waitFor(() -> { albums.scrollListBy(10000); return HomeFeedTest.shows(albums, "Leaves"); }));
    }

    @Test
    public void albumTappedAgainIsNotChosen() {
        backend.server.addAlbum(UserHelper.getInstance().getUser().getUid() + "", "Leaves");
        AlbumActivitiesActivity acts = open();
        assertTrue(TestBackend.waitFor(() -> "Autumn colours".equals(((TextView) acts.findViewById(R.id.txt_title)).getText().toString())));
        acts.findViewById(R.id.add_album_activity).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        Intent next = shadowOf(acts).getNextStartedActivity();
        SelectAlbumActivity select = Robolectric.buildActivity(SelectAlbumActivity.class, next).setup().get();
        ListView albums = select.findViewById(R.id.list_view);
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(albums, "Leaves")));
        for (int i = 0; i < 2; i++) { // chosen, then let go again
            View row = null;
            for (int c = 0; c < albums.getChildCount(); c++)
                if (HomeFeedTest.shows(albums.getChildAt(c), "Leaves")) row = albums.getChildAt(c);
            SquarePicksTest.tap(row);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        select.findViewById(R.id.complete).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // ButterKnife's debounced taps are let go again for the next test
        assertFalse(select.isFinishing()); // no album chosen: none goes to the campaign
    }

    @Test
    public void closedChoiceStaysClosedOnBack() {
        AlbumActivitiesActivity acts = open();
        assertTrue(TestBackend.waitFor(() -> "Autumn colours".equals(((TextView) acts.findViewById(R.id.txt_title)).getText().toString())));
        acts.findViewById(R.id.add_album_activity).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_album).performClick();
        ShadowLooper.idleMainLooper();
        acts.getFragmentManager().popBackStackImmediate(); // Back, as Activity.onBackPressed does first (Robolectric's only finishes)
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
