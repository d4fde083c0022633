package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;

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

/** Job 5: a picture joining a campaign (as its picture chooser hands it to the editor) is published with the campaign's id and tag, and the campaign lists it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignPictureTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // the device has OpenGL ES 2, as GPUImage requires
        shadowOf((ActivityManager) app.getSystemService("activity")).setDeviceConfigurationInfo(gl);
        Intent core = new Intent(app, CoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(core, core.getComponent(),
                Robolectric.buildService(CoreService.class, core).create().get().onBind(core));
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void joinedPictureLandsInTheCampaign() throws Exception {
        File in = new File(RuntimeEnvironment.getApplication().getCacheDir(), "autumn.jpg");
        try (FileOutputStream out = new FileOutputStream(in)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageSpc chosen = new ImageSpc(Uri.fromFile(in)); // what ActiPicSelectActivity.next() hands on (CampaignTest)
        chosen.setTagName("Autumn");
        chosen.setActivityId("1");
        Activity pick = Robolectric.buildActivity(Activity.class).setup().get();
        ImageEditActivity.startForResult(pick, chosen, 6);
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        edit.saveEditedImage();
        for (int i = 0; i < 6; i++) TestBackend.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.content)).append("红叶");
        publish.findViewById(R.id.release).performClick();
        assertTrue(TestBackend.waitFor(() -> !backend.server.store().formsAt("/api3/post/publish").isEmpty()));
        Map<String, String> form = backend.server.store().formsAt("/api3/post/publish").get(0);
        assertEquals("1", form.get("activityId"));
        assertTrue(form.get("tags").contains("\"Autumn\""));
        ActivityDetailActivity.startWithShareUrl(pick, "0", "1", "");
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> detail.participants != null && detail.participants.size() == 1));
    }
}
