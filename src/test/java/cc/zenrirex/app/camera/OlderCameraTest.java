package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.camera.CameraActivity;
import cc.zenrirex.app.ui.camera.NormalPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The older camera screen: a shot in normal mode is saved square and handed to NormalPictureActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TakePhotoTest.Lens.class)
public class OlderCameraTest {
    @Test
    public void normalShotGoesToNormalPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup().get();
        TextureView preview = camera.findViewById(R.id.surfaceView);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1440);
        int[] clicks = {R.id.ibTakeMode, R.id.ibModeNormal, R.id.ibTakePic};
        for (int id : clicks) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // camera opens; debounce and double-click guard pass
            camera.findViewById(id).performClick();
        }
        TestBackend.waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(NormalPictureActivity.class.getName(), next.getComponent().getClassName());
        Bitmap picture = BitmapFactory.decodeFile(next.getStringExtra("background"));
        assertEquals(480, picture.getWidth()); // the 640x480 shot cut square
        assertEquals(480, picture.getHeight());
    }
}
