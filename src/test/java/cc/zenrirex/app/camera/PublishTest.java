package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.model.push.ImagePushSpc;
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

/** Publishing an edited picture: the upload reaches the backend, which adds the post to the feed. */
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

    @Test
    public void publishedPictureReachesTheFeed() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edited.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImagePushSpc spc = new ImagePushSpc();
        spc.setPath(pic.getPath());
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        PublishActivity.startForImage(editor, spc, "0", 13); // as the editor hands the saved picture on
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> false);
        ((EditText) publish.findViewById(R.id.content)).setText("海边的日落");
        publish.findViewById(R.id.release).performClick();
        assertTrue(TestBackend.waitFor(() -> !backend.server.store().formsAt("/api3/post/publish").isEmpty()));
        Map<String, String> form = backend.server.store().formsAt("/api3/post/publish").get(0);
        assertEquals("海边的日落", form.get("text"));
        assertTrue(publish.isFinishing());
    }
}
