package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageSelectActivity;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Taking a photo from the camera tab: the picker's camera tile, the camera's shutter saves the shot, the editor opens on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TakePhotoTest.Lens.class)
public class TakePhotoTest {
    /** The device camera: its shot is a 640x480 JPEG. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    TestBackend backend;

    @Before
    public void up() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // the device has OpenGL ES 2, as the editor's GPUImage requires
        shadowOf((ActivityManager) app.getSystemService("activity")).setDeviceConfigurationInfo(gl);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        backend = new TestBackend().start();
        backend.signIn();
    }

    @After
    public void down() {
        backend.stop();
    }

    @Test
    public void shotIsSavedAndEdited() throws Exception {
        // the camera tab: the picker's camera tile, then the camera as TabActivity opens it (request 7)
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        UIhelper.intoCamare(tab, false, true, 10240, 1, 4); // TabActivity.onImageClick
        Intent toPicker = shadowOf(tab).getNextStartedActivity();
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, toPicker).setup().get();
        picker.startCapture();
        assertEquals("cc.zenrirex.action.IMAGE_CAPTURE", shadowOf(picker).getResultIntent().getAction());
        Intent toCamera = new Intent(tab, CameraActivity.class).putExtra("USER_UID", "10000");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder()); // the preview surface is there
        }
        camera.findViewById(R.id.photo_shutter).performClick();
        TestBackend.waitFor(() -> camera.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent shot = shadowOf(camera).getResultIntent();
        Bitmap picture = BitmapFactory.decodeFile(shot.getData().getPath());
        assertEquals(640 * 480, picture.getWidth() * picture.getHeight());
        assertEquals(0, shot.getIntExtra("sizeType", -1));

        // TabActivity's request-7 result: the shot goes to the editor
        ImageSpc spec = new ImageSpc(shot.getData());
        spec.setSizeType(shot.getIntExtra("sizeType", -1));
        ImageEditActivity.startForResult(tab, spec, 6);
        Intent toEditor = shadowOf(tab).getNextStartedActivity();
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, toEditor).setup().get();
        assertEquals(shot.getData(), ((ImageSpc) edit.getIntent().getParcelableExtra("imageSpc")).getUri());
    }
}
