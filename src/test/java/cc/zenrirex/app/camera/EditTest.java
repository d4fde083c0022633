package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.service.CoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Editing a picked picture: the editor opens as the tabs open it, renders the picture, saves it and hands it to publishing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    TestBackend backend;

    @Before
    public void up() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // the device has OpenGL ES 2, as GPUImage requires
        shadowOf((ActivityManager) app.getSystemService("activity")).setDeviceConfigurationInfo(gl);
        Intent core = new Intent(app, CoreService.class); // the screens bind the app's CoreService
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
    public void editedPictureIsSavedAndPublished() throws Exception {
        File in = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg");
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(in)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // the Intent TabActivity builds for a picked picture (picker result 4 -> editor, request 6)
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ImageEditActivity.startForResult(tab, new ImageSpc(Uri.fromFile(in)), 6);
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> false);
        edit.saveEditedImage();
        for (int i = 0; i < 6; i++) TestBackend.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent publish = shadowOf(edit).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        byte[] jpeg = Files.readAllBytes(new File(((ImagePushSpc) publish.getParcelableExtra("imagePushSpc")).getPath()).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(800 * 600, saved.getWidth() * saved.getHeight());
    }
}
