package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.AtFriendActivity;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.activities.publish.SearchTagsActivity;
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.model.edit.Place;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.service.CoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Publishing an edited picture: the upload reaches the backend, which adds the post to the feed with its #tags, @friends and place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {
    TestBackend backend;

    @Before
    public void up() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent core = new Intent(app, CoreService.class); // the screen publishes through the app's CoreService
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(core, core.getComponent(),
                Robolectric.buildService(CoreService.class, core).create().get().onBind(core));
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

    /** In SearchTagsActivity: types the keyword and taps the row at position; returns the screen's result. */
    static Intent pickTag(Intent next, String keyword, int position) {
        SearchTagsActivity search = open(SearchTagsActivity.class, next);
        ((EditText) search.findViewById(R.id.search_tag_edit)).setText(keyword);
        ListView list = search.findViewById(R.id.list_view);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > position && search.tagList.get(0).getTagText().equals(keyword));
        list.getAdapter().getView(position, null, list).findViewById(R.id.tag_item).performClick();
        return shadowOf(search).getResultIntent();
    }

    @Test
    public void publishedPictureReachesTheFeed() throws Exception {
        String ann = backend.server.store().createUser("Ann", null);
        boolean[] followed = {false};
        NetClient.getInstance().follow(ann).subscribe(f -> followed[0] = true); // as a profile's follow button does
        TestBackend.waitFor(() -> followed[0]);
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edited.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImagePushSpc spc = new ImagePushSpc();
        spc.setPath(pic.getPath());
        Place place = new Place(); // a picture taken for a place page (PlaceActivity), handed on by the editor
        place.setCity("武康路");
        place.setDistrict("徐汇区武康路");
        place.setLat(31.2);
        place.setLng(121.4);
        spc.setPlace(place);
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        PublishActivity.startForImage(editor, spc, "0", 13);
        PublishActivity publish = open(PublishActivity.class, shadowOf(editor).getNextStartedActivity());
        EditText content = publish.findViewById(R.id.content);
        content.setText("海边的日落 ");

        publish.findViewById(R.id.add_tags).performClick();
        Intent next = shadowOf(publish).getNextStartedActivity();
        shadowOf(publish).receiveResult(next, Activity.RESULT_OK, pickTag(next, "外", 1));
        content.getText().append("#"); // a typed # asks for a tag, and only for a tag
        next = shadowOf(publish).getNextStartedActivity();
        assertNull(shadowOf(publish).peekNextStartedActivity());
        shadowOf(publish).receiveResult(next, Activity.RESULT_OK, pickTag(next, "武康", 1));
        content.getText().append("@"); // a typed @ asks for a friend, and only for a friend
        next = shadowOf(publish).getNextStartedActivity();
        assertNull(shadowOf(publish).peekNextStartedActivity());

        AtFriendActivity at = open(AtFriendActivity.class, next);
        ListView rows = at.list.getWrappedList();
        TestBackend.waitFor(() -> rows.getAdapter().getCount() == 1); // the followed users
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.nickName)).getText().toString());
        rows.performItemClick(row, 0, 0);
        TestBackend.waitFor(() -> at.isFinishing());
        shadowOf(publish).receiveResult(next, Activity.RESULT_OK, shadowOf(at).getResultIntent());
        assertEquals("海边的日落 #外滩# #武康路# @Ann ", content.getText().toString());

        PostPushRespone[] posted = new PostPushRespone[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { posted[0] = (PostPushRespone) intent.getSerializableExtra("item"); }
        }, new IntentFilter("android.intent.action.ADD_ITEM"));
        publish.findViewById(R.id.release).performClick();
        assertTrue(TestBackend.waitFor(() -> posted[0] != null));
        assertTrue(publish.isFinishing());
        Map<String, String> form = backend.server.store().formsAt("/api3/post/publish").get(0);
        assertEquals("海边的日落 #外滩# #武康路# @Ann ", form.get("text"));
        assertTrue(form.get("tags"), form.get("tags").contains("\"外滩\"") && form.get("tags").contains("\"武康路\""));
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
        assertEquals("31.2", detail[0].getLat());
    }
}
