package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.AtFriendActivity;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.activities.publish.SearchTagsActivity;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.model.discover.PlaceDetailResponse;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.gallery.ImageBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Publishing a picture edited for a place page: the screen shows its controls; the upload reaches the backend, which adds the post to the feed with its #tags (a new one found again later), @friends and place, and the place is marked arrived. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {
    TestBackend backend;

    @Before
    public void up() throws Exception {
        EditTest.device(); // the editor's device; the publish screen publishes through the app's CoreService
        backend = new TestBackend().start();
        backend.signIn();
    }

    @After
    public void down() {
        backend.stop();
    }

    /** Opens the screen the picked Intent names, lets it load and returns it. */
    static <T extends Activity> T open(Class<T> type, Intent next) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * In SearchTagsActivity: types the keyword letter by letter, each answer shown before the next letter; checks the rows
     * then shown ("+" marks the typed word offered as a new tag) and taps the row at position; returns the screen's result.
     */
    static Intent pickTag(Intent next, String keyword, String rows, int position) {
        SearchTagsActivity search = open(SearchTagsActivity.class, next);
        ListView list = search.findViewById(R.id.list_view);
        TestBackend.waitFor(() -> !search.tagList.isEmpty()); // the hot tags
        for (int i = 1; i <= keyword.length(); i++) {
            String typed = keyword.substring(0, i);
            ((EditText) search.findViewById(R.id.search_tag_edit)).setText(typed);
            TestBackend.waitFor(() -> search.tagList.get(0).getTagText().equals(typed));
        }
        StringBuilder shown = new StringBuilder();
        for (Tag t : search.tagList) shown.append(t.isCreateTag() ? " +" : " ").append(t.getTagText());
        assertEquals(rows, shown.toString().trim());
        View row = list.getChildAt(position).findViewById(R.id.tag_item);
        assertTrue(TestBackend.shown(row));
        row.performClick();
        return shadowOf(search).getResultIntent();
    }

    @Test
    public void publishedFromAPlacePageReachesTheFeed() throws Exception {
        String ann = backend.server.store().createUser("Ann", null);
        boolean[] followed = {false};
        NetClient.getInstance().follow(ann).subscribe(f -> followed[0] = true); // as a profile's follow button does
        TestBackend.waitFor(() -> followed[0]);
        backend.server.addCampaign("海边日落", "海边日落"); // a tag that holds the first letter of the word to be typed

        // a place page's camera: the picked picture goes to the editor with the place, whose next opens publishing
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        PlaceActivity.start(discover, "302");
        PlaceActivity place = open(PlaceActivity.class, shadowOf(discover).getNextStartedActivity());
        TestBackend.waitFor(() -> place.arrivedControls != null);
        assertEquals(0, place.arrivedControls.getArrived());
        View camera = place.findViewById(R.id.place_camera);
        EditTest.assertShown(place, camera);
        camera.performClick();
        Intent picker = shadowOf(place).getNextStartedActivity();
        shadowOf(place).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(ImageBuilder.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(EditTest.redPicture()))));
        ImageEditActivity edit = EditTest.editor(shadowOf(place).getNextStartedActivity());
        Intent next = EditTest.next(edit);
        PublishActivity publish = open(PublishActivity.class, next);
        TestBackend.waitFor(() -> publish.image.getDrawable() != null);

        // the screen as a user sees it: publish and tags have their words; the picture is drawn
        TextView release = publish.findViewById(R.id.release), addTags = publish.findViewById(R.id.add_tags);
        EditText content = publish.findViewById(R.id.content);
        for (View v : new View[]{release, addTags, content, publish.image}) EditTest.assertShown(publish, v);
        assertEquals("发布", release.getText().toString());
        assertEquals("#添加标签", addTags.getText().toString());
        int[] at = new int[2];
        publish.image.getLocationInWindow(at);
        int shown = EditTest.window(publish).getPixel(at[0] + publish.image.getWidth() / 2, at[1] + publish.image.getHeight() / 2);
        assertTrue(Integer.toHexString(shown), Color.red(shown) > 0xF0 && Color.green(shown) < 0x20);

        content.setText("海边的日落 ");
        addTags.performClick();
        next = shadowOf(publish).getNextStartedActivity();
        shadowOf(publish).receiveResult(next, Activity.RESULT_OK, pickTag(next, "海湾", "+海湾", 0)); // no tag holds it: offered alone, 海's rows gone
        content.getText().append("#"); // a typed # asks for a tag, and only for a tag
        next = shadowOf(publish).getNextStartedActivity();
        assertNull(shadowOf(publish).peekNextStartedActivity());
        shadowOf(publish).receiveResult(next, Activity.RESULT_OK, pickTag(next, "Autumn", "Autumn", 0)); // the campaign's tag
        content.getText().append("@"); // a typed @ asks for a friend, and only for a friend
        next = shadowOf(publish).getNextStartedActivity();
        assertNull(shadowOf(publish).peekNextStartedActivity());

        AtFriendActivity friends = open(AtFriendActivity.class, next);
        ListView rows = friends.list.getWrappedList();
        TestBackend.waitFor(() -> rows.getChildCount() == 1); // the followed users, laid out
        View row = rows.getChildAt(0);
        EditTest.assertShown(friends, row);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.nickName)).getText().toString());
        rows.performItemClick(row, 0, 0);
        TestBackend.waitFor(() -> friends.isFinishing());
        shadowOf(publish).receiveResult(next, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        assertEquals("海边的日落 #海湾# #Autumn# @Ann ", content.getText().toString());

        PostPushRespone[] posted = new PostPushRespone[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { posted[0] = (PostPushRespone) intent.getSerializableExtra("item"); }
        }, new IntentFilter("android.intent.action.ADD_ITEM"));
        release.performClick();
        assertTrue(TestBackend.waitFor(() -> posted[0] != null));
        assertTrue(publish.isFinishing());
        Map<String, String> form = backend.server.store().formsAt("/api3/post/publish").get(0);
        assertEquals("海边的日落 #海湾# #Autumn# @Ann ", form.get("text"));
        assertTrue(form.get("tags"), form.get("tags").contains("\"海湾\"") && form.get("tags").contains("\"Autumn\""));
        assertTrue(form.get("ats"), form.get("ats").contains("\"" + ann + "\""));
        // the post as the app's detail shows it: its @friend and place kept by the stand-in
        UserCardDetails[] detail = new UserCardDetails[1];
        HttpClient.getInstance().postDetail(posted[0].getId()).subscribe(new ActionRespone<UserCardDetails>() {
            @Override public void onNext(UserCardDetails d) { detail[0] = d; }
            @Override public void onError(Errors e) { }
        });
        assertTrue(TestBackend.waitFor(() -> detail[0] != null));
        assertTrue(detail[0].getAt(), detail[0].getAt().contains("\"" + ann + "\""));
        assertEquals("武康路", detail[0].getVenue());
        assertEquals("31.21", detail[0].getLat());

        // the place page marks it arrived, and the stand-in keeps the mark
        assertTrue(TestBackend.waitFor(() -> place.arrivedControls.getArrived() == 1));
        PlaceDetailResponse[] again = new PlaceDetailResponse[1];
        HttpClient.getInstance().place("302").subscribe(new ActionRespone<PlaceDetailResponse>() {
            @Override public void onNext(PlaceDetailResponse d) { again[0] = d; }
            @Override public void onError(Errors e) { }
        });
        assertTrue(TestBackend.waitFor(() -> again[0] != null));
        assertEquals(1, again[0].getArrived().getArrived());
        assertEquals("ZenriRex", again[0].getArrived().getList().get(0).getUserName());

        // the new tag is found again
        Activity another = Robolectric.buildActivity(Activity.class).setup().get();
        SearchTagsActivity search = open(SearchTagsActivity.class, new Intent(another, SearchTagsActivity.class));
        TestBackend.waitFor(() -> !search.tagList.isEmpty()); // the hot tags
        ((EditText) search.findViewById(R.id.search_tag_edit)).setText("海");
        assertTrue(TestBackend.waitFor(() -> search.tagList.size() == 3));
        assertEquals("海边日落", search.tagList.get(1).getTagText()); // the campaign's
        assertEquals("海湾", search.tagList.get(2).getTagText()); // the post's
    }
}
